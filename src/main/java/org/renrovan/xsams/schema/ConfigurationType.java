/*
 * Binds an electronic configuration as a label plus an optional nested AtomicCoreType, both read
 * from child elements by field access. Equality, hashing, text form and copying visit
 * configurationLabel and then atomicCore through a jaxb2_commons strategy. The core is handed to
 * the same strategy, so the work reaches into the nested object as the strategy dictates. The
 * parameterless overloads use a null root locator and the JAXB default strategies, and clone goes
 * through createNewInstance and copyTo.
 */
package org.renrovan.xsams.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.jvnet.jaxb2_commons.lang.CopyStrategy;
import org.jvnet.jaxb2_commons.lang.CopyTo;
import org.jvnet.jaxb2_commons.lang.Equals;
import org.jvnet.jaxb2_commons.lang.EqualsStrategy;
import org.jvnet.jaxb2_commons.lang.HashCode;
import org.jvnet.jaxb2_commons.lang.HashCodeStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBCopyStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBEqualsStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBHashCodeStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBToStringStrategy;
import org.jvnet.jaxb2_commons.lang.ToString;
import org.jvnet.jaxb2_commons.lang.ToStringStrategy;
import org.jvnet.jaxb2_commons.locator.ObjectLocator;
import org.jvnet.jaxb2_commons.locator.util.LocatorUtils;
import org.renrovan.xsams.BaseClass;

/**
 * The electronic configuration of an atomic core: its label and, optionally, its own core.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConfigurationType", propOrder = {"configurationLabel", "atomicCore"})
public class ConfigurationType extends BaseClass implements Cloneable, CopyTo, Equals, HashCode, ToString {

    // Stored exactly as read, with no parsing. It is null when the element is absent.
    @XmlElement(name = "ConfigurationLabel")
    protected String configurationLabel;
    // A nested bound object, left null when no AtomicCore element is present.
    @XmlElement(name = "AtomicCore")
    protected AtomicCoreType atomicCore;

    public String getConfigurationLabel() {
        return configurationLabel;
    }

    public AtomicCoreType getAtomicCore() {
        return atomicCore;
    }

    // The printed text includes the nested core as the strategy renders it, under this object's
    // root locator.
    public String toString() {
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, JAXBToStringStrategy.INSTANCE);
        return buffer.toString();
    }

    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // The label is printed before the core, matching propOrder.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendField(locator, this, "configurationLabel", buffer, getConfigurationLabel());
        strategy.appendField(locator, this, "atomicCore", buffer, getAtomicCore());
        return buffer;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // A null argument fails the type test, so equals(null) is false.
        if (!(object instanceof ConfigurationType)) {
            return false;
        }
        // Skips comparing the nested core when an object is compared with itself.
        if (this == object) {
            return true;
        }
        final ConfigurationType that = ((ConfigurationType) object);
        // Labels are compared first, so configurations with different labels are rejected without
        // examining their cores.
        if (!strategy.equals(LocatorUtils.property(thisLocator, "configurationLabel", getConfigurationLabel()), LocatorUtils.property(thatLocator, "configurationLabel", that.getConfigurationLabel()), getConfigurationLabel(), that.getConfigurationLabel())) {
            return false;
        }
        // The core is compared through the strategy with a locator for the atomicCore property, so
        // a mismatch inside it can be reported under that path.
        if (!strategy.equals(LocatorUtils.property(thisLocator, "atomicCore", getAtomicCore()), LocatorUtils.property(thatLocator, "atomicCore", that.getAtomicCore()), getAtomicCore(), that.getAtomicCore())) {
            return false;
        }
        return true;
    }

    public boolean equals(Object object) {
        return equals(null, null, object, JAXBEqualsStrategy.INSTANCE);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // Seeded with 1 and folded over the same two fields as equals, label first. The nested
        // core's contribution comes from the strategy.
        int currentHashCode = 1;
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "configurationLabel", getConfigurationLabel()), currentHashCode, getConfigurationLabel());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "atomicCore", getAtomicCore()), currentHashCode, getAtomicCore());
        return currentHashCode;
    }

    public int hashCode() {
        return hashCode(null, JAXBHashCodeStrategy.INSTANCE);
    }

    // Clones through copyTo on a fresh instance rather than Object.clone.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        return copyTo(null, target, JAXBCopyStrategy.INSTANCE);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // copyTo(null) fills a new ConfigurationType. A ConfigurationType target has both fields
        // replaced. Any other target is returned untouched.
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        if (draftCopy instanceof ConfigurationType) {
            final ConfigurationType copy = ((ConfigurationType) draftCopy);
            copy.configurationLabel = ((String) strategy.copy(LocatorUtils.property(locator, "configurationLabel", configurationLabel), configurationLabel));
            // The core is handed to the strategy, which decides how deeply it is copied, and the
            // result is cast back to AtomicCoreType.
            copy.atomicCore = ((AtomicCoreType) strategy.copy(LocatorUtils.property(locator, "atomicCore", atomicCore), atomicCore));
        }
        return draftCopy;
    }

    // All new copies come from here, so a subclass overriding it receives clones of its own class.
    public Object createNewInstance() {
        return new ConfigurationType();
    }
}

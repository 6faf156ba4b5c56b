/*
 * Binds the XSAMSData root element, which holds a species block and a processes block. propOrder
 * makes marshalling write Species before Processes. toString, equals, hashCode and copyTo each
 * visit species then processes through a supplied strategy and recurse into the children's own
 * methods. The no-argument overloads fix the stock JAXB strategies with null locators. clone and
 * copyTo share createNewInstance, so they return this exact type.
 */
package org.renrovan.xsams.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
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
 * The root of an XSAMS document: the species and the processes between their states.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XSAMSDataType", propOrder = {"species", "processes"})
@XmlRootElement(name = "XSAMSData")
public class XSAMSDataType extends BaseClass implements Cloneable, CopyTo, Equals, HashCode, ToString {

    // It stays null when the document has no Species element, and every method below passes that
    // null to its strategy.
    @XmlElement(name = "Species")
    protected SpeciesType species;
    // It stays null when there is no Processes element, and the later methods hand it on
    // unchanged.
    @XmlElement(name = "Processes")
    protected ProcessesType processes;

    public SpeciesType getSpecies() {
        return species;
    }

    public ProcessesType getProcesses() {
        return processes;
    }

    public String toString() {
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, JAXBToStringStrategy.INSTANCE);
        return buffer.toString();
    }

    // The strategy writes its opening marker, appendFields adds the two children, and then it
    // writes the closing marker. Callers can nest this buffer inside a parent's output.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendField(locator, this, "species", buffer, getSpecies());
        strategy.appendField(locator, this, "processes", buffer, getProcesses());
        return buffer;
    }

    // Returns false for null or a different class before the identity check. Species is compared
    // first, so a mismatch there skips the processes comparison.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof XSAMSDataType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final XSAMSDataType that = ((XSAMSDataType) object);
        // Each side gets a locator extended with the property name, so a strategy can report which
        // child differed.
        if (!strategy.equals(LocatorUtils.property(thisLocator, "species", getSpecies()), LocatorUtils.property(thatLocator, "species", that.getSpecies()), getSpecies(), that.getSpecies())) {
            return false;
        }
        if (!strategy.equals(LocatorUtils.property(thisLocator, "processes", getProcesses()), LocatorUtils.property(thatLocator, "processes", that.getProcesses()), getProcesses(), that.getProcesses())) {
            return false;
        }
        return true;
    }

    public boolean equals(Object object) {
        return equals(null, null, object, JAXBEqualsStrategy.INSTANCE);
    }

    // Starts at 1 and combines species and then processes, matching the fields that equals
    // compares.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "species", getSpecies()), currentHashCode, getSpecies());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "processes", getProcesses()), currentHashCode, getProcesses());
        return currentHashCode;
    }

    public int hashCode() {
        return hashCode(null, JAXBHashCodeStrategy.INSTANCE);
    }

    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        return copyTo(null, target, JAXBCopyStrategy.INSTANCE);
    }

    // Creates an instance when the target is null. A target that is not this type is returned
    // without its fields being set.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        if (draftCopy instanceof XSAMSDataType) {
            final XSAMSDataType copy = ((XSAMSDataType) draftCopy);
            // Children are passed through strategy.copy, so how deep the copy goes depends on the
            // strategy used.
            copy.species = ((SpeciesType) strategy.copy(LocatorUtils.property(locator, "species", species), species));
            copy.processes = ((ProcessesType) strategy.copy(LocatorUtils.property(locator, "processes", processes), processes));
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new XSAMSDataType();
    }
}

/*
 * Holds the optional Radiative child of a processes element and gives the object value semantics
 * within a JAXB-bound tree. JAXB fills the protected field directly because field access is
 * chosen, and the getter only reads it back. toString, equals, hashCode and clone each delegate to
 * a jaxb2-basics overload that takes a locator and a strategy. The short public forms pass a null
 * locator and the library's JAXB strategy singleton, so this object is the root of the property
 * path the strategy builds. Every overload visits the same single radiative field, which keeps
 * text, equality, hashing and copying in step.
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
 * The processes of an XSAMS document.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProcessesType", propOrder = {"radiative"})
public class ProcessesType extends BaseClass implements Cloneable, CopyTo, Equals, HashCode, ToString {

    // Bound to the Radiative child element and null when that element is absent; none of the
    // methods below test it for null, they hand it to the strategy as it is.
    @XmlElement(name = "Radiative")
    protected RadiativeType radiative;

    public RadiativeType getRadiative() {
        return radiative;
    }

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

    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendField(locator, this, "radiative", buffer, getRadiative());
        return buffer;
    }

    // The instanceof test runs before the identity test, so a null argument returns false at once;
    // a subclass instance passes the type test and is then judged on radiative alone, with nothing
    // inherited from BaseClass compared.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ProcessesType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ProcessesType that = ((ProcessesType) object);
        if (!strategy.equals(LocatorUtils.property(thisLocator, "radiative", getRadiative()), LocatorUtils.property(thatLocator, "radiative", that.getRadiative()), getRadiative(), that.getRadiative())) {
            return false;
        }
        return true;
    }

    public boolean equals(Object object) {
        return equals(null, null, object, JAXBEqualsStrategy.INSTANCE);
    }

    // Seeds the hash with 1 and lets the strategy fold in radiative, the same single field that
    // equals compares.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "radiative", getRadiative()), currentHashCode, getRadiative());
        return currentHashCode;
    }

    public int hashCode() {
        return hashCode(null, JAXBHashCodeStrategy.INSTANCE);
    }

    // Fills a blank object from createNewInstance through copyTo rather than calling Object.clone.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        return copyTo(null, target, JAXBCopyStrategy.INSTANCE);
    }

    // A null target is replaced by a fresh instance, and a target of another type comes back
    // untouched; otherwise the target's radiative is overwritten with whatever the strategy's copy
    // returns, under a locator child named radiative.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        if (draftCopy instanceof ProcessesType) {
            final ProcessesType copy = ((ProcessesType) draftCopy);
            copy.radiative = ((RadiativeType) strategy.copy(LocatorUtils.property(locator, "radiative", radiative), radiative));
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new ProcessesType();
    }
}

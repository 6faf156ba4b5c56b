/*
 * Models one numeric reading with its unit as JAXB binds it, with the number as the element text
 * and the unit as the `units` attribute. Field access means JAXB fills both fields directly when
 * unmarshalling, since the class has no setters. Printing, equality, hashing and copying each walk
 * the same two fields in the same order, value then units, through a pluggable strategy. The
 * no-argument forms plug in the stock JAXB strategies with a null locator.
 */
package org.renrovan.xsams.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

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
 * A number with its units, such as {@code <Value units="MHz">492160.651</Value>}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ValueType", propOrder = {"value"})
public class ValueType extends BaseClass implements Cloneable, CopyTo, Equals, HashCode, ToString {

    // A primitive, so a missing or empty text node cannot be stored as null, and it defaults to
    // 0.0 until JAXB sets it.
    @XmlValue
    protected double value;
    // It is null when the attribute is absent, and the equals, hashCode and copy strategies all
    // receive that null as it is.
    @XmlAttribute(name = "units")
    protected String units;

    public double getValue() {
        return value;
    }

    public String getUnits() {
        return units;
    }

    // Goes through append with the stock strategy, so the text is framed by the strategy's start
    // and end markers around both fields.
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
        strategy.appendField(locator, this, "value", buffer, getValue());
        strategy.appendField(locator, this, "units", buffer, getUnits());
        return buffer;
    }

    // The instanceof test comes first, so a null or foreign object returns false before the
    // identity shortcut. Fields are compared value first, and the method stops at the first
    // mismatch.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ValueType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ValueType that = ((ValueType) object);
        if (!strategy.equals(LocatorUtils.property(thisLocator, "value", getValue()), LocatorUtils.property(thatLocator, "value", that.getValue()), getValue(), that.getValue())) {
            return false;
        }
        if (!strategy.equals(LocatorUtils.property(thisLocator, "units", getUnits()), LocatorUtils.property(thatLocator, "units", that.getUnits()), getUnits(), that.getUnits())) {
            return false;
        }
        return true;
    }

    public boolean equals(Object object) {
        return equals(null, null, object, JAXBEqualsStrategy.INSTANCE);
    }

    // Seeds with 1 and folds value and then units into the running code. This uses the same fields
    // as equals, so equal objects hash alike.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "value", getValue()), currentHashCode, getValue());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "units", getUnits()), currentHashCode, getUnits());
        return currentHashCode;
    }

    public int hashCode() {
        return hashCode(null, JAXBHashCodeStrategy.INSTANCE);
    }

    // Passing a fresh instance means copyTo never takes its null-target branch here.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        return copyTo(null, target, JAXBCopyStrategy.INSTANCE);
    }

    // A null target gets a new instance. A target of another type is returned untouched. The
    // double is assigned directly, while units goes through the strategy.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        if (draftCopy instanceof ValueType) {
            final ValueType copy = ((ValueType) draftCopy);
            copy.value = value;
            copy.units = ((String) strategy.copy(LocatorUtils.property(locator, "units", units), units));
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new ValueType();
    }
}

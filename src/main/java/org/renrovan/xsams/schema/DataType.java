/*
 * Holds one XSAMS quantity as a JAXB-mapped bean: a required Value element, then optional Accuracy
 * and Comments, written in that order. The jaxb2-basics interfaces drive the object methods.
 * toString, equals, hashCode and clone each pass a null locator and the library's default JAXB
 * strategy to a fuller overload, and those overloads visit value, accuracy and comments in the
 * same fixed order. clone and copyTo share one path. A field added to the class has to be added to
 * appendFields, equals, hashCode and copyTo alike, or those methods stop agreeing.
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
 * A measured or computed quantity: its value with units, and optionally its accuracy and a comment.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataType", propOrder = {"value", "accuracy", "comments"})
public class DataType extends BaseClass implements Cloneable, CopyTo, Equals, HashCode, ToString {

    // Marked required for the schema, yet the field can still hold null in a hand-built instance,
    // and the strategies below are handed whatever is stored.
    @XmlElement(name = "Value", required = true)
    protected ValueType value;
    // Boxed so that an absent Accuracy element stays null rather than becoming 0.0.
    @XmlElement(name = "Accuracy")
    protected Double accuracy;
    @XmlElement(name = "Comments")
    protected String comments;

    public ValueType getValue() {
        return value;
    }

    public Double getAccuracy() {
        return accuracy;
    }

    public String getComments() {
        return comments;
    }

    public String toString() {
        final StringBuilder buffer = new StringBuilder();
        // A null locator makes this object the root of the rendering.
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
        strategy.appendField(locator, this, "accuracy", buffer, getAccuracy());
        strategy.appendField(locator, this, "comments", buffer, getComments());
        return buffer;
    }

    // The type test comes before the identity test, so a null argument returns false. The fields
    // are then compared in declaration order, and the first mismatch ends the comparison.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof DataType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final DataType that = ((DataType) object);
        if (!strategy.equals(LocatorUtils.property(thisLocator, "value", getValue()), LocatorUtils.property(thatLocator, "value", that.getValue()), getValue(), that.getValue())) {
            return false;
        }
        if (!strategy.equals(LocatorUtils.property(thisLocator, "accuracy", getAccuracy()), LocatorUtils.property(thatLocator, "accuracy", that.getAccuracy()), getAccuracy(), that.getAccuracy())) {
            return false;
        }
        if (!strategy.equals(LocatorUtils.property(thisLocator, "comments", getComments()), LocatorUtils.property(thatLocator, "comments", that.getComments()), getComments(), that.getComments())) {
            return false;
        }
        return true;
    }

    public boolean equals(Object object) {
        return equals(null, null, object, JAXBEqualsStrategy.INSTANCE);
    }

    // Starts from 1 and lets the strategy fold in value, accuracy and comments in turn. These are
    // the same fields equals compares, so objects that are equal under equals get equal hash
    // codes.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "value", getValue()), currentHashCode, getValue());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "accuracy", getAccuracy()), currentHashCode, getAccuracy());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "comments", getComments()), currentHashCode, getComments());
        return currentHashCode;
    }

    public int hashCode() {
        return hashCode(null, JAXBHashCodeStrategy.INSTANCE);
    }

    // Builds the copy through createNewInstance and copyTo instead of Object.clone, so no
    // CloneNotSupportedException can arise and each field of the copy is whatever the default copy
    // strategy returns.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        return copyTo(null, target, JAXBCopyStrategy.INSTANCE);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target means a fresh instance. A target of another type is returned unchanged
        // with nothing copied. A DataType target has all three fields overwritten, nulls included,
        // so a null accuracy here clears the target's accuracy.
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        if (draftCopy instanceof DataType) {
            final DataType copy = ((DataType) draftCopy);
            copy.value = ((ValueType) strategy.copy(LocatorUtils.property(locator, "value", value), value));
            copy.accuracy = ((Double) strategy.copy(LocatorUtils.property(locator, "accuracy", accuracy), accuracy));
            copy.comments = ((String) strategy.copy(LocatorUtils.property(locator, "comments", comments), comments));
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new DataType();
    }
}

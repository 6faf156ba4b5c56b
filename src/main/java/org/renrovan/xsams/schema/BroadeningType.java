/*
 * Binds a broadening entry, with its Comments element and its name attribute, and gives it
 * field-based equality, hashing, text form and copying. Only comments appears in propOrder,
 * because name is an attribute and attributes take no part in element order. Every value method
 * visits comments first and name second through a jaxb2_commons strategy, with the parameterless
 * overloads using a null locator and the JAXB default strategies. clone reuses copyTo on a fresh
 * instance from createNewInstance.
 */
package org.renrovan.xsams.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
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
 * A broadening of a radiative transition. Only its name and comments are read.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BroadeningType", propOrder = {"comments"})
public class BroadeningType extends BaseClass implements Cloneable, CopyTo, Equals, HashCode, ToString {

    // Null when the Comments element is absent. The text is kept as read.
    @XmlElement(name = "Comments")
    protected String comments;
    // An optional attribute with no required flag, so it can be null even in a valid document.
    @XmlAttribute(name = "name")
    protected String name;

    public String getComments() {
        return comments;
    }

    public String getName() {
        return name;
    }

    // The null locator marks this object as the root of the printed path.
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

    // Attribute and element are printed together in field order, comments then name.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendField(locator, this, "comments", buffer, getComments());
        strategy.appendField(locator, this, "name", buffer, getName());
        return buffer;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // A null argument or an object of an unrelated type fails here and yields false.
        if (!(object instanceof BroadeningType)) {
            return false;
        }
        // Skips both field comparisons when an object is compared with itself.
        if (this == object) {
            return true;
        }
        final BroadeningType that = ((BroadeningType) object);
        // Comments are compared before name, and the first difference returns false without
        // checking the rest.
        if (!strategy.equals(LocatorUtils.property(thisLocator, "comments", getComments()), LocatorUtils.property(thatLocator, "comments", that.getComments()), getComments(), that.getComments())) {
            return false;
        }
        if (!strategy.equals(LocatorUtils.property(thisLocator, "name", getName()), LocatorUtils.property(thatLocator, "name", that.getName()), getName(), that.getName())) {
            return false;
        }
        return true;
    }

    public boolean equals(Object object) {
        return equals(null, null, object, JAXBEqualsStrategy.INSTANCE);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // Seeded with 1, then folds comments and then name. This must use the same fields as
        // equals so that equal broadenings hash alike.
        int currentHashCode = 1;
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "comments", getComments()), currentHashCode, getComments());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "name", getName()), currentHashCode, getName());
        return currentHashCode;
    }

    public int hashCode() {
        return hashCode(null, JAXBHashCodeStrategy.INSTANCE);
    }

    // Builds a new instance through createNewInstance and fills it with copyTo instead of using
    // Object.clone.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        return copyTo(null, target, JAXBCopyStrategy.INSTANCE);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // copyTo(null) returns a new BroadeningType. copyTo(existingBroadening) overwrites both
        // fields of existingBroadening and returns it. A target of another type is returned with
        // nothing written.
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        if (draftCopy instanceof BroadeningType) {
            final BroadeningType copy = ((BroadeningType) draftCopy);
            // Each String goes through the strategy with a locator naming the property, then is
            // cast back before it is stored.
            copy.comments = ((String) strategy.copy(LocatorUtils.property(locator, "comments", comments), comments));
            copy.name = ((String) strategy.copy(LocatorUtils.property(locator, "name", name), name));
        }
        return draftCopy;
    }

    // The only place copies are created, so a subclass overriding it gets clones of its own class.
    public Object createNewInstance() {
        return new BroadeningType();
    }
}

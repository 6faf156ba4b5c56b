/*
 * Describes a process class as an optional free-text UserDefinition followed by any number of Code
 * elements, which JAXB maps into a string and a lazily created list. toString, equals, hashCode
 * and clone each hand a null locator and the default jaxb2-basics strategy to a fuller overload.
 * Those overloads all take userDefinition before codes. Reading codes through getCodes turns a
 * null list into an empty one, so those methods treat an absent code list and an empty one alike.
 */
package org.renrovan.xsams.schema;

import java.util.ArrayList;
import java.util.List;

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
 * The class of a process: a free description and its codes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProcessClassType", propOrder = {"userDefinition", "codes"})
public class ProcessClassType extends BaseClass implements Cloneable, CopyTo, Equals, HashCode, ToString {

    @XmlElement(name = "UserDefinition")
    protected String userDefinition;
    // Duplicates are kept; each Code element becomes one entry, in document order.
    @XmlElement(name = "Code")
    protected List<String> codes;

    public String getUserDefinition() {
        return userDefinition;
    }

    // Allocates an empty list the first time it is called on an instance without codes, and
    // returns the live list, so additions made through it become part of the object.
    public List<String> getCodes() {
        if (codes == null) {
            codes = new ArrayList<String>();
        }
        return codes;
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
        strategy.appendField(locator, this, "userDefinition", buffer, getUserDefinition());
        strategy.appendField(locator, this, "codes", buffer, getCodes());
        return buffer;
    }

    // Null or another type gives false before the identity check. After that, userDefinition and
    // then codes must both match under the strategy. Reading codes through getCodes may allocate
    // empty lists on either object as a side effect.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ProcessClassType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ProcessClassType that = ((ProcessClassType) object);
        if (!strategy.equals(LocatorUtils.property(thisLocator, "userDefinition", getUserDefinition()), LocatorUtils.property(thatLocator, "userDefinition", that.getUserDefinition()), getUserDefinition(), that.getUserDefinition())) {
            return false;
        }
        if (!strategy.equals(LocatorUtils.property(thisLocator, "codes", getCodes()), LocatorUtils.property(thatLocator, "codes", that.getCodes()), getCodes(), that.getCodes())) {
            return false;
        }
        return true;
    }

    public boolean equals(Object object) {
        return equals(null, null, object, JAXBEqualsStrategy.INSTANCE);
    }

    // Starts at 1 and folds in userDefinition, then codes, the fields equals checks, so instances
    // equal under equals share a hash code. Since getCodes is used, a null list and an empty list
    // contribute the same value.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "userDefinition", getUserDefinition()), currentHashCode, getUserDefinition());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "codes", getCodes()), currentHashCode, getCodes());
        return currentHashCode;
    }

    public int hashCode() {
        return hashCode(null, JAXBHashCodeStrategy.INSTANCE);
    }

    // Fills a fresh createNewInstance result through copyTo with the default copy strategy, so no
    // CloneNotSupportedException can arise.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        return copyTo(null, target, JAXBCopyStrategy.INSTANCE);
    }

    // Replaces the target's userDefinition, then clears its code list and refills it only when
    // this object has codes, copying them through the strategy and appending them to a fresh list.
    // Example: a target holding codes [a, b], copied from a source with no codes, ends with a null
    // list rather than [a, b]. A target of another type is returned unchanged.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        if (draftCopy instanceof ProcessClassType) {
            final ProcessClassType copy = ((ProcessClassType) draftCopy);
            copy.userDefinition = ((String) strategy.copy(LocatorUtils.property(locator, "userDefinition", userDefinition), userDefinition));
            copy.codes = null;
            if ((codes != null) && (!codes.isEmpty())) {
                copy.getCodes().addAll((List<String>) strategy.copy(LocatorUtils.property(locator, "codes", codes), codes));
            }
        }
        return draftCopy;
    }

    // Overriding this lets clone and copyTo with a null target produce a subclass instance.
    public Object createNewInstance() {
        return new ProcessClassType();
    }
}

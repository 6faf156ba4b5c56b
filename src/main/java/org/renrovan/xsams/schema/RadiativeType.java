/*
 * Keeps the list of RadiativeTransition children of a radiative element. The list is created
 * lazily by its getter, and toString, equals and hashCode all read it through that getter, so the
 * getter's side effect reaches each of them. The jaxb2-basics overloads for text, equality,
 * hashing and copying treat the whole list as one property under the locator name
 * radiativeTransitions. Their short public forms pass a null locator and the library's JAXB
 * strategy singleton.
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
 * The radiative transitions of an XSAMS document.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RadiativeType", propOrder = {"radiativeTransitions"})
public class RadiativeType extends BaseClass implements Cloneable, CopyTo, Equals, HashCode, ToString {

    // Bound to the repeated RadiativeTransition elements; it stays null until the getter runs or
    // until copyTo puts entries into it.
    @XmlElement(name = "RadiativeTransition")
    protected List<RadiativeTransitionType> radiativeTransitions;

    // Never returns null: a missing list is replaced by an empty ArrayList and that same live list
    // is returned, so callers add or remove transitions by changing it.
    public List<RadiativeTransitionType> getRadiativeTransitions() {
        if (radiativeTransitions == null) {
            radiativeTransitions = new ArrayList<RadiativeTransitionType>();
        }
        return radiativeTransitions;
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
        strategy.appendField(locator, this, "radiativeTransitions", buffer, getRadiativeTransitions());
        return buffer;
    }

    // Both sides are read through the getter, so comparing two objects that never held transitions
    // creates an empty list in each, and the two are then found equal.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof RadiativeType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final RadiativeType that = ((RadiativeType) object);
        if (!strategy.equals(LocatorUtils.property(thisLocator, "radiativeTransitions", getRadiativeTransitions()), LocatorUtils.property(thatLocator, "radiativeTransitions", that.getRadiativeTransitions()), getRadiativeTransitions(), that.getRadiativeTransitions())) {
            return false;
        }
        return true;
    }

    public boolean equals(Object object) {
        return equals(null, null, object, JAXBEqualsStrategy.INSTANCE);
    }

    // Seeds the hash with 1 and folds in the list obtained from the getter, so hashing an object
    // with no list also creates an empty one.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "radiativeTransitions", getRadiativeTransitions()), currentHashCode, getRadiativeTransitions());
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

    // The target's list is first set to null, which drops whatever it held instead of clearing it
    // in place. Only a non-empty source list is copied: a source with two transitions, for
    // example, gives the target a fresh list holding the two entries the strategy returns. An
    // empty or null source leaves the target's field null until its getter runs.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        if (draftCopy instanceof RadiativeType) {
            final RadiativeType copy = ((RadiativeType) draftCopy);
            copy.radiativeTransitions = null;
            if ((radiativeTransitions != null) && (!radiativeTransitions.isEmpty())) {
                copy.getRadiativeTransitions().addAll((List<RadiativeTransitionType>) strategy.copy(LocatorUtils.property(locator, "radiativeTransitions", radiativeTransitions), radiativeTransitions));
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new RadiativeType();
    }
}

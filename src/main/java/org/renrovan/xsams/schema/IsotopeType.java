/*
 * Holds the ions of one isotope as a JAXB-mapped list of AtomicIonType, one entry per Ion element,
 * and gives it value semantics through the jaxb2-basics strategies. getIons creates the list
 * lazily. toString, equals and hashCode all read the list through that getter, so an instance that
 * held null holds an empty list afterwards. A null list and an empty one therefore print, compare
 * and hash alike.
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
 * An isotope of an atom, with its ions.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IsotopeType", propOrder = {"ions"})
public class IsotopeType extends BaseClass implements Cloneable, CopyTo, Equals, HashCode, ToString {

    // Null until getIons first runs or unmarshalling fills it.
    @XmlElement(name = "Ion")
    protected List<AtomicIonType> ions;

    // Returns the live list rather than a copy, so callers add or remove ions through it. The
    // first call on an instance without ions allocates an empty ArrayList.
    public List<AtomicIonType> getIons() {
        if (ions == null) {
            ions = new ArrayList<AtomicIonType>();
        }
        return ions;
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
        strategy.appendField(locator, this, "ions", buffer, getIons());
        return buffer;
    }

    // Calling getIons on both sides allocates their lists if needed, so comparing two instances
    // can turn their null lists into empty ones. The element-by-element comparison of the lists is
    // left to the strategy.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof IsotopeType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final IsotopeType that = ((IsotopeType) object);
        if (!strategy.equals(LocatorUtils.property(thisLocator, "ions", getIons()), LocatorUtils.property(thatLocator, "ions", that.getIons()), getIons(), that.getIons())) {
            return false;
        }
        return true;
    }

    public boolean equals(Object object) {
        return equals(null, null, object, JAXBEqualsStrategy.INSTANCE);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "ions", getIons()), currentHashCode, getIons());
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

    // Clears the target's list first, so a reused target does not keep its old ions. Only a
    // non-empty source list is copied through the strategy and appended to a fresh list from
    // getIons. An empty or null source leaves the target's list null; for example, a target
    // holding two ions, copied from an isotope with none, ends with null.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        if (draftCopy instanceof IsotopeType) {
            final IsotopeType copy = ((IsotopeType) draftCopy);
            copy.ions = null;
            if ((ions != null) && (!ions.isEmpty())) {
                copy.getIons().addAll((List<AtomicIonType>) strategy.copy(LocatorUtils.property(locator, "ions", ions), ions));
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new IsotopeType();
    }
}

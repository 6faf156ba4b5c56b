/*
 * Wraps the list of Atom elements of a document, bound by field access and exposed as a lazily
 * created live list. The accessor never returns null. toString, equals and hashCode all read
 * through it, so calling any of them allocates the list if it was missing, and an absent list and
 * an empty one behave alike there. copyTo rebuilds the target's list from a strategy copy of this
 * one.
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
 * The atoms of an XSAMS document.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AtomsType", propOrder = {"atoms"})
public class AtomsType extends BaseClass implements Cloneable, CopyTo, Equals, HashCode, ToString {

    // Stays null until getAtoms is called or unmarshalling adds an Atom element.
    @XmlElement(name = "Atom")
    protected List<AtomType> atoms;

    // Returns the live list, not a copy, so adding or removing entries changes this object. A null
    // field is replaced by an empty ArrayList on the first call.
    public List<AtomType> getAtoms() {
        if (atoms == null) {
            atoms = new ArrayList<AtomType>();
        }
        return atoms;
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
        // Reading through getAtoms means printing an instance with no atoms creates an empty list
        // as a side effect.
        strategy.appendField(locator, this, "atoms", buffer, getAtoms());
        return buffer;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof AtomsType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final AtomsType that = ((AtomsType) object);
        // Going through getAtoms makes an instance whose list was never created equal to one
        // holding an empty list. The strategy then compares the two lists' contents.
        if (!strategy.equals(LocatorUtils.property(thisLocator, "atoms", getAtoms()), LocatorUtils.property(thatLocator, "atoms", that.getAtoms()), getAtoms(), that.getAtoms())) {
            return false;
        }
        return true;
    }

    public boolean equals(Object object) {
        return equals(null, null, object, JAXBEqualsStrategy.INSTANCE);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        // Uses getAtoms for the same reason as equals, so the absent and empty cases also hash
        // alike.
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "atoms", getAtoms()), currentHashCode, getAtoms());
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

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        if (draftCopy instanceof AtomsType) {
            final AtomsType copy = ((AtomsType) draftCopy);
            // Clearing first means the target's earlier atoms are discarded, not merged. A target
            // holding 3 atoms, copied from a source of 2, ends with just the 2 copies.
            copy.atoms = null;
            // An empty or absent source list leaves copy.atoms null. A later getAtoms on the copy
            // then creates a fresh empty list.
            if ((atoms != null) && (!atoms.isEmpty())) {
                // The unchecked cast relies on the strategy returning a List for a List input. The
                // entries are added to the new list getAtoms creates, so the copy never holds this
                // object's list instance.
                copy.getAtoms().addAll((List<AtomType>) strategy.copy(LocatorUtils.property(locator, "atoms", atoms), atoms));
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new AtomsType();
    }
}

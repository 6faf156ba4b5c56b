/*
 * Binds an XSAMS atom element as an optional ChemicalElement child followed by any number of
 * Isotope children, in the order propOrder fixes for writing. It gives the element strategy-based
 * toString, equals, hashCode and copying. The public no-strategy methods delegate to the
 * strategy-taking variants with a null locator and the library's JAXB strategy instances. Unlike
 * the CML element classes, equals accepts any instance of this type through instanceof, and the
 * class supplies its own createNewInstance.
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
 * An atom: its chemical element and isotopes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AtomType", propOrder = {"chemicalElement", "isotopes"})
public class AtomType extends BaseClass implements Cloneable, CopyTo, Equals, HashCode, ToString {

    // Stays null when the XML has no ChemicalElement child.
    @XmlElement(name = "ChemicalElement")
    protected ChemicalElementType chemicalElement;
    // Collects every Isotope child in document order. It stays null until getIsotopes or
    // unmarshalling fills it.
    @XmlElement(name = "Isotope")
    protected List<IsotopeType> isotopes;

    public ChemicalElementType getChemicalElement() {
        return chemicalElement;
    }

    // Creates the list on first call, so it never returns null and callers add isotopes to the
    // returned live list. toString, equals and hashCode call it, so after any of them the field is
    // an empty list instead of null.
    public List<IsotopeType> getIsotopes() {
        if (isotopes == null) {
            isotopes = new ArrayList<IsotopeType>();
        }
        return isotopes;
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
        strategy.appendField(locator, this, "chemicalElement", buffer, getChemicalElement());
        strategy.appendField(locator, this, "isotopes", buffer, getIsotopes());
        return buffer;
    }

    // Uses instanceof instead of an exact class check, so a subclass instance can equal a plain
    // AtomType when both fields match. The chemical element is compared first, then the isotope
    // lists, and the method stops at the first mismatch.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof AtomType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final AtomType that = ((AtomType) object);
        if (!strategy.equals(LocatorUtils.property(thisLocator, "chemicalElement", getChemicalElement()), LocatorUtils.property(thatLocator, "chemicalElement", that.getChemicalElement()), getChemicalElement(), that.getChemicalElement())) {
            return false;
        }
        if (!strategy.equals(LocatorUtils.property(thisLocator, "isotopes", getIsotopes()), LocatorUtils.property(thatLocator, "isotopes", that.getIsotopes()), getIsotopes(), that.getIsotopes())) {
            return false;
        }
        return true;
    }

    public boolean equals(Object object) {
        return equals(null, null, object, JAXBEqualsStrategy.INSTANCE);
    }

    // Starts at 1 and folds in the chemical element, then the isotopes, matching the order equals
    // uses.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "chemicalElement", getChemicalElement()), currentHashCode, getChemicalElement());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "isotopes", getIsotopes()), currentHashCode, getIsotopes());
        return currentHashCode;
    }

    public int hashCode() {
        return hashCode(null, JAXBHashCodeStrategy.INSTANCE);
    }

    // Copies into the instance createNewInstance returns, so a subclass that does not override it
    // would clone to a plain AtomType.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        return copyTo(null, target, JAXBCopyStrategy.INSTANCE);
    }

    // A null target gets a new instance, and a target of another type is returned unchanged. The
    // chemical element is replaced by the strategy's copy, null included.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        if (draftCopy instanceof AtomType) {
            final AtomType copy = ((AtomType) draftCopy);
            copy.chemicalElement = ((ChemicalElementType) strategy.copy(LocatorUtils.property(locator, "chemicalElement", chemicalElement), chemicalElement));
            // Clears the target's isotopes first, so a reused target ends with only the source's
            // isotopes. A null or empty source list leaves the copy's list null.
            copy.isotopes = null;
            if ((isotopes != null) && (!isotopes.isEmpty())) {
                // The strategy's copy of the list is added into a list that the copy creates
                // itself, so the two atoms never share one list object.
                copy.getIsotopes().addAll((List<IsotopeType>) strategy.copy(LocatorUtils.property(locator, "isotopes", isotopes), isotopes));
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new AtomType();
    }
}

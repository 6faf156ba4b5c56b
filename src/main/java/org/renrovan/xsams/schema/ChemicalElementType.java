/*
 * Binds a chemical element given by nuclear charge and element symbol, both read from child
 * elements through field access. Equality, hashing, text form and copying apply a jaxb2_commons
 * strategy to nuclearCharge and then elementSymbol. The no-argument overloads delegate with a null
 * locator and the JAXB default strategy. clone and copyTo share one copying routine, and new
 * objects come only from createNewInstance.
 */
package org.renrovan.xsams.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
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
 * A chemical element: its nuclear charge and symbol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChemicalElementType", propOrder = {"nuclearCharge", "elementSymbol"})
public class ChemicalElementType extends BaseClass implements Cloneable, CopyTo, Equals, HashCode, ToString {

    // Boxed so that an absent element is null rather than 0. No range check is made here, so a
    // negative or zero charge is stored as read.
    @XmlElement(name = "NuclearCharge")
    protected Integer nuclearCharge;
    // Declared with the token schema type and mapped to ElementSymbolType. An absent element
    // leaves it null.
    @XmlElement(name = "ElementSymbol")
    @XmlSchemaType(name = "token")
    protected ElementSymbolType elementSymbol;

    public Integer getNuclearCharge() {
        return nuclearCharge;
    }

    public ElementSymbolType getElementSymbol() {
        return elementSymbol;
    }

    // Prints from a null root locator with the default JAXB text strategy.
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

    // Prints nuclearCharge before elementSymbol, following propOrder.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendField(locator, this, "nuclearCharge", buffer, getNuclearCharge());
        strategy.appendField(locator, this, "elementSymbol", buffer, getElementSymbol());
        return buffer;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // Rejects null and foreign types before any field is read.
        if (!(object instanceof ChemicalElementType)) {
            return false;
        }
        // An identity match returns true without comparing either field.
        if (this == object) {
            return true;
        }
        final ChemicalElementType that = ((ChemicalElementType) object);
        // Charge is compared first, so two elements with different charges are rejected before
        // their symbols are looked at.
        if (!strategy.equals(LocatorUtils.property(thisLocator, "nuclearCharge", getNuclearCharge()), LocatorUtils.property(thatLocator, "nuclearCharge", that.getNuclearCharge()), getNuclearCharge(), that.getNuclearCharge())) {
            return false;
        }
        // Both fields must match. The same symbol with a different charge, or the same charge with
        // a different symbol, counts as unequal.
        if (!strategy.equals(LocatorUtils.property(thisLocator, "elementSymbol", getElementSymbol()), LocatorUtils.property(thatLocator, "elementSymbol", that.getElementSymbol()), getElementSymbol(), that.getElementSymbol())) {
            return false;
        }
        return true;
    }

    public boolean equals(Object object) {
        return equals(null, null, object, JAXBEqualsStrategy.INSTANCE);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // Starts at 1 and folds charge, then symbol. Swapping the two lines would change every
        // hash value, though equality would stay the same.
        int currentHashCode = 1;
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "nuclearCharge", getNuclearCharge()), currentHashCode, getNuclearCharge());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "elementSymbol", getElementSymbol()), currentHashCode, getElementSymbol());
        return currentHashCode;
    }

    public int hashCode() {
        return hashCode(null, JAXBHashCodeStrategy.INSTANCE);
    }

    // Uses createNewInstance and copyTo, not Object.clone, so the copy depends on the default copy
    // strategy.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        return copyTo(null, target, JAXBCopyStrategy.INSTANCE);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a new ChemicalElementType. An existing ChemicalElementType target has
        // both fields overwritten. Any other object is returned unchanged.
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        if (draftCopy instanceof ChemicalElementType) {
            final ChemicalElementType copy = ((ChemicalElementType) draftCopy);
            // The strategy's result is cast back to Integer. A null charge stays null.
            copy.nuclearCharge = ((Integer) strategy.copy(LocatorUtils.property(locator, "nuclearCharge", nuclearCharge), nuclearCharge));
            // The symbol value is passed through the strategy in the same way and cast back to
            // ElementSymbolType.
            copy.elementSymbol = ((ElementSymbolType) strategy.copy(LocatorUtils.property(locator, "elementSymbol", elementSymbol), elementSymbol));
        }
        return draftCopy;
    }

    // Copies are created only here, so overriding this method controls the class of clones.
    public Object createNewInstance() {
        return new ChemicalElementType();
    }
}

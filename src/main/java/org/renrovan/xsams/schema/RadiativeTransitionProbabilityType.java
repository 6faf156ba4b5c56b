/*
 * Binds a transition probability element with two optional numeric children, the A coefficient and
 * the oscillator strength, both held as DataType. JAXB writes the two protected fields directly,
 * and the getters only read them. The jaxb2-basics methods for text, equality, hashing and copying
 * walk the two fields in the same fixed order as propOrder, with A first. Each public no-argument
 * form hands a null locator and the library's JAXB strategy singleton to its full overload, so the
 * walk starts at this object.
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
 * The strength of a radiative transition: Einstein A coefficient (1/s) and oscillator strength.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RadiativeTransitionProbabilityType", propOrder = {"transitionProbabilityA", "oscillatorStrength"})
public class RadiativeTransitionProbabilityType extends BaseClass implements Cloneable, CopyTo, Equals, HashCode, ToString {

    // Bound to the TransitionProbabilityA child and null when that child is missing; the
    // strategies below receive that null unchanged.
    @XmlElement(name = "TransitionProbabilityA")
    protected DataType transitionProbabilityA;
    // Bound to the OscillatorStrength child; nothing in this class requires it to be set together
    // with the A coefficient.
    @XmlElement(name = "OscillatorStrength")
    protected DataType oscillatorStrength;

    public DataType getTransitionProbabilityA() {
        return transitionProbabilityA;
    }

    public DataType getOscillatorStrength() {
        return oscillatorStrength;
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

    // Appends A before oscillator strength, so the text output follows the element order given in
    // propOrder.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendField(locator, this, "transitionProbabilityA", buffer, getTransitionProbabilityA());
        strategy.appendField(locator, this, "oscillatorStrength", buffer, getOscillatorStrength());
        return buffer;
    }

    // A null argument fails the instanceof test before the identity check is reached. Fields are
    // checked in order and the first mismatch returns false, so when the A values differ the
    // oscillator strengths are never compared.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof RadiativeTransitionProbabilityType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final RadiativeTransitionProbabilityType that = ((RadiativeTransitionProbabilityType) object);
        if (!strategy.equals(LocatorUtils.property(thisLocator, "transitionProbabilityA", getTransitionProbabilityA()), LocatorUtils.property(thatLocator, "transitionProbabilityA", that.getTransitionProbabilityA()), getTransitionProbabilityA(), that.getTransitionProbabilityA())) {
            return false;
        }
        if (!strategy.equals(LocatorUtils.property(thisLocator, "oscillatorStrength", getOscillatorStrength()), LocatorUtils.property(thatLocator, "oscillatorStrength", that.getOscillatorStrength()), getOscillatorStrength(), that.getOscillatorStrength())) {
            return false;
        }
        return true;
    }

    public boolean equals(Object object) {
        return equals(null, null, object, JAXBEqualsStrategy.INSTANCE);
    }

    // Starts from 1 and folds in A, then oscillator strength; swapping these two lines would
    // change the hash values even though equals would still give the same answers.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "transitionProbabilityA", getTransitionProbabilityA()), currentHashCode, getTransitionProbabilityA());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "oscillatorStrength", getOscillatorStrength()), currentHashCode, getOscillatorStrength());
        return currentHashCode;
    }

    public int hashCode() {
        return hashCode(null, JAXBHashCodeStrategy.INSTANCE);
    }

    // Builds the clone by filling a fresh object from createNewInstance through copyTo, without
    // calling Object.clone.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        return copyTo(null, target, JAXBCopyStrategy.INSTANCE);
    }

    // With a null target a new instance is made first. Both fields of the target are overwritten,
    // each from the strategy's copy under its own locator child, so a target that already held
    // values keeps neither of them; a target of another type is returned unchanged.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        if (draftCopy instanceof RadiativeTransitionProbabilityType) {
            final RadiativeTransitionProbabilityType copy = ((RadiativeTransitionProbabilityType) draftCopy);
            copy.transitionProbabilityA = ((DataType) strategy.copy(LocatorUtils.property(locator, "transitionProbabilityA", transitionProbabilityA), transitionProbabilityA));
            copy.oscillatorStrength = ((DataType) strategy.copy(LocatorUtils.property(locator, "oscillatorStrength", oscillatorStrength), oscillatorStrength));
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new RadiativeTransitionProbabilityType();
    }
}

/*
 * Binds the numerical data of an XSAMS atomic state as an optional StateEnergy element and an
 * optional StatisticalWeight number, written in that order. It gives the type strategy-based
 * toString, equals, hashCode and copying. The public no-strategy methods delegate to the
 * strategy-taking variants with a null locator and the library's JAXB strategy instances. Each of
 * those walks stateEnergy, then statisticalWeight. equals accepts any instance of this type
 * through instanceof, and copying builds its target with this class's createNewInstance.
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
 * The energy of an atomic state, in 1/cm above the ground state, and its statistical weight.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AtomicNumericalDataType", propOrder = {"stateEnergy", "statisticalWeight"})
public class AtomicNumericalDataType extends BaseClass implements Cloneable, CopyTo, Equals, HashCode, ToString {

    // Stays null when the state has no StateEnergy element.
    @XmlElement(name = "StateEnergy")
    protected DataType stateEnergy;
    // A boxed Double, so an absent StatisticalWeight element reads as null instead of 0.
    @XmlElement(name = "StatisticalWeight")
    protected Double statisticalWeight;

    public DataType getStateEnergy() {
        return stateEnergy;
    }

    // May return null; callers that need a number must check it before unboxing, or unboxing
    // throws.
    public Double getStatisticalWeight() {
        return statisticalWeight;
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
        strategy.appendField(locator, this, "stateEnergy", buffer, getStateEnergy());
        strategy.appendField(locator, this, "statisticalWeight", buffer, getStatisticalWeight());
        return buffer;
    }

    // Uses instanceof instead of an exact class check, so a subclass instance can equal this type
    // when both fields match. The energy is compared first and the weight second; the method
    // returns false at the first mismatch.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof AtomicNumericalDataType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final AtomicNumericalDataType that = ((AtomicNumericalDataType) object);
        if (!strategy.equals(LocatorUtils.property(thisLocator, "stateEnergy", getStateEnergy()), LocatorUtils.property(thatLocator, "stateEnergy", that.getStateEnergy()), getStateEnergy(), that.getStateEnergy())) {
            return false;
        }
        if (!strategy.equals(LocatorUtils.property(thisLocator, "statisticalWeight", getStatisticalWeight()), LocatorUtils.property(thatLocator, "statisticalWeight", that.getStatisticalWeight()), getStatisticalWeight(), that.getStatisticalWeight())) {
            return false;
        }
        return true;
    }

    public boolean equals(Object object) {
        return equals(null, null, object, JAXBEqualsStrategy.INSTANCE);
    }

    // Starts at 1 and folds in the energy, then the weight, matching the order equals uses, so
    // equal objects hash alike.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "stateEnergy", getStateEnergy()), currentHashCode, getStateEnergy());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "statisticalWeight", getStatisticalWeight()), currentHashCode, getStatisticalWeight());
        return currentHashCode;
    }

    public int hashCode() {
        return hashCode(null, JAXBHashCodeStrategy.INSTANCE);
    }

    // Copies into the instance createNewInstance returns, so a subclass that does not override it
    // would clone to this base type.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        return copyTo(null, target, JAXBCopyStrategy.INSTANCE);
    }

    // A null target gets a new instance, and a target of another type is returned unchanged. Both
    // fields are assigned from the strategy's copies, nulls included, so a reused target loses
    // values the source lacks.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        if (draftCopy instanceof AtomicNumericalDataType) {
            final AtomicNumericalDataType copy = ((AtomicNumericalDataType) draftCopy);
            copy.stateEnergy = ((DataType) strategy.copy(LocatorUtils.property(locator, "stateEnergy", stateEnergy), stateEnergy));
            copy.statisticalWeight = ((Double) strategy.copy(LocatorUtils.property(locator, "statisticalWeight", statisticalWeight), statisticalWeight));
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new AtomicNumericalDataType();
    }
}

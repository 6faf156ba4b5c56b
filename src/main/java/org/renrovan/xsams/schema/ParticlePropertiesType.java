/*
 * Holds four optional properties of a particle: charge, mass, spin and polarization. JAXB binds
 * them to four optional child elements, each null when its element is absent. Charge, spin and
 * polarization pass through adapters between the element text and Integer or Double, while mass is
 * a nested DataType. toString, equals, hashCode and copyTo follow the jaxb2-commons strategy
 * pattern, but none of them calls into BaseClass, so anything held there is left out. clone and
 * copyTo with a null target build the new object through createNewInstance.
 */
package org.renrovan.xsams.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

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
import org.renrovan.xsams.adapters.DoubleAdapter;
import org.renrovan.xsams.adapters.IntegerAdapter;

/**
 * <p>Java class for ParticlePropertiesType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ParticlePropertiesType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="ParticleCharge" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/&gt;
 *         &lt;element name="ParticleMass" type="{}DataType" minOccurs="0"/&gt;
 *         &lt;element name="ParticleSpin" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/&gt;
 *         &lt;element name="ParticlePolarization" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ParticlePropertiesType", propOrder = {
    "particleCharge",
    "particleMass",
    "particleSpin",
    "particlePolarization"
})
public class ParticlePropertiesType
    extends BaseClass
    implements Cloneable, CopyTo, Equals, HashCode, ToString
{

    // type = String.class makes JAXB treat the element as text, and IntegerAdapter converts
    // between that text and the Integer stored here. @XmlSchemaType keeps the schema type as
    // xs:integer.
    @XmlElement(name = "ParticleCharge", type = String.class)
    @XmlJavaTypeAdapter(IntegerAdapter.class)
    @XmlSchemaType(name = "integer")
    protected Integer particleCharge;
    // Nested DataType, null when ParticleMass is missing.
    @XmlElement(name = "ParticleMass")
    protected DataType particleMass;
    // Decimal text is converted through DoubleAdapter. Because the value is stored as a Double, it
    // carries binary floating-point rounding, so a decimal such as 0.1 is not held exactly.
    @XmlElement(name = "ParticleSpin", type = String.class)
    @XmlJavaTypeAdapter(DoubleAdapter.class)
    @XmlSchemaType(name = "decimal")
    protected Double particleSpin;
    // Converted the same way as particleSpin; null when the element is absent.
    @XmlElement(name = "ParticlePolarization", type = String.class)
    @XmlJavaTypeAdapter(DoubleAdapter.class)
    @XmlSchemaType(name = "decimal")
    protected Double particlePolarization;

    /**
     * Gets the value of the particleCharge property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getParticleCharge() {
        return particleCharge;
    }

    /**
     * Sets the value of the particleCharge property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setParticleCharge(Integer value) {
        // Passing null clears the value, and the marshaller then leaves the optional element out.
        this.particleCharge = value;
    }

    /**
     * Gets the value of the particleMass property.
     * 
     * @return
     *     possible object is
     *     {@link DataType }
     *     
     */
    public DataType getParticleMass() {
        return particleMass;
    }

    /**
     * Sets the value of the particleMass property.
     * 
     * @param value
     *     allowed object is
     *     {@link DataType }
     *     
     */
    public void setParticleMass(DataType value) {
        this.particleMass = value;
    }

    /**
     * Gets the value of the particleSpin property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getParticleSpin() {
        return particleSpin;
    }

    /**
     * Sets the value of the particleSpin property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setParticleSpin(Double value) {
        this.particleSpin = value;
    }

    /**
     * Gets the value of the particlePolarization property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getParticlePolarization() {
        return particlePolarization;
    }

    /**
     * Sets the value of the particlePolarization property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setParticlePolarization(Double value) {
        this.particlePolarization = value;
    }

    public String toString() {
        // Uses the shared JAXBToStringStrategy with a fresh buffer and a null locator, so this
        // object is the root of the rendering.
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // There is no super call here, so the output lists only these four properties, in element
    // order.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            Integer theParticleCharge;
            theParticleCharge = this.getParticleCharge();
            strategy.appendField(locator, this, "particleCharge", buffer, theParticleCharge);
        }
        {
            DataType theParticleMass;
            theParticleMass = this.getParticleMass();
            strategy.appendField(locator, this, "particleMass", buffer, theParticleMass);
        }
        {
            Double theParticleSpin;
            theParticleSpin = this.getParticleSpin();
            strategy.appendField(locator, this, "particleSpin", buffer, theParticleSpin);
        }
        {
            Double theParticlePolarization;
            theParticlePolarization = this.getParticlePolarization();
            strategy.appendField(locator, this, "particlePolarization", buffer, theParticlePolarization);
        }
        return buffer;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // Null and other types fail here, before the identity shortcut is tried.
        if (!(object instanceof ParticlePropertiesType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // There is no parent comparison, so only these four fields decide equality.
        final ParticlePropertiesType that = ((ParticlePropertiesType) object);
        {
            Integer lhsParticleCharge;
            lhsParticleCharge = this.getParticleCharge();
            Integer rhsParticleCharge;
            rhsParticleCharge = that.getParticleCharge();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "particleCharge", lhsParticleCharge), LocatorUtils.property(thatLocator, "particleCharge", rhsParticleCharge), lhsParticleCharge, rhsParticleCharge)) {
                return false;
            }
        }
        {
            DataType lhsParticleMass;
            lhsParticleMass = this.getParticleMass();
            DataType rhsParticleMass;
            rhsParticleMass = that.getParticleMass();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "particleMass", lhsParticleMass), LocatorUtils.property(thatLocator, "particleMass", rhsParticleMass), lhsParticleMass, rhsParticleMass)) {
                return false;
            }
        }
        {
            Double lhsParticleSpin;
            lhsParticleSpin = this.getParticleSpin();
            Double rhsParticleSpin;
            rhsParticleSpin = that.getParticleSpin();
            // No tolerance is applied here: whether two close Double values match is left entirely
            // to the strategy.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "particleSpin", lhsParticleSpin), LocatorUtils.property(thatLocator, "particleSpin", rhsParticleSpin), lhsParticleSpin, rhsParticleSpin)) {
                return false;
            }
        }
        {
            Double lhsParticlePolarization;
            lhsParticlePolarization = this.getParticlePolarization();
            Double rhsParticlePolarization;
            rhsParticlePolarization = that.getParticlePolarization();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "particlePolarization", lhsParticlePolarization), LocatorUtils.property(thatLocator, "particlePolarization", rhsParticlePolarization), lhsParticlePolarization, rhsParticlePolarization)) {
                return false;
            }
        }
        // Reached only when all four fields matched.
        return true;
    }

    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Uses the shared strategy with null root locators. hashCode below must keep using the
        // same four fields.
        return equals(null, null, object, strategy);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // The running value starts at 1 rather than at a parent hash, matching the equals that
        // ignores the parent. Fields are folded in the same order that equals checks them, and
        // reordering these lines changes the result.
        int currentHashCode = 1;
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "particleCharge", this.getParticleCharge()), currentHashCode, this.getParticleCharge());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "particleMass", this.getParticleMass()), currentHashCode, this.getParticleMass());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "particleSpin", this.getParticleSpin()), currentHashCode, this.getParticleSpin());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "particlePolarization", this.getParticlePolarization()), currentHashCode, this.getParticlePolarization());
        return currentHashCode;
    }

    // Built from the same fields as equals, so that equal objects hash equal.
    public int hashCode() {
        return hashCode(null, JAXBHashCodeStrategy.INSTANCE);
    }

    public Object clone() {
        // Copies into a fresh instance from createNewInstance rather than through Object.clone.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        // Copies with the shared JAXBCopyStrategy and a null locator.
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a new instance, while a given target is filled in place.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // A target of another type is returned untouched, since there is no parent copy step here.
        if (draftCopy instanceof ParticlePropertiesType) {
            final ParticlePropertiesType copy = ((ParticlePropertiesType) draftCopy);
            // A null source field resets the target's field to null, so copying into a reused
            // target leaves no stale values behind.
            if (this.particleCharge!= null) {
                Integer sourceParticleCharge;
                sourceParticleCharge = this.getParticleCharge();
                // Integer and Double are immutable, so whether the strategy returns the same
                // instance or a new one makes no visible difference.
                Integer copyParticleCharge = ((Integer) strategy.copy(LocatorUtils.property(locator, "particleCharge", sourceParticleCharge), sourceParticleCharge));
                copy.setParticleCharge(copyParticleCharge);
            } else {
                copy.particleCharge = null;
            }
            if (this.particleMass!= null) {
                DataType sourceParticleMass;
                sourceParticleMass = this.getParticleMass();
                // The nested DataType goes through the strategy, which may return a new DataType
                // rather than the same one.
                DataType copyParticleMass = ((DataType) strategy.copy(LocatorUtils.property(locator, "particleMass", sourceParticleMass), sourceParticleMass));
                copy.setParticleMass(copyParticleMass);
            } else {
                copy.particleMass = null;
            }
            if (this.particleSpin!= null) {
                Double sourceParticleSpin;
                sourceParticleSpin = this.getParticleSpin();
                Double copyParticleSpin = ((Double) strategy.copy(LocatorUtils.property(locator, "particleSpin", sourceParticleSpin), sourceParticleSpin));
                copy.setParticleSpin(copyParticleSpin);
            } else {
                copy.particleSpin = null;
            }
            if (this.particlePolarization!= null) {
                Double sourceParticlePolarization;
                sourceParticlePolarization = this.getParticlePolarization();
                Double copyParticlePolarization = ((Double) strategy.copy(LocatorUtils.property(locator, "particlePolarization", sourceParticlePolarization), sourceParticlePolarization));
                copy.setParticlePolarization(copyParticlePolarization);
            } else {
                copy.particlePolarization = null;
            }
        }
        // Returns the target typed Object, so callers have to cast it.
        return draftCopy;
    }

    public Object createNewInstance() {
        // Used by clone and by copyTo when the target is null.
        return new ParticlePropertiesType();
    }

}

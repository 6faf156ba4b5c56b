/*
 * Binds an LS coupling element to Java through JAXB and gives it value semantics through
 * jaxb2-commons strategy objects. The four fields map to child elements; S, Multiplicity and
 * Seniority are carried as text in XML and converted by adapters. Each of toString,
 * equals(Object), hashCode() and copyTo(Object) picks the default JAXB strategy and a null (root)
 * locator, then calls its locator-taking overload. Those overloads all walk the fields in the same
 * order: l, s, multiplicity, seniority. clone and copyTo both get fresh objects from
 * createNewInstance.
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
 * <p>Java class for LSCouplingType complex type.
 *
 * <p>Holds the LS coupling quantum numbers: the orbital angular momentum L and
 * the spin S, plus the optional multiplicity and seniority. The child elements
 * may appear in any order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LSCouplingType", propOrder = {

})
public class LSCouplingType extends BaseClass implements Cloneable, CopyTo, Equals, HashCode, ToString {

    // Marked required for the schema, but nothing here enforces it: the field starts null, and
    // every method below tolerates null.
    @XmlElement(name = "L", required = true)
    protected OrbitalAngularMomentumType l;
    // type = String.class makes JAXB read and write the element as text, and DoubleAdapter
    // converts between that text and the Double held here.
    @XmlElement(name = "S", required = true, type = String.class)
    @XmlJavaTypeAdapter(DoubleAdapter.class)
    @XmlSchemaType(name = "decimal")
    protected Double s;
    // Optional, so null means the element is absent; the schema allows only positive integers, but
    // setMultiplicity stores any Integer without a range check.
    @XmlElement(name = "Multiplicity", type = String.class)
    @XmlJavaTypeAdapter(IntegerAdapter.class)
    @XmlSchemaType(name = "positiveInteger")
    protected Integer multiplicity;
    // Optional like multiplicity; the schema bound (zero or more) is also not checked by
    // setSeniority.
    @XmlElement(name = "Seniority", type = String.class)
    @XmlJavaTypeAdapter(IntegerAdapter.class)
    @XmlSchemaType(name = "nonNegativeInteger")
    protected Integer seniority;

    /**
     * Gets the value of the l property.
     *
     * @return
     *     possible object is
     *     {@link OrbitalAngularMomentumType }
     *
     */
    public OrbitalAngularMomentumType getL() {
        return l;
    }

    /**
     * Sets the value of the l property.
     *
     * @param value
     *     allowed object is
     *     {@link OrbitalAngularMomentumType }
     *
     */
    public void setL(OrbitalAngularMomentumType value) {
        // Stores the reference itself, so later changes to the passed object are visible through
        // this instance.
        this.l = value;
    }

    /**
     * Gets the value of the s property.
     *
     * @return
     *     possible object is
     *     {@link java.lang.Double}
     *
     */
    public Double getS() {
        return s;
    }

    /**
     * Sets the value of the s property.
     *
     * @param value
     *     allowed object is
     *     {@link java.lang.Double}
     *
     */
    public void setS(Double value) {
        // No validation: any Double, including NaN or a negative value, is stored.
        this.s = value;
    }

    /**
     * Gets the value of the multiplicity property.
     *
     * @return
     *     possible object is
     *     {@link java.lang.Integer}
     *
     */
    public Integer getMultiplicity() {
        return multiplicity;
    }

    /**
     * Sets the value of the multiplicity property.
     *
     * @param value
     *     allowed object is
     *     {@link java.lang.Integer}
     *
     */
    public void setMultiplicity(Integer value) {
        this.multiplicity = value;
    }

    /**
     * Gets the value of the seniority property.
     *
     * @return
     *     possible object is
     *     {@link java.lang.Integer}
     *
     */
    public Integer getSeniority() {
        return seniority;
    }

    /**
     * Sets the value of the seniority property.
     *
     * @param value
     *     allowed object is
     *     {@link java.lang.Integer}
     *
     */
    public void setSeniority(Integer value) {
        this.seniority = value;
    }


    @Override
    public String toString() {
        // The shared strategy singleton and a null locator make this object the root of the
        // printed structure.
        ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // Public so that an enclosing object can nest this output under its own locator; appendFields
    // supplies the body between the strategy's start and end markers.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Null fields are passed to the strategy unchanged, so how an absent value prints is up to the
    // strategy.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            OrbitalAngularMomentumType theL;
            theL = this.getL();
            strategy.appendField(locator, this, "l", buffer, theL);
        }
        {
            Double theS;
            theS = this.getS();
            strategy.appendField(locator, this, "s", buffer, theS);
        }
        {
            Integer theMultiplicity;
            theMultiplicity = this.getMultiplicity();
            strategy.appendField(locator, this, "multiplicity", buffer, theMultiplicity);
        }
        {
            Integer theSeniority;
            theSeniority = this.getSeniority();
            strategy.appendField(locator, this, "seniority", buffer, theSeniority);
        }
        return buffer;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // Also returns false for null. Subclass instances pass this check, so a subclass is
        // compared only on these four fields.
        if (!(object instanceof LSCouplingType)) {
            return false;
        }
        // Identity shortcut, taken only after the type check has passed.
        if (this == object) {
            return true;
        }
        final LSCouplingType that = ((LSCouplingType) object);
        {
            OrbitalAngularMomentumType lhsL;
            lhsL = this.getL();
            OrbitalAngularMomentumType rhsL;
            rhsL = that.getL();
            // LocatorUtils.property builds a child locator named after the field, so the strategy
            // can tell which path differed; the first differing field ends the comparison.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "l", lhsL), LocatorUtils.property(thatLocator, "l", rhsL), lhsL, rhsL)) {
                return false;
            }
        }
        {
            Double lhsS;
            lhsS = this.getS();
            Double rhsS;
            rhsS = that.getS();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "s", lhsS), LocatorUtils.property(thatLocator, "s", rhsS), lhsS, rhsS)) {
                return false;
            }
        }
        {
            Integer lhsMultiplicity;
            lhsMultiplicity = this.getMultiplicity();
            Integer rhsMultiplicity;
            rhsMultiplicity = that.getMultiplicity();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "multiplicity", lhsMultiplicity), LocatorUtils.property(thatLocator, "multiplicity", rhsMultiplicity), lhsMultiplicity, rhsMultiplicity)) {
                return false;
            }
        }
        {
            Integer lhsSeniority;
            lhsSeniority = this.getSeniority();
            Integer rhsSeniority;
            rhsSeniority = that.getSeniority();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "seniority", lhsSeniority), LocatorUtils.property(thatLocator, "seniority", rhsSeniority), lhsSeniority, rhsSeniority)) {
                return false;
            }
        }
        // Reached only when all four fields compared equal under the strategy.
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Null locators start the comparison at the root of both objects.
        return equals(null, null, object, strategy);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // Starts at 1 and folds each field in turn into the running value, so reordering these
        // lines changes every hash produced.
        int currentHashCode = 1;
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "l", this.getL()), currentHashCode, this.getL());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "s", this.getS()), currentHashCode, this.getS());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "multiplicity", this.getMultiplicity()), currentHashCode, this.getMultiplicity());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "seniority", this.getSeniority()), currentHashCode, this.getSeniority());
        return currentHashCode;
    }

    // Built from the same fields as equals, so that equal objects hash equal.
    public int hashCode() {
        return hashCode(null, JAXBHashCodeStrategy.INSTANCE);
    }

    @Override
    public Object clone() {
        // Does not call Object.clone; it fills a new instance from createNewInstance through
        // copyTo, and the caller must cast the Object result.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        // The default copy strategy and a null locator make this object the root of the copy.
        return copyTo(null, target, strategy);
    }

    @Override
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target means a new instance; otherwise the fields are written into the caller's
        // object, which is then returned.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // A target of another type gets no fields written and is returned unchanged.
        if (draftCopy instanceof LSCouplingType) {
            final LSCouplingType copy = ((LSCouplingType) draftCopy);
            // Null source fields set the target field to null directly, which clears stale values
            // in a reused target. For example, copying a source whose seniority is null onto a
            // target holding 2 leaves the target's seniority null.
            if (this.l != null) {
                OrbitalAngularMomentumType sourceL;
                sourceL = this.getL();
                // The strategy decides how the nested object is copied; its result is cast back to
                // the field type before being set.
                OrbitalAngularMomentumType copyL = ((OrbitalAngularMomentumType) strategy.copy(LocatorUtils.property(locator, "l", sourceL), sourceL));
                copy.setL(copyL);
            } else {
                copy.l = null;
            }
            if (this.s != null) {
                Double sourceS;
                sourceS = this.getS();
                Double copyS = ((Double) strategy.copy(LocatorUtils.property(locator, "s", sourceS), sourceS));
                copy.setS(copyS);
            } else {
                copy.s = null;
            }
            if (this.multiplicity != null) {
                Integer sourceMultiplicity;
                sourceMultiplicity = this.getMultiplicity();
                Integer copyMultiplicity = ((Integer) strategy.copy(LocatorUtils.property(locator, "multiplicity", sourceMultiplicity), sourceMultiplicity));
                copy.setMultiplicity(copyMultiplicity);
            } else {
                copy.multiplicity = null;
            }
            if (this.seniority != null) {
                Integer sourceSeniority;
                sourceSeniority = this.getSeniority();
                Integer copySeniority = ((Integer) strategy.copy(LocatorUtils.property(locator, "seniority", sourceSeniority), sourceSeniority));
                copy.setSeniority(copySeniority);
            } else {
                copy.seniority = null;
            }
        }
        // Returns the caller's target, or the newly created instance when the target was null.
        return draftCopy;
    }

    // Used by clone and by copyTo when no target is given; a subclass overriding it makes those
    // methods produce its own type.
    public Object createNewInstance() {
        return new LSCouplingType();
    }

}

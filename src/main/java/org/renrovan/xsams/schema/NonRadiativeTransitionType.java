/*
 * Holds one non-radiative transition as JAXB reads it from XML or writes it back. Seven child
 * elements and three attributes are bound to fields, on top of whatever PrimaryType contributes.
 * The three reference elements are IDREFs, so after unmarshalling they hold the referenced objects
 * themselves, and on marshalling each object's ID is written out. toString, equals, hashCode and
 * copyTo each hand off to PrimaryType first through jaxb2-commons strategies, then walk the ten
 * local fields in one fixed order. clone and copyTo with a null target both build the new object
 * through createNewInstance, so all copying runs through the same path.
 */
package org.renrovan.xsams.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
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

/**
 * <p>Java class for NonRadiativeTransitionType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="NonRadiativeTransitionType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="{}PrimaryType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="UpperStateRef" type="{http://www.w3.org/2001/XMLSchema}IDREF"/&gt;
 *         &lt;element name="LowerStateRef" type="{http://www.w3.org/2001/XMLSchema}IDREF" minOccurs="0"/&gt;
 *         &lt;element name="SpeciesRef" type="{http://www.w3.org/2001/XMLSchema}IDREF" minOccurs="0"/&gt;
 *         &lt;element name="Probability" type="{}DataType" minOccurs="0"/&gt;
 *         &lt;element name="NonRadiativeWidth" type="{}DataType" minOccurs="0"/&gt;
 *         &lt;element name="TransitionEnergy" type="{}DataType" minOccurs="0"/&gt;
 *         &lt;element name="Type" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="id" use="required" type="{http://www.w3.org/2001/XMLSchema}ID" /&gt;
 *       &lt;attribute name="groupLabel" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="process" type="{}TransitionType" /&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NonRadiativeTransitionType", propOrder = {
    "upperStateRef",
    "lowerStateRef",
    "speciesRef",
    "probability",
    "nonRadiativeWidth",
    "transitionEnergy",
    "type"
})
public class NonRadiativeTransitionType
    extends PrimaryType
    implements Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Required element. The binder resolves the IDREF text to the object whose @XmlID value
    // matches, which is why the field is typed Object rather than String. On marshalling, the ID
    // of the held object is written, so the value should be an instance of a bound class with an
    // @XmlID property.
    @XmlElement(name = "UpperStateRef", required = true)
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected Object upperStateRef;
    // Optional reference, null when the element is absent. When present, it is resolved to an
    // object the same way as upperStateRef.
    @XmlElement(name = "LowerStateRef")
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected Object lowerStateRef;
    // Optional reference, resolved like the two above. Because it is typed Object, the binding
    // does not limit which kind of identified object it may point at.
    @XmlElement(name = "SpeciesRef")
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected Object speciesRef;
    // The three measured values share the DataType element type. Each stays null when its element
    // is missing, and equals, hashCode and copyTo all treat that null as its own state rather than
    // as an empty value.
    @XmlElement(name = "Probability")
    protected DataType probability;
    @XmlElement(name = "NonRadiativeWidth")
    protected DataType nonRadiativeWidth;
    @XmlElement(name = "TransitionEnergy")
    protected DataType transitionEnergy;
    // Free text from the Type element. It is stored with no adapter, so surrounding and inner
    // whitespace is kept as read, unlike id below.
    @XmlElement(name = "Type")
    protected String type;
    // Required attribute that IDREFs elsewhere point at. CollapsedStringAdapter trims it and
    // reduces inner whitespace runs to one space when reading, so "  a  b " is stored as "a b"
    // before it serves as an ID.
    @XmlAttribute(name = "id", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    protected String id;
    // Optional attribute, stored as given and null when absent.
    @XmlAttribute(name = "groupLabel")
    protected String groupLabel;
    // Optional attribute bound to the TransitionType type; null when the attribute is missing.
    @XmlAttribute(name = "process")
    protected TransitionType process;

    /**
     * Gets the value of the upperStateRef property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getUpperStateRef() {
        return upperStateRef;
    }

    /**
     * Sets the value of the upperStateRef property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setUpperStateRef(Object value) {
        // The setter stores the reference without checking that the value is an identified object.
        // Because it keeps the object itself, later changes to that object are seen through this
        // field.
        this.upperStateRef = value;
    }

    /**
     * Gets the value of the lowerStateRef property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getLowerStateRef() {
        return lowerStateRef;
    }

    /**
     * Sets the value of the lowerStateRef property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setLowerStateRef(Object value) {
        this.lowerStateRef = value;
    }

    /**
     * Gets the value of the speciesRef property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getSpeciesRef() {
        return speciesRef;
    }

    /**
     * Sets the value of the speciesRef property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setSpeciesRef(Object value) {
        this.speciesRef = value;
    }

    /**
     * Gets the value of the probability property.
     * 
     * @return
     *     possible object is
     *     {@link DataType }
     *     
     */
    public DataType getProbability() {
        return probability;
    }

    /**
     * Sets the value of the probability property.
     * 
     * @param value
     *     allowed object is
     *     {@link DataType }
     *     
     */
    public void setProbability(DataType value) {
        this.probability = value;
    }

    /**
     * Gets the value of the nonRadiativeWidth property.
     * 
     * @return
     *     possible object is
     *     {@link DataType }
     *     
     */
    public DataType getNonRadiativeWidth() {
        return nonRadiativeWidth;
    }

    /**
     * Sets the value of the nonRadiativeWidth property.
     * 
     * @param value
     *     allowed object is
     *     {@link DataType }
     *     
     */
    public void setNonRadiativeWidth(DataType value) {
        this.nonRadiativeWidth = value;
    }

    /**
     * Gets the value of the transitionEnergy property.
     * 
     * @return
     *     possible object is
     *     {@link DataType }
     *     
     */
    public DataType getTransitionEnergy() {
        return transitionEnergy;
    }

    /**
     * Sets the value of the transitionEnergy property.
     * 
     * @param value
     *     allowed object is
     *     {@link DataType }
     *     
     */
    public void setTransitionEnergy(DataType value) {
        this.transitionEnergy = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setType(String value) {
        this.type = value;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        // Referrers hold this object rather than the id string, so whatever id is set here is the
        // one written for them at the next marshal.
        this.id = value;
    }

    /**
     * Gets the value of the groupLabel property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGroupLabel() {
        return groupLabel;
    }

    /**
     * Sets the value of the groupLabel property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGroupLabel(String value) {
        this.groupLabel = value;
    }

    /**
     * Gets the value of the process property.
     * 
     * @return
     *     possible object is
     *     {@link TransitionType }
     *     
     */
    public TransitionType getProcess() {
        return process;
    }

    /**
     * Sets the value of the process property.
     * 
     * @param value
     *     allowed object is
     *     {@link TransitionType }
     *     
     */
    public void setProcess(TransitionType value) {
        this.process = value;
    }

    public String toString() {
        // Uses the shared JAXBToStringStrategy with a fresh buffer and a null locator, so
        // rendering starts from this object as the root.
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // The start and end markers from the strategy wrap the field list, and the same buffer is
        // returned so a caller can keep appending to it.
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // Parent fields are written before the local ones, so PrimaryType's properties come first
        // in the output.
        super.appendFields(locator, buffer, strategy);
        {
            Object theUpperStateRef;
            // Each block reads through the getter, so a subclass that overrides a getter changes
            // what is printed. Null values are passed on for the strategy to render.
            theUpperStateRef = this.getUpperStateRef();
            strategy.appendField(locator, this, "upperStateRef", buffer, theUpperStateRef);
        }
        {
            Object theLowerStateRef;
            theLowerStateRef = this.getLowerStateRef();
            strategy.appendField(locator, this, "lowerStateRef", buffer, theLowerStateRef);
        }
        {
            Object theSpeciesRef;
            theSpeciesRef = this.getSpeciesRef();
            strategy.appendField(locator, this, "speciesRef", buffer, theSpeciesRef);
        }
        {
            DataType theProbability;
            theProbability = this.getProbability();
            strategy.appendField(locator, this, "probability", buffer, theProbability);
        }
        {
            DataType theNonRadiativeWidth;
            theNonRadiativeWidth = this.getNonRadiativeWidth();
            strategy.appendField(locator, this, "nonRadiativeWidth", buffer, theNonRadiativeWidth);
        }
        {
            DataType theTransitionEnergy;
            theTransitionEnergy = this.getTransitionEnergy();
            strategy.appendField(locator, this, "transitionEnergy", buffer, theTransitionEnergy);
        }
        {
            String theType;
            theType = this.getType();
            strategy.appendField(locator, this, "type", buffer, theType);
        }
        {
            String theId;
            theId = this.getId();
            strategy.appendField(locator, this, "id", buffer, theId);
        }
        {
            String theGroupLabel;
            theGroupLabel = this.getGroupLabel();
            strategy.appendField(locator, this, "groupLabel", buffer, theGroupLabel);
        }
        {
            TransitionType theProcess;
            theProcess = this.getProcess();
            strategy.appendField(locator, this, "process", buffer, theProcess);
        }
        return buffer;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // A null argument also returns false here, because instanceof is false for null. Any other
        // type fails before the identity shortcut is tried.
        if (!(object instanceof NonRadiativeTransitionType)) {
            return false;
        }
        // Same instance: the parent and field comparisons are skipped.
        if (this == object) {
            return true;
        }
        // Parent fields are compared first. A mismatch there ends the comparison before any local
        // field is read.
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final NonRadiativeTransitionType that = ((NonRadiativeTransitionType) object);
        {
            Object lhsUpperStateRef;
            lhsUpperStateRef = this.getUpperStateRef();
            Object rhsUpperStateRef;
            rhsUpperStateRef = that.getUpperStateRef();
            // Reference fields reach the strategy as the resolved objects, so they are compared as
            // referenced states, not as ID strings. Each field gets a property locator naming it,
            // so the strategy knows which property it is comparing.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "upperStateRef", lhsUpperStateRef), LocatorUtils.property(thatLocator, "upperStateRef", rhsUpperStateRef), lhsUpperStateRef, rhsUpperStateRef)) {
                return false;
            }
        }
        {
            Object lhsLowerStateRef;
            lhsLowerStateRef = this.getLowerStateRef();
            Object rhsLowerStateRef;
            rhsLowerStateRef = that.getLowerStateRef();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "lowerStateRef", lhsLowerStateRef), LocatorUtils.property(thatLocator, "lowerStateRef", rhsLowerStateRef), lhsLowerStateRef, rhsLowerStateRef)) {
                return false;
            }
        }
        {
            Object lhsSpeciesRef;
            lhsSpeciesRef = this.getSpeciesRef();
            Object rhsSpeciesRef;
            rhsSpeciesRef = that.getSpeciesRef();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "speciesRef", lhsSpeciesRef), LocatorUtils.property(thatLocator, "speciesRef", rhsSpeciesRef), lhsSpeciesRef, rhsSpeciesRef)) {
                return false;
            }
        }
        {
            DataType lhsProbability;
            lhsProbability = this.getProbability();
            DataType rhsProbability;
            rhsProbability = that.getProbability();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "probability", lhsProbability), LocatorUtils.property(thatLocator, "probability", rhsProbability), lhsProbability, rhsProbability)) {
                return false;
            }
        }
        {
            DataType lhsNonRadiativeWidth;
            lhsNonRadiativeWidth = this.getNonRadiativeWidth();
            DataType rhsNonRadiativeWidth;
            rhsNonRadiativeWidth = that.getNonRadiativeWidth();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "nonRadiativeWidth", lhsNonRadiativeWidth), LocatorUtils.property(thatLocator, "nonRadiativeWidth", rhsNonRadiativeWidth), lhsNonRadiativeWidth, rhsNonRadiativeWidth)) {
                return false;
            }
        }
        {
            DataType lhsTransitionEnergy;
            lhsTransitionEnergy = this.getTransitionEnergy();
            DataType rhsTransitionEnergy;
            rhsTransitionEnergy = that.getTransitionEnergy();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "transitionEnergy", lhsTransitionEnergy), LocatorUtils.property(thatLocator, "transitionEnergy", rhsTransitionEnergy), lhsTransitionEnergy, rhsTransitionEnergy)) {
                return false;
            }
        }
        {
            String lhsType;
            lhsType = this.getType();
            String rhsType;
            rhsType = that.getType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "type", lhsType), LocatorUtils.property(thatLocator, "type", rhsType), lhsType, rhsType)) {
                return false;
            }
        }
        {
            String lhsId;
            lhsId = this.getId();
            String rhsId;
            rhsId = that.getId();
            // The id is compared like any other field, so two transitions that differ only in id
            // are unequal.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "id", lhsId), LocatorUtils.property(thatLocator, "id", rhsId), lhsId, rhsId)) {
                return false;
            }
        }
        {
            String lhsGroupLabel;
            lhsGroupLabel = this.getGroupLabel();
            String rhsGroupLabel;
            rhsGroupLabel = that.getGroupLabel();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "groupLabel", lhsGroupLabel), LocatorUtils.property(thatLocator, "groupLabel", rhsGroupLabel), lhsGroupLabel, rhsGroupLabel)) {
                return false;
            }
        }
        {
            TransitionType lhsProcess;
            lhsProcess = this.getProcess();
            TransitionType rhsProcess;
            rhsProcess = that.getProcess();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "process", lhsProcess), LocatorUtils.property(thatLocator, "process", rhsProcess), lhsProcess, rhsProcess)) {
                return false;
            }
        }
        // Reached only when the parent check and all ten local fields matched.
        return true;
    }

    public boolean equals(Object object) {
        // Uses the shared JAXBEqualsStrategy with null root locators. The hashCode methods below
        // must keep using the same fields as this comparison.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // Seeds from the parent's hash, then folds each local field in, in declaration order. The
        // strategy combines the running value with each field's hash, so reordering these lines
        // changes the result.
        int currentHashCode = super.hashCode(locator, strategy);
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "upperStateRef", this.getUpperStateRef()), currentHashCode, this.getUpperStateRef());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "lowerStateRef", this.getLowerStateRef()), currentHashCode, this.getLowerStateRef());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "speciesRef", this.getSpeciesRef()), currentHashCode, this.getSpeciesRef());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "probability", this.getProbability()), currentHashCode, this.getProbability());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "nonRadiativeWidth", this.getNonRadiativeWidth()), currentHashCode, this.getNonRadiativeWidth());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "transitionEnergy", this.getTransitionEnergy()), currentHashCode, this.getTransitionEnergy());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "type", this.getType()), currentHashCode, this.getType());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "id", this.getId()), currentHashCode, this.getId());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "groupLabel", this.getGroupLabel()), currentHashCode, this.getGroupLabel());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "process", this.getProcess()), currentHashCode, this.getProcess());
        return currentHashCode;
    }

    // Built from the same fields as equals, so that equal objects hash equal.
    public int hashCode() {
        return hashCode(null, JAXBHashCodeStrategy.INSTANCE);
    }

    public Object clone() {
        // Builds through createNewInstance and copyTo instead of Object.clone, so no
        // CloneNotSupportedException can arise. A subclass that overrides createNewInstance gets
        // clones of its own type.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        // Copies with the shared JAXBCopyStrategy and a null locator. A null target makes the next
        // overload create the object.
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A caller-supplied target is filled in place and returned. A new instance is made only
        // when none is given.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // Parent fields are copied first, into whatever kind of object the target is.
        super.copyTo(locator, draftCopy, strategy);
        // If the target is not this type, only the parent's fields are written, and the target is
        // returned with its other state untouched.
        if (draftCopy instanceof NonRadiativeTransitionType) {
            final NonRadiativeTransitionType copy = ((NonRadiativeTransitionType) draftCopy);
            // Each non-null field goes through the strategy, so how deep the copy goes is the
            // strategy's choice. A null source field overwrites the target's field with null
            // rather than leaving its old value.
            if (this.upperStateRef!= null) {
                Object sourceUpperStateRef;
                sourceUpperStateRef = this.getUpperStateRef();
                // For IDREF fields the strategy receives the referenced object itself, so whether
                // the copy points at the same state or at a copy of it depends on the strategy.
                Object copyUpperStateRef = ((Object) strategy.copy(LocatorUtils.property(locator, "upperStateRef", sourceUpperStateRef), sourceUpperStateRef));
                copy.setUpperStateRef(copyUpperStateRef);
            } else {
                // The null case assigns the field directly rather than through the setter, which
                // only differs if a subclass overrides the setter.
                copy.upperStateRef = null;
            }
            if (this.lowerStateRef!= null) {
                Object sourceLowerStateRef;
                sourceLowerStateRef = this.getLowerStateRef();
                Object copyLowerStateRef = ((Object) strategy.copy(LocatorUtils.property(locator, "lowerStateRef", sourceLowerStateRef), sourceLowerStateRef));
                copy.setLowerStateRef(copyLowerStateRef);
            } else {
                copy.lowerStateRef = null;
            }
            if (this.speciesRef!= null) {
                Object sourceSpeciesRef;
                sourceSpeciesRef = this.getSpeciesRef();
                Object copySpeciesRef = ((Object) strategy.copy(LocatorUtils.property(locator, "speciesRef", sourceSpeciesRef), sourceSpeciesRef));
                copy.setSpeciesRef(copySpeciesRef);
            } else {
                copy.speciesRef = null;
            }
            if (this.probability!= null) {
                DataType sourceProbability;
                sourceProbability = this.getProbability();
                DataType copyProbability = ((DataType) strategy.copy(LocatorUtils.property(locator, "probability", sourceProbability), sourceProbability));
                copy.setProbability(copyProbability);
            } else {
                copy.probability = null;
            }
            if (this.nonRadiativeWidth!= null) {
                DataType sourceNonRadiativeWidth;
                sourceNonRadiativeWidth = this.getNonRadiativeWidth();
                DataType copyNonRadiativeWidth = ((DataType) strategy.copy(LocatorUtils.property(locator, "nonRadiativeWidth", sourceNonRadiativeWidth), sourceNonRadiativeWidth));
                copy.setNonRadiativeWidth(copyNonRadiativeWidth);
            } else {
                copy.nonRadiativeWidth = null;
            }
            if (this.transitionEnergy!= null) {
                DataType sourceTransitionEnergy;
                sourceTransitionEnergy = this.getTransitionEnergy();
                DataType copyTransitionEnergy = ((DataType) strategy.copy(LocatorUtils.property(locator, "transitionEnergy", sourceTransitionEnergy), sourceTransitionEnergy));
                copy.setTransitionEnergy(copyTransitionEnergy);
            } else {
                copy.transitionEnergy = null;
            }
            if (this.type!= null) {
                String sourceType;
                sourceType = this.getType();
                String copyType = ((String) strategy.copy(LocatorUtils.property(locator, "type", sourceType), sourceType));
                copy.setType(copyType);
            } else {
                copy.type = null;
            }
            if (this.id!= null) {
                String sourceId;
                sourceId = this.getId();
                String copyId = ((String) strategy.copy(LocatorUtils.property(locator, "id", sourceId), sourceId));
                copy.setId(copyId);
            } else {
                copy.id = null;
            }
            if (this.groupLabel!= null) {
                String sourceGroupLabel;
                sourceGroupLabel = this.getGroupLabel();
                String copyGroupLabel = ((String) strategy.copy(LocatorUtils.property(locator, "groupLabel", sourceGroupLabel), sourceGroupLabel));
                copy.setGroupLabel(copyGroupLabel);
            } else {
                copy.groupLabel = null;
            }
            if (this.process!= null) {
                TransitionType sourceProcess;
                sourceProcess = this.getProcess();
                TransitionType copyProcess = ((TransitionType) strategy.copy(LocatorUtils.property(locator, "process", sourceProcess), sourceProcess));
                copy.setProcess(copyProcess);
            } else {
                copy.process = null;
            }
        }
        // Returns the filled target, typed Object, so callers have to cast it.
        return draftCopy;
    }

    public Object createNewInstance() {
        // Factory used by clone and by copyTo when no target is given. A subclass overrides it so
        // that copies come out as its own type.
        return new NonRadiativeTransitionType();
    }

}

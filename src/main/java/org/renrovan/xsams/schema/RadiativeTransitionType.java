package org.renrovan.xsams.schema;

import java.util.ArrayList;
import java.util.List;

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
 * <p>Java class for RadiativeTransitionType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * <complexType name="RadiativeTransitionType">
 *   <complexContent>
 *     <extension base="{}PrimaryType">
 *       <sequence>
 *         <element name="EnergyWavelength" type="{}EnergyWavelengthType"/>
 *         <element name="UpperStateRef" type="{http://www.w3.org/2001/XMLSchema}IDREF" minOccurs="0"/>
 *         <element name="LowerStateRef" type="{http://www.w3.org/2001/XMLSchema}IDREF" minOccurs="0"/>
 *         <element name="SpeciesRef" type="{http://www.w3.org/2001/XMLSchema}IDREF" minOccurs="0"/>
 *         <element name="Probability" type="{}RadiativeTransitionProbabilityType" maxOccurs="unbounded" minOccurs="0"/>
 *         <element name="ProcessClass" type="{}ProcessClassType" maxOccurs="unbounded" minOccurs="0"/>
 *         <element name="SatelliteLine" type="{}SatelliteLineProperties" maxOccurs="unbounded" minOccurs="0"/>
 *         <element name="Broadening" type="{}BroadeningType" maxOccurs="unbounded" minOccurs="0"/>
 *         <element name="Shifting" type="{}ShiftingType" maxOccurs="unbounded" minOccurs="0"/>
 *       </sequence>
 *       <attribute name="id" use="required" type="{http://www.w3.org/2001/XMLSchema}ID" />
 *       <attribute name="groupLabel" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       <attribute name="process" type="{}TransitionType" />
 *     </extension>
 *   </complexContent>
 * </complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RadiativeTransitionType", propOrder = {
        "energyWavelength",
        "upperStateRef",
        "lowerStateRef",
        "speciesRef",
        "probabilities",
        "processClasses",
        "satelliteLines",
        "broadenings",
        "shiftings"
})
public class RadiativeTransitionType extends PrimaryType implements Cloneable, CopyTo, Equals, HashCode, ToString {

    // Required only in the schema. The field can still be null in memory, and toString, equals and
    // copyTo all accept a null value. Elements are written in the propOrder listed on the class,
    // so a new element field must be added there too.
    @XmlElement(name = "EnergyWavelength", required = true)
    protected EnergyWavelengthType energyWavelength;
    // On unmarshal, JAXB replaces the IDREF text with the object whose XmlID matches it. On
    // marshal, the referenced object's ID is written, so any value set here must be an object with
    // an XmlID property. The Object type accepts any such object.
    @XmlElement(name = "UpperStateRef")
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected Object upperStateRef;
    @XmlElement(name = "LowerStateRef")
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected Object lowerStateRef;
    @XmlElement(name = "SpeciesRef")
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected Object speciesRef;
    @XmlElement(name = "Probability")
    protected List<RadiativeTransitionProbabilityType> probabilities;
    @XmlElement(name = "ProcessClass")
    protected List<ProcessClassType> processClasses;
    @XmlElement(name = "SatelliteLine")
    protected List<SatelliteLineProperties> satelliteLines;
    @XmlElement(name = "Broadening")
    protected List<BroadeningType> broadenings;
    @XmlElement(name = "Shifting")
    protected List<ShiftingType> shiftings;
    // Other elements' IDREFs resolve against this value, so it must be unique within a document.
    // The adapter trims and collapses whitespace on unmarshal, so "  T1   a " is read as "T1 a".
    @XmlAttribute(name = "id", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    protected String id;
    // Optional attribute, null when absent. It is printed, compared and copied as null.
    @XmlAttribute(name = "groupLabel")
    protected String groupLabel;
    // Optional attribute, null when absent. copyTo keeps it null on the copy.
    @XmlAttribute(name = "process")
    protected TransitionType process;

    /**
     * Gets the value of the energyWavelength property.
     *
     * @return
     *     possible object is
     *     {@link EnergyWavelengthType }
     *
     */
    public EnergyWavelengthType getEnergyWavelength() {
        return energyWavelength;
    }

    /**
     * Sets the value of the energyWavelength property.
     *
     * @param value
     *     allowed object is
     *     {@link EnergyWavelengthType }
     *
     */
    public void setEnergyWavelength(EnergyWavelengthType value) {
        this.energyWavelength = value;
    }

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
     * Gets the value of the probabilities property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the probabilities property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getProbabilities().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RadiativeTransitionProbabilityType }
     */
    public List<RadiativeTransitionProbabilityType> getProbabilities() {
        // The getter never returns null. It creates the list on first use and hands out the live
        // list, which is why there is no setter.
        if (probabilities == null) {
            probabilities = new ArrayList<>();
        }
        return this.probabilities;
    }

    /**
     * Gets the value of the processClasses property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the processClasses property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getProcessClasses().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ProcessClassType }
     */
    public List<ProcessClassType> getProcessClasses() {
        if (processClasses == null) {
            processClasses = new ArrayList<>();
        }
        return this.processClasses;
    }

    /**
     * Gets the value of the satelliteLines property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the satelliteLines property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSatelliteLines().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SatelliteLineProperties }
     */
    public List<SatelliteLineProperties> getSatelliteLines() {
        if (satelliteLines == null) {
            satelliteLines = new ArrayList<>();
        }
        return this.satelliteLines;
    }

    /**
     * Gets the value of the broadenings property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the broadenings property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getBroadenings().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link BroadeningType }
     */
    public List<BroadeningType> getBroadenings() {
        if (broadenings == null) {
            broadenings = new ArrayList<>();
        }
        return this.broadenings;
    }

    /**
     * Gets the value of the shiftings property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the shiftings property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getShiftings().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ShiftingType }
     */
    public List<ShiftingType> getShiftings() {
        if (shiftings == null) {
            shiftings = new ArrayList<>();
        }
        return this.shiftings;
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
        // Null until set or unmarshalled, even though the attribute is required in the schema.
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
        // Referring objects hold this object, not its id string, so after a change they write the
        // new id when marshalled.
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

    @Override
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        // A null locator marks this object as the root of the printed output.
        append(null, buffer, strategy);
        return buffer.toString();
    }

    @Override
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // The strategy writes its own start and end markers around the field list built by
        // appendFields.
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    @Override
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // Inherited fields are printed before this class's fields, which follow in schema order.
        super.appendFields(locator, buffer, strategy);
        {
            EnergyWavelengthType theEnergyWavelength;
            theEnergyWavelength = this.getEnergyWavelength();
            strategy.appendField(locator, this, "energyWavelength", buffer, theEnergyWavelength);
        }
        {
            Object theUpperStateRef;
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
            List<RadiativeTransitionProbabilityType> theProbabilities;
            // Reading through the getter allocates an empty list when the field is null, so
            // printing an object turns its null lists into empty ones.
            theProbabilities = this.getProbabilities();
            strategy.appendField(locator, this, "probabilities", buffer, theProbabilities);
        }
        {
            List<ProcessClassType> theProcessClasses;
            theProcessClasses = this.getProcessClasses();
            strategy.appendField(locator, this, "processClasses", buffer, theProcessClasses);
        }
        {
            List<SatelliteLineProperties> theSatelliteLines;
            theSatelliteLines = this.getSatelliteLines();
            strategy.appendField(locator, this, "satelliteLines", buffer, theSatelliteLines);
        }
        {
            List<BroadeningType> theBroadenings;
            theBroadenings = this.getBroadenings();
            strategy.appendField(locator, this, "broadenings", buffer, theBroadenings);
        }
        {
            List<ShiftingType> theShiftings;
            theShiftings = this.getShiftings();
            strategy.appendField(locator, this, "shiftings", buffer, theShiftings);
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

    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // Null and objects of other types are rejected before the identity test. An instance of a
        // subclass passes the type check and is compared field by field.
        if (!(object instanceof RadiativeTransitionType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // Inherited PrimaryType fields are compared first, so a difference there ends the
        // comparison before any field of this class is read.
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final RadiativeTransitionType that = ((RadiativeTransitionType) object);
        {
            EnergyWavelengthType lhsEnergyWavelength;
            lhsEnergyWavelength = this.getEnergyWavelength();
            EnergyWavelengthType rhsEnergyWavelength;
            rhsEnergyWavelength = that.getEnergyWavelength();
            // The locators record the property path so the strategy can tell which field differed.
            // At the top level both locators are null.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "energyWavelength", lhsEnergyWavelength), LocatorUtils.property(thatLocator, "energyWavelength", rhsEnergyWavelength), lhsEnergyWavelength, rhsEnergyWavelength)) {
                return false;
            }
        }
        {
            Object lhsUpperStateRef;
            lhsUpperStateRef = this.getUpperStateRef();
            Object rhsUpperStateRef;
            rhsUpperStateRef = that.getUpperStateRef();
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
            List<RadiativeTransitionProbabilityType> lhsProbabilities;
            // Comparing through the getters makes a null list and an empty list compare equal, and
            // leaves both objects holding allocated lists afterwards.
            lhsProbabilities = this.getProbabilities();
            List<RadiativeTransitionProbabilityType> rhsProbabilities;
            rhsProbabilities = that.getProbabilities();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "probabilities", lhsProbabilities), LocatorUtils.property(thatLocator, "probabilities", rhsProbabilities), lhsProbabilities, rhsProbabilities)) {
                return false;
            }
        }
        {
            List<ProcessClassType> lhsProcessClasses;
            lhsProcessClasses = this.getProcessClasses();
            List<ProcessClassType> rhsProcessClasses;
            rhsProcessClasses = that.getProcessClasses();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "processClasses", lhsProcessClasses), LocatorUtils.property(thatLocator, "processClasses", rhsProcessClasses), lhsProcessClasses, rhsProcessClasses)) {
                return false;
            }
        }
        {
            List<SatelliteLineProperties> lhsSatelliteLines;
            lhsSatelliteLines = this.getSatelliteLines();
            List<SatelliteLineProperties> rhsSatelliteLines;
            rhsSatelliteLines = that.getSatelliteLines();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "satelliteLines", lhsSatelliteLines), LocatorUtils.property(thatLocator, "satelliteLines", rhsSatelliteLines), lhsSatelliteLines, rhsSatelliteLines)) {
                return false;
            }
        }
        {
            List<BroadeningType> lhsBroadenings;
            lhsBroadenings = this.getBroadenings();
            List<BroadeningType> rhsBroadenings;
            rhsBroadenings = that.getBroadenings();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "broadenings", lhsBroadenings), LocatorUtils.property(thatLocator, "broadenings", rhsBroadenings), lhsBroadenings, rhsBroadenings)) {
                return false;
            }
        }
        {
            List<ShiftingType> lhsShiftings;
            lhsShiftings = this.getShiftings();
            List<ShiftingType> rhsShiftings;
            rhsShiftings = that.getShiftings();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "shiftings", lhsShiftings), LocatorUtils.property(thatLocator, "shiftings", rhsShiftings), lhsShiftings, rhsShiftings)) {
                return false;
            }
        }
        {
            String lhsId;
            lhsId = this.getId();
            String rhsId;
            rhsId = that.getId();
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
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Null locators mark this object as the root of the comparison.
        return equals(null, null, object, strategy);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = super.hashCode(locator, strategy);
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "energyWavelength", this.getEnergyWavelength()), currentHashCode, this.getEnergyWavelength());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "upperStateRef", this.getUpperStateRef()), currentHashCode, this.getUpperStateRef());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "lowerStateRef", this.getLowerStateRef()), currentHashCode, this.getLowerStateRef());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "speciesRef", this.getSpeciesRef()), currentHashCode, this.getSpeciesRef());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "probabilities", this.getProbabilities()), currentHashCode, this.getProbabilities());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "processClasses", this.getProcessClasses()), currentHashCode, this.getProcessClasses());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "satelliteLines", this.getSatelliteLines()), currentHashCode, this.getSatelliteLines());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "broadenings", this.getBroadenings()), currentHashCode, this.getBroadenings());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "shiftings", this.getShiftings()), currentHashCode, this.getShiftings());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "id", this.getId()), currentHashCode, this.getId());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "groupLabel", this.getGroupLabel()), currentHashCode, this.getGroupLabel());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "process", this.getProcess()), currentHashCode, this.getProcess());
        return currentHashCode;
    }

    // Built from the same fields as equals, so that equal objects hash equal.
    public int hashCode() {
        return hashCode(null, JAXBHashCodeStrategy.INSTANCE);
    }

    @Override
    public Object clone() {
        // The copy is built by copyTo with JAXBCopyStrategy on a new instance, not by super.clone,
        // so nested values are copied as that strategy decides.
        return copyTo(createNewInstance());
    }

    @Override
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    @Override
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // Without a target, a fresh instance from createNewInstance is filled. With one, every
        // field of this class is overwritten, including with null, so no earlier value of the
        // target survives.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        super.copyTo(locator, draftCopy, strategy);
        // A target that is not a RadiativeTransitionType receives only the fields copied by the
        // superclass and is returned with the rest untouched.
        if (draftCopy instanceof RadiativeTransitionType) {
            final RadiativeTransitionType copy = ((RadiativeTransitionType) draftCopy);
            if (this.energyWavelength!= null) {
                EnergyWavelengthType sourceEnergyWavelength;
                sourceEnergyWavelength = this.getEnergyWavelength();
                EnergyWavelengthType copyEnergyWavelength = ((EnergyWavelengthType) strategy.copy(LocatorUtils.property(locator, "energyWavelength", sourceEnergyWavelength), sourceEnergyWavelength));
                copy.setEnergyWavelength(copyEnergyWavelength);
            } else {
                // Writing null explicitly clears a value a reused target may already hold.
                copy.energyWavelength = null;
            }
            if (this.upperStateRef!= null) {
                Object sourceUpperStateRef;
                sourceUpperStateRef = this.getUpperStateRef();
                // IDREF values pass through the copy strategy like any other field, so the
                // strategy alone decides whether the copy still points at the same referenced
                // object.
                Object copyUpperStateRef = ((Object) strategy.copy(LocatorUtils.property(locator, "upperStateRef", sourceUpperStateRef), sourceUpperStateRef));
                copy.setUpperStateRef(copyUpperStateRef);
            } else {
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
            // A null source list and an empty one are both copied as null. The getter on the copy
            // turns either back into an empty list, so equals still treats source and copy as
            // equal.
            if ((this.probabilities!= null)&&(!this.probabilities.isEmpty())) {
                List<RadiativeTransitionProbabilityType> sourceProbabilities;
                sourceProbabilities = this.getProbabilities();
                @SuppressWarnings("unchecked")
                List<RadiativeTransitionProbabilityType> copyProbabilities = ((List<RadiativeTransitionProbabilityType> ) strategy.copy(LocatorUtils.property(locator, "probabilities", sourceProbabilities), sourceProbabilities));
                // Clearing the field first makes the getter allocate a fresh list, so the copy
                // owns its own ArrayList and items already held by a reused target are dropped
                // rather than appended to. The four lists below follow the same pattern.
                copy.probabilities = null;
                List<RadiativeTransitionProbabilityType> uniqueProbabilitiesl = copy.getProbabilities();
                uniqueProbabilitiesl.addAll(copyProbabilities);
            } else {
                copy.probabilities = null;
            }
            if ((this.processClasses!= null)&&(!this.processClasses.isEmpty())) {
                List<ProcessClassType> sourceProcessClasses;
                sourceProcessClasses = this.getProcessClasses();
                @SuppressWarnings("unchecked")
                List<ProcessClassType> copyProcessClasses = ((List<ProcessClassType> ) strategy.copy(LocatorUtils.property(locator, "processClasses", sourceProcessClasses), sourceProcessClasses));
                copy.processClasses = null;
                List<ProcessClassType> uniqueProcessClassesl = copy.getProcessClasses();
                uniqueProcessClassesl.addAll(copyProcessClasses);
            } else {
                copy.processClasses = null;
            }
            if ((this.satelliteLines!= null)&&(!this.satelliteLines.isEmpty())) {
                List<SatelliteLineProperties> sourceSatelliteLines;
                sourceSatelliteLines = this.getSatelliteLines();
                @SuppressWarnings("unchecked")
                List<SatelliteLineProperties> copySatelliteLines = ((List<SatelliteLineProperties> ) strategy.copy(LocatorUtils.property(locator, "satelliteLines", sourceSatelliteLines), sourceSatelliteLines));
                copy.satelliteLines = null;
                List<SatelliteLineProperties> uniqueSatelliteLinesl = copy.getSatelliteLines();
                uniqueSatelliteLinesl.addAll(copySatelliteLines);
            } else {
                copy.satelliteLines = null;
            }
            if ((this.broadenings!= null)&&(!this.broadenings.isEmpty())) {
                List<BroadeningType> sourceBroadenings;
                sourceBroadenings = this.getBroadenings();
                @SuppressWarnings("unchecked")
                List<BroadeningType> copyBroadenings = ((List<BroadeningType> ) strategy.copy(LocatorUtils.property(locator, "broadenings", sourceBroadenings), sourceBroadenings));
                copy.broadenings = null;
                List<BroadeningType> uniqueBroadeningsl = copy.getBroadenings();
                uniqueBroadeningsl.addAll(copyBroadenings);
            } else {
                copy.broadenings = null;
            }
            if ((this.shiftings!= null)&&(!this.shiftings.isEmpty())) {
                List<ShiftingType> sourceShiftings;
                sourceShiftings = this.getShiftings();
                @SuppressWarnings("unchecked")
                List<ShiftingType> copyShiftings = ((List<ShiftingType> ) strategy.copy(LocatorUtils.property(locator, "shiftings", sourceShiftings), sourceShiftings));
                copy.shiftings = null;
                List<ShiftingType> uniqueShiftingsl = copy.getShiftings();
                uniqueShiftingsl.addAll(copyShiftings);
            } else {
                copy.shiftings = null;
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
        return draftCopy;
    }

    @Override
    public Object createNewInstance() {
        // Used by clone and by copyTo when no target is given, so a subclass that does not
        // override this gets copies of this class rather than of its own type.
        return new RadiativeTransitionType();
    }

}

package org.cylator.schema;

import java.lang.Object;
import java.lang.String;
import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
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
 * <p>Java class for peak element declaration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "metadataList",
    "atomsAndBondsAndMolecules"
})
@XmlRootElement(name = "peak")
public class Peak
    extends BaseClass
    implements Cloneable, CopyTo, Equals, HashCode, ToString
{

    // The class uses field access, so JAXB reads and writes these fields directly, not through the
    // accessors. An element or attribute absent from the input leaves its field null, and list
    // fields stay null until a list getter is called.
    protected MetadataList metadataList;
    // Each element name selects the class that is built, so atom, bond, molecule and peakStructure
    // children all land in this one list in document order. Only these four types have an element
    // name to marshal under.
    @XmlElements({
        @XmlElement(name = "atom", type = Atom.class),
        @XmlElement(name = "bond", type = Bond.class),
        @XmlElement(name = "molecule", type = Molecule.class),
        @XmlElement(name = "peakStructure", type = PeakStructure.class)
    })
    protected List<BaseClass> atomsAndBondsAndMolecules;
    // The Double attributes are boxed, so an absent attribute reads back as null, not 0.0. Callers
    // must check for null before unboxing.
    @XmlAttribute(name = "yValue")
    protected Double yValue;
    @XmlAttribute(name = "xMax")
    protected Double xMax;
    @XmlAttribute(name = "yMin")
    protected Double yMin;
    // A List<String> attribute holds a whitespace-separated token list in the XML. For example,
    // moleculeRefs="m1 m2" unmarshals to a list of two entries, "m1" and "m2".
    @XmlAttribute(name = "moleculeRefs")
    protected List<String> moleculeRefs;
    @XmlAttribute(name = "yUnits")
    protected String yUnits;
    @XmlAttribute(name = "xWidth")
    protected Double xWidth;
    @XmlAttribute(name = "dictRef")
    protected String dictRef;
    @XmlAttribute(name = "peakShape")
    protected String peakShape;
    @XmlAttribute(name = "convention")
    protected String convention;
    // This is a whitespace-separated token list like moleculeRefs, so a single reference cannot
    // contain a space.
    @XmlAttribute(name = "bondRefs")
    protected List<String> bondRefs;
    @XmlAttribute(name = "yMax")
    protected Double yMax;
    @XmlAttribute(name = "yWidth")
    protected Double yWidth;
    @XmlAttribute(name = "xMin")
    protected Double xMin;
    @XmlAttribute(name = "peakHeight")
    protected Double peakHeight;
    @XmlAttribute(name = "peakUnits")
    protected String peakUnits;
    @XmlAttribute(name = "peakMultiplicity")
    protected String peakMultiplicity;
    @XmlAttribute(name = "integral")
    protected String integral;
    @XmlAttribute(name = "ref")
    protected String ref;
    @XmlAttribute(name = "xValue")
    protected Double xValue;
    @XmlAttribute(name = "title")
    protected String title;
    @XmlAttribute(name = "id")
    protected String id;
    // This is a whitespace-separated token list like moleculeRefs and bondRefs.
    @XmlAttribute(name = "atomRefs")
    protected List<String> atomRefs;
    @XmlAttribute(name = "xUnits")
    protected String xUnits;

    /**
     * Gets the value of the metadataList property.
     * 
     * @return
     *     possible object is
     *     {@link MetadataList }
     *     
     */
    public MetadataList getMetadataList() {
        return metadataList;
    }

    /**
     * Sets the value of the metadataList property.
     * 
     * @param value
     *     allowed object is
     *     {@link MetadataList }
     *     
     */
    public void setMetadataList(MetadataList value) {
        this.metadataList = value;
    }

    /**
     * Gets the value of the atomsAndBondsAndMolecules property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the atomsAndBondsAndMolecules property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAtomsAndBondsAndMolecules().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Atom }
     * {@link Bond }
     * {@link Molecule }
     * {@link PeakStructure }
     * 
     * 
     */
    public List<BaseClass> getAtomsAndBondsAndMolecules() {
        // The list is created on first access. After that the field is never null, and callers can
        // add to the result without a null check.
        if (atomsAndBondsAndMolecules == null) {
            atomsAndBondsAndMolecules = new ArrayList<BaseClass>();
        }
        return this.atomsAndBondsAndMolecules;
    }

    /**
     * Gets the value of the yValue property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getYValue() {
        return yValue;
    }

    /**
     * Sets the value of the yValue property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setYValue(Double value) {
        this.yValue = value;
    }

    /**
     * Gets the value of the xMax property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getXMax() {
        return xMax;
    }

    /**
     * Sets the value of the xMax property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setXMax(Double value) {
        this.xMax = value;
    }

    /**
     * Gets the value of the yMin property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getYMin() {
        return yMin;
    }

    /**
     * Sets the value of the yMin property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setYMin(Double value) {
        this.yMin = value;
    }

    /**
     * Gets the value of the moleculeRefs property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the moleculeRefs property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMoleculeRefs().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getMoleculeRefs() {
        // The list is created lazily, as in getAtomsAndBondsAndMolecules, so merely reading it
        // replaces a null field with an empty list.
        if (moleculeRefs == null) {
            moleculeRefs = new ArrayList<String>();
        }
        return this.moleculeRefs;
    }

    /**
     * Gets the value of the yUnits property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getYUnits() {
        return yUnits;
    }

    /**
     * Sets the value of the yUnits property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setYUnits(String value) {
        this.yUnits = value;
    }

    /**
     * Gets the value of the xWidth property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getXWidth() {
        return xWidth;
    }

    /**
     * Sets the value of the xWidth property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setXWidth(Double value) {
        this.xWidth = value;
    }

    /**
     * Gets the value of the dictRef property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDictRef() {
        return dictRef;
    }

    /**
     * Sets the value of the dictRef property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDictRef(String value) {
        this.dictRef = value;
    }

    /**
     * Gets the value of the peakShape property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPeakShape() {
        return peakShape;
    }

    /**
     * Sets the value of the peakShape property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPeakShape(String value) {
        this.peakShape = value;
    }

    /**
     * Gets the value of the convention property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getConvention() {
        return convention;
    }

    /**
     * Sets the value of the convention property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setConvention(String value) {
        this.convention = value;
    }

    /**
     * Gets the value of the bondRefs property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the bondRefs property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getBondRefs().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getBondRefs() {
        // The list is created lazily here too, so a null field and an empty list cannot be told
        // apart through this getter.
        if (bondRefs == null) {
            bondRefs = new ArrayList<String>();
        }
        return this.bondRefs;
    }

    /**
     * Gets the value of the yMax property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getYMax() {
        return yMax;
    }

    /**
     * Sets the value of the yMax property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setYMax(Double value) {
        this.yMax = value;
    }

    /**
     * Gets the value of the yWidth property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getYWidth() {
        return yWidth;
    }

    /**
     * Sets the value of the yWidth property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setYWidth(Double value) {
        this.yWidth = value;
    }

    /**
     * Gets the value of the xMin property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getXMin() {
        return xMin;
    }

    /**
     * Sets the value of the xMin property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setXMin(Double value) {
        this.xMin = value;
    }

    /**
     * Gets the value of the peakHeight property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getPeakHeight() {
        return peakHeight;
    }

    /**
     * Sets the value of the peakHeight property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setPeakHeight(Double value) {
        this.peakHeight = value;
    }

    /**
     * Gets the value of the peakUnits property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPeakUnits() {
        return peakUnits;
    }

    /**
     * Sets the value of the peakUnits property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPeakUnits(String value) {
        this.peakUnits = value;
    }

    /**
     * Gets the value of the peakMultiplicity property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPeakMultiplicity() {
        return peakMultiplicity;
    }

    /**
     * Sets the value of the peakMultiplicity property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPeakMultiplicity(String value) {
        this.peakMultiplicity = value;
    }

    /**
     * Gets the value of the integral property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIntegral() {
        return integral;
    }

    /**
     * Sets the value of the integral property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIntegral(String value) {
        this.integral = value;
    }

    /**
     * Gets the value of the ref property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRef() {
        return ref;
    }

    /**
     * Sets the value of the ref property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRef(String value) {
        this.ref = value;
    }

    /**
     * Gets the value of the xValue property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getXValue() {
        return xValue;
    }

    /**
     * Sets the value of the xValue property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setXValue(Double value) {
        this.xValue = value;
    }

    /**
     * Gets the value of the title property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets the value of the title property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTitle(String value) {
        this.title = value;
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
        this.id = value;
    }

    /**
     * Gets the value of the atomRefs property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the atomRefs property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAtomRefs().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getAtomRefs() {
        // The list is created lazily, like the other list getters.
        if (atomRefs == null) {
            atomRefs = new ArrayList<String>();
        }
        return this.atomRefs;
    }

    /**
     * Gets the value of the xUnits property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getXUnits() {
        return xUnits;
    }

    /**
     * Sets the value of the xUnits property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setXUnits(String value) {
        this.xUnits = value;
    }

    // A null locator marks this object as the root of the printed tree.
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // The start marker, the fields and the end marker must be written in this order to produce one
    // bracketed record. The same buffer is returned so nested objects can append into it.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Fields are appended in declaration order, the four lists included. Every field is written
    // whether it is null or not, and the strategy decides how a null is shown.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            MetadataList theMetadataList;
            theMetadataList = this.getMetadataList();
            strategy.appendField(locator, this, "metadataList", buffer, theMetadataList);
        }
        {
            List<BaseClass> theAtomsAndBondsAndMolecules;
            // The list getters used here allocate an empty list when the field is null, so
            // printing an object can change null list fields into empty ones.
            theAtomsAndBondsAndMolecules = this.getAtomsAndBondsAndMolecules();
            strategy.appendField(locator, this, "atomsAndBondsAndMolecules", buffer, theAtomsAndBondsAndMolecules);
        }
        {
            Double theYValue;
            theYValue = this.getYValue();
            strategy.appendField(locator, this, "yValue", buffer, theYValue);
        }
        {
            Double theXMax;
            theXMax = this.getXMax();
            strategy.appendField(locator, this, "xMax", buffer, theXMax);
        }
        {
            Double theYMin;
            theYMin = this.getYMin();
            strategy.appendField(locator, this, "yMin", buffer, theYMin);
        }
        {
            List<String> theMoleculeRefs;
            theMoleculeRefs = this.getMoleculeRefs();
            strategy.appendField(locator, this, "moleculeRefs", buffer, theMoleculeRefs);
        }
        {
            String theYUnits;
            theYUnits = this.getYUnits();
            strategy.appendField(locator, this, "yUnits", buffer, theYUnits);
        }
        {
            Double theXWidth;
            theXWidth = this.getXWidth();
            strategy.appendField(locator, this, "xWidth", buffer, theXWidth);
        }
        {
            String theDictRef;
            theDictRef = this.getDictRef();
            strategy.appendField(locator, this, "dictRef", buffer, theDictRef);
        }
        {
            String thePeakShape;
            thePeakShape = this.getPeakShape();
            strategy.appendField(locator, this, "peakShape", buffer, thePeakShape);
        }
        {
            String theConvention;
            theConvention = this.getConvention();
            strategy.appendField(locator, this, "convention", buffer, theConvention);
        }
        {
            List<String> theBondRefs;
            theBondRefs = this.getBondRefs();
            strategy.appendField(locator, this, "bondRefs", buffer, theBondRefs);
        }
        {
            Double theYMax;
            theYMax = this.getYMax();
            strategy.appendField(locator, this, "yMax", buffer, theYMax);
        }
        {
            Double theYWidth;
            theYWidth = this.getYWidth();
            strategy.appendField(locator, this, "yWidth", buffer, theYWidth);
        }
        {
            Double theXMin;
            theXMin = this.getXMin();
            strategy.appendField(locator, this, "xMin", buffer, theXMin);
        }
        {
            Double thePeakHeight;
            thePeakHeight = this.getPeakHeight();
            strategy.appendField(locator, this, "peakHeight", buffer, thePeakHeight);
        }
        {
            String thePeakUnits;
            thePeakUnits = this.getPeakUnits();
            strategy.appendField(locator, this, "peakUnits", buffer, thePeakUnits);
        }
        {
            String thePeakMultiplicity;
            thePeakMultiplicity = this.getPeakMultiplicity();
            strategy.appendField(locator, this, "peakMultiplicity", buffer, thePeakMultiplicity);
        }
        {
            String theIntegral;
            theIntegral = this.getIntegral();
            strategy.appendField(locator, this, "integral", buffer, theIntegral);
        }
        {
            String theRef;
            theRef = this.getRef();
            strategy.appendField(locator, this, "ref", buffer, theRef);
        }
        {
            Double theXValue;
            theXValue = this.getXValue();
            strategy.appendField(locator, this, "xValue", buffer, theXValue);
        }
        {
            String theTitle;
            theTitle = this.getTitle();
            strategy.appendField(locator, this, "title", buffer, theTitle);
        }
        {
            String theId;
            theId = this.getId();
            strategy.appendField(locator, this, "id", buffer, theId);
        }
        {
            List<String> theAtomRefs;
            theAtomRefs = this.getAtomRefs();
            strategy.appendField(locator, this, "atomRefs", buffer, theAtomRefs);
        }
        {
            String theXUnits;
            theXUnits = this.getXUnits();
            strategy.appendField(locator, this, "xUnits", buffer, theXUnits);
        }
        return buffer;
    }

    // Fields are compared in declaration order, and the first mismatch returns false. The locators
    // only carry the property path for the strategy, and a null locator means the root.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The type check comes first, so a null argument returns false. An instance of a subclass
        // of Peak also passes this check.
        if (!(object instanceof Peak)) {
            return false;
        }
        // This identity shortcut runs only after the type check has passed.
        if (this == object) {
            return true;
        }
        final Peak that = ((Peak) object);
        {
            MetadataList lhsMetadataList;
            lhsMetadataList = this.getMetadataList();
            MetadataList rhsMetadataList;
            rhsMetadataList = that.getMetadataList();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "metadataList", lhsMetadataList), LocatorUtils.property(thatLocator, "metadataList", rhsMetadataList), lhsMetadataList, rhsMetadataList)) {
                return false;
            }
        }
        {
            List<BaseClass> lhsAtomsAndBondsAndMolecules;
            // Both sides go through the lazy getter, so a null list on one object and an empty
            // list on the other compare equal. The comparison also leaves both fields non-null.
            lhsAtomsAndBondsAndMolecules = this.getAtomsAndBondsAndMolecules();
            List<BaseClass> rhsAtomsAndBondsAndMolecules;
            rhsAtomsAndBondsAndMolecules = that.getAtomsAndBondsAndMolecules();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "atomsAndBondsAndMolecules", lhsAtomsAndBondsAndMolecules), LocatorUtils.property(thatLocator, "atomsAndBondsAndMolecules", rhsAtomsAndBondsAndMolecules), lhsAtomsAndBondsAndMolecules, rhsAtomsAndBondsAndMolecules)) {
                return false;
            }
        }
        {
            Double lhsYValue;
            lhsYValue = this.getYValue();
            Double rhsYValue;
            rhsYValue = that.getYValue();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "yValue", lhsYValue), LocatorUtils.property(thatLocator, "yValue", rhsYValue), lhsYValue, rhsYValue)) {
                return false;
            }
        }
        {
            Double lhsXMax;
            lhsXMax = this.getXMax();
            Double rhsXMax;
            rhsXMax = that.getXMax();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "xMax", lhsXMax), LocatorUtils.property(thatLocator, "xMax", rhsXMax), lhsXMax, rhsXMax)) {
                return false;
            }
        }
        {
            Double lhsYMin;
            lhsYMin = this.getYMin();
            Double rhsYMin;
            rhsYMin = that.getYMin();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "yMin", lhsYMin), LocatorUtils.property(thatLocator, "yMin", rhsYMin), lhsYMin, rhsYMin)) {
                return false;
            }
        }
        {
            List<String> lhsMoleculeRefs;
            // As with the mixed list, a null list and an empty list of references compare equal
            // here.
            lhsMoleculeRefs = this.getMoleculeRefs();
            List<String> rhsMoleculeRefs;
            rhsMoleculeRefs = that.getMoleculeRefs();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "moleculeRefs", lhsMoleculeRefs), LocatorUtils.property(thatLocator, "moleculeRefs", rhsMoleculeRefs), lhsMoleculeRefs, rhsMoleculeRefs)) {
                return false;
            }
        }
        {
            String lhsYUnits;
            lhsYUnits = this.getYUnits();
            String rhsYUnits;
            rhsYUnits = that.getYUnits();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "yUnits", lhsYUnits), LocatorUtils.property(thatLocator, "yUnits", rhsYUnits), lhsYUnits, rhsYUnits)) {
                return false;
            }
        }
        {
            Double lhsXWidth;
            lhsXWidth = this.getXWidth();
            Double rhsXWidth;
            rhsXWidth = that.getXWidth();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "xWidth", lhsXWidth), LocatorUtils.property(thatLocator, "xWidth", rhsXWidth), lhsXWidth, rhsXWidth)) {
                return false;
            }
        }
        {
            String lhsDictRef;
            lhsDictRef = this.getDictRef();
            String rhsDictRef;
            rhsDictRef = that.getDictRef();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "dictRef", lhsDictRef), LocatorUtils.property(thatLocator, "dictRef", rhsDictRef), lhsDictRef, rhsDictRef)) {
                return false;
            }
        }
        {
            String lhsPeakShape;
            lhsPeakShape = this.getPeakShape();
            String rhsPeakShape;
            rhsPeakShape = that.getPeakShape();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "peakShape", lhsPeakShape), LocatorUtils.property(thatLocator, "peakShape", rhsPeakShape), lhsPeakShape, rhsPeakShape)) {
                return false;
            }
        }
        {
            String lhsConvention;
            lhsConvention = this.getConvention();
            String rhsConvention;
            rhsConvention = that.getConvention();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "convention", lhsConvention), LocatorUtils.property(thatLocator, "convention", rhsConvention), lhsConvention, rhsConvention)) {
                return false;
            }
        }
        {
            List<String> lhsBondRefs;
            lhsBondRefs = this.getBondRefs();
            List<String> rhsBondRefs;
            rhsBondRefs = that.getBondRefs();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "bondRefs", lhsBondRefs), LocatorUtils.property(thatLocator, "bondRefs", rhsBondRefs), lhsBondRefs, rhsBondRefs)) {
                return false;
            }
        }
        {
            Double lhsYMax;
            lhsYMax = this.getYMax();
            Double rhsYMax;
            rhsYMax = that.getYMax();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "yMax", lhsYMax), LocatorUtils.property(thatLocator, "yMax", rhsYMax), lhsYMax, rhsYMax)) {
                return false;
            }
        }
        {
            Double lhsYWidth;
            lhsYWidth = this.getYWidth();
            Double rhsYWidth;
            rhsYWidth = that.getYWidth();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "yWidth", lhsYWidth), LocatorUtils.property(thatLocator, "yWidth", rhsYWidth), lhsYWidth, rhsYWidth)) {
                return false;
            }
        }
        {
            Double lhsXMin;
            lhsXMin = this.getXMin();
            Double rhsXMin;
            rhsXMin = that.getXMin();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "xMin", lhsXMin), LocatorUtils.property(thatLocator, "xMin", rhsXMin), lhsXMin, rhsXMin)) {
                return false;
            }
        }
        {
            Double lhsPeakHeight;
            lhsPeakHeight = this.getPeakHeight();
            Double rhsPeakHeight;
            rhsPeakHeight = that.getPeakHeight();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "peakHeight", lhsPeakHeight), LocatorUtils.property(thatLocator, "peakHeight", rhsPeakHeight), lhsPeakHeight, rhsPeakHeight)) {
                return false;
            }
        }
        {
            String lhsPeakUnits;
            lhsPeakUnits = this.getPeakUnits();
            String rhsPeakUnits;
            rhsPeakUnits = that.getPeakUnits();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "peakUnits", lhsPeakUnits), LocatorUtils.property(thatLocator, "peakUnits", rhsPeakUnits), lhsPeakUnits, rhsPeakUnits)) {
                return false;
            }
        }
        {
            String lhsPeakMultiplicity;
            lhsPeakMultiplicity = this.getPeakMultiplicity();
            String rhsPeakMultiplicity;
            rhsPeakMultiplicity = that.getPeakMultiplicity();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "peakMultiplicity", lhsPeakMultiplicity), LocatorUtils.property(thatLocator, "peakMultiplicity", rhsPeakMultiplicity), lhsPeakMultiplicity, rhsPeakMultiplicity)) {
                return false;
            }
        }
        {
            String lhsIntegral;
            lhsIntegral = this.getIntegral();
            String rhsIntegral;
            rhsIntegral = that.getIntegral();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "integral", lhsIntegral), LocatorUtils.property(thatLocator, "integral", rhsIntegral), lhsIntegral, rhsIntegral)) {
                return false;
            }
        }
        {
            String lhsRef;
            lhsRef = this.getRef();
            String rhsRef;
            rhsRef = that.getRef();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "ref", lhsRef), LocatorUtils.property(thatLocator, "ref", rhsRef), lhsRef, rhsRef)) {
                return false;
            }
        }
        {
            Double lhsXValue;
            lhsXValue = this.getXValue();
            Double rhsXValue;
            rhsXValue = that.getXValue();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "xValue", lhsXValue), LocatorUtils.property(thatLocator, "xValue", rhsXValue), lhsXValue, rhsXValue)) {
                return false;
            }
        }
        {
            String lhsTitle;
            lhsTitle = this.getTitle();
            String rhsTitle;
            rhsTitle = that.getTitle();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "title", lhsTitle), LocatorUtils.property(thatLocator, "title", rhsTitle), lhsTitle, rhsTitle)) {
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
            List<String> lhsAtomRefs;
            lhsAtomRefs = this.getAtomRefs();
            List<String> rhsAtomRefs;
            rhsAtomRefs = that.getAtomRefs();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "atomRefs", lhsAtomRefs), LocatorUtils.property(thatLocator, "atomRefs", rhsAtomRefs), lhsAtomRefs, rhsAtomRefs)) {
                return false;
            }
        }
        {
            String lhsXUnits;
            lhsXUnits = this.getXUnits();
            String rhsXUnits;
            rhsXUnits = that.getXUnits();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "xUnits", lhsXUnits), LocatorUtils.property(thatLocator, "xUnits", rhsXUnits), lhsXUnits, rhsXUnits)) {
                return false;
            }
        }
        // This point is reached only when every field matched under the strategy.
        return true;
    }

    // This is equality with the default JAXB strategy and no locator, in the same field order as
    // the four-argument form.
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "metadataList", this.getMetadataList()), currentHashCode, this.getMetadataList());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "atomsAndBondsAndMolecules", this.getAtomsAndBondsAndMolecules()), currentHashCode, this.getAtomsAndBondsAndMolecules());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "yValue", this.getYValue()), currentHashCode, this.getYValue());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "xMax", this.getXMax()), currentHashCode, this.getXMax());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "yMin", this.getYMin()), currentHashCode, this.getYMin());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "moleculeRefs", this.getMoleculeRefs()), currentHashCode, this.getMoleculeRefs());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "yUnits", this.getYUnits()), currentHashCode, this.getYUnits());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "xWidth", this.getXWidth()), currentHashCode, this.getXWidth());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "dictRef", this.getDictRef()), currentHashCode, this.getDictRef());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "peakShape", this.getPeakShape()), currentHashCode, this.getPeakShape());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "convention", this.getConvention()), currentHashCode, this.getConvention());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "bondRefs", this.getBondRefs()), currentHashCode, this.getBondRefs());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "yMax", this.getYMax()), currentHashCode, this.getYMax());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "yWidth", this.getYWidth()), currentHashCode, this.getYWidth());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "xMin", this.getXMin()), currentHashCode, this.getXMin());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "peakHeight", this.getPeakHeight()), currentHashCode, this.getPeakHeight());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "peakUnits", this.getPeakUnits()), currentHashCode, this.getPeakUnits());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "peakMultiplicity", this.getPeakMultiplicity()), currentHashCode, this.getPeakMultiplicity());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "integral", this.getIntegral()), currentHashCode, this.getIntegral());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "ref", this.getRef()), currentHashCode, this.getRef());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "xValue", this.getXValue()), currentHashCode, this.getXValue());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "title", this.getTitle()), currentHashCode, this.getTitle());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "id", this.getId()), currentHashCode, this.getId());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "atomRefs", this.getAtomRefs()), currentHashCode, this.getAtomRefs());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "xUnits", this.getXUnits()), currentHashCode, this.getXUnits());
        return currentHashCode;
    }

    // Built from the same fields as equals, so that equal objects hash equal.
    public int hashCode() {
        return hashCode(null, JAXBHashCodeStrategy.INSTANCE);
    }

    // This copies through copyTo into a fresh createNewInstance result, not through Object.clone,
    // so no CloneNotSupportedException can occur. A subclass that overrides createNewInstance gets
    // a clone of its own type.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // This uses the default JAXB copy strategy with a null root locator.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy;
        // With a null target a new instance is created. Otherwise the given target is filled in
        // place and returned, so values it held before are overwritten field by field.
        draftCopy = ((target == null)?createNewInstance():target);
        // A target that is not a Peak is returned untouched, and nothing is copied into it.
        if (draftCopy instanceof Peak) {
            final Peak copy = ((Peak) draftCopy);
            // A non-null value is copied through the strategy and stored with the setter. A null
            // value is written straight to the copy's field, so a reused target cannot keep an old
            // value.
            if (this.metadataList!= null) {
                MetadataList sourceMetadataList;
                sourceMetadataList = this.getMetadataList();
                MetadataList copyMetadataList;
                // The cast assumes the strategy returns an object of the same type as the one
                // passed in.
                copyMetadataList = ((MetadataList) strategy.copy(LocatorUtils.property(locator, "metadataList", sourceMetadataList), sourceMetadataList));
                copy.setMetadataList(copyMetadataList);
            } else {
                copy.metadataList = null;
            }
            // An empty source list is treated like a null one, and the copy's field is set to
            // null. Because the getters return an empty list either way, the copy still compares
            // equal to the source.
            if ((this.atomsAndBondsAndMolecules!= null)&&(!this.atomsAndBondsAndMolecules.isEmpty())) {
                List<BaseClass> sourceAtomsAndBondsAndMolecules;
                // Inside this branch the condition always holds, so the source is always the
                // getter's live list here.
                sourceAtomsAndBondsAndMolecules = (((this.atomsAndBondsAndMolecules!= null)&&(!this.atomsAndBondsAndMolecules.isEmpty()))?this.getAtomsAndBondsAndMolecules():null);
                List<BaseClass> copyAtomsAndBondsAndMolecules;
                copyAtomsAndBondsAndMolecules = ((List<BaseClass> ) strategy.copy(LocatorUtils.property(locator, "atomsAndBondsAndMolecules", sourceAtomsAndBondsAndMolecules), sourceAtomsAndBondsAndMolecules));
                // The field is cleared first so the getter below allocates a fresh list for the
                // copy. Items already in a reused target are dropped instead of being merged with
                // the copied ones, and the copy never shares the source's list instance.
                copy.atomsAndBondsAndMolecules = null;
                List<BaseClass> uniqueAtomsAndBondsAndMoleculesl = copy.getAtomsAndBondsAndMolecules();
                // Only the copied elements are added, so changes to the copy's list do not reach
                // the source list.
                uniqueAtomsAndBondsAndMoleculesl.addAll(copyAtomsAndBondsAndMolecules);
            } else {
                // Setting null rather than an empty list keeps the copy in the same state as an
                // object that never had this list.
                copy.atomsAndBondsAndMolecules = null;
            }
            if (this.yValue!= null) {
                Double sourceYValue;
                sourceYValue = this.getYValue();
                Double copyYValue;
                copyYValue = ((Double) strategy.copy(LocatorUtils.property(locator, "yValue", sourceYValue), sourceYValue));
                copy.setYValue(copyYValue);
            } else {
                copy.yValue = null;
            }
            if (this.xMax!= null) {
                Double sourceXMax;
                sourceXMax = this.getXMax();
                Double copyXMax;
                copyXMax = ((Double) strategy.copy(LocatorUtils.property(locator, "xMax", sourceXMax), sourceXMax));
                copy.setXMax(copyXMax);
            } else {
                copy.xMax = null;
            }
            if (this.yMin!= null) {
                Double sourceYMin;
                sourceYMin = this.getYMin();
                Double copyYMin;
                copyYMin = ((Double) strategy.copy(LocatorUtils.property(locator, "yMin", sourceYMin), sourceYMin));
                copy.setYMin(copyYMin);
            } else {
                copy.yMin = null;
            }
            // This follows the same rule as the mixed list: an empty source leaves the copy's
            // field null, and a non-empty one is copied into a fresh list.
            if ((this.moleculeRefs!= null)&&(!this.moleculeRefs.isEmpty())) {
                List<String> sourceMoleculeRefs;
                sourceMoleculeRefs = (((this.moleculeRefs!= null)&&(!this.moleculeRefs.isEmpty()))?this.getMoleculeRefs():null);
                List<String> copyMoleculeRefs;
                copyMoleculeRefs = ((List<String> ) strategy.copy(LocatorUtils.property(locator, "moleculeRefs", sourceMoleculeRefs), sourceMoleculeRefs));
                // The reused target's list is discarded before the getter recreates it, so old
                // references are not kept.
                copy.moleculeRefs = null;
                List<String> uniqueMoleculeRefsl = copy.getMoleculeRefs();
                uniqueMoleculeRefsl.addAll(copyMoleculeRefs);
            } else {
                copy.moleculeRefs = null;
            }
            if (this.yUnits!= null) {
                String sourceYUnits;
                sourceYUnits = this.getYUnits();
                String copyYUnits;
                copyYUnits = ((String) strategy.copy(LocatorUtils.property(locator, "yUnits", sourceYUnits), sourceYUnits));
                copy.setYUnits(copyYUnits);
            } else {
                copy.yUnits = null;
            }
            if (this.xWidth!= null) {
                Double sourceXWidth;
                sourceXWidth = this.getXWidth();
                Double copyXWidth;
                copyXWidth = ((Double) strategy.copy(LocatorUtils.property(locator, "xWidth", sourceXWidth), sourceXWidth));
                copy.setXWidth(copyXWidth);
            } else {
                copy.xWidth = null;
            }
            if (this.dictRef!= null) {
                String sourceDictRef;
                sourceDictRef = this.getDictRef();
                String copyDictRef;
                copyDictRef = ((String) strategy.copy(LocatorUtils.property(locator, "dictRef", sourceDictRef), sourceDictRef));
                copy.setDictRef(copyDictRef);
            } else {
                copy.dictRef = null;
            }
            if (this.peakShape!= null) {
                String sourcePeakShape;
                sourcePeakShape = this.getPeakShape();
                String copyPeakShape;
                copyPeakShape = ((String) strategy.copy(LocatorUtils.property(locator, "peakShape", sourcePeakShape), sourcePeakShape));
                copy.setPeakShape(copyPeakShape);
            } else {
                copy.peakShape = null;
            }
            if (this.convention!= null) {
                String sourceConvention;
                sourceConvention = this.getConvention();
                String copyConvention;
                copyConvention = ((String) strategy.copy(LocatorUtils.property(locator, "convention", sourceConvention), sourceConvention));
                copy.setConvention(copyConvention);
            } else {
                copy.convention = null;
            }
            // An empty or null source list leaves the copy's field null. Otherwise the copy gets a
            // new list holding the copied strings.
            if ((this.bondRefs!= null)&&(!this.bondRefs.isEmpty())) {
                List<String> sourceBondRefs;
                sourceBondRefs = (((this.bondRefs!= null)&&(!this.bondRefs.isEmpty()))?this.getBondRefs():null);
                List<String> copyBondRefs;
                copyBondRefs = ((List<String> ) strategy.copy(LocatorUtils.property(locator, "bondRefs", sourceBondRefs), sourceBondRefs));
                // This clears any list the target already had, so the copied references replace it
                // and are not appended to it.
                copy.bondRefs = null;
                List<String> uniqueBondRefsl = copy.getBondRefs();
                uniqueBondRefsl.addAll(copyBondRefs);
            } else {
                copy.bondRefs = null;
            }
            if (this.yMax!= null) {
                Double sourceYMax;
                sourceYMax = this.getYMax();
                Double copyYMax;
                copyYMax = ((Double) strategy.copy(LocatorUtils.property(locator, "yMax", sourceYMax), sourceYMax));
                copy.setYMax(copyYMax);
            } else {
                copy.yMax = null;
            }
            if (this.yWidth!= null) {
                Double sourceYWidth;
                sourceYWidth = this.getYWidth();
                Double copyYWidth;
                copyYWidth = ((Double) strategy.copy(LocatorUtils.property(locator, "yWidth", sourceYWidth), sourceYWidth));
                copy.setYWidth(copyYWidth);
            } else {
                copy.yWidth = null;
            }
            if (this.xMin!= null) {
                Double sourceXMin;
                sourceXMin = this.getXMin();
                Double copyXMin;
                copyXMin = ((Double) strategy.copy(LocatorUtils.property(locator, "xMin", sourceXMin), sourceXMin));
                copy.setXMin(copyXMin);
            } else {
                copy.xMin = null;
            }
            if (this.peakHeight!= null) {
                Double sourcePeakHeight;
                sourcePeakHeight = this.getPeakHeight();
                Double copyPeakHeight;
                copyPeakHeight = ((Double) strategy.copy(LocatorUtils.property(locator, "peakHeight", sourcePeakHeight), sourcePeakHeight));
                copy.setPeakHeight(copyPeakHeight);
            } else {
                copy.peakHeight = null;
            }
            if (this.peakUnits!= null) {
                String sourcePeakUnits;
                sourcePeakUnits = this.getPeakUnits();
                String copyPeakUnits;
                copyPeakUnits = ((String) strategy.copy(LocatorUtils.property(locator, "peakUnits", sourcePeakUnits), sourcePeakUnits));
                copy.setPeakUnits(copyPeakUnits);
            } else {
                copy.peakUnits = null;
            }
            if (this.peakMultiplicity!= null) {
                String sourcePeakMultiplicity;
                sourcePeakMultiplicity = this.getPeakMultiplicity();
                String copyPeakMultiplicity;
                copyPeakMultiplicity = ((String) strategy.copy(LocatorUtils.property(locator, "peakMultiplicity", sourcePeakMultiplicity), sourcePeakMultiplicity));
                copy.setPeakMultiplicity(copyPeakMultiplicity);
            } else {
                copy.peakMultiplicity = null;
            }
            if (this.integral!= null) {
                String sourceIntegral;
                sourceIntegral = this.getIntegral();
                String copyIntegral;
                copyIntegral = ((String) strategy.copy(LocatorUtils.property(locator, "integral", sourceIntegral), sourceIntegral));
                copy.setIntegral(copyIntegral);
            } else {
                copy.integral = null;
            }
            if (this.ref!= null) {
                String sourceRef;
                sourceRef = this.getRef();
                String copyRef;
                copyRef = ((String) strategy.copy(LocatorUtils.property(locator, "ref", sourceRef), sourceRef));
                copy.setRef(copyRef);
            } else {
                copy.ref = null;
            }
            if (this.xValue!= null) {
                Double sourceXValue;
                sourceXValue = this.getXValue();
                Double copyXValue;
                copyXValue = ((Double) strategy.copy(LocatorUtils.property(locator, "xValue", sourceXValue), sourceXValue));
                copy.setXValue(copyXValue);
            } else {
                copy.xValue = null;
            }
            if (this.title!= null) {
                String sourceTitle;
                sourceTitle = this.getTitle();
                String copyTitle;
                copyTitle = ((String) strategy.copy(LocatorUtils.property(locator, "title", sourceTitle), sourceTitle));
                copy.setTitle(copyTitle);
            } else {
                copy.title = null;
            }
            if (this.id!= null) {
                String sourceId;
                sourceId = this.getId();
                String copyId;
                copyId = ((String) strategy.copy(LocatorUtils.property(locator, "id", sourceId), sourceId));
                copy.setId(copyId);
            } else {
                copy.id = null;
            }
            // This uses the same empty-or-null rule as the other list fields.
            if ((this.atomRefs!= null)&&(!this.atomRefs.isEmpty())) {
                List<String> sourceAtomRefs;
                sourceAtomRefs = (((this.atomRefs!= null)&&(!this.atomRefs.isEmpty()))?this.getAtomRefs():null);
                List<String> copyAtomRefs;
                copyAtomRefs = ((List<String> ) strategy.copy(LocatorUtils.property(locator, "atomRefs", sourceAtomRefs), sourceAtomRefs));
                // This clears the target's list before the getter recreates it, so no stale atom
                // references survive.
                copy.atomRefs = null;
                List<String> uniqueAtomRefsl = copy.getAtomRefs();
                uniqueAtomRefsl.addAll(copyAtomRefs);
            } else {
                copy.atomRefs = null;
            }
            // xUnits is the last field copied. The order does not matter for the result, but it
            // keeps the code parallel with equals and appendFields.
            if (this.xUnits!= null) {
                String sourceXUnits;
                sourceXUnits = this.getXUnits();
                String copyXUnits;
                copyXUnits = ((String) strategy.copy(LocatorUtils.property(locator, "xUnits", sourceXUnits), sourceXUnits));
                copy.setXUnits(copyXUnits);
            } else {
                copy.xUnits = null;
            }
        }
        // The return value is the target that was passed in or the new instance, typed as Object,
        // so callers must cast it.
        return draftCopy;
    }

    // clone and copyTo with a null target both depend on this factory. A subclass must override it
    // so copies keep the subclass's runtime type.
    public Object createNewInstance() {
        return new Peak();
    }

}

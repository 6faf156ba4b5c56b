/*
 * Binds the AtomicIonType schema type: an ion's charge, an optional isoelectronic sequence symbol,
 * a list of atomic states, InChI strings and a speciesID attribute that JAXB registers as an XML
 * ID, on top of whatever PrimaryType holds. The field printing, equality, hashing and copying
 * methods each run the PrimaryType version first and then walk the six fields declared here in
 * schema order through a jaxb2-commons strategy. The atomic-state list is created lazily by its
 * getter, and because the other methods read it through that getter, an unset list and an empty
 * one print, compare and hash the same.
 */
package org.renrovan.xsams.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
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
import org.renrovan.xsams.adapters.IntegerAdapter;

/**
 * JAXB binds the fields directly; propOrder fixes the child element order and leaves out speciesID
 * because it is written as an attribute.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AtomicIonType", propOrder = {
	"ionCharge",
	"isoelectronicSequence",
	"atomicStates",
	"inChI",
	"inChIKey"
})
public class AtomicIonType extends PrimaryType implements Cloneable, CopyTo, Equals, HashCode, ToString {

    // Required IonCharge element, read and written as text through IntegerAdapter with schema type
    // integer; the setter does not enforce presence, so the field can still be null in Java.
    @XmlElement(name = "IonCharge", required = true, type = String.class)
    @XmlJavaTypeAdapter(IntegerAdapter.class)
    @XmlSchemaType(name = "integer")
    protected Integer ionCharge;
    @XmlElement(name = "IsoelectronicSequence")
    @XmlSchemaType(name = "token")
    protected ElementSymbolType isoelectronicSequence;
    // Repeated AtomicState element with no setter, so callers change the states by editing the
    // list that getAtomicStates returns.
    @XmlElement(name = "AtomicState")
    protected List<AtomicStateType> atomicStates;
    @XmlElement(name = "InChI")
    protected String inChI;
    // Required by the schema like IonCharge, yet the setter accepts null here as well.
    @XmlElement(name = "InChIKey", required = true)
    protected String inChIKey;
    // Required attribute whose surrounding and repeated whitespace CollapsedStringAdapter
    // collapses on input; as the XML ID it must be unique within a document and is what other
    // elements refer to this ion by.
    @XmlAttribute(name = "speciesID", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    protected String speciesID;

    public Integer getIonCharge() {
	return ionCharge;
    }

    public void setIonCharge(Integer value) {
	this.ionCharge = value;
    }

    public ElementSymbolType getIsoelectronicSequence() {
	return isoelectronicSequence;
    }

    public void setIsoelectronicSequence(ElementSymbolType value) {
	this.isoelectronicSequence = value;
    }

    // Creates the list on first call and then returns the live list, never null; merely reading
    // the states through this method therefore installs an empty list as a side effect.
    public List<AtomicStateType> getAtomicStates() {
	if (atomicStates == null) {
	    atomicStates = new ArrayList();
	}
	return this.atomicStates;
    }

    public String getInChI() {
	return inChI;
    }

    public void setInChI(String value) {
	this.inChI = value;
    }

    public String getInChIKey() {
	return inChIKey;
    }

    public void setInChIKey(String value) {
	this.inChIKey = value;
    }

    public String getSpeciesID() {
	return speciesID;
    }

    public void setSpeciesID(String value) {
	this.speciesID = value;
    }

    // Renders with the shared JAXB string strategy and a null locator, marking this ion as the
    // root of the printout.
    @Override
    public String toString() {
	final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
	final StringBuilder buffer = new StringBuilder();
	append(null, buffer, strategy);
	return buffer.toString();
    }

    @Override
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
	strategy.appendStart(locator, this, buffer);
	appendFields(locator, buffer, strategy);
	strategy.appendEnd(locator, this, buffer);
	return buffer;
    }

    // Prints the PrimaryType fields first, then the fields declared here in schema order, so the
    // output follows the same order as equals.
    @Override
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
	super.appendFields(locator, buffer, strategy);
	{
	    Integer theIonCharge;
	    theIonCharge = this.getIonCharge();
	    strategy.appendField(locator, this, "ionCharge", buffer, theIonCharge);
	}
	{
	    ElementSymbolType theIsoelectronicSequence;
	    theIsoelectronicSequence = this.getIsoelectronicSequence();
	    strategy.appendField(locator, this, "isoelectronicSequence", buffer, theIsoelectronicSequence);
	}
	{
	    List<AtomicStateType> theAtomicStates;
	    // Reading through the getter rather than the field means an unset list prints as an empty
	    // one.
	    theAtomicStates = this.getAtomicStates();
	    strategy.appendField(locator, this, "atomicStates", buffer, theAtomicStates);
	}
	{
	    String theInChI;
	    theInChI = this.getInChI();
	    strategy.appendField(locator, this, "inChI", buffer, theInChI);
	}
	{
	    String theInChIKey;
	    theInChIKey = this.getInChIKey();
	    strategy.appendField(locator, this, "inChIKey", buffer, theInChIKey);
	}
	{
	    String theSpeciesID;
	    theSpeciesID = this.getSpeciesID();
	    strategy.appendField(locator, this, "speciesID", buffer, theSpeciesID);
	}
	return buffer;
    }

    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
	// Null and objects of other types fail here, before any field or the PrimaryType comparison is
	// reached.
	if (!(object instanceof AtomicIonType)) {
	    return false;
	}
	if (this == object) {
	    return true;
	}
	if (!super.equals(thisLocator, thatLocator, object, strategy)) {
	    return false;
	}
	final AtomicIonType that = ((AtomicIonType) object);
	{
	    Integer lhsIonCharge;
	    lhsIonCharge = this.getIonCharge();
	    Integer rhsIonCharge;
	    rhsIonCharge = that.getIonCharge();
	    if (!strategy.equals(LocatorUtils.property(thisLocator, "ionCharge", lhsIonCharge), LocatorUtils.property(thatLocator, "ionCharge", rhsIonCharge), lhsIonCharge, rhsIonCharge)) {
		return false;
	    }
	}
	{
	    ElementSymbolType lhsIsoelectronicSequence;
	    lhsIsoelectronicSequence = this.getIsoelectronicSequence();
	    ElementSymbolType rhsIsoelectronicSequence;
	    rhsIsoelectronicSequence = that.getIsoelectronicSequence();
	    if (!strategy.equals(LocatorUtils.property(thisLocator, "isoelectronicSequence", lhsIsoelectronicSequence), LocatorUtils.property(thatLocator, "isoelectronicSequence", rhsIsoelectronicSequence), lhsIsoelectronicSequence, rhsIsoelectronicSequence)) {
		return false;
	    }
	}
	{
	    List<AtomicStateType> lhsAtomicStates;
	    // Both sides go through the lazy getter, so an ion that never had a list and one with an
	    // empty list compare equal here.
	    lhsAtomicStates = this.getAtomicStates();
	    List<AtomicStateType> rhsAtomicStates;
	    rhsAtomicStates = that.getAtomicStates();
	    if (!strategy.equals(LocatorUtils.property(thisLocator, "atomicStates", lhsAtomicStates), LocatorUtils.property(thatLocator, "atomicStates", rhsAtomicStates), lhsAtomicStates, rhsAtomicStates)) {
		return false;
	    }
	}
	{
	    String lhsInChI;
	    lhsInChI = this.getInChI();
	    String rhsInChI;
	    rhsInChI = that.getInChI();
	    if (!strategy.equals(LocatorUtils.property(thisLocator, "inChI", lhsInChI), LocatorUtils.property(thatLocator, "inChI", rhsInChI), lhsInChI, rhsInChI)) {
		return false;
	    }
	}
	{
	    String lhsInChIKey;
	    lhsInChIKey = this.getInChIKey();
	    String rhsInChIKey;
	    rhsInChIKey = that.getInChIKey();
	    if (!strategy.equals(LocatorUtils.property(thisLocator, "inChIKey", lhsInChIKey), LocatorUtils.property(thatLocator, "inChIKey", rhsInChIKey), lhsInChIKey, rhsInChIKey)) {
		return false;
	    }
	}
	{
	    String lhsSpeciesID;
	    lhsSpeciesID = this.getSpeciesID();
	    String rhsSpeciesID;
	    rhsSpeciesID = that.getSpeciesID();
	    if (!strategy.equals(LocatorUtils.property(thisLocator, "speciesID", lhsSpeciesID), LocatorUtils.property(thatLocator, "speciesID", rhsSpeciesID), lhsSpeciesID, rhsSpeciesID)) {
		return false;
	    }
	}
	return true;
    }

    // Uses the shared JAXB equals strategy with no locators, as the root of the comparison.
    @Override
    public boolean equals(Object object) {
	final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
	return equals(null, null, object, strategy);
    }

    // Seeds with the PrimaryType hash and folds in the fields in the same order as equals; reading
    // atomicStates through its getter makes a null and an empty list hash alike, which keeps
    // hashing in line with equals.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = super.hashCode(locator, strategy);
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "ionCharge", this.getIonCharge()), currentHashCode, this.getIonCharge());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "isoelectronicSequence", this.getIsoelectronicSequence()), currentHashCode, this.getIsoelectronicSequence());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "atomicStates", this.getAtomicStates()), currentHashCode, this.getAtomicStates());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "inChI", this.getInChI()), currentHashCode, this.getInChI());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "inChIKey", this.getInChIKey()), currentHashCode, this.getInChIKey());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "speciesID", this.getSpeciesID()), currentHashCode, this.getSpeciesID());
        return currentHashCode;
    }

    // Built from the same fields as equals, so that equal objects hash equal.
    public int hashCode() {
        return hashCode(null, JAXBHashCodeStrategy.INSTANCE);
    }

    @Override
    public Object clone() {
	// Copies into a fresh object from createNewInstance using the shared JAXB copy strategy, so a
	// subclass overriding that factory gets a copy of its own type.
	return this.copyTo(createNewInstance());
    }

    @Override
    public Object copyTo(Object target) {
	final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
	return copyTo(null, target, strategy);
    }

    @Override
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
	// Reuses the caller's target when one is given, otherwise builds a new instance; PrimaryType
	// copies its own fields into it before the fields here are handled.
	final Object draftCopy = ((target == null) ? createNewInstance() : target);
	super.copyTo(locator, draftCopy, strategy);
	// A target of some other type is returned without any of the fields below being written.
	if (draftCopy instanceof AtomicIonType) {
	    final AtomicIonType copy = ((AtomicIonType) draftCopy);
	    // Null fields are assigned null directly, so a reused target drops whatever value it held
	    // before.
	    if (this.ionCharge != null) {
		Integer sourceIonCharge;
		sourceIonCharge = this.getIonCharge();
		Integer copyIonCharge = ((Integer) strategy.copy(LocatorUtils.property(locator, "ionCharge", sourceIonCharge), sourceIonCharge));
		copy.setIonCharge(copyIonCharge);
	    } else {
		copy.ionCharge = null;
	    }
	    if (this.isoelectronicSequence != null) {
		ElementSymbolType sourceIsoelectronicSequence;
		sourceIsoelectronicSequence = this.getIsoelectronicSequence();
		ElementSymbolType copyIsoelectronicSequence = ((ElementSymbolType) strategy.copy(LocatorUtils.property(locator, "isoelectronicSequence", sourceIsoelectronicSequence), sourceIsoelectronicSequence));
		copy.setIsoelectronicSequence(copyIsoelectronicSequence);
	    } else {
		copy.isoelectronicSequence = null;
	    }
	    // An empty source list is handled like a missing one, so the copy ends up with a null list
	    // that its getter recreates on demand.
	    if ((this.atomicStates != null) && (!this.atomicStates.isEmpty())) {
		List<AtomicStateType> sourceAtomicStates;
		sourceAtomicStates = this.getAtomicStates();
		List<AtomicStateType> copyAtomicStates = ((List<AtomicStateType>) strategy.copy(LocatorUtils.property(locator, "atomicStates", sourceAtomicStates), sourceAtomicStates));
		// Clearing the field first makes the getter build a new list on the copy, so a reused
		// target drops its earlier states and the copied states are added to that new list rather
		// than stored as the list the strategy returned.
		copy.atomicStates = null;
		List<AtomicStateType> uniqueAtomicStatesl = copy.getAtomicStates();
		uniqueAtomicStatesl.addAll(copyAtomicStates);
	    } else {
		copy.atomicStates = null;
	    }
	    if (this.inChI != null) {
		String sourceInChI;
		sourceInChI = this.getInChI();
		String copyInChI = ((String) strategy.copy(LocatorUtils.property(locator, "inChI", sourceInChI), sourceInChI));
		copy.setInChI(copyInChI);
	    } else {
		copy.inChI = null;
	    }
	    if (this.inChIKey != null) {
		String sourceInChIKey;
		sourceInChIKey = this.getInChIKey();
		String copyInChIKey = ((String) strategy.copy(LocatorUtils.property(locator, "inChIKey", sourceInChIKey), sourceInChIKey));
		copy.setInChIKey(copyInChIKey);
	    } else {
		copy.inChIKey = null;
	    }
	    if (this.speciesID != null) {
		String sourceSpeciesID;
		sourceSpeciesID = this.getSpeciesID();
		String copySpeciesID = ((String) strategy.copy(LocatorUtils.property(locator, "speciesID", sourceSpeciesID), sourceSpeciesID));
		copy.setSpeciesID(copySpeciesID);
	    } else {
		copy.speciesID = null;
	    }
	}
	return draftCopy;
    }

    // Factory used by clone and by copyTo when no target is given; a subclass that overrides it
    // gets copies of its own type.
    @Override
    public Object createNewInstance() {
	return new AtomicIonType();
    }
}

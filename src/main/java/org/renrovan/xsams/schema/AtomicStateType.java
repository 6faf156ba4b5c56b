/*
 * Models one state of an atomic ion read from XML: an optional description, optional numerical
 * data and quantum numbers, and a required identifier attribute. Because stateID carries @XmlID,
 * JAXB can resolve IDREF-typed references elsewhere in the same document to this object. Equality,
 * hashing, text form and copying each visit description, atomicNumericalData, atomicQuantumNumbers
 * and stateID in that order. Nested objects are handed to the same strategy, so the work can
 * descend into them. The parameterless overloads supply a null root locator and the library's
 * default JAXB strategies.
 */
package org.renrovan.xsams.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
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
import org.renrovan.xsams.BaseClass;

/**
 * One state of an atomic ion. Its stateID is the target of the transitions' UpperStateRef and
 * LowerStateRef.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AtomicStateType", propOrder = {"description", "atomicNumericalData", "atomicQuantumNumbers"})
public class AtomicStateType extends BaseClass implements Cloneable, CopyTo, Equals, HashCode, ToString {

    // Filled by JAXB through the field itself under FIELD access, since the class declares only
    // getters. It is null when the element is missing.
    @XmlElement(name = "Description")
    protected String description;
    // A nested bound object. It is compared, hashed and copied through the strategy rather than by
    // a plain reference check.
    @XmlElement(name = "AtomicNumericalData")
    protected AtomicNumericalDataType atomicNumericalData;
    @XmlElement(name = "AtomicQuantumNumbers")
    protected AtomicQuantumNumbersType atomicQuantumNumbers;
    // Required in the XML. CollapsedStringAdapter trims the value and collapses inner runs of
    // whitespace, so " S  1 " is stored as "S 1". As the @XmlID it must be unique among the
    // document's IDs for references to it to resolve.
    @XmlAttribute(name = "stateID", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    protected String stateID;

    public String getDescription() {
        return description;
    }

    public AtomicNumericalDataType getAtomicNumericalData() {
        return atomicNumericalData;
    }

    public AtomicQuantumNumbersType getAtomicQuantumNumbers() {
        return atomicQuantumNumbers;
    }

    public String getStateID() {
        return stateID;
    }

    // Uses a null locator and the default JAXB text strategy, so nested data and quantum numbers
    // are printed inside this state's text.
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

    // stateID is appended last even though it is an attribute, so the text follows field order,
    // not the order in the XML.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendField(locator, this, "description", buffer, getDescription());
        strategy.appendField(locator, this, "atomicNumericalData", buffer, getAtomicNumericalData());
        strategy.appendField(locator, this, "atomicQuantumNumbers", buffer, getAtomicQuantumNumbers());
        strategy.appendField(locator, this, "stateID", buffer, getStateID());
        return buffer;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // A null argument fails this type test, so equals(null) is false without touching any
        // field.
        if (!(object instanceof AtomicStateType)) {
            return false;
        }
        // Comes after the type test, but still spares the four field comparisons when an object is
        // compared with itself.
        if (this == object) {
            return true;
        }
        final AtomicStateType that = ((AtomicStateType) object);
        if (!strategy.equals(LocatorUtils.property(thisLocator, "description", getDescription()), LocatorUtils.property(thatLocator, "description", that.getDescription()), getDescription(), that.getDescription())) {
            return false;
        }
        if (!strategy.equals(LocatorUtils.property(thisLocator, "atomicNumericalData", getAtomicNumericalData()), LocatorUtils.property(thatLocator, "atomicNumericalData", that.getAtomicNumericalData()), getAtomicNumericalData(), that.getAtomicNumericalData())) {
            return false;
        }
        if (!strategy.equals(LocatorUtils.property(thisLocator, "atomicQuantumNumbers", getAtomicQuantumNumbers()), LocatorUtils.property(thatLocator, "atomicQuantumNumbers", that.getAtomicQuantumNumbers()), getAtomicQuantumNumbers(), that.getAtomicQuantumNumbers())) {
            return false;
        }
        // Checked last. Two states with identical content but different identifiers are unequal,
        // and vice versa.
        if (!strategy.equals(LocatorUtils.property(thisLocator, "stateID", getStateID()), LocatorUtils.property(thatLocator, "stateID", that.getStateID()), getStateID(), that.getStateID())) {
            return false;
        }
        return true;
    }

    public boolean equals(Object object) {
        return equals(null, null, object, JAXBEqualsStrategy.INSTANCE);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // Folds the same four fields as equals, starting from a seed of 1. When a field is added,
        // both methods must change together to keep equal objects hashing alike.
        int currentHashCode = 1;
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "description", getDescription()), currentHashCode, getDescription());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "atomicNumericalData", getAtomicNumericalData()), currentHashCode, getAtomicNumericalData());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "atomicQuantumNumbers", getAtomicQuantumNumbers()), currentHashCode, getAtomicQuantumNumbers());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "stateID", getStateID()), currentHashCode, getStateID());
        return currentHashCode;
    }

    public int hashCode() {
        return hashCode(null, JAXBHashCodeStrategy.INSTANCE);
    }

    // Delegates to copyTo on a fresh instance, so the clone holds whatever the default copy
    // strategy produces for each nested object.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        return copyTo(null, target, JAXBCopyStrategy.INSTANCE);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // copyTo(null) fills a new AtomicStateType. copyTo(existingState) overwrites all four
        // fields of existingState and returns it. A target of another type comes back unchanged.
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        if (draftCopy instanceof AtomicStateType) {
            final AtomicStateType copy = ((AtomicStateType) draftCopy);
            copy.description = ((String) strategy.copy(LocatorUtils.property(locator, "description", description), description));
            // Nested objects are handed to the strategy, which decides how deep the copy goes. The
            // result is cast back to the field's declared type.
            copy.atomicNumericalData = ((AtomicNumericalDataType) strategy.copy(LocatorUtils.property(locator, "atomicNumericalData", atomicNumericalData), atomicNumericalData));
            copy.atomicQuantumNumbers = ((AtomicQuantumNumbersType) strategy.copy(LocatorUtils.property(locator, "atomicQuantumNumbers", atomicQuantumNumbers), atomicQuantumNumbers));
            // The identifier is copied too, so a copy placed in the same document would repeat
            // this stateID.
            copy.stateID = ((String) strategy.copy(LocatorUtils.property(locator, "stateID", stateID), stateID));
        }
        return draftCopy;
    }

    // copyTo and clone obtain new objects only from here, so a subclass that overrides this method
    // gets copies of its own class.
    public Object createNewInstance() {
        return new AtomicStateType();
    }
}

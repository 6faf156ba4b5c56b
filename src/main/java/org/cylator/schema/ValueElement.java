/*
 * Holds the text content and six attributes of a single-value CML element, and gives it
 * strategy-based toString, equals, hashCode and copying. The public no-strategy methods delegate
 * to the strategy-taking variants with a null locator and the library's JAXB strategy instances.
 * All of them walk the fields in one order: value, id, dictRef, convention, title, units,
 * dataType. That order differs from ContainerElement's, where title follows id. Copying makes its
 * target through the concrete subclass's createNewInstance, so a clone keeps the runtime type.
 */
package org.cylator.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlValue;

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
 * A CML element whose content is one text value, such as {@code <scalar units="K">23.62</scalar>}.
 * Name, Label, Array, Matrix, Scalar, AtomParity, Electron and Vector3 differ only by their element name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlTransient
public abstract class ValueElement extends BaseClass implements Cloneable, CopyTo, Equals, HashCode, ToString {

    /**
     * Receives the element's text exactly as read, with no parsing. For the scalar in the class
     * comment, value is "23.62", units is "K", and the other attributes stay null.
     */
    @XmlValue
    protected String value;
    @XmlAttribute(name = "id")
    protected String id;
    @XmlAttribute(name = "dictRef")
    protected String dictRef;
    @XmlAttribute(name = "convention")
    protected String convention;
    @XmlAttribute(name = "title")
    protected String title;
    /**
     * Kept as written. Nothing in this class converts or checks value against units or dataType.
     */
    @XmlAttribute(name = "units")
    protected String units;
    @XmlAttribute(name = "dataType")
    protected String dataType;

    /**
     * Returns the raw text, so callers parse numbers themselves; a text such as " 23.62" keeps its
     * blank and is not equal to "23.62".
     */
    public String getValue() {
        return value;
    }

    public String getId() {
        return id;
    }

    public String getDictRef() {
        return dictRef;
    }

    public String getConvention() {
        return convention;
    }

    public String getTitle() {
        return title;
    }

    public String getUnits() {
        return units;
    }

    public String getDataType() {
        return dataType;
    }

    /**
     * Prints the seven fields in the order of appendFields; a null locator marks this object as
     * the root.
     */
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
        strategy.appendField(locator, this, "value", buffer, getValue());
        strategy.appendField(locator, this, "id", buffer, getId());
        strategy.appendField(locator, this, "dictRef", buffer, getDictRef());
        strategy.appendField(locator, this, "convention", buffer, getConvention());
        strategy.appendField(locator, this, "title", buffer, getTitle());
        strategy.appendField(locator, this, "units", buffer, getUnits());
        strategy.appendField(locator, this, "dataType", buffer, getDataType());
        return buffer;
    }

    /**
     * Demands the exact same runtime class, so a Scalar and a Name holding the same text and
     * attributes are unequal. Fields are compared in the fixed order, and the method returns false
     * at the first pair the strategy reports unequal.
     */
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if ((object == null) || (object.getClass() != getClass())) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ValueElement that = ((ValueElement) object);
        if (!strategy.equals(LocatorUtils.property(thisLocator, "value", getValue()), LocatorUtils.property(thatLocator, "value", that.getValue()), getValue(), that.getValue())) {
            return false;
        }
        if (!strategy.equals(LocatorUtils.property(thisLocator, "id", getId()), LocatorUtils.property(thatLocator, "id", that.getId()), getId(), that.getId())) {
            return false;
        }
        if (!strategy.equals(LocatorUtils.property(thisLocator, "dictRef", getDictRef()), LocatorUtils.property(thatLocator, "dictRef", that.getDictRef()), getDictRef(), that.getDictRef())) {
            return false;
        }
        if (!strategy.equals(LocatorUtils.property(thisLocator, "convention", getConvention()), LocatorUtils.property(thatLocator, "convention", that.getConvention()), getConvention(), that.getConvention())) {
            return false;
        }
        if (!strategy.equals(LocatorUtils.property(thisLocator, "title", getTitle()), LocatorUtils.property(thatLocator, "title", that.getTitle()), getTitle(), that.getTitle())) {
            return false;
        }
        if (!strategy.equals(LocatorUtils.property(thisLocator, "units", getUnits()), LocatorUtils.property(thatLocator, "units", that.getUnits()), getUnits(), that.getUnits())) {
            return false;
        }
        if (!strategy.equals(LocatorUtils.property(thisLocator, "dataType", getDataType()), LocatorUtils.property(thatLocator, "dataType", that.getDataType()), getDataType(), that.getDataType())) {
            return false;
        }
        return true;
    }

    public boolean equals(Object object) {
        return equals(null, null, object, JAXBEqualsStrategy.INSTANCE);
    }

    /**
     * Starts at 1 and folds in the fields in the same order equals compares them, so objects equal
     * under equals get the same hash.
     */
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "value", getValue()), currentHashCode, getValue());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "id", getId()), currentHashCode, getId());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "dictRef", getDictRef()), currentHashCode, getDictRef());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "convention", getConvention()), currentHashCode, getConvention());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "title", getTitle()), currentHashCode, getTitle());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "units", getUnits()), currentHashCode, getUnits());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "dataType", getDataType()), currentHashCode, getDataType());
        return currentHashCode;
    }

    public int hashCode() {
        return hashCode(null, JAXBHashCodeStrategy.INSTANCE);
    }

    /**
     * Copies into a new instance of the runtime subclass, so cloning a Scalar yields a Scalar.
     */
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        return copyTo(null, target, JAXBCopyStrategy.INSTANCE);
    }

    /**
     * A null target gets a new instance. A target that is not a ValueElement is returned
     * untouched. Otherwise all seven fields are assigned, nulls included, so copying into a reused
     * target overwrites every one of them.
     */
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        if (draftCopy instanceof ValueElement) {
            final ValueElement copy = ((ValueElement) draftCopy);
            copy.value = ((String) strategy.copy(LocatorUtils.property(locator, "value", value), value));
            copy.id = ((String) strategy.copy(LocatorUtils.property(locator, "id", id), id));
            copy.dictRef = ((String) strategy.copy(LocatorUtils.property(locator, "dictRef", dictRef), dictRef));
            copy.convention = ((String) strategy.copy(LocatorUtils.property(locator, "convention", convention), convention));
            copy.title = ((String) strategy.copy(LocatorUtils.property(locator, "title", title), title));
            copy.units = ((String) strategy.copy(LocatorUtils.property(locator, "units", units), units));
            copy.dataType = ((String) strategy.copy(LocatorUtils.property(locator, "dataType", dataType), dataType));
        }
        return draftCopy;
    }
}

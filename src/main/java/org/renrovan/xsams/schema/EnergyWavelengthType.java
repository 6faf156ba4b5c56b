/*
 * Describes where a transition lies through up to four optional DataType quantities: wavelength,
 * wavenumber, energy and frequency. JAXB maps each field to an element of the same capitalised
 * name, in the propOrder sequence. toString, equals, hashCode and clone delegate to overloads that
 * take a locator and a jaxb2-basics strategy. Those overloads walk the four fields in one fixed
 * order. Because DataType implements the same interfaces, the strategies can call into its own
 * methods for the value, accuracy and comments inside each field.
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
 * Where a radiative transition lies, by wavelength, wavenumber, energy or frequency.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EnergyWavelengthType", propOrder = {"wavelength", "wavenumber", "energy", "frequency"})
public class EnergyWavelengthType extends BaseClass implements Cloneable, CopyTo, Equals, HashCode, ToString {

    // None of the four elements is required, so any combination of them can be null, including all
    // four. Each method below passes the fields to a strategy as they stand, null included.
    @XmlElement(name = "Wavelength")
    protected DataType wavelength;
    @XmlElement(name = "Wavenumber")
    protected DataType wavenumber;
    @XmlElement(name = "Energy")
    protected DataType energy;
    @XmlElement(name = "Frequency")
    protected DataType frequency;

    public DataType getWavelength() {
        return wavelength;
    }

    public DataType getWavenumber() {
        return wavenumber;
    }

    public DataType getEnergy() {
        return energy;
    }

    public DataType getFrequency() {
        return frequency;
    }

    public String toString() {
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, JAXBToStringStrategy.INSTANCE);
        return buffer.toString();
    }

    // Wraps appendFields between the strategy's start and end markers, so an override of
    // appendFields alone still lands inside the same markers.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendField(locator, this, "wavelength", buffer, getWavelength());
        strategy.appendField(locator, this, "wavenumber", buffer, getWavenumber());
        strategy.appendField(locator, this, "energy", buffer, getEnergy());
        strategy.appendField(locator, this, "frequency", buffer, getFrequency());
        return buffer;
    }

    // Returns false for null or any object that is not an EnergyWavelengthType, before the
    // identity shortcut. After that, each of the four fields must match under the strategy, and
    // the first mismatch stops the comparison. So an entry with only a wavelength never equals one
    // with only an energy, because null is compared against a set value.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof EnergyWavelengthType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final EnergyWavelengthType that = ((EnergyWavelengthType) object);
        if (!strategy.equals(LocatorUtils.property(thisLocator, "wavelength", getWavelength()), LocatorUtils.property(thatLocator, "wavelength", that.getWavelength()), getWavelength(), that.getWavelength())) {
            return false;
        }
        if (!strategy.equals(LocatorUtils.property(thisLocator, "wavenumber", getWavenumber()), LocatorUtils.property(thatLocator, "wavenumber", that.getWavenumber()), getWavenumber(), that.getWavenumber())) {
            return false;
        }
        if (!strategy.equals(LocatorUtils.property(thisLocator, "energy", getEnergy()), LocatorUtils.property(thatLocator, "energy", that.getEnergy()), getEnergy(), that.getEnergy())) {
            return false;
        }
        if (!strategy.equals(LocatorUtils.property(thisLocator, "frequency", getFrequency()), LocatorUtils.property(thatLocator, "frequency", that.getFrequency()), getFrequency(), that.getFrequency())) {
            return false;
        }
        return true;
    }

    public boolean equals(Object object) {
        return equals(null, null, object, JAXBEqualsStrategy.INSTANCE);
    }

    // Seeds with 1 and lets the strategy fold in the four fields in the same order equals compares
    // them, so objects equal under equals get equal hash codes.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "wavelength", getWavelength()), currentHashCode, getWavelength());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "wavenumber", getWavenumber()), currentHashCode, getWavenumber());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "energy", getEnergy()), currentHashCode, getEnergy());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "frequency", getFrequency()), currentHashCode, getFrequency());
        return currentHashCode;
    }

    public int hashCode() {
        return hashCode(null, JAXBHashCodeStrategy.INSTANCE);
    }

    // Gets a new instance from createNewInstance and fills it through copyTo with the default JAXB
    // copy strategy. The clone's four fields are whatever that strategy returns for each DataType.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        return copyTo(null, target, JAXBCopyStrategy.INSTANCE);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a freshly created object. A target that is not an
        // EnergyWavelengthType is handed back untouched. A matching target has all four fields
        // overwritten, so any field that is null here becomes null in the target.
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        if (draftCopy instanceof EnergyWavelengthType) {
            final EnergyWavelengthType copy = ((EnergyWavelengthType) draftCopy);
            copy.wavelength = ((DataType) strategy.copy(LocatorUtils.property(locator, "wavelength", wavelength), wavelength));
            copy.wavenumber = ((DataType) strategy.copy(LocatorUtils.property(locator, "wavenumber", wavenumber), wavenumber));
            copy.energy = ((DataType) strategy.copy(LocatorUtils.property(locator, "energy", energy), energy));
            copy.frequency = ((DataType) strategy.copy(LocatorUtils.property(locator, "frequency", frequency), frequency));
        }
        return draftCopy;
    }

    // Overriding this in a subclass makes clone and copyTo with a null target produce that
    // subclass.
    public Object createNewInstance() {
        return new EnergyWavelengthType();
    }
}

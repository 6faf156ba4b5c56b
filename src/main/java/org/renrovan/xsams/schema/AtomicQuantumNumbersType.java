/*
 * Holds the parity and J value of an atomic state, filled by JAXB straight into the fields, and
 * gives it value semantics. Equality, hashing, text form and copying all walk the same two fields
 * in the same order, parity then totalAngularMomentum. Each field goes through a jaxb2_commons
 * strategy, with a locator naming the property. The no-argument overloads pass a null root locator
 * and the library's default JAXB strategy. Cloning runs through createNewInstance and copyTo, so a
 * subclass that overrides createNewInstance gets copies of its own class.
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

/**
 * The parity and total angular momentum J of an atomic state.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AtomicQuantumNumbersType", propOrder = {"parity", "totalAngularMomentum"})
public class AtomicQuantumNumbersType extends BaseClass implements Cloneable, CopyTo, Equals, HashCode, ToString {

    // Kept as the raw element text with no check of its value, and null when the Parity element is
    // absent.
    @XmlElement(name = "Parity")
    protected String parity;
    // Boxed so that an absent element stays null instead of 0.0. The XML text is converted by
    // DoubleAdapter, and the property is declared as xs:decimal in the schema type.
    @XmlElement(name = "TotalAngularMomentum")
    @XmlJavaTypeAdapter(DoubleAdapter.class)
    @XmlSchemaType(name = "decimal")
    protected Double totalAngularMomentum;

    public String getParity() {
        return parity;
    }

    public Double getTotalAngularMomentum() {
        return totalAngularMomentum;
    }

    // Starts from a null locator, which marks this object as the root of the printed path.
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

    // Field order here matches propOrder, so the printed form lists parity before
    // totalAngularMomentum.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendField(locator, this, "parity", buffer, getParity());
        strategy.appendField(locator, this, "totalAngularMomentum", buffer, getTotalAngularMomentum());
        return buffer;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The type test also turns a null argument into false before any field is read. An
        // instance of a subclass passes this test.
        if (!(object instanceof AtomicQuantumNumbersType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final AtomicQuantumNumbersType that = ((AtomicQuantumNumbersType) object);
        // Fields are compared in declaration order, and the first mismatch ends the check. The
        // strategy decides how null and non-null values compare.
        if (!strategy.equals(LocatorUtils.property(thisLocator, "parity", getParity()), LocatorUtils.property(thatLocator, "parity", that.getParity()), getParity(), that.getParity())) {
            return false;
        }
        if (!strategy.equals(LocatorUtils.property(thisLocator, "totalAngularMomentum", getTotalAngularMomentum()), LocatorUtils.property(thatLocator, "totalAngularMomentum", that.getTotalAngularMomentum()), getTotalAngularMomentum(), that.getTotalAngularMomentum())) {
            return false;
        }
        return true;
    }

    public boolean equals(Object object) {
        return equals(null, null, object, JAXBEqualsStrategy.INSTANCE);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // Starts at 1 and folds in each field in turn, so reordering these lines changes every
        // hash. The set of fields must match the one used by equals, or equal objects could get
        // different hashes.
        int currentHashCode = 1;
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "parity", getParity()), currentHashCode, getParity());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "totalAngularMomentum", getTotalAngularMomentum()), currentHashCode, getTotalAngularMomentum());
        return currentHashCode;
    }

    public int hashCode() {
        return hashCode(null, JAXBHashCodeStrategy.INSTANCE);
    }

    // Builds the copy with createNewInstance and copyTo, not with Object.clone.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        return copyTo(null, target, JAXBCopyStrategy.INSTANCE);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a fresh instance to fill. A target of another type is returned
        // untouched, so copyTo(new Object()) gives back that same plain Object with nothing
        // copied.
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        if (draftCopy instanceof AtomicQuantumNumbersType) {
            final AtomicQuantumNumbersType copy = ((AtomicQuantumNumbersType) draftCopy);
            // Each value goes through the strategy with its property locator, and the result is
            // cast back and written into the target's protected field.
            copy.parity = ((String) strategy.copy(LocatorUtils.property(locator, "parity", parity), parity));
            copy.totalAngularMomentum = ((Double) strategy.copy(LocatorUtils.property(locator, "totalAngularMomentum", totalAngularMomentum), totalAngularMomentum));
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new AtomicQuantumNumbersType();
    }
}

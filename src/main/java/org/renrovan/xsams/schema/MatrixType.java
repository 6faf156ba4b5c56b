package org.renrovan.xsams.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlList;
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
 * Element to hold a matrix. The matrix element contains: 1) some intrinsic attributes of the matrix
 * (units, nrows, ncols, form, values); 2) an ordered list of references to the elements returned in each row
 * of the matrix; 3) an ordered list of references to the elements returned in each col of the matrix; and
 * 4) the matrix as an ordered list of values.
 *
 * <p>Java class for MatrixType complex type, an extension of PrimaryType.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MatrixType", propOrder = {
    "rowRefs",
    "colRefs",
    "matrix"
})
public class MatrixType
    extends PrimaryType
    implements Cloneable, CopyTo, Equals, HashCode, ToString
{

    // @XmlList maps the whole list to one element whose text holds the items separated by
    // whitespace. An item that contains a space is read back as two items.
    @XmlList
    @XmlElement(name = "RowRefs", required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected List<String> rowRefs;
    @XmlList
    @XmlElement(name = "ColRefs", required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected List<String> colRefs;
    // Matrix entries are kept as strings in the order given. Nothing here ties the size of this
    // list to nrows or ncols.
    @XmlList
    @XmlElement(name = "Matrix", required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected List<String> matrix;
    // CollapsedStringAdapter trims and collapses runs of whitespace when reading, so units and
    // values compare by their collapsed text. form has no adapter and keeps its spacing as read.
    @XmlAttribute(name = "units", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String units;
    // Schema type integer has no range, so zero or negative counts are not rejected here. The
    // schema marks the attribute as required, but the setter accepts null.
    @XmlAttribute(name = "nrows", required = true)
    @XmlJavaTypeAdapter(IntegerAdapter.class)
    @XmlSchemaType(name = "integer")
    protected Integer nrows;
    // Same rules as nrows: no range check, and null is accepted.
    @XmlAttribute(name = "ncols", required = true)
    @XmlJavaTypeAdapter(IntegerAdapter.class)
    @XmlSchemaType(name = "integer")
    protected Integer ncols;
    @XmlAttribute(name = "form", required = true)
    protected String form;
    @XmlAttribute(name = "values", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String values;

    /**
     * Gets the value of the rowRefs property.
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the rowRefs property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRowRefs().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     *
     *
     */
    public List<String> getRowRefs() {
        // Lazy creation means the getter never returns null. Once it has been called, the field
        // holds an empty list instead of null.
        if (rowRefs == null) {
            rowRefs = new ArrayList<String>();
        }
        return this.rowRefs;
    }

    /**
     * Gets the value of the colRefs property.
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the colRefs property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getColRefs().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     *
     *
     */
    public List<String> getColRefs() {
        if (colRefs == null) {
            colRefs = new ArrayList<String>();
        }
        return this.colRefs;
    }

    /**
     * Gets the value of the matrix property.
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the matrix property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMatrix().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     *
     *
     */
    public List<String> getMatrix() {
        if (matrix == null) {
            matrix = new ArrayList<String>();
        }
        return this.matrix;
    }

    /**
     * Gets the value of the units property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getUnits() {
        return units;
    }

    /**
     * Sets the value of the units property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setUnits(String value) {
        this.units = value;
    }

    /**
     * Gets the value of the nrows property.
     *
     * @return
     *     possible object is
     *     {@link Integer }
     *
     */
    public Integer getNrows() {
        return nrows;
    }

    /**
     * Sets the value of the nrows property.
     *
     * @param value
     *     allowed object is
     *     {@link Integer }
     *
     */
    public void setNrows(Integer value) {
        this.nrows = value;
    }

    /**
     * Gets the value of the ncols property.
     *
     * @return
     *     possible object is
     *     {@link Integer }
     *
     */
    public Integer getNcols() {
        return ncols;
    }

    /**
     * Sets the value of the ncols property.
     *
     * @param value
     *     allowed object is
     *     {@link Integer }
     *
     */
    public void setNcols(Integer value) {
        this.ncols = value;
    }

    /**
     * Gets the value of the form property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getForm() {
        return form;
    }

    /**
     * Sets the value of the form property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setForm(String value) {
        this.form = value;
    }

    /**
     * Gets the value of the values property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getValues() {
        return values;
    }

    /**
     * Sets the value of the values property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setValues(String value) {
        this.values = value;
    }

    @Override
    public String toString() {
        ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        StringBuilder buffer = new StringBuilder();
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

    @Override
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // Inherited PrimaryType fields are appended before this type's own fields.
        super.appendFields(locator, buffer, strategy);
        {
            List<String> theRowRefs;
            theRowRefs = this.getRowRefs();
            strategy.appendField(locator, this, "rowRefs", buffer, theRowRefs);
        }
        {
            List<String> theColRefs;
            theColRefs = this.getColRefs();
            strategy.appendField(locator, this, "colRefs", buffer, theColRefs);
        }
        {
            List<String> theMatrix;
            theMatrix = this.getMatrix();
            strategy.appendField(locator, this, "matrix", buffer, theMatrix);
        }
        {
            String theUnits;
            theUnits = this.getUnits();
            strategy.appendField(locator, this, "units", buffer, theUnits);
        }
        {
            Integer theNrows;
            theNrows = this.getNrows();
            strategy.appendField(locator, this, "nrows", buffer, theNrows);
        }
        {
            Integer theNcols;
            theNcols = this.getNcols();
            strategy.appendField(locator, this, "ncols", buffer, theNcols);
        }
        {
            String theForm;
            theForm = this.getForm();
            strategy.appendField(locator, this, "form", buffer, theForm);
        }
        {
            String theValues;
            theValues = this.getValues();
            strategy.appendField(locator, this, "values", buffer, theValues);
        }
        return buffer;
    }

    // The lists are read through their getters, which create empty lists on both objects. A
    // missing list and an empty one therefore compare equal. Calling equals can turn null list
    // fields of the argument into empty lists.
    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof MatrixType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // Runs after the type and identity tests, so the inherited fields are compared before this
        // type's lists and attributes.
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final MatrixType that = ((MatrixType) object);
        {
            List<String> lhsRowRefs;
            lhsRowRefs = this.getRowRefs();
            List<String> rhsRowRefs;
            rhsRowRefs = that.getRowRefs();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "rowRefs", lhsRowRefs), LocatorUtils.property(thatLocator, "rowRefs", rhsRowRefs), lhsRowRefs, rhsRowRefs)) {
                return false;
            }
        }
        {
            List<String> lhsColRefs;
            lhsColRefs = this.getColRefs();
            List<String> rhsColRefs;
            rhsColRefs = that.getColRefs();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "colRefs", lhsColRefs), LocatorUtils.property(thatLocator, "colRefs", rhsColRefs), lhsColRefs, rhsColRefs)) {
                return false;
            }
        }
        {
            List<String> lhsMatrix;
            lhsMatrix = this.getMatrix();
            List<String> rhsMatrix;
            rhsMatrix = that.getMatrix();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "matrix", lhsMatrix), LocatorUtils.property(thatLocator, "matrix", rhsMatrix), lhsMatrix, rhsMatrix)) {
                return false;
            }
        }
        {
            String lhsUnits;
            lhsUnits = this.getUnits();
            String rhsUnits;
            rhsUnits = that.getUnits();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "units", lhsUnits), LocatorUtils.property(thatLocator, "units", rhsUnits), lhsUnits, rhsUnits)) {
                return false;
            }
        }
        {
            Integer lhsNrows;
            lhsNrows = this.getNrows();
            Integer rhsNrows;
            rhsNrows = that.getNrows();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "nrows", lhsNrows), LocatorUtils.property(thatLocator, "nrows", rhsNrows), lhsNrows, rhsNrows)) {
                return false;
            }
        }
        {
            Integer lhsNcols;
            lhsNcols = this.getNcols();
            Integer rhsNcols;
            rhsNcols = that.getNcols();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "ncols", lhsNcols), LocatorUtils.property(thatLocator, "ncols", rhsNcols), lhsNcols, rhsNcols)) {
                return false;
            }
        }
        {
            String lhsForm;
            lhsForm = this.getForm();
            String rhsForm;
            rhsForm = that.getForm();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "form", lhsForm), LocatorUtils.property(thatLocator, "form", rhsForm), lhsForm, rhsForm)) {
                return false;
            }
        }
        {
            String lhsValues;
            lhsValues = this.getValues();
            String rhsValues;
            rhsValues = that.getValues();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "values", lhsValues), LocatorUtils.property(thatLocator, "values", rhsValues), lhsValues, rhsValues)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = super.hashCode(locator, strategy);
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "rowRefs", this.getRowRefs()), currentHashCode, this.getRowRefs());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "colRefs", this.getColRefs()), currentHashCode, this.getColRefs());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "matrix", this.getMatrix()), currentHashCode, this.getMatrix());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "units", this.getUnits()), currentHashCode, this.getUnits());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "nrows", this.getNrows()), currentHashCode, this.getNrows());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "ncols", this.getNcols()), currentHashCode, this.getNcols());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "form", this.getForm()), currentHashCode, this.getForm());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "values", this.getValues()), currentHashCode, this.getValues());
        return currentHashCode;
    }

    // Built from the same fields as equals, so that equal objects hash equal.
    public int hashCode() {
        return hashCode(null, JAXBHashCodeStrategy.INSTANCE);
    }

    // Builds the copy with createNewInstance and copyTo rather than Object.clone. The inherited
    // fields are included through super.copyTo.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    @Override
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    @Override
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a new instance. Any other object is filled and returned.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // Inherited fields are copied first. The fields below are filled only when the target is a
        // MatrixType.
        super.copyTo(locator, draftCopy, strategy);
        if (draftCopy instanceof MatrixType) {
            final MatrixType copy = ((MatrixType) draftCopy);
            // An empty source list counts as absent. The target field is set to null rather than
            // to an empty list, and its getter shows it as empty again.
            if ((this.rowRefs!= null)&&(!this.rowRefs.isEmpty())) {
                List<String> sourceRowRefs;
                sourceRowRefs = this.getRowRefs();
                @SuppressWarnings("unchecked")
                List<String> copyRowRefs = ((List<String> ) strategy.copy(LocatorUtils.property(locator, "rowRefs", sourceRowRefs), sourceRowRefs));
                // Resetting the field to null makes the getter build a new ArrayList. The target
                // then owns its own list holding the strategy's copy, and any items it held before
                // are dropped instead of being appended to.
                copy.rowRefs = null;
                List<String> uniqueRowRefsl = copy.getRowRefs();
                uniqueRowRefsl.addAll(copyRowRefs);
            } else {
                copy.rowRefs = null;
            }
            if ((this.colRefs!= null)&&(!this.colRefs.isEmpty())) {
                List<String> sourceColRefs;
                sourceColRefs = this.getColRefs();
                @SuppressWarnings("unchecked")
                List<String> copyColRefs = ((List<String> ) strategy.copy(LocatorUtils.property(locator, "colRefs", sourceColRefs), sourceColRefs));
                copy.colRefs = null;
                List<String> uniqueColRefsl = copy.getColRefs();
                uniqueColRefsl.addAll(copyColRefs);
            } else {
                copy.colRefs = null;
            }
            if ((this.matrix!= null)&&(!this.matrix.isEmpty())) {
                List<String> sourceMatrix;
                sourceMatrix = this.getMatrix();
                @SuppressWarnings("unchecked")
                List<String> copyMatrix = ((List<String> ) strategy.copy(LocatorUtils.property(locator, "matrix", sourceMatrix), sourceMatrix));
                copy.matrix = null;
                List<String> uniqueMatrixl = copy.getMatrix();
                uniqueMatrixl.addAll(copyMatrix);
            } else {
                copy.matrix = null;
            }
            // As with the lists, a null source attribute clears the target's value. copyTo onto an
            // existing object therefore overwrites every field.
            if (this.units!= null) {
                String sourceUnits;
                sourceUnits = this.getUnits();
                String copyUnits = ((String) strategy.copy(LocatorUtils.property(locator, "units", sourceUnits), sourceUnits));
                copy.setUnits(copyUnits);
            } else {
                copy.units = null;
            }
            if (this.nrows!= null) {
                Integer sourceNrows;
                sourceNrows = this.getNrows();
                Integer copyNrows = ((Integer) strategy.copy(LocatorUtils.property(locator, "nrows", sourceNrows), sourceNrows));
                copy.setNrows(copyNrows);
            } else {
                copy.nrows = null;
            }
            if (this.ncols!= null) {
                Integer sourceNcols;
                sourceNcols = this.getNcols();
                Integer copyNcols = ((Integer) strategy.copy(LocatorUtils.property(locator, "ncols", sourceNcols), sourceNcols));
                copy.setNcols(copyNcols);
            } else {
                copy.ncols = null;
            }
            if (this.form!= null) {
                String sourceForm;
                sourceForm = this.getForm();
                String copyForm = ((String) strategy.copy(LocatorUtils.property(locator, "form", sourceForm), sourceForm));
                copy.setForm(copyForm);
            } else {
                copy.form = null;
            }
            if (this.values!= null) {
                String sourceValues;
                sourceValues = this.getValues();
                String copyValues = ((String) strategy.copy(LocatorUtils.property(locator, "values", sourceValues), sourceValues));
                copy.setValues(copyValues);
            } else {
                copy.values = null;
            }
        }
        return draftCopy;
    }

    // Used by clone, and by copyTo when target is null. A subclass overrides it to receive copies
    // of its own type.
    @Override
    public Object createNewInstance() {
        return new MatrixType();
    }

}

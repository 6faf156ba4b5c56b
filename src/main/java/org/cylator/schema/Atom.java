package org.cylator.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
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
import org.renrovan.xsams.adapters.IntegerAdapter;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;choice maxOccurs="unbounded" minOccurs="0">
 *         &lt;element ref="{http://www.xml-cml.org/schema}name"/>
 *         &lt;element ref="{http://www.xml-cml.org/schema}label"/>
 *         &lt;element ref="{http://www.xml-cml.org/schema}atomType"/>
 *         &lt;element ref="{http://www.xml-cml.org/schema}array"/>
 *         &lt;element ref="{http://www.xml-cml.org/schema}matrix"/>
 *         &lt;element ref="{http://www.xml-cml.org/schema}scalar"/>
 *         &lt;element ref="{http://www.xml-cml.org/schema}atomParity"/>
 *         &lt;element ref="{http://www.xml-cml.org/schema}electron"/>
 *         &lt;element ref="{http://www.xml-cml.org/schema}particle"/>
 *         &lt;element ref="{http://www.xml-cml.org/schema}vector3"/>
 *       &lt;/choice>
 *       &lt;attribute name="xFract" type="{http://www.w3.org/2001/XMLSchema}double" />
 *       &lt;attribute name="isotope" type="{http://www.w3.org/2001/XMLSchema}double" />
 *       &lt;attribute name="convention" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="dictRef" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="isotopeListRef" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="zFract" type="{http://www.w3.org/2001/XMLSchema}double" />
 *       &lt;attribute name="count" type="{http://www.w3.org/2001/XMLSchema}double" />
 *       &lt;attribute name="spinMultiplicity" type="{http://www.w3.org/2001/XMLSchema}positiveInteger" />
 *       &lt;attribute name="spaceGroupMultiplicity" type="{http://www.w3.org/2001/XMLSchema}positiveInteger" />
 *       &lt;attribute name="y3" type="{http://www.w3.org/2001/XMLSchema}double" />
 *       &lt;attribute name="elementType" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="x2" type="{http://www.w3.org/2001/XMLSchema}double" />
 *       &lt;attribute name="x3" type="{http://www.w3.org/2001/XMLSchema}double" />
 *       &lt;attribute name="hydrogenCount" type="{http://www.w3.org/2001/XMLSchema}integer" />
 *       &lt;attribute name="isotopeRef" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="pointGroupMultiplicity" type="{http://www.w3.org/2001/XMLSchema}positiveInteger" />
 *       &lt;attribute name="yFract" type="{http://www.w3.org/2001/XMLSchema}double" />
 *       &lt;attribute name="y2" type="{http://www.w3.org/2001/XMLSchema}double" />
 *       &lt;attribute name="role" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="z3" type="{http://www.w3.org/2001/XMLSchema}double" />
 *       &lt;attribute name="isotopeNumber" type="{http://www.w3.org/2001/XMLSchema}positiveInteger" />
 *       &lt;attribute name="formalCharge" type="{http://www.w3.org/2001/XMLSchema}integer" />
 *       &lt;attribute name="ref" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="occupancy" type="{http://www.w3.org/2001/XMLSchema}double" />
 *       &lt;attribute name="title" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "namesAndLabelsAndAtomTypes" })
@XmlRootElement(name = "atom")
public class Atom extends org.renrovan.xsams.BaseClass implements Cloneable,
		CopyTo, Equals, HashCode, ToString {

	// This is a repeatable choice, so the list keeps all children in the order they appear. It
	// mixes the ten types below, and the name each item is written under comes from its class.
	// Only these ten classes have an element name mapped here.
	@XmlElements({
			@XmlElement(name = "name", type = org.cylator.schema.Name.class),
			@XmlElement(name = "label", type = org.cylator.schema.Label.class),
			@XmlElement(name = "atomType", type = org.cylator.schema.AtomType.class),
			@XmlElement(name = "array", type = org.cylator.schema.Array.class),
			@XmlElement(name = "matrix", type = org.cylator.schema.Matrix.class),
			@XmlElement(name = "scalar", type = org.cylator.schema.Scalar.class),
			@XmlElement(name = "atomParity", type = org.cylator.schema.AtomParity.class),
			@XmlElement(name = "electron", type = org.cylator.schema.Electron.class),
			@XmlElement(name = "particle", type = org.cylator.schema.Particle.class),
			@XmlElement(name = "vector3", type = org.cylator.schema.Vector3.class) })
	protected java.util.List<org.renrovan.xsams.BaseClass> namesAndLabelsAndAtomTypes;
	// The attribute values are boxed, so an absent attribute stays null and is told apart from
	// 0.0. With field access, binding reads and writes these fields directly, so no getter or
	// setter runs during unmarshalling or marshalling.
	@XmlAttribute(name = "xFract")
	protected java.lang.Double xFract;
	// This is boxed like the other double attributes, so null marks the attribute as absent and is
	// kept apart from a numeric zero.
	@XmlAttribute(name = "isotope")
	protected java.lang.Double isotope;

	@XmlAttribute(name = "convention")
	protected java.lang.String convention;
	@XmlAttribute(name = "dictRef")
	protected java.lang.String dictRef;
	@XmlAttribute(name = "id")
	protected java.lang.String id;
	@XmlAttribute(name = "isotopeListRef")
	protected java.lang.String isotopeListRef;
	@XmlAttribute(name = "zFract")
	protected java.lang.Double zFract;
	@XmlAttribute(name = "count")
	protected java.lang.Double count;
	// The adapter converts between the attribute text and Integer. The positiveInteger schema type
	// is only declared here; it is not checked by the setter below.
	@XmlAttribute(name = "spinMultiplicity")
	@XmlJavaTypeAdapter(IntegerAdapter.class)
	@XmlSchemaType(name = "positiveInteger")
	protected java.lang.Integer spinMultiplicity;
	@XmlAttribute(name = "spaceGroupMultiplicity")
	@XmlJavaTypeAdapter(IntegerAdapter.class)
	@XmlSchemaType(name = "positiveInteger")
	protected java.lang.Integer spaceGroupMultiplicity;
	@XmlAttribute(name = "y3")
	protected java.lang.Double y3;
	@XmlAttribute(name = "elementType")
	protected java.lang.String elementType;
	@XmlAttribute(name = "x2")
	protected java.lang.Double x2;
	@XmlAttribute(name = "x3")
	protected java.lang.Double x3;
	// This is declared as a plain schema integer rather than positiveInteger, so zero is a legal
	// value for it.
	@XmlAttribute(name = "hydrogenCount")
	@XmlJavaTypeAdapter(IntegerAdapter.class)
	protected java.lang.Integer hydrogenCount;
	@XmlAttribute(name = "isotopeRef")
	protected java.lang.String isotopeRef;
	@XmlAttribute(name = "pointGroupMultiplicity")
	@XmlJavaTypeAdapter(IntegerAdapter.class)
	@XmlSchemaType(name = "positiveInteger")
	protected java.lang.Integer pointGroupMultiplicity;
	@XmlAttribute(name = "yFract")
	protected java.lang.Double yFract;
	@XmlAttribute(name = "y2")
	protected java.lang.Double y2;
	@XmlAttribute(name = "role")
	protected java.lang.String role;
	@XmlAttribute(name = "z3")
	protected java.lang.Double z3;
	// Like the other positiveInteger attributes, positivity is declared for the schema only and is
	// not enforced by the setter.
	@XmlAttribute(name = "isotopeNumber")
	@XmlJavaTypeAdapter(IntegerAdapter.class)
	@XmlSchemaType(name = "positiveInteger")
	protected java.lang.Integer isotopeNumber;
	// This is a plain integer, so negative values, zero and positive values are all within the
	// declared type. Null means the attribute is absent.
	@XmlAttribute(name = "formalCharge")
	@XmlJavaTypeAdapter(IntegerAdapter.class)
	protected java.lang.Integer formalCharge;
	@XmlAttribute(name = "ref")
	protected java.lang.String ref;
	@XmlAttribute(name = "occupancy")
	protected java.lang.Double occupancy;
	@XmlAttribute(name = "title")
	protected java.lang.String title;

	/**
	 * Gets the value of the namesAndLabelsAndAtomTypes property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the namesAndLabelsAndAtomTypes property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getNamesAndLabelsAndAtomTypes().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link org.cylator.schema.Name }
	 * {@link org.cylator.schema.Label }
	 * {@link org.cylator.schema.AtomType }
	 * {@link org.cylator.schema.Array }
	 * {@link org.cylator.schema.Matrix }
	 * {@link org.cylator.schema.Scalar }
	 * {@link org.cylator.schema.AtomParity }
	 * {@link org.cylator.schema.Electron }
	 * {@link org.cylator.schema.Particle }
	 * {@link org.cylator.schema.Vector3 }
	 * 
	 * 
	 */
	public java.util.List<org.renrovan.xsams.BaseClass> getNamesAndLabelsAndAtomTypes() {
		// The list is created on first access, so this getter never returns null. Because of this,
		// toString, equals and the copy code that call it turn a null field into an empty list on
		// the object they read.
		if (namesAndLabelsAndAtomTypes == null) {
			namesAndLabelsAndAtomTypes = new java.util.ArrayList<org.renrovan.xsams.BaseClass>();
		}
		// The same list object is returned on every call, so changes made through it are changes
		// to this Atom.
		return this.namesAndLabelsAndAtomTypes;
	}

	/**
	 * Gets the value of the xFract property.
	 * 
	 * @return possible object is {@link java.lang.Double }
	 * 
	 */
	public java.lang.Double getXFract() {
		return xFract;
	}

	/**
	 * Sets the value of the xFract property.
	 * 
	 * @param value
	 *            allowed object is {@link java.lang.Double }
	 * 
	 */
	public void setXFract(java.lang.Double value) {
		// The value is stored without any check. Null clears the attribute so that it is left out
		// when the object is written.
		this.xFract = value;
	}

	/**
	 * Gets the value of the isotope property.
	 * 
	 * @return possible object is {@link java.lang.Double }
	 * 
	 */
	public java.lang.Double getIsotope() {
		return isotope;
	}

	/**
	 * Sets the value of the isotope property.
	 * 
	 * @param value
	 *            allowed object is {@link java.lang.Double }
	 * 
	 */
	public void setIsotope(java.lang.Double value) {
		this.isotope = value;
	}

	/**
	 * Gets the value of the convention property.
	 * 
	 * @return possible object is {@link java.lang.String }
	 * 
	 */
	public java.lang.String getConvention() {
		return convention;
	}

	/**
	 * Sets the value of the convention property.
	 * 
	 * @param value
	 *            allowed object is {@link java.lang.String }
	 * 
	 */
	public void setConvention(java.lang.String value) {
		this.convention = value;
	}

	/**
	 * Gets the value of the dictRef property.
	 * 
	 * @return possible object is {@link java.lang.String }
	 * 
	 */
	public java.lang.String getDictRef() {
		return dictRef;
	}

	/**
	 * Sets the value of the dictRef property.
	 * 
	 * @param value
	 *            allowed object is {@link java.lang.String }
	 * 
	 */
	public void setDictRef(java.lang.String value) {
		this.dictRef = value;
	}

	/**
	 * Gets the value of the id property.
	 * 
	 * @return possible object is {@link java.lang.String }
	 * 
	 */
	public java.lang.String getId() {
		return id;
	}

	/**
	 * Sets the value of the id property.
	 * 
	 * @param value
	 *            allowed object is {@link java.lang.String }
	 * 
	 */
	public void setId(java.lang.String value) {
		this.id = value;
	}

	/**
	 * Gets the value of the isotopeListRef property.
	 * 
	 * @return possible object is {@link java.lang.String }
	 * 
	 */
	public java.lang.String getIsotopeListRef() {
		return isotopeListRef;
	}

	/**
	 * Sets the value of the isotopeListRef property.
	 * 
	 * @param value
	 *            allowed object is {@link java.lang.String }
	 * 
	 */
	public void setIsotopeListRef(java.lang.String value) {
		this.isotopeListRef = value;
	}

	/**
	 * Gets the value of the zFract property.
	 * 
	 * @return possible object is {@link java.lang.Double }
	 * 
	 */
	public java.lang.Double getZFract() {
		return zFract;
	}

	/**
	 * Sets the value of the zFract property.
	 * 
	 * @param value
	 *            allowed object is {@link java.lang.Double }
	 * 
	 */
	public void setZFract(java.lang.Double value) {
		this.zFract = value;
	}

	/**
	 * Gets the value of the count property.
	 * 
	 * @return possible object is {@link java.lang.Double }
	 * 
	 */
	public java.lang.Double getCount() {
		return count;
	}

	/**
	 * Sets the value of the count property.
	 * 
	 * @param value
	 *            allowed object is {@link java.lang.Double }
	 * 
	 */
	public void setCount(java.lang.Double value) {
		this.count = value;
	}

	/**
	 * Gets the value of the spinMultiplicity property.
	 * 
	 * @return possible object is {@link java.lang.Integer }
	 * 
	 */
	public java.lang.Integer getSpinMultiplicity() {
		return spinMultiplicity;
	}

	/**
	 * Sets the value of the spinMultiplicity property.
	 * 
	 * @param value
	 *            allowed object is {@link java.lang.Integer }
	 * 
	 */
	public void setSpinMultiplicity(java.lang.Integer value) {
		// The value is stored as given, with no range check. Zero, negative numbers and null are
		// all accepted, even though the schema declares a positive integer.
		this.spinMultiplicity = value;
	}

	/**
	 * Gets the value of the spaceGroupMultiplicity property.
	 * 
	 * @return possible object is {@link java.lang.Integer }
	 * 
	 */
	public java.lang.Integer getSpaceGroupMultiplicity() {
		return spaceGroupMultiplicity;
	}

	/**
	 * Sets the value of the spaceGroupMultiplicity property.
	 * 
	 * @param value
	 *            allowed object is {@link java.lang.Integer }
	 * 
	 */
	public void setSpaceGroupMultiplicity(java.lang.Integer value) {
		this.spaceGroupMultiplicity = value;
	}

	/**
	 * Gets the value of the y3 property.
	 * 
	 * @return possible object is {@link java.lang.Double }
	 * 
	 */
	public java.lang.Double getY3() {
		return y3;
	}

	/**
	 * Sets the value of the y3 property.
	 * 
	 * @param value
	 *            allowed object is {@link java.lang.Double }
	 * 
	 */
	public void setY3(java.lang.Double value) {
		this.y3 = value;
	}

	/**
	 * Gets the value of the elementType property.
	 * 
	 * @return possible object is {@link java.lang.String }
	 * 
	 */
	public java.lang.String getElementType() {
		return elementType;
	}

	/**
	 * Sets the value of the elementType property.
	 * 
	 * @param value
	 *            allowed object is {@link java.lang.String }
	 * 
	 */
	public void setElementType(java.lang.String value) {
		this.elementType = value;
	}

	/**
	 * Gets the value of the x2 property.
	 * 
	 * @return possible object is {@link java.lang.Double }
	 * 
	 */
	public java.lang.Double getX2() {
		return x2;
	}

	/**
	 * Sets the value of the x2 property.
	 * 
	 * @param value
	 *            allowed object is {@link java.lang.Double }
	 * 
	 */
	public void setX2(java.lang.Double value) {
		this.x2 = value;
	}

	/**
	 * Gets the value of the x3 property.
	 * 
	 * @return possible object is {@link java.lang.Double }
	 * 
	 */
	public java.lang.Double getX3() {
		return x3;
	}

	/**
	 * Sets the value of the x3 property.
	 * 
	 * @param value
	 *            allowed object is {@link java.lang.Double }
	 * 
	 */
	public void setX3(java.lang.Double value) {
		this.x3 = value;
	}

	/**
	 * Gets the value of the hydrogenCount property.
	 * 
	 * @return possible object is {@link java.lang.Integer }
	 * 
	 */
	public java.lang.Integer getHydrogenCount() {
		return hydrogenCount;
	}

	/**
	 * Sets the value of the hydrogenCount property.
	 * 
	 * @param value
	 *            allowed object is {@link java.lang.Integer }
	 * 
	 */
	public void setHydrogenCount(java.lang.Integer value) {
		this.hydrogenCount = value;
	}

	/**
	 * Gets the value of the isotopeRef property.
	 * 
	 * @return possible object is {@link java.lang.String }
	 * 
	 */
	public java.lang.String getIsotopeRef() {
		return isotopeRef;
	}

	/**
	 * Sets the value of the isotopeRef property.
	 * 
	 * @param value
	 *            allowed object is {@link java.lang.String }
	 * 
	 */
	public void setIsotopeRef(java.lang.String value) {
		this.isotopeRef = value;
	}

	/**
	 * Gets the value of the pointGroupMultiplicity property.
	 * 
	 * @return possible object is {@link java.lang.Integer }
	 * 
	 */
	public java.lang.Integer getPointGroupMultiplicity() {
		return pointGroupMultiplicity;
	}

	/**
	 * Sets the value of the pointGroupMultiplicity property.
	 * 
	 * @param value
	 *            allowed object is {@link java.lang.Integer }
	 * 
	 */
	public void setPointGroupMultiplicity(java.lang.Integer value) {
		this.pointGroupMultiplicity = value;
	}

	/**
	 * Gets the value of the yFract property.
	 * 
	 * @return possible object is {@link java.lang.Double }
	 * 
	 */
	public java.lang.Double getYFract() {
		return yFract;
	}

	/**
	 * Sets the value of the yFract property.
	 * 
	 * @param value
	 *            allowed object is {@link java.lang.Double }
	 * 
	 */
	public void setYFract(java.lang.Double value) {
		this.yFract = value;
	}

	/**
	 * Gets the value of the y2 property.
	 * 
	 * @return possible object is {@link java.lang.Double }
	 * 
	 */
	public java.lang.Double getY2() {
		return y2;
	}

	/**
	 * Sets the value of the y2 property.
	 * 
	 * @param value
	 *            allowed object is {@link java.lang.Double }
	 * 
	 */
	public void setY2(java.lang.Double value) {
		this.y2 = value;
	}

	/**
	 * Gets the value of the role property.
	 * 
	 * @return possible object is {@link java.lang.String }
	 * 
	 */
	public java.lang.String getRole() {
		return role;
	}

	/**
	 * Sets the value of the role property.
	 * 
	 * @param value
	 *            allowed object is {@link java.lang.String }
	 * 
	 */
	public void setRole(java.lang.String value) {
		this.role = value;
	}

	/**
	 * Gets the value of the z3 property.
	 * 
	 * @return possible object is {@link java.lang.Double }
	 * 
	 */
	public java.lang.Double getZ3() {
		return z3;
	}

	/**
	 * Sets the value of the z3 property.
	 * 
	 * @param value
	 *            allowed object is {@link java.lang.Double }
	 * 
	 */
	public void setZ3(java.lang.Double value) {
		this.z3 = value;
	}

	/**
	 * Gets the value of the isotopeNumber property.
	 * 
	 * @return possible object is {@link java.lang.Integer }
	 * 
	 */
	public java.lang.Integer getIsotopeNumber() {
		return isotopeNumber;
	}

	/**
	 * Sets the value of the isotopeNumber property.
	 * 
	 * @param value
	 *            allowed object is {@link java.lang.Integer }
	 * 
	 */
	public void setIsotopeNumber(java.lang.Integer value) {
		this.isotopeNumber = value;
	}

	/**
	 * Gets the value of the formalCharge property.
	 * 
	 * @return possible object is {@link java.lang.Integer }
	 * 
	 */
	public java.lang.Integer getFormalCharge() {
		return formalCharge;
	}

	/**
	 * Sets the value of the formalCharge property.
	 * 
	 * @param value
	 *            allowed object is {@link java.lang.Integer }
	 * 
	 */
	public void setFormalCharge(java.lang.Integer value) {
		this.formalCharge = value;
	}

	/**
	 * Gets the value of the ref property.
	 * 
	 * @return possible object is {@link java.lang.String }
	 * 
	 */
	public java.lang.String getRef() {
		return ref;
	}

	/**
	 * Sets the value of the ref property.
	 * 
	 * @param value
	 *            allowed object is {@link java.lang.String }
	 * 
	 */
	public void setRef(java.lang.String value) {
		this.ref = value;
	}

	/**
	 * Gets the value of the occupancy property.
	 * 
	 * @return possible object is {@link java.lang.Double }
	 * 
	 */
	public java.lang.Double getOccupancy() {
		return occupancy;
	}

	/**
	 * Sets the value of the occupancy property.
	 * 
	 * @param value
	 *            allowed object is {@link java.lang.Double }
	 * 
	 */
	public void setOccupancy(java.lang.Double value) {
		this.occupancy = value;
	}

	/**
	 * Gets the value of the title property.
	 * 
	 * @return possible object is {@link java.lang.String }
	 * 
	 */
	public java.lang.String getTitle() {
		return title;
	}

	/**
	 * Sets the value of the title property.
	 * 
	 * @param value
	 *            allowed object is {@link java.lang.String }
	 * 
	 */
	public void setTitle(java.lang.String value) {
		this.title = value;
	}

	// The library's text strategy decides the format; this method only starts it at the root with
	// a null locator.
	@Override
	public java.lang.String toString() {
		final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
		final StringBuilder buffer = new StringBuilder();
		// The buffer is filled in place; the start marker, the fields and the end marker are
		// written in that order by append.
		append(null, buffer, strategy);
		return buffer.toString();
	}

	public StringBuilder append(ObjectLocator locator, StringBuilder buffer,
			ToStringStrategy strategy) {
		// The start and end markers bracket the field list, so appendFields must stay between them
		// for the output to nest correctly.
		strategy.appendStart(locator, this, buffer);
		appendFields(locator, buffer, strategy);
		strategy.appendEnd(locator, this, buffer);
		return buffer;
	}

	// The fields are written in declaration order, the child list first. Null attributes are
	// passed as null, and the strategy decides how a null is shown.
	public StringBuilder appendFields(ObjectLocator locator,
			StringBuilder buffer, ToStringStrategy strategy) {
		{
			java.util.List<org.renrovan.xsams.BaseClass> theNamesAndLabelsAndAtomTypes;
			theNamesAndLabelsAndAtomTypes = this
					.getNamesAndLabelsAndAtomTypes();
			// Reading through the getter means an Atom printed before any children were added
			// gains an empty list. The output then shows an empty list rather than null.
			strategy.appendField(locator, this, "namesAndLabelsAndAtomTypes",
					buffer, theNamesAndLabelsAndAtomTypes);
		}
		{
			java.lang.Double theXFract;
			theXFract = this.getXFract();
			strategy.appendField(locator, this, "xFract", buffer, theXFract);
		}
		{
			java.lang.Double theIsotope;
			theIsotope = this.getIsotope();
			strategy.appendField(locator, this, "isotope", buffer, theIsotope);
		}
		{
			java.lang.String theConvention;
			theConvention = this.getConvention();
			strategy.appendField(locator, this, "convention", buffer,
					theConvention);
		}
		{
			java.lang.String theDictRef;
			theDictRef = this.getDictRef();
			strategy.appendField(locator, this, "dictRef", buffer, theDictRef);
		}
		{
			java.lang.String theId;
			theId = this.getId();
			strategy.appendField(locator, this, "id", buffer, theId);
		}
		{
			java.lang.String theIsotopeListRef;
			theIsotopeListRef = this.getIsotopeListRef();
			strategy.appendField(locator, this, "isotopeListRef", buffer,
					theIsotopeListRef);
		}
		{
			java.lang.Double theZFract;
			theZFract = this.getZFract();
			strategy.appendField(locator, this, "zFract", buffer, theZFract);
		}
		{
			java.lang.Double theCount;
			theCount = this.getCount();
			strategy.appendField(locator, this, "count", buffer, theCount);
		}
		{
			java.lang.Integer theSpinMultiplicity;
			theSpinMultiplicity = this.getSpinMultiplicity();
			strategy.appendField(locator, this, "spinMultiplicity", buffer,
					theSpinMultiplicity);
		}
		{
			java.lang.Integer theSpaceGroupMultiplicity;
			theSpaceGroupMultiplicity = this.getSpaceGroupMultiplicity();
			strategy.appendField(locator, this, "spaceGroupMultiplicity",
					buffer, theSpaceGroupMultiplicity);
		}
		{
			java.lang.Double theY3;
			theY3 = this.getY3();
			strategy.appendField(locator, this, "y3", buffer, theY3);
		}
		{
			java.lang.String theElementType;
			theElementType = this.getElementType();
			strategy.appendField(locator, this, "elementType", buffer,
					theElementType);
		}
		{
			java.lang.Double theX2;
			theX2 = this.getX2();
			strategy.appendField(locator, this, "x2", buffer, theX2);
		}
		{
			java.lang.Double theX3;
			theX3 = this.getX3();
			strategy.appendField(locator, this, "x3", buffer, theX3);
		}
		{
			java.lang.Integer theHydrogenCount;
			theHydrogenCount = this.getHydrogenCount();
			strategy.appendField(locator, this, "hydrogenCount", buffer,
					theHydrogenCount);
		}
		{
			java.lang.String theIsotopeRef;
			theIsotopeRef = this.getIsotopeRef();
			strategy.appendField(locator, this, "isotopeRef", buffer,
					theIsotopeRef);
		}
		{
			java.lang.Integer thePointGroupMultiplicity;
			thePointGroupMultiplicity = this.getPointGroupMultiplicity();
			strategy.appendField(locator, this, "pointGroupMultiplicity",
					buffer, thePointGroupMultiplicity);
		}
		{
			java.lang.Double theYFract;
			theYFract = this.getYFract();
			strategy.appendField(locator, this, "yFract", buffer, theYFract);
		}
		{
			java.lang.Double theY2;
			theY2 = this.getY2();
			strategy.appendField(locator, this, "y2", buffer, theY2);
		}
		{
			java.lang.String theRole;
			theRole = this.getRole();
			strategy.appendField(locator, this, "role", buffer, theRole);
		}
		{
			java.lang.Double theZ3;
			theZ3 = this.getZ3();
			strategy.appendField(locator, this, "z3", buffer, theZ3);
		}
		{
			java.lang.Integer theIsotopeNumber;
			theIsotopeNumber = this.getIsotopeNumber();
			strategy.appendField(locator, this, "isotopeNumber", buffer,
					theIsotopeNumber);
		}
		{
			java.lang.Integer theFormalCharge;
			theFormalCharge = this.getFormalCharge();
			strategy.appendField(locator, this, "formalCharge", buffer,
					theFormalCharge);
		}
		{
			java.lang.String theRef;
			theRef = this.getRef();
			strategy.appendField(locator, this, "ref", buffer, theRef);
		}
		{
			java.lang.Double theOccupancy;
			theOccupancy = this.getOccupancy();
			strategy.appendField(locator, this, "occupancy", buffer,
					theOccupancy);
		}
		{
			java.lang.String theTitle;
			theTitle = this.getTitle();
			strategy.appendField(locator, this, "title", buffer, theTitle);
		}
		// The same buffer that came in is returned, so calls can be chained by a caller that
		// builds a larger string.
		return buffer;
	}

	public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator,
			java.lang.Object object, EqualsStrategy strategy) {
		// This runs before the identity test. A null argument fails instanceof and yields false,
		// and a subclass instance passes it.
		if (!(object instanceof Atom)) {
			return false;
		}
		// Identity short-circuits the field-by-field walk; it is only reached once the argument is
		// known to be an Atom.
		if (this == object) {
			return true;
		}
		// The cast cannot fail, because the instanceof check above already rejected every other
		// type.
		final Atom that = ((Atom) object);
		{
			// Both getters run before the comparison. As a side effect, either object whose list
			// field was null now holds an empty list.
			java.util.List<org.renrovan.xsams.BaseClass> lhsNamesAndLabelsAndAtomTypes;
			lhsNamesAndLabelsAndAtomTypes = this
					.getNamesAndLabelsAndAtomTypes();
			java.util.List<org.renrovan.xsams.BaseClass> rhsNamesAndLabelsAndAtomTypes;
			rhsNamesAndLabelsAndAtomTypes = that
					.getNamesAndLabelsAndAtomTypes();
			// The fields are compared in declaration order, and the first field that differs
			// returns false. The locators only label where in the object tree the mismatch lies;
			// the values themselves decide the result.
			if (!strategy.equals(LocatorUtils.property(thisLocator,
					"namesAndLabelsAndAtomTypes",
					lhsNamesAndLabelsAndAtomTypes), LocatorUtils.property(
					thatLocator, "namesAndLabelsAndAtomTypes",
					rhsNamesAndLabelsAndAtomTypes),
					lhsNamesAndLabelsAndAtomTypes, rhsNamesAndLabelsAndAtomTypes)) {
				return false;
			}
		}
		{
			java.lang.Double lhsXFract;
			lhsXFract = this.getXFract();
			java.lang.Double rhsXFract;
			rhsXFract = that.getXFract();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "xFract",
					lhsXFract), LocatorUtils.property(thatLocator, "xFract",
					rhsXFract), lhsXFract, rhsXFract)) {
				return false;
			}
		}
		{
			java.lang.Double lhsIsotope;
			lhsIsotope = this.getIsotope();
			java.lang.Double rhsIsotope;
			rhsIsotope = that.getIsotope();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "isotope",
					lhsIsotope), LocatorUtils.property(thatLocator, "isotope",
					rhsIsotope), lhsIsotope, rhsIsotope)) {
				return false;
			}
		}
		{
			java.lang.String lhsConvention;
			lhsConvention = this.getConvention();
			java.lang.String rhsConvention;
			rhsConvention = that.getConvention();
			if (!strategy.equals(LocatorUtils.property(thisLocator,
					"convention", lhsConvention), LocatorUtils.property(
					thatLocator, "convention", rhsConvention), lhsConvention,
					rhsConvention)) {
				return false;
			}
		}
		{
			java.lang.String lhsDictRef;
			lhsDictRef = this.getDictRef();
			java.lang.String rhsDictRef;
			rhsDictRef = that.getDictRef();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "dictRef",
					lhsDictRef), LocatorUtils.property(thatLocator, "dictRef",
					rhsDictRef), lhsDictRef, rhsDictRef)) {
				return false;
			}
		}
		{
			java.lang.String lhsId;
			lhsId = this.getId();
			java.lang.String rhsId;
			rhsId = that.getId();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "id",
					lhsId), LocatorUtils.property(thatLocator, "id", rhsId),
					lhsId, rhsId)) {
				return false;
			}
		}
		{
			java.lang.String lhsIsotopeListRef;
			lhsIsotopeListRef = this.getIsotopeListRef();
			java.lang.String rhsIsotopeListRef;
			rhsIsotopeListRef = that.getIsotopeListRef();
			if (!strategy.equals(LocatorUtils.property(thisLocator,
					"isotopeListRef", lhsIsotopeListRef), LocatorUtils
					.property(thatLocator, "isotopeListRef",
							rhsIsotopeListRef), lhsIsotopeListRef,
					rhsIsotopeListRef)) {
				return false;
			}
		}
		{
			java.lang.Double lhsZFract;
			lhsZFract = this.getZFract();
			java.lang.Double rhsZFract;
			rhsZFract = that.getZFract();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "zFract",
					lhsZFract), LocatorUtils.property(thatLocator, "zFract",
					rhsZFract), lhsZFract, rhsZFract)) {
				return false;
			}
		}
		{
			java.lang.Double lhsCount;
			lhsCount = this.getCount();
			java.lang.Double rhsCount;
			rhsCount = that.getCount();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "count",
					lhsCount), LocatorUtils.property(thatLocator, "count",
					rhsCount), lhsCount, rhsCount)) {
				return false;
			}
		}
		{
			java.lang.Integer lhsSpinMultiplicity;
			lhsSpinMultiplicity = this.getSpinMultiplicity();
			java.lang.Integer rhsSpinMultiplicity;
			rhsSpinMultiplicity = that.getSpinMultiplicity();
			if (!strategy.equals(LocatorUtils.property(thisLocator,
					"spinMultiplicity", lhsSpinMultiplicity), LocatorUtils
					.property(thatLocator, "spinMultiplicity",
							rhsSpinMultiplicity), lhsSpinMultiplicity,
					rhsSpinMultiplicity)) {
				return false;
			}
		}
		{
			java.lang.Integer lhsSpaceGroupMultiplicity;
			lhsSpaceGroupMultiplicity = this.getSpaceGroupMultiplicity();
			java.lang.Integer rhsSpaceGroupMultiplicity;
			rhsSpaceGroupMultiplicity = that.getSpaceGroupMultiplicity();
			if (!strategy.equals(LocatorUtils.property(thisLocator,
					"spaceGroupMultiplicity", lhsSpaceGroupMultiplicity),
					LocatorUtils.property(thatLocator,
							"spaceGroupMultiplicity",
							rhsSpaceGroupMultiplicity),
					lhsSpaceGroupMultiplicity, rhsSpaceGroupMultiplicity)) {
				return false;
			}
		}
		{
			java.lang.Double lhsY3;
			lhsY3 = this.getY3();
			java.lang.Double rhsY3;
			rhsY3 = that.getY3();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "y3", lhsY3),
					LocatorUtils.property(thatLocator, "y3", rhsY3), lhsY3,
					rhsY3)) {
				return false;
			}
		}
		{
			java.lang.String lhsElementType;
			lhsElementType = this.getElementType();
			java.lang.String rhsElementType;
			rhsElementType = that.getElementType();
			if (!strategy.equals(LocatorUtils.property(thisLocator,
					"elementType", lhsElementType), LocatorUtils.property(
					thatLocator, "elementType", rhsElementType),
					lhsElementType, rhsElementType)) {
				return false;
			}
		}
		{
			java.lang.Double lhsX2;
			lhsX2 = this.getX2();
			java.lang.Double rhsX2;
			rhsX2 = that.getX2();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "x2",
					lhsX2), LocatorUtils.property(thatLocator, "x2", rhsX2),
					lhsX2, rhsX2)) {
				return false;
			}
		}
		{
			java.lang.Double lhsX3;
			lhsX3 = this.getX3();
			java.lang.Double rhsX3;
			rhsX3 = that.getX3();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "x3",
					lhsX3), LocatorUtils.property(thatLocator, "x3", rhsX3),
					lhsX3, rhsX3)) {
				return false;
			}
		}
		{
			java.lang.Integer lhsHydrogenCount;
			lhsHydrogenCount = this.getHydrogenCount();
			java.lang.Integer rhsHydrogenCount;
			rhsHydrogenCount = that.getHydrogenCount();
			if (!strategy.equals(LocatorUtils.property(thisLocator,
					"hydrogenCount", lhsHydrogenCount), LocatorUtils.property(
					thatLocator, "hydrogenCount", rhsHydrogenCount),
					lhsHydrogenCount, rhsHydrogenCount)) {
				return false;
			}
		}
		{
			java.lang.String lhsIsotopeRef;
			lhsIsotopeRef = this.getIsotopeRef();
			java.lang.String rhsIsotopeRef;
			rhsIsotopeRef = that.getIsotopeRef();
			if (!strategy.equals(LocatorUtils.property(thisLocator,
					"isotopeRef", lhsIsotopeRef), LocatorUtils.property(
					thatLocator, "isotopeRef", rhsIsotopeRef), lhsIsotopeRef,
					rhsIsotopeRef)) {
				return false;
			}
		}
		{
			java.lang.Integer lhsPointGroupMultiplicity;
			lhsPointGroupMultiplicity = this.getPointGroupMultiplicity();
			java.lang.Integer rhsPointGroupMultiplicity;
			rhsPointGroupMultiplicity = that.getPointGroupMultiplicity();
			if (!strategy.equals(LocatorUtils.property(thisLocator,
					"pointGroupMultiplicity", lhsPointGroupMultiplicity),
					LocatorUtils.property(thatLocator,
							"pointGroupMultiplicity",
							rhsPointGroupMultiplicity),
					lhsPointGroupMultiplicity, rhsPointGroupMultiplicity)) {
				return false;
			}
		}
		{
			java.lang.Double lhsYFract;
			lhsYFract = this.getYFract();
			java.lang.Double rhsYFract;
			rhsYFract = that.getYFract();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "yFract",
					lhsYFract), LocatorUtils.property(thatLocator, "yFract",
					rhsYFract), lhsYFract, rhsYFract)) {
				return false;
			}
		}
		{
			java.lang.Double lhsY2;
			lhsY2 = this.getY2();
			java.lang.Double rhsY2;
			rhsY2 = that.getY2();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "y2",
					lhsY2), LocatorUtils.property(thatLocator, "y2", rhsY2),
					lhsY2, rhsY2)) {
				return false;
			}
		}
		{
			java.lang.String lhsRole;
			lhsRole = this.getRole();
			java.lang.String rhsRole;
			rhsRole = that.getRole();
			if (!strategy.equals(LocatorUtils
					.property(thisLocator, "role", lhsRole), LocatorUtils
					.property(thatLocator, "role", rhsRole), lhsRole, rhsRole)) {
				return false;
			}
		}
		{
			java.lang.Double lhsZ3;
			lhsZ3 = this.getZ3();
			java.lang.Double rhsZ3;
			rhsZ3 = that.getZ3();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "z3",
					lhsZ3), LocatorUtils.property(thatLocator, "z3", rhsZ3),
					lhsZ3, rhsZ3)) {
				return false;
			}
		}
		{
			java.lang.Integer lhsIsotopeNumber;
			lhsIsotopeNumber = this.getIsotopeNumber();
			java.lang.Integer rhsIsotopeNumber;
			rhsIsotopeNumber = that.getIsotopeNumber();
			if (!strategy.equals(LocatorUtils.property(thisLocator,
					"isotopeNumber", lhsIsotopeNumber), LocatorUtils.property(
					thatLocator, "isotopeNumber", rhsIsotopeNumber),
					lhsIsotopeNumber, rhsIsotopeNumber)) {
				return false;
			}
		}
		{
			java.lang.Integer lhsFormalCharge;
			lhsFormalCharge = this.getFormalCharge();
			java.lang.Integer rhsFormalCharge;
			rhsFormalCharge = that.getFormalCharge();
			if (!strategy.equals(LocatorUtils.property(thisLocator,
					"formalCharge", lhsFormalCharge), LocatorUtils.property(
					thatLocator, "formalCharge", rhsFormalCharge),
					lhsFormalCharge, rhsFormalCharge)) {
				return false;
			}
		}
		{
			java.lang.String lhsRef;
			lhsRef = this.getRef();
			java.lang.String rhsRef;
			rhsRef = that.getRef();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "ref",
					lhsRef), LocatorUtils.property(thatLocator, "ref", rhsRef),
					lhsRef, rhsRef)) {
				return false;
			}
		}
		{
			java.lang.Double lhsOccupancy;
			lhsOccupancy = this.getOccupancy();
			java.lang.Double rhsOccupancy;
			rhsOccupancy = that.getOccupancy();
			if (!strategy.equals(LocatorUtils.property(thisLocator,
					"occupancy", lhsOccupancy), LocatorUtils.property(
					thatLocator, "occupancy", rhsOccupancy), lhsOccupancy,
					rhsOccupancy)) {
				return false;
			}
		}
		{
			java.lang.String lhsTitle;
			lhsTitle = this.getTitle();
			java.lang.String rhsTitle;
			rhsTitle = that.getTitle();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "title",
					lhsTitle), LocatorUtils.property(thatLocator, "title",
					rhsTitle), lhsTitle, rhsTitle)) {
				return false;
			}
		}
		// This is reached only when the child list and every one of the twenty-five attributes
		// compare equal under the strategy. Two attributes that are both null count as equal.
		return true;
	}

	@Override
	public boolean equals(java.lang.Object object) {
		// The library's shared equality strategy is used with null locators, which makes this
		// object the root of the comparison.
		final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
		// Parent objects compare nested atoms through the four-argument overload instead, passing
		// their locators down.
		return equals(null, null, object, strategy);
	}

	public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
		int currentHashCode = 1;
		currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "namesAndLabelsAndAtomTypes", this.getNamesAndLabelsAndAtomTypes()), currentHashCode, this.getNamesAndLabelsAndAtomTypes());
		currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "xFract", this.getXFract()), currentHashCode, this.getXFract());
		currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "isotope", this.getIsotope()), currentHashCode, this.getIsotope());
		currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "convention", this.getConvention()), currentHashCode, this.getConvention());
		currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "dictRef", this.getDictRef()), currentHashCode, this.getDictRef());
		currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "id", this.getId()), currentHashCode, this.getId());
		currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "isotopeListRef", this.getIsotopeListRef()), currentHashCode, this.getIsotopeListRef());
		currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "zFract", this.getZFract()), currentHashCode, this.getZFract());
		currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "count", this.getCount()), currentHashCode, this.getCount());
		currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "spinMultiplicity", this.getSpinMultiplicity()), currentHashCode, this.getSpinMultiplicity());
		currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "spaceGroupMultiplicity", this.getSpaceGroupMultiplicity()), currentHashCode, this.getSpaceGroupMultiplicity());
		currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "y3", this.getY3()), currentHashCode, this.getY3());
		currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "elementType", this.getElementType()), currentHashCode, this.getElementType());
		currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "x2", this.getX2()), currentHashCode, this.getX2());
		currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "x3", this.getX3()), currentHashCode, this.getX3());
		currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "hydrogenCount", this.getHydrogenCount()), currentHashCode, this.getHydrogenCount());
		currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "isotopeRef", this.getIsotopeRef()), currentHashCode, this.getIsotopeRef());
		currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "pointGroupMultiplicity", this.getPointGroupMultiplicity()), currentHashCode, this.getPointGroupMultiplicity());
		currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "yFract", this.getYFract()), currentHashCode, this.getYFract());
		currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "y2", this.getY2()), currentHashCode, this.getY2());
		currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "role", this.getRole()), currentHashCode, this.getRole());
		currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "z3", this.getZ3()), currentHashCode, this.getZ3());
		currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "isotopeNumber", this.getIsotopeNumber()), currentHashCode, this.getIsotopeNumber());
		currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "formalCharge", this.getFormalCharge()), currentHashCode, this.getFormalCharge());
		currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "ref", this.getRef()), currentHashCode, this.getRef());
		currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "occupancy", this.getOccupancy()), currentHashCode, this.getOccupancy());
		currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "title", this.getTitle()), currentHashCode, this.getTitle());
		return currentHashCode;
	}

	// Built from the same fields as equals, so that equal objects hash equal.
	public int hashCode() {
		return hashCode(null, JAXBHashCodeStrategy.INSTANCE);
	}

	@Override
	public java.lang.Object clone() {
		// This does not call Object.clone. A copy is built through createNewInstance and filled by
		// copyTo, so the result's runtime type is whatever createNewInstance returns.
		return copyTo(createNewInstance());
	}

	public java.lang.Object copyTo(java.lang.Object target) {
		// The library's shared copy strategy is used with a null locator, so this object is
		// treated as the root of the copy. The target may be null.
		final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
		return copyTo(null, target, strategy);
	}

	// Parent objects call this overload with their own locator and strategy, so nested copies
	// report a path from the outermost object.
	public java.lang.Object copyTo(ObjectLocator locator, java.lang.Object target,
			CopyStrategy strategy) {
		// A null target means a fresh instance from createNewInstance. A non-null target is filled
		// in place and returned as the result.
		final java.lang.Object draftCopy = ((target == null) ? createNewInstance()
				: target);
		// A target that is not an Atom is returned untouched. No field is copied into it, and no
		// exception is raised.
		if (draftCopy instanceof Atom) {
			// From here on only the Atom fields are touched; anything a superclass holds is not
			// copied by this method.
			final Atom copy = ((Atom) draftCopy);
			// A null list and an empty list are treated alike here. In both cases the copy's field
			// is set to null, and the copy's getter will later hand out a new empty list. Because
			// equals reads the list through the getter, the two states also compare equal.
			if ((this.namesAndLabelsAndAtomTypes != null)
					&& (!this.namesAndLabelsAndAtomTypes.isEmpty())) {
				java.util.List<org.renrovan.xsams.BaseClass> sourceNamesAndLabelsAndAtomTypes;
				sourceNamesAndLabelsAndAtomTypes = this
						.getNamesAndLabelsAndAtomTypes();
				// The strategy decides how deeply each child is copied. Only its result is used,
				// and only after being moved into the copy's own list below.
				java.util.List<org.renrovan.xsams.BaseClass> copyNamesAndLabelsAndAtomTypes = ((java.util.List<org.renrovan.xsams.BaseClass>) strategy
						.copy(
								LocatorUtils.property(locator,
										"namesAndLabelsAndAtomTypes",
										sourceNamesAndLabelsAndAtomTypes),
								sourceNamesAndLabelsAndAtomTypes));
				// The target's own list is dropped before the copied items go in, so a reused
				// target ends with exactly the source's items and none of its earlier ones. The
				// getter on the next line then allocates a fresh ArrayList for the copy. The copy
				// therefore never shares a list object with the source or with the list the
				// strategy returned.
				copy.namesAndLabelsAndAtomTypes = null;
				// The trailing "l" in this name is part of the identifier as it stands.
				java.util.List<org.renrovan.xsams.BaseClass> uniqueNamesAndLabelsAndAtomTypesl = copy
						.getNamesAndLabelsAndAtomTypes();
				// The items are appended in the source order, so the copy keeps the document order
				// of the mixed children.
				uniqueNamesAndLabelsAndAtomTypesl
						.addAll(copyNamesAndLabelsAndAtomTypes);
			} else {
				// The list is reset even when the source has nothing to copy. Without this, a
				// reused target would keep whatever children it already held.
				copy.namesAndLabelsAndAtomTypes = null;
			}
			if (this.xFract != null) {
				java.lang.Double sourceXFract;
				sourceXFract = this.getXFract();
				java.lang.Double copyXFract = ((java.lang.Double) strategy
						.copy(LocatorUtils.property(locator, "xFract",
								sourceXFract), sourceXFract));
				// Non-null values go through the setter, while null values are assigned directly
				// to the field. A subclass that overrides a setter sees only the non-null case.
				copy.setXFract(copyXFract);
			} else {
				// A null source value is written straight to the field rather than through the
				// setter. This clears any value a reused target already had. Every attribute below
				// follows the same pattern.
				copy.xFract = null;
			}
			if (this.isotope != null) {
				java.lang.Double sourceIsotope;
				sourceIsotope = this.getIsotope();
				java.lang.Double copyIsotope = ((java.lang.Double) strategy
						.copy(LocatorUtils.property(locator, "isotope",
								sourceIsotope), sourceIsotope));
				copy.setIsotope(copyIsotope);
			} else {
				copy.isotope = null;
			}
			if (this.convention != null) {
				java.lang.String sourceConvention;
				sourceConvention = this.getConvention();
				java.lang.String copyConvention = ((java.lang.String) strategy.copy(
						LocatorUtils.property(locator, "convention",
								sourceConvention), sourceConvention));
				copy.setConvention(copyConvention);
			} else {
				copy.convention = null;
			}
			if (this.dictRef != null) {
				java.lang.String sourceDictRef;
				sourceDictRef = this.getDictRef();
				java.lang.String copyDictRef = ((java.lang.String) strategy.copy(LocatorUtils
						.property(locator, "dictRef", sourceDictRef),
						sourceDictRef));
				copy.setDictRef(copyDictRef);
			} else {
				copy.dictRef = null;
			}
			if (this.id != null) {
				java.lang.String sourceId;
				sourceId = this.getId();
				java.lang.String copyId = ((java.lang.String) strategy.copy(LocatorUtils.property(
						locator, "id", sourceId), sourceId));
				copy.setId(copyId);
			} else {
				copy.id = null;
			}
			if (this.isotopeListRef != null) {
				java.lang.String sourceIsotopeListRef;
				sourceIsotopeListRef = this.getIsotopeListRef();
				java.lang.String copyIsotopeListRef = ((java.lang.String) strategy.copy(
						LocatorUtils.property(locator, "isotopeListRef",
								sourceIsotopeListRef), sourceIsotopeListRef));
				copy.setIsotopeListRef(copyIsotopeListRef);
			} else {
				copy.isotopeListRef = null;
			}
			if (this.zFract != null) {
				java.lang.Double sourceZFract;
				sourceZFract = this.getZFract();
				java.lang.Double copyZFract = ((java.lang.Double) strategy
						.copy(LocatorUtils.property(locator, "zFract",
								sourceZFract), sourceZFract));
				copy.setZFract(copyZFract);
			} else {
				copy.zFract = null;
			}
			if (this.count != null) {
				java.lang.Double sourceCount;
				sourceCount = this.getCount();
				java.lang.Double copyCount = ((java.lang.Double) strategy
						.copy(LocatorUtils.property(locator, "count",
								sourceCount), sourceCount));
				copy.setCount(copyCount);
			} else {
				copy.count = null;
			}
			if (this.spinMultiplicity != null) {
				java.lang.Integer sourceSpinMultiplicity;
				sourceSpinMultiplicity = this.getSpinMultiplicity();
				java.lang.Integer copySpinMultiplicity = ((java.lang.Integer) strategy.copy(
						LocatorUtils.property(locator, "spinMultiplicity",
								sourceSpinMultiplicity),
						sourceSpinMultiplicity));
				copy.setSpinMultiplicity(copySpinMultiplicity);
			} else {
				copy.spinMultiplicity = null;
			}
			if (this.spaceGroupMultiplicity != null) {
				java.lang.Integer sourceSpaceGroupMultiplicity;
				sourceSpaceGroupMultiplicity = this
						.getSpaceGroupMultiplicity();
				java.lang.Integer copySpaceGroupMultiplicity = ((java.lang.Integer) strategy
						.copy(LocatorUtils.property(locator,
								"spaceGroupMultiplicity",
								sourceSpaceGroupMultiplicity),
								sourceSpaceGroupMultiplicity));
				copy.setSpaceGroupMultiplicity(copySpaceGroupMultiplicity);
			} else {
				copy.spaceGroupMultiplicity = null;
			}
			if (this.y3 != null) {
				java.lang.Double sourceY3;
				sourceY3 = this.getY3();
				java.lang.Double copyY3 = ((java.lang.Double) strategy
						.copy(LocatorUtils.property(locator, "y3", sourceY3),
								sourceY3));
				copy.setY3(copyY3);
			} else {
				copy.y3 = null;
			}
			if (this.elementType != null) {
				java.lang.String sourceElementType;
				sourceElementType = this.getElementType();
				java.lang.String copyElementType = ((java.lang.String) strategy.copy(
						LocatorUtils.property(locator, "elementType",
								sourceElementType), sourceElementType));
				copy.setElementType(copyElementType);
			} else {
				copy.elementType = null;
			}
			if (this.x2 != null) {
				java.lang.Double sourceX2;
				sourceX2 = this.getX2();
				java.lang.Double copyX2 = ((java.lang.Double) strategy.copy(
						LocatorUtils.property(locator, "x2", sourceX2),
						sourceX2));
				copy.setX2(copyX2);
			} else {
				copy.x2 = null;
			}
			if (this.x3 != null) {
				java.lang.Double sourceX3;
				sourceX3 = this.getX3();
				java.lang.Double copyX3 = ((java.lang.Double) strategy.copy(
						LocatorUtils.property(locator, "x3", sourceX3),
						sourceX3));
				copy.setX3(copyX3);
			} else {
				copy.x3 = null;
			}
			if (this.hydrogenCount != null) {
				java.lang.Integer sourceHydrogenCount;
				sourceHydrogenCount = this.getHydrogenCount();
				java.lang.Integer copyHydrogenCount = ((java.lang.Integer) strategy.copy(
						LocatorUtils.property(locator, "hydrogenCount",
								sourceHydrogenCount), sourceHydrogenCount));
				copy.setHydrogenCount(copyHydrogenCount);
			} else {
				copy.hydrogenCount = null;
			}
			if (this.isotopeRef != null) {
				java.lang.String sourceIsotopeRef;
				sourceIsotopeRef = this.getIsotopeRef();
				java.lang.String copyIsotopeRef = ((java.lang.String) strategy.copy(
						LocatorUtils.property(locator, "isotopeRef",
								sourceIsotopeRef), sourceIsotopeRef));
				copy.setIsotopeRef(copyIsotopeRef);
			} else {
				copy.isotopeRef = null;
			}
			if (this.pointGroupMultiplicity != null) {
				java.lang.Integer sourcePointGroupMultiplicity;
				sourcePointGroupMultiplicity = this
						.getPointGroupMultiplicity();
				java.lang.Integer copyPointGroupMultiplicity = ((java.lang.Integer) strategy
						.copy(LocatorUtils.property(locator,
								"pointGroupMultiplicity",
								sourcePointGroupMultiplicity),
								sourcePointGroupMultiplicity));
				copy.setPointGroupMultiplicity(copyPointGroupMultiplicity);
			} else {
				copy.pointGroupMultiplicity = null;
			}
			if (this.yFract != null) {
				java.lang.Double sourceYFract;
				sourceYFract = this.getYFract();
				java.lang.Double copyYFract = ((java.lang.Double) strategy
						.copy(LocatorUtils.property(locator, "yFract",
								sourceYFract), sourceYFract));
				copy.setYFract(copyYFract);
			} else {
				copy.yFract = null;
			}
			if (this.y2 != null) {
				java.lang.Double sourceY2;
				sourceY2 = this.getY2();
				java.lang.Double copyY2 = ((java.lang.Double) strategy.copy(
						LocatorUtils.property(locator, "y2", sourceY2),
						sourceY2));
				copy.setY2(copyY2);
			} else {
				copy.y2 = null;
			}
			if (this.role != null) {
				java.lang.String sourceRole;
				sourceRole = this.getRole();
				java.lang.String copyRole = ((java.lang.String) strategy.copy(LocatorUtils.property(
						locator, "role", sourceRole), sourceRole));
				copy.setRole(copyRole);
			} else {
				copy.role = null;
			}
			if (this.z3 != null) {
				java.lang.Double sourceZ3;
				sourceZ3 = this.getZ3();
				java.lang.Double copyZ3 = ((java.lang.Double) strategy.copy(
						LocatorUtils.property(locator, "z3", sourceZ3),
						sourceZ3));
				copy.setZ3(copyZ3);
			} else {
				copy.z3 = null;
			}
			if (this.isotopeNumber != null) {
				java.lang.Integer sourceIsotopeNumber;
				sourceIsotopeNumber = this.getIsotopeNumber();
				java.lang.Integer copyIsotopeNumber = ((java.lang.Integer) strategy.copy(
						LocatorUtils.property(locator, "isotopeNumber",
								sourceIsotopeNumber), sourceIsotopeNumber));
				copy.setIsotopeNumber(copyIsotopeNumber);
			} else {
				copy.isotopeNumber = null;
			}
			if (this.formalCharge != null) {
				java.lang.Integer sourceFormalCharge;
				sourceFormalCharge = this.getFormalCharge();
				java.lang.Integer copyFormalCharge = ((java.lang.Integer) strategy.copy(
						LocatorUtils.property(locator, "formalCharge",
								sourceFormalCharge), sourceFormalCharge));
				copy.setFormalCharge(copyFormalCharge);
			} else {
				copy.formalCharge = null;
			}
			if (this.ref != null) {
				java.lang.String sourceRef;
				sourceRef = this.getRef();
				java.lang.String copyRef = ((java.lang.String) strategy.copy(LocatorUtils.property(
						locator, "ref", sourceRef), sourceRef));
				copy.setRef(copyRef);
			} else {
				copy.ref = null;
			}
			if (this.occupancy != null) {
				java.lang.Double sourceOccupancy;
				sourceOccupancy = this.getOccupancy();
				java.lang.Double copyOccupancy = ((java.lang.Double) strategy
						.copy(LocatorUtils.property(locator, "occupancy",
								sourceOccupancy), sourceOccupancy));
				copy.setOccupancy(copyOccupancy);
			} else {
				copy.occupancy = null;
			}
			if (this.title != null) {
				java.lang.String sourceTitle;
				sourceTitle = this.getTitle();
				java.lang.String copyTitle = ((java.lang.String) strategy.copy(LocatorUtils
						.property(locator, "title", sourceTitle), sourceTitle));
				copy.setTitle(copyTitle);
			} else {
				copy.title = null;
			}
		}
		// This is the same object that was passed in as target, or the newly created one, so
		// callers may ignore the return value when they supplied a target.
		return draftCopy;
	}

	public java.lang.Object createNewInstance() {
		// Both clone and copyTo with a null target depend on this. A subclass that does not
		// override it gets a plain Atom back from both.
		return new Atom();
	}

}

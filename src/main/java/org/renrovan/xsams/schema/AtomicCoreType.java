/*
 * Holds the core of an atom as bound to the AtomicCoreType schema type: an element symbol, an
 * electron configuration, a term and a total angular momentum, each optional and each left null
 * when absent. JAXB reads and writes the four fields directly, in the element order given by
 * propOrder. String output, equality, hashing and copying walk these same four fields in that same
 * order and hand each value to a jaxb2-commons strategy. A field added here has to be added to
 * each of those methods, or equal objects could print, hash or copy differently.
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
 * Field access means JAXB binds the fields themselves, not the getters and setters, so the binding
 * annotations belong on the fields.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AtomicCoreType", propOrder = { "elementCore", "configuration", "term", "totalAngularMomentum" })
public class AtomicCoreType extends BaseClass implements Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Written as the ElementCore element with the schema type token; an absent element leaves the
    // field null.
    @XmlElement(name = "ElementCore")
    @XmlSchemaType(name = "token")
    protected ElementSymbolType elementCore;

    // Written as the Configuration element; an absent element leaves the field null.
    @XmlElement(name = "Configuration")
    protected ConfigurationType configuration;

    @XmlElement(name = "Term")
    protected TermType term;

    // Kept as a Double in Java but bound as text through DoubleAdapter, which converts between the
    // XML decimal string and the number; JAXB leaves out the element when the value is null.
    @XmlElement(name = "TotalAngularMomentum", type=String.class)
    @XmlJavaTypeAdapter(DoubleAdapter.class)
    @XmlSchemaType(name = "decimal")
    protected Double totalAngularMomentum;

    public ElementSymbolType getElementCore()
    {
	return elementCore;
    }

    public void setElementCore(ElementSymbolType value)
    {
	this.elementCore = value;
    }

    public ConfigurationType getConfiguration()
    {
	return configuration;
    }

    public void setConfiguration(ConfigurationType value)
    {
	this.configuration = value;
    }

    public TermType getTerm()
    {
	return term;
    }

    public void setTerm(TermType value)
    {
	this.term = value;
    }

    public Double getTotalAngularMomentum()
    {
	return totalAngularMomentum;
    }

    public void setTotalAngularMomentum(Double value)
    {
	this.totalAngularMomentum = value;
    }

    // Renders with the shared JAXB string strategy and a null locator, marking this object as the
    // root of the printout.
    public String toString()
    {
	final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
	final StringBuilder buffer = new StringBuilder();
	append(null, buffer, strategy);
	return buffer.toString();
    }

    // Wraps the field list in the strategy's start and end markers; a caller that embeds this
    // object in a larger printout passes its own buffer and locator here.
    public StringBuilder append(ObjectLocator locator,
	    StringBuilder buffer,
	    ToStringStrategy strategy )
    {
	strategy.appendStart(locator, this, buffer);
	appendFields(locator, buffer, strategy);
	strategy.appendEnd(locator, this, buffer);
	return buffer;
    }

    // Appends the four fields in schema order; null values are passed on as they are, so the
    // strategy decides how an absent field looks.
    public StringBuilder appendFields(ObjectLocator locator,
	    StringBuilder buffer,
	    ToStringStrategy strategy)
    {
	{
	    ElementSymbolType theElementCore;
	    theElementCore = this.getElementCore();
	    strategy.appendField(locator, this, "elementCore", buffer, theElementCore);
	}
	{
	    ConfigurationType theConfiguration;
	    theConfiguration = this.getConfiguration();
	    strategy.appendField(locator, this, "configuration", buffer, theConfiguration);
	}
	{
	    TermType theTerm;
	    theTerm = this.getTerm();
	    strategy.appendField(locator, this, "term", buffer, theTerm);
	}
	{
	    Double theTotalAngularMomentum;
	    theTotalAngularMomentum = this.getTotalAngularMomentum();
	    strategy.appendField(locator, this, "totalAngularMomentum", buffer, theTotalAngularMomentum);
	}
	return buffer;
    }

    // Compares field by field in schema order and returns false at the first field the strategy
    // reports unequal; the locators carry each property's path for the strategy's use.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy)
    {
	// The type test comes before the identity test, so a null argument yields false at once; an
	// instance of a subclass also passes this test.
	if (!(object instanceof AtomicCoreType)) {
	    return false;
	}
	if (this == object) {
	    return true;
	}
	final AtomicCoreType that = ((AtomicCoreType) object);
	{
	    ElementSymbolType lhsElementCore;
	    lhsElementCore = this.getElementCore();
	    ElementSymbolType rhsElementCore;
	    rhsElementCore = that.getElementCore();
	    if (!strategy.equals(LocatorUtils.property(thisLocator, "elementCore", lhsElementCore), LocatorUtils.property(thatLocator, "elementCore", rhsElementCore), lhsElementCore, rhsElementCore)) {
		return false;
	    }
	}
	{
	    ConfigurationType lhsConfiguration;
	    lhsConfiguration = this.getConfiguration();
	    ConfigurationType rhsConfiguration;
	    rhsConfiguration = that.getConfiguration();
	    if (!strategy.equals(LocatorUtils.property(thisLocator, "configuration", lhsConfiguration), LocatorUtils.property(thatLocator, "configuration", rhsConfiguration), lhsConfiguration, rhsConfiguration)) {
		return false;
	    }
	}
	{
	    TermType lhsTerm;
	    lhsTerm = this.getTerm();
	    TermType rhsTerm;
	    rhsTerm = that.getTerm();
	    if (!strategy.equals(LocatorUtils.property(thisLocator, "term", lhsTerm), LocatorUtils.property(thatLocator, "term", rhsTerm), lhsTerm, rhsTerm)) {
		return false;
	    }
	}
	{
	    Double lhsTotalAngularMomentum;
	    lhsTotalAngularMomentum = this.getTotalAngularMomentum();
	    Double rhsTotalAngularMomentum;
	    rhsTotalAngularMomentum = that.getTotalAngularMomentum();
	    if (!strategy.equals(LocatorUtils.property(thisLocator, "totalAngularMomentum", lhsTotalAngularMomentum), LocatorUtils.property(thatLocator, "totalAngularMomentum", rhsTotalAngularMomentum), lhsTotalAngularMomentum, rhsTotalAngularMomentum)) {
		return false;
	    }
	}
	return true;
    }

    // Uses the shared JAXB equals strategy with no locators, as the root of the comparison.
    public boolean equals(Object object) {
	final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
	return equals(null, null, object, strategy);
    }

    // Starts from 1 and lets the strategy fold in each field in the same order equals checks them,
    // so the result depends on that order as well as on the values.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "elementCore", this.getElementCore()), currentHashCode, this.getElementCore());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "configuration", this.getConfiguration()), currentHashCode, this.getConfiguration());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "term", this.getTerm()), currentHashCode, this.getTerm());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "totalAngularMomentum", this.getTotalAngularMomentum()), currentHashCode, this.getTotalAngularMomentum());
        return currentHashCode;
    }

    // Built from the same fields as equals, so that equal objects hash equal.
    public int hashCode() {
        return hashCode(null, JAXBHashCodeStrategy.INSTANCE);
    }

    // Copies into a fresh object from createNewInstance, so a subclass that overrides that method
    // gets a copy of its own type.
    public Object clone() {
	return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
	final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
	return copyTo(null, target, strategy);
    }

    // Fills the given target, or a new instance when target is null, and returns it; a target that
    // is not an AtomicCoreType comes back with none of these fields touched.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
	final Object draftCopy = ((target == null)?createNewInstance():target);
	if (draftCopy instanceof AtomicCoreType) {
	    final AtomicCoreType copy = ((AtomicCoreType) draftCopy);
	    // Non-null fields go through the strategy's copy; null fields are cleared on the copy
	    // directly, so a reused target keeps none of its earlier values.
	    if (this.elementCore!= null) {
		ElementSymbolType sourceElementCore;
		sourceElementCore = this.getElementCore();
		ElementSymbolType copyElementCore = ((ElementSymbolType) strategy.copy(LocatorUtils.property(locator, "elementCore", sourceElementCore), sourceElementCore));
		copy.setElementCore(copyElementCore);
	    } else {
		copy.elementCore = null;
	    }
	    if (this.configuration!= null) {
		ConfigurationType sourceConfiguration;
		sourceConfiguration = this.getConfiguration();
		ConfigurationType copyConfiguration = ((ConfigurationType) strategy.copy(LocatorUtils.property(locator, "configuration", sourceConfiguration), sourceConfiguration));
		copy.setConfiguration(copyConfiguration);
	    } else {
		copy.configuration = null;
	    }
	    if (this.term!= null) {
		TermType sourceTerm;
		sourceTerm = this.getTerm();
		TermType copyTerm = ((TermType) strategy.copy(LocatorUtils.property(locator, "term", sourceTerm), sourceTerm));
		copy.setTerm(copyTerm);
	    } else {
		copy.term = null;
	    }
	    if (this.totalAngularMomentum!= null) {
		Double sourceTotalAngularMomentum;
		sourceTotalAngularMomentum = this.getTotalAngularMomentum();
		// The strategy returns Object, so each copied value is cast back to its field's type
		// before the setter stores it.
		Double copyTotalAngularMomentum = ((Double) strategy.copy(LocatorUtils.property(locator, "totalAngularMomentum", sourceTotalAngularMomentum), sourceTotalAngularMomentum));
		copy.setTotalAngularMomentum(copyTotalAngularMomentum);
	    } else {
		copy.totalAngularMomentum = null;
	    }
	}
	return draftCopy;
    }

    // Factory used by clone and by copyTo when no target is given.
    public Object createNewInstance() {
	return new AtomicCoreType();
    }

}

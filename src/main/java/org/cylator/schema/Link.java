/*
 * Binds a `link` XML element, its attributes and any child elements to a Java object through JAXB,
 * and gives that object value-based `toString`, `equals`, `hashCode` and copying through the
 * jaxb2-commons strategy interfaces. JAXB reads and writes the fields directly. The three list
 * fields are created lazily by their getters, so callers fill them through the returned list and
 * never through a setter. `appendFields`, `equals`, `hashCode` and `copyTo` each walk the same
 * seventeen fields in the same fixed order and hand the work for each field to a strategy object.
 * The no-argument forms plug in the default JAXB strategy singletons with a null root locator, and
 * `clone` and `copyTo` get a blank target from `createNewInstance`.
 */
package org.cylator.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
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
 * With FIELD access JAXB binds the annotated fields and not the getters, so marshalling sees a
 * list field that is still null as absent. The anonymous type has only `anies` in `propOrder`
 * because every other property is an attribute, and attributes carry no element order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"anies"})
@XmlRootElement(name = "link")
public class Link
    extends BaseClass
    implements Cloneable, CopyTo, Equals, HashCode, ToString
{

    // With `lax = true`, a child element that JAXB recognises as a known root element is
    // unmarshalled into its bound class, and any other child is kept as a DOM element. The list
    // can therefore hold a mix of bound objects and raw DOM nodes.
    @XmlAnyElement(lax = true)
    protected java.util.List<java.lang.Object> anies;
    @XmlAttribute(name = "convention")
    protected java.lang.String convention;
    @XmlAttribute(name = "fromContext")
    protected java.lang.String fromContext;
    @XmlAttribute(name = "id")
    protected java.lang.String id;
    // The `anyURI` schema type affects only the schema mapping: the value stays a plain `String`,
    // and nothing in this class parses or checks it.
    @XmlAttribute(name = "href")
    @XmlSchemaType(name = "anyURI")
    protected java.lang.String href;
    @XmlAttribute(name = "title")
    protected java.lang.String title;
    @XmlAttribute(name = "from")
    protected java.lang.String from;
    // A `List`-valued attribute is written by JAXB as one attribute holding the items separated by
    // whitespace. For example, `fromSets="a b"` reads as the list ["a", "b"] and writes back the
    // same way.
    @XmlAttribute(name = "fromSet")
    protected java.util.List<java.lang.String> fromSets;
    // `LinkTypeType` is bound as an attribute value, so JAXB converts it between its Java form and
    // the attribute text.
    @XmlAttribute(name = "linkType")
    protected LinkTypeType linkType;
    // Uses the same whitespace-separated list mapping as `fromSets`, so an item that contains a
    // space would come back as two items after a round trip.
    @XmlAttribute(name = "toSet")
    protected java.util.List<java.lang.String> toSets;
    @XmlAttribute(name = "to")
    protected java.lang.String to;
    @XmlAttribute(name = "toContext")
    protected java.lang.String toContext;
    @XmlAttribute(name = "dictRef")
    protected java.lang.String dictRef;
    @XmlAttribute(name = "role")
    protected java.lang.String role;
    @XmlAttribute(name = "toType")
    protected java.lang.String toType;
    @XmlAttribute(name = "ref")
    protected java.lang.String ref;
    @XmlAttribute(name = "fromType")
    protected java.lang.String fromType;

    // Creates the list on first use and returns the live field. Changes to the returned list are
    // changes to this object, and the method never returns null. The first call is a side effect:
    // it turns a field that marshalling would skip into an empty list.
    public java.util.List<java.lang.Object> getAnies() 
    {
        if (anies == null) {
            anies = new java.util.ArrayList<java.lang.Object>();
        }
        return this.anies;
    }

    public java.lang.String getConvention() 
    {
        return convention;
    }

    // Like every scalar setter here, it stores the value as given, null included, with no checks.
    // A null clears the attribute so it is not written out.
    public void setConvention(java.lang.String value) 
    {
        this.convention = value;
    }

    public java.lang.String getFromContext() 
    {
        return fromContext;
    }

    public void setFromContext(java.lang.String value) 
    {
        this.fromContext = value;
    }

    public java.lang.String getId() 
    {
        return id;
    }

    public void setId(java.lang.String value) 
    {
        this.id = value;
    }

    public java.lang.String getHref() 
    {
        return href;
    }

    public void setHref(java.lang.String value) 
    {
        this.href = value;
    }

    public java.lang.String getTitle() 
    {
        return title;
    }

    public void setTitle(java.lang.String value) 
    {
        this.title = value;
    }

    public java.lang.String getFrom() 
    {
        return from;
    }

    public void setFrom(java.lang.String value) 
    {
        this.from = value;
    }

    // Lazily creates the list and returns it live, in the same way as `getAnies`. There is no
    // setter, so replacing the contents means clearing and refilling the returned list.
    public java.util.List<java.lang.String> getFromSets() 
    {
        if (fromSets == null) {
            fromSets = new java.util.ArrayList<java.lang.String>();
        }
        return this.fromSets;
    }

    public LinkTypeType getLinkType() 
    {
        return linkType;
    }

    public void setLinkType(LinkTypeType value) 
    {
        this.linkType = value;
    }

    // Works the same way as `getFromSets`: it returns the live list, which is created empty on
    // first access and is never null.
    public java.util.List<java.lang.String> getToSets() 
    {
        if (toSets == null) {
            toSets = new java.util.ArrayList<java.lang.String>();
        }
        return this.toSets;
    }

    public java.lang.String getTo() 
    {
        return to;
    }

    public void setTo(java.lang.String value) 
    {
        this.to = value;
    }

    public java.lang.String getToContext() 
    {
        return toContext;
    }

    public void setToContext(java.lang.String value) 
    {
        this.toContext = value;
    }

    public java.lang.String getDictRef() 
    {
        return dictRef;
    }

    public void setDictRef(java.lang.String value) 
    {
        this.dictRef = value;
    }

    public java.lang.String getRole() 
    {
        return role;
    }

    public void setRole(java.lang.String value) 
    {
        this.role = value;
    }

    public java.lang.String getToType() 
    {
        return toType;
    }

    public void setToType(java.lang.String value) 
    {
        this.toType = value;
    }

    public java.lang.String getRef() 
    {
        return ref;
    }

    public void setRef(java.lang.String value) 
    {
        this.ref = value;
    }

    public java.lang.String getFromType() 
    {
        return fromType;
    }

    public void setFromType(java.lang.String value) 
    {
        this.fromType = value;
    }

    // Builds the text from the default JAXB to-string strategy with no locator. The start, field
    // and end formatting all come from that strategy.
    public java.lang.String toString() 
    {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        // Passing a null locator makes this object the root of the locator path, so nested values
        // are reported relative to it.
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // Brackets the field text between the strategy's start and end markers and returns the same
    // buffer it was given. A caller can therefore pass a shared builder when this object is nested
    // inside another.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) 
    {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Appends every field in declaration order, calling the getters rather than reading the
    // fields. As a result, printing an object also creates its three empty lists.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) 
    {
        {
            // Because `getAnies` is used here, a null list prints as an empty list, so printing
            // alone cannot tell "never set" from "set to empty".
            java.util.List<java.lang.Object> theAnies;
            theAnies = this.getAnies();
            strategy.appendField(locator, this, "anies", buffer, theAnies);
        }
        {
            java.lang.String theConvention;
            theConvention = this.getConvention();
            strategy.appendField(locator, this, "convention", buffer, theConvention);
        }
        {
            java.lang.String theFromContext;
            theFromContext = this.getFromContext();
            strategy.appendField(locator, this, "fromContext", buffer, theFromContext);
        }
        {
            java.lang.String theId;
            theId = this.getId();
            strategy.appendField(locator, this, "id", buffer, theId);
        }
        {
            java.lang.String theHref;
            theHref = this.getHref();
            strategy.appendField(locator, this, "href", buffer, theHref);
        }
        {
            java.lang.String theTitle;
            theTitle = this.getTitle();
            strategy.appendField(locator, this, "title", buffer, theTitle);
        }
        {
            java.lang.String theFrom;
            theFrom = this.getFrom();
            strategy.appendField(locator, this, "from", buffer, theFrom);
        }
        {
            // `fromSets` and `toSets` are also read through their lazy getters, so after the first
            // `toString` both fields are non-null empty lists.
            java.util.List<java.lang.String> theFromSets;
            theFromSets = this.getFromSets();
            strategy.appendField(locator, this, "fromSets", buffer, theFromSets);
        }
        {
            LinkTypeType theLinkType;
            theLinkType = this.getLinkType();
            strategy.appendField(locator, this, "linkType", buffer, theLinkType);
        }
        {
            java.util.List<java.lang.String> theToSets;
            theToSets = this.getToSets();
            strategy.appendField(locator, this, "toSets", buffer, theToSets);
        }
        {
            java.lang.String theTo;
            theTo = this.getTo();
            strategy.appendField(locator, this, "to", buffer, theTo);
        }
        {
            java.lang.String theToContext;
            theToContext = this.getToContext();
            strategy.appendField(locator, this, "toContext", buffer, theToContext);
        }
        {
            java.lang.String theDictRef;
            theDictRef = this.getDictRef();
            strategy.appendField(locator, this, "dictRef", buffer, theDictRef);
        }
        {
            java.lang.String theRole;
            theRole = this.getRole();
            strategy.appendField(locator, this, "role", buffer, theRole);
        }
        {
            java.lang.String theToType;
            theToType = this.getToType();
            strategy.appendField(locator, this, "toType", buffer, theToType);
        }
        {
            java.lang.String theRef;
            theRef = this.getRef();
            strategy.appendField(locator, this, "ref", buffer, theRef);
        }
        {
            java.lang.String theFromType;
            theFromType = this.getFromType();
            strategy.appendField(locator, this, "fromType", buffer, theFromType);
        }
        // Returns the caller's buffer so that calls can be chained, and `append` passes it back
        // unchanged.
        return buffer;
    }

    // Compares the seventeen fields one at a time, in a fixed order, and returns false at the
    // first pair the strategy reports as different. Each side gets its own locator built by
    // `LocatorUtils.property`, so a strategy that logs differences can name the exact property
    // path. Only fields declared in this class take part in the comparison.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, java.lang.Object object, EqualsStrategy strategy) 
    {
        // The `instanceof` test comes first, so a null argument returns false here. The same check
        // admits any subclass of `Link`.
        if (!(object instanceof Link)) {
            return false;
        }
        // The identity shortcut only saves work, because every field would compare equal to itself
        // anyway.
        if (this == object) {
            return true;
        }
        // The cast cannot fail, since the `instanceof` check above has already passed.
        final Link that = ((Link) object);
        {
            // Both sides are read through `getAnies`, so a null list on one object and an empty
            // list on the other compare as two empty lists and do not make the objects unequal.
            // The call also creates the list on both objects.
            java.util.List<java.lang.Object> lhsAnies;
            lhsAnies = this.getAnies();
            java.util.List<java.lang.Object> rhsAnies;
            rhsAnies = that.getAnies();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "anies", lhsAnies), LocatorUtils.property(thatLocator, "anies", rhsAnies), lhsAnies, rhsAnies)) {
                return false;
            }
        }
        {
            java.lang.String lhsConvention;
            lhsConvention = this.getConvention();
            java.lang.String rhsConvention;
            rhsConvention = that.getConvention();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "convention", lhsConvention), LocatorUtils.property(thatLocator, "convention", rhsConvention), lhsConvention, rhsConvention)) {
                return false;
            }
        }
        {
            java.lang.String lhsFromContext;
            lhsFromContext = this.getFromContext();
            java.lang.String rhsFromContext;
            rhsFromContext = that.getFromContext();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fromContext", lhsFromContext), LocatorUtils.property(thatLocator, "fromContext", rhsFromContext), lhsFromContext, rhsFromContext)) {
                return false;
            }
        }
        {
            java.lang.String lhsId;
            lhsId = this.getId();
            java.lang.String rhsId;
            rhsId = that.getId();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "id", lhsId), LocatorUtils.property(thatLocator, "id", rhsId), lhsId, rhsId)) {
                return false;
            }
        }
        {
            java.lang.String lhsHref;
            lhsHref = this.getHref();
            java.lang.String rhsHref;
            rhsHref = that.getHref();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "href", lhsHref), LocatorUtils.property(thatLocator, "href", rhsHref), lhsHref, rhsHref)) {
                return false;
            }
        }
        {
            java.lang.String lhsTitle;
            lhsTitle = this.getTitle();
            java.lang.String rhsTitle;
            rhsTitle = that.getTitle();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "title", lhsTitle), LocatorUtils.property(thatLocator, "title", rhsTitle), lhsTitle, rhsTitle)) {
                return false;
            }
        }
        {
            java.lang.String lhsFrom;
            lhsFrom = this.getFrom();
            java.lang.String rhsFrom;
            rhsFrom = that.getFrom();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "from", lhsFrom), LocatorUtils.property(thatLocator, "from", rhsFrom), lhsFrom, rhsFrom)) {
                return false;
            }
        }
        {
            // The same null-as-empty rule applies to the set lists. For example, take a fresh
            // `Link` and another whose `getFromSets()` had "a" added. The comparison returns false
            // at this block, and `linkType` and the later fields are never compared.
            java.util.List<java.lang.String> lhsFromSets;
            lhsFromSets = this.getFromSets();
            java.util.List<java.lang.String> rhsFromSets;
            rhsFromSets = that.getFromSets();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fromSets", lhsFromSets), LocatorUtils.property(thatLocator, "fromSets", rhsFromSets), lhsFromSets, rhsFromSets)) {
                return false;
            }
        }
        {
            // `linkType` is not read through a lazy getter, so null here stays null, and null
            // against a non-null value is decided by the strategy.
            LinkTypeType lhsLinkType;
            lhsLinkType = this.getLinkType();
            LinkTypeType rhsLinkType;
            rhsLinkType = that.getLinkType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "linkType", lhsLinkType), LocatorUtils.property(thatLocator, "linkType", rhsLinkType), lhsLinkType, rhsLinkType)) {
                return false;
            }
        }
        {
            java.util.List<java.lang.String> lhsToSets;
            lhsToSets = this.getToSets();
            java.util.List<java.lang.String> rhsToSets;
            rhsToSets = that.getToSets();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "toSets", lhsToSets), LocatorUtils.property(thatLocator, "toSets", rhsToSets), lhsToSets, rhsToSets)) {
                return false;
            }
        }
        {
            java.lang.String lhsTo;
            lhsTo = this.getTo();
            java.lang.String rhsTo;
            rhsTo = that.getTo();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "to", lhsTo), LocatorUtils.property(thatLocator, "to", rhsTo), lhsTo, rhsTo)) {
                return false;
            }
        }
        {
            java.lang.String lhsToContext;
            lhsToContext = this.getToContext();
            java.lang.String rhsToContext;
            rhsToContext = that.getToContext();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "toContext", lhsToContext), LocatorUtils.property(thatLocator, "toContext", rhsToContext), lhsToContext, rhsToContext)) {
                return false;
            }
        }
        {
            java.lang.String lhsDictRef;
            lhsDictRef = this.getDictRef();
            java.lang.String rhsDictRef;
            rhsDictRef = that.getDictRef();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "dictRef", lhsDictRef), LocatorUtils.property(thatLocator, "dictRef", rhsDictRef), lhsDictRef, rhsDictRef)) {
                return false;
            }
        }
        {
            java.lang.String lhsRole;
            lhsRole = this.getRole();
            java.lang.String rhsRole;
            rhsRole = that.getRole();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "role", lhsRole), LocatorUtils.property(thatLocator, "role", rhsRole), lhsRole, rhsRole)) {
                return false;
            }
        }
        {
            java.lang.String lhsToType;
            lhsToType = this.getToType();
            java.lang.String rhsToType;
            rhsToType = that.getToType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "toType", lhsToType), LocatorUtils.property(thatLocator, "toType", rhsToType), lhsToType, rhsToType)) {
                return false;
            }
        }
        {
            java.lang.String lhsRef;
            lhsRef = this.getRef();
            java.lang.String rhsRef;
            rhsRef = that.getRef();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "ref", lhsRef), LocatorUtils.property(thatLocator, "ref", rhsRef), lhsRef, rhsRef)) {
                return false;
            }
        }
        {
            java.lang.String lhsFromType;
            lhsFromType = this.getFromType();
            java.lang.String rhsFromType;
            rhsFromType = that.getFromType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fromType", lhsFromType), LocatorUtils.property(thatLocator, "fromType", rhsFromType), lhsFromType, rhsFromType)) {
                return false;
            }
        }
        // Reached only when all seventeen pairs matched under the strategy.
        return true;
    }

    // Uses the default JAXB equals strategy with null locators, so the comparison is rooted at
    // this object. Field checks are left to the four-argument overload.
    public boolean equals(java.lang.Object object) 
    {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Folds each field into a running value, starting from 1, in the same order and over the same
    // fields as `equals`. The strategy supplies the mixing step and turns each field into its own
    // hash contribution.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        // Reading through `getAnies` means a null list and an empty list feed in the same value,
        // which keeps the hash consistent with the null-as-empty rule in `equals`.
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "anies", this.getAnies()), currentHashCode, this.getAnies());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "convention", this.getConvention()), currentHashCode, this.getConvention());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "fromContext", this.getFromContext()), currentHashCode, this.getFromContext());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "id", this.getId()), currentHashCode, this.getId());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "href", this.getHref()), currentHashCode, this.getHref());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "title", this.getTitle()), currentHashCode, this.getTitle());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "from", this.getFrom()), currentHashCode, this.getFrom());
        // Both set lists also go through their lazy getters, so calling `hashCode` creates them as
        // a side effect, just as `equals` and `toString` do.
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "fromSets", this.getFromSets()), currentHashCode, this.getFromSets());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "linkType", this.getLinkType()), currentHashCode, this.getLinkType());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "toSets", this.getToSets()), currentHashCode, this.getToSets());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "to", this.getTo()), currentHashCode, this.getTo());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "toContext", this.getToContext()), currentHashCode, this.getToContext());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "dictRef", this.getDictRef()), currentHashCode, this.getDictRef());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "role", this.getRole()), currentHashCode, this.getRole());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "toType", this.getToType()), currentHashCode, this.getToType());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "ref", this.getRef()), currentHashCode, this.getRef());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "fromType", this.getFromType()), currentHashCode, this.getFromType());
        return currentHashCode;
    }

    // Built from the same fields as equals, so that equal objects hash equal.
    public int hashCode() {
        // A null locator makes this object the root, and the default JAXB hash strategy matches
        // the default strategy used by `equals(Object)`.
        return hashCode(null, JAXBHashCodeStrategy.INSTANCE);
    }

    // Builds the clone by copying into a fresh instance from `createNewInstance` with the default
    // copy strategy. `super.clone` is not called, so only what `copyTo` transfers ends up in the
    // result.
    public java.lang.Object clone() 
    {
        return copyTo(createNewInstance());
    }

    // Uses the default JAXB copy strategy with a null root locator. The object returned is the
    // target passed in, or a new instance if the target is null.
    public java.lang.Object copyTo(java.lang.Object target) 
    {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Copies this object's fields onto `target`, or onto a new instance when `target` is null, and
    // returns that object. Every field of the target is overwritten, with null when the source
    // value is null or the source list is empty. A target that is not a `Link` comes back
    // untouched.
    public java.lang.Object copyTo(ObjectLocator locator, java.lang.Object target, CopyStrategy strategy) 
    {
        final java.lang.Object draftCopy;
        // A null target falls back to `createNewInstance`, so a subclass that overrides that
        // method gets copies of its own type.
        if (target == null) {
            draftCopy = ((Link)createNewInstance());
        } else {
            draftCopy = target;
        }
        // A non-`Link` target skips every assignment and is returned as it came in, with no error
        // raised.
        if (draftCopy instanceof Link) {
            final Link copy = ((Link) draftCopy);
            // Reads the field directly, so a null or empty source list leaves the copy's list null
            // rather than creating it. The copy's getter still reports it as empty.
            if ((this.anies!= null)&&(!this.anies.isEmpty())) {
                java.util.List<java.lang.Object> sourceAnies;
                sourceAnies = this.getAnies();
                // The strategy decides how the list and its elements are copied. The cast assumes
                // it returns a `List` for a `List` input.
                java.util.List<java.lang.Object> copyAnies = ((java.util.List<java.lang.Object> ) strategy.copy(LocatorUtils.property(locator, "anies", sourceAnies), sourceAnies));
                // Nulling first and then calling the getter gives the copy a new `ArrayList` of
                // its own. Whatever list the strategy returned is only poured into it, and any
                // earlier contents of the target's list are dropped. For example, a source with
                // ["x"] and a target holding ["y"] ends up with a new list ["x"].
                copy.anies = null;
                java.util.List<java.lang.Object> uniqueAniesl = copy.getAnies();
                uniqueAniesl.addAll(copyAnies);
            } else {
                // Clearing the field here makes the copy match an empty source even when the
                // target already had elements.
                copy.anies = null;
            }
            // Each scalar field follows one pattern: a non-null value goes through the strategy
            // and then the setter, and a null value is written straight to the field.
            if (this.convention!= null) {
                java.lang.String sourceConvention;
                sourceConvention = this.getConvention();
                java.lang.String copyConvention = ((java.lang.String) strategy.copy(LocatorUtils.property(locator, "convention", sourceConvention), sourceConvention));
                copy.setConvention(copyConvention);
            } else {
                // Writing null directly, instead of keeping the target's old value, makes the copy
                // mirror the source exactly, and an older value on a reused target is lost.
                copy.convention = null;
            }
            if (this.fromContext!= null) {
                java.lang.String sourceFromContext;
                sourceFromContext = this.getFromContext();
                java.lang.String copyFromContext = ((java.lang.String) strategy.copy(LocatorUtils.property(locator, "fromContext", sourceFromContext), sourceFromContext));
                copy.setFromContext(copyFromContext);
            } else {
                copy.fromContext = null;
            }
            if (this.id!= null) {
                java.lang.String sourceId;
                sourceId = this.getId();
                java.lang.String copyId = ((java.lang.String) strategy.copy(LocatorUtils.property(locator, "id", sourceId), sourceId));
                copy.setId(copyId);
            } else {
                copy.id = null;
            }
            if (this.href!= null) {
                java.lang.String sourceHref;
                sourceHref = this.getHref();
                java.lang.String copyHref = ((java.lang.String) strategy.copy(LocatorUtils.property(locator, "href", sourceHref), sourceHref));
                copy.setHref(copyHref);
            } else {
                copy.href = null;
            }
            if (this.title!= null) {
                java.lang.String sourceTitle;
                sourceTitle = this.getTitle();
                java.lang.String copyTitle = ((java.lang.String) strategy.copy(LocatorUtils.property(locator, "title", sourceTitle), sourceTitle));
                copy.setTitle(copyTitle);
            } else {
                copy.title = null;
            }
            if (this.from!= null) {
                java.lang.String sourceFrom;
                sourceFrom = this.getFrom();
                java.lang.String copyFrom = ((java.lang.String) strategy.copy(LocatorUtils.property(locator, "from", sourceFrom), sourceFrom));
                copy.setFrom(copyFrom);
            } else {
                copy.from = null;
            }
            // Handled the same way as `anies`. A source with ["a", "b"] gives the copy a new list
            // ["a", "b"], while a source whose list is null or empty gives it a null field.
            if ((this.fromSets!= null)&&(!this.fromSets.isEmpty())) {
                java.util.List<java.lang.String> sourceFromSets;
                sourceFromSets = this.getFromSets();
                java.util.List<java.lang.String> copyFromSets = ((java.util.List<java.lang.String> ) strategy.copy(LocatorUtils.property(locator, "fromSets", sourceFromSets), sourceFromSets));
                copy.fromSets = null;
                java.util.List<java.lang.String> uniqueFromSetsl = copy.getFromSets();
                uniqueFromSetsl.addAll(copyFromSets);
            } else {
                copy.fromSets = null;
            }
            // The enum-typed field is passed through the strategy like the strings, and the cast
            // to `LinkTypeType` relies on the strategy returning the same type it received.
            if (this.linkType!= null) {
                LinkTypeType sourceLinkType;
                sourceLinkType = this.getLinkType();
                LinkTypeType copyLinkType = ((LinkTypeType) strategy.copy(LocatorUtils.property(locator, "linkType", sourceLinkType), sourceLinkType));
                copy.setLinkType(copyLinkType);
            } else {
                copy.linkType = null;
            }
            // Applies the same null-or-empty test and rebuild as `fromSets`, so the copy never
            // shares the list instance it ends up holding with the source.
            if ((this.toSets!= null)&&(!this.toSets.isEmpty())) {
                java.util.List<java.lang.String> sourceToSets;
                sourceToSets = this.getToSets();
                java.util.List<java.lang.String> copyToSets = ((java.util.List<java.lang.String> ) strategy.copy(LocatorUtils.property(locator, "toSets", sourceToSets), sourceToSets));
                copy.toSets = null;
                java.util.List<java.lang.String> uniqueToSetsl = copy.getToSets();
                uniqueToSetsl.addAll(copyToSets);
            } else {
                copy.toSets = null;
            }
            if (this.to!= null) {
                java.lang.String sourceTo;
                sourceTo = this.getTo();
                java.lang.String copyTo = ((java.lang.String) strategy.copy(LocatorUtils.property(locator, "to", sourceTo), sourceTo));
                copy.setTo(copyTo);
            } else {
                copy.to = null;
            }
            if (this.toContext!= null) {
                java.lang.String sourceToContext;
                sourceToContext = this.getToContext();
                java.lang.String copyToContext = ((java.lang.String) strategy.copy(LocatorUtils.property(locator, "toContext", sourceToContext), sourceToContext));
                copy.setToContext(copyToContext);
            } else {
                copy.toContext = null;
            }
            if (this.dictRef!= null) {
                java.lang.String sourceDictRef;
                sourceDictRef = this.getDictRef();
                java.lang.String copyDictRef = ((java.lang.String) strategy.copy(LocatorUtils.property(locator, "dictRef", sourceDictRef), sourceDictRef));
                copy.setDictRef(copyDictRef);
            } else {
                copy.dictRef = null;
            }
            if (this.role!= null) {
                java.lang.String sourceRole;
                sourceRole = this.getRole();
                java.lang.String copyRole = ((java.lang.String) strategy.copy(LocatorUtils.property(locator, "role", sourceRole), sourceRole));
                copy.setRole(copyRole);
            } else {
                copy.role = null;
            }
            if (this.toType!= null) {
                java.lang.String sourceToType;
                sourceToType = this.getToType();
                java.lang.String copyToType = ((java.lang.String) strategy.copy(LocatorUtils.property(locator, "toType", sourceToType), sourceToType));
                copy.setToType(copyToType);
            } else {
                copy.toType = null;
            }
            if (this.ref!= null) {
                java.lang.String sourceRef;
                sourceRef = this.getRef();
                java.lang.String copyRef = ((java.lang.String) strategy.copy(LocatorUtils.property(locator, "ref", sourceRef), sourceRef));
                copy.setRef(copyRef);
            } else {
                copy.ref = null;
            }
            if (this.fromType!= null) {
                java.lang.String sourceFromType;
                sourceFromType = this.getFromType();
                java.lang.String copyFromType = ((java.lang.String) strategy.copy(LocatorUtils.property(locator, "fromType", sourceFromType), sourceFromType));
                copy.setFromType(copyFromType);
            } else {
                copy.fromType = null;
            }
        }
        // Returns the object that was written to: the caller's target when one was given,
        // otherwise the new instance.
        return draftCopy;
    }

    // Supplies the blank object that `clone` and `copyTo` fill. A subclass must override it if
    // copies are meant to keep the subclass type.
    public java.lang.Object createNewInstance() 
    {
        return new Link();
    }

}

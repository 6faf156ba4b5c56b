/*
 * Holds the children and five common attributes of a CML container element, and gives it
 * strategy-based toString, equals, hashCode and copying. Each public no-strategy method delegates
 * to its strategy-taking variant with a null locator and the JAXB strategy instance of the
 * jaxb2-commons library. All four walk the fields in one order: anies, id, title, dictRef,
 * convention, ref. Copying builds its target through the concrete subclass's createNewInstance, so
 * a clone keeps the runtime type. Field access lets JAXB read and write the fields directly,
 * without the getters.
 */
package org.cylator.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;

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
 * A CML element that holds other elements, kept in document order: the ones of this package as
 * objects, any other as DOM elements. MetadataList, Bond, Molecule, PeakStructure, AtomType and Particle
 * differ only by their element name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlTransient
public abstract class ContainerElement extends BaseClass implements Cloneable, CopyTo, Equals, HashCode, ToString {

    /**
     * With lax set, JAXB turns a child into an object when its element name is known to the
     * context, and keeps it as a DOM Element otherwise. The field stays null until getAnies or
     * unmarshalling fills it.
     */
    @XmlAnyElement(lax = true)
    protected List<Object> anies;
    /**
     * Every attribute is optional and stays null when the XML omits it.
     */
    @XmlAttribute(name = "id")
    protected String id;
    @XmlAttribute(name = "title")
    protected String title;
    @XmlAttribute(name = "dictRef")
    protected String dictRef;
    @XmlAttribute(name = "convention")
    protected String convention;
    @XmlAttribute(name = "ref")
    protected String ref;

    /**
     * Creates the list on first call, so it never returns null and callers add children straight
     * to the returned live list. toString, equals and hashCode all call it, so after any of them
     * the field holds an empty list instead of null; both states compare and hash alike, because
     * the strategies only ever see the list.
     */
    public List<Object> getAnies() {
        if (anies == null) {
            anies = new ArrayList<Object>();
        }
        return anies;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDictRef() {
        return dictRef;
    }

    public String getConvention() {
        return convention;
    }

    public String getRef() {
        return ref;
    }

    /**
     * A null locator marks this object as the root of the printed path.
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
        strategy.appendField(locator, this, "anies", buffer, getAnies());
        strategy.appendField(locator, this, "id", buffer, getId());
        strategy.appendField(locator, this, "title", buffer, getTitle());
        strategy.appendField(locator, this, "dictRef", buffer, getDictRef());
        strategy.appendField(locator, this, "convention", buffer, getConvention());
        strategy.appendField(locator, this, "ref", buffer, getRef());
        return buffer;
    }

    /**
     * Demands the exact same runtime class, so a Bond and a Molecule with identical children and
     * attributes are unequal. The strategy compares the two children lists, then each attribute,
     * and the method returns false at the first pair it reports unequal.
     */
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if ((object == null) || (object.getClass() != getClass())) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ContainerElement that = ((ContainerElement) object);
        if (!strategy.equals(LocatorUtils.property(thisLocator, "anies", getAnies()), LocatorUtils.property(thatLocator, "anies", that.getAnies()), getAnies(), that.getAnies())) {
            return false;
        }
        if (!strategy.equals(LocatorUtils.property(thisLocator, "id", getId()), LocatorUtils.property(thatLocator, "id", that.getId()), getId(), that.getId())) {
            return false;
        }
        if (!strategy.equals(LocatorUtils.property(thisLocator, "title", getTitle()), LocatorUtils.property(thatLocator, "title", that.getTitle()), getTitle(), that.getTitle())) {
            return false;
        }
        if (!strategy.equals(LocatorUtils.property(thisLocator, "dictRef", getDictRef()), LocatorUtils.property(thatLocator, "dictRef", that.getDictRef()), getDictRef(), that.getDictRef())) {
            return false;
        }
        if (!strategy.equals(LocatorUtils.property(thisLocator, "convention", getConvention()), LocatorUtils.property(thatLocator, "convention", that.getConvention()), getConvention(), that.getConvention())) {
            return false;
        }
        if (!strategy.equals(LocatorUtils.property(thisLocator, "ref", getRef()), LocatorUtils.property(thatLocator, "ref", that.getRef()), getRef(), that.getRef())) {
            return false;
        }
        return true;
    }

    public boolean equals(Object object) {
        return equals(null, null, object, JAXBEqualsStrategy.INSTANCE);
    }

    /**
     * Starts at 1 and folds in the fields in the same order equals compares them, so objects that
     * are equal under equals get the same hash.
     */
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "anies", getAnies()), currentHashCode, getAnies());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "id", getId()), currentHashCode, getId());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "title", getTitle()), currentHashCode, getTitle());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "dictRef", getDictRef()), currentHashCode, getDictRef());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "convention", getConvention()), currentHashCode, getConvention());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "ref", getRef()), currentHashCode, getRef());
        return currentHashCode;
    }

    public int hashCode() {
        return hashCode(null, JAXBHashCodeStrategy.INSTANCE);
    }

    /**
     * Copies into a new instance of the runtime subclass, so cloning a Molecule yields a Molecule.
     */
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        return copyTo(null, target, JAXBCopyStrategy.INSTANCE);
    }

    /**
     * A null target gets a new instance. A target that is not a ContainerElement is returned
     * untouched, because the instanceof check skips every field.
     */
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        if (draftCopy instanceof ContainerElement) {
            final ContainerElement copy = ((ContainerElement) draftCopy);
            // Clears the target's children first, so copying into a reused target replaces its
            // children instead of appending to them. A null or empty source list leaves the copy's
            // list null, which getAnies later turns into an empty list.
            copy.anies = null;
            if ((anies != null) && (!anies.isEmpty())) {
                // The strategy's copy of the list is added into a list that the copy creates
                // itself, so the two objects never share one list object.
                copy.getAnies().addAll((List<Object>) strategy.copy(LocatorUtils.property(locator, "anies", anies), anies));
            }
            // Each attribute is assigned even when it is null, so a reused target loses any value
            // the source lacks.
            copy.id = ((String) strategy.copy(LocatorUtils.property(locator, "id", id), id));
            copy.title = ((String) strategy.copy(LocatorUtils.property(locator, "title", title), title));
            copy.dictRef = ((String) strategy.copy(LocatorUtils.property(locator, "dictRef", dictRef), dictRef));
            copy.convention = ((String) strategy.copy(LocatorUtils.property(locator, "convention", convention), convention));
            copy.ref = ((String) strategy.copy(LocatorUtils.property(locator, "ref", ref), ref));
        }
        return draftCopy;
    }
}

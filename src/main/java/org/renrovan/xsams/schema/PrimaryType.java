/*
 * Holds the comments, source references and method reference common to several XSAMS types, and
 * supplies the field-level halves of the jaxb2-basics methods for them. Comments and each
 * SourceRef map to elements, in that order. methodRef is an XML attribute, so it stays out of
 * propOrder. copyTo builds a fresh object through createNewInstance, which this abstract class
 * does not implement, so a null target yields whatever the concrete class creates.
 */
package org.renrovan.xsams.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.jvnet.jaxb2_commons.lang.CopyStrategy;
import org.jvnet.jaxb2_commons.lang.CopyTo;
import org.jvnet.jaxb2_commons.lang.Equals;
import org.jvnet.jaxb2_commons.lang.EqualsStrategy;
import org.jvnet.jaxb2_commons.lang.HashCode;
import org.jvnet.jaxb2_commons.lang.HashCodeStrategy;
import org.jvnet.jaxb2_commons.lang.ToString;
import org.jvnet.jaxb2_commons.lang.ToStringStrategy;
import org.jvnet.jaxb2_commons.locator.ObjectLocator;
import org.jvnet.jaxb2_commons.locator.util.LocatorUtils;
import org.renrovan.xsams.BaseClass;

/**
 * Base of the XSAMS types that carry comments and source references: AtomicIonType, MatrixType,
 * NonRadiativeTransitionType and RadiativeTransitionType. Its subclasses hand these fields to toString,
 * equals, hashCode and copyTo through super.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PrimaryType", propOrder = {"comments", "sourceRefs"})
public abstract class PrimaryType extends BaseClass implements Cloneable, CopyTo, Equals, HashCode, ToString {

    @XmlElement(name = "Comments")
    protected String comments;
    // One entry per SourceRef element, in document order. Null until getSourceRefs first runs or
    // unmarshalling fills it.
    @XmlElement(name = "SourceRef")
    protected List<String> sourceRefs;
    @XmlAttribute(name = "methodRef")
    protected String methodRef;

    public String getComments() {
        return comments;
    }

    // Creates the list on first use and returns it live, so callers edit the references through
    // it. appendFields, equals and hashCode all call this getter, so a null list and an empty one
    // print, compare and hash the same.
    public List<String> getSourceRefs() {
        if (sourceRefs == null) {
            sourceRefs = new ArrayList<String>();
        }
        return sourceRefs;
    }

    public String getMethodRef() {
        return methodRef;
    }

    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendField(locator, this, "comments", buffer, getComments());
        strategy.appendField(locator, this, "sourceRefs", buffer, getSourceRefs());
        strategy.appendField(locator, this, "methodRef", buffer, getMethodRef());
        return buffer;
    }

    // Returns false for null or an object that is not a PrimaryType. It then compares comments,
    // source references and method reference in order, stopping at the first mismatch. The type
    // test checks only for PrimaryType, so instances of two different subclasses with the same
    // three fields pass this method.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof PrimaryType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final PrimaryType that = ((PrimaryType) object);
        if (!strategy.equals(LocatorUtils.property(thisLocator, "comments", getComments()), LocatorUtils.property(thatLocator, "comments", that.getComments()), getComments(), that.getComments())) {
            return false;
        }
        if (!strategy.equals(LocatorUtils.property(thisLocator, "sourceRefs", getSourceRefs()), LocatorUtils.property(thatLocator, "sourceRefs", that.getSourceRefs()), getSourceRefs(), that.getSourceRefs())) {
            return false;
        }
        if (!strategy.equals(LocatorUtils.property(thisLocator, "methodRef", getMethodRef()), LocatorUtils.property(thatLocator, "methodRef", that.getMethodRef()), getMethodRef(), that.getMethodRef())) {
            return false;
        }
        return true;
    }

    // Seeds with 1 and folds in the same three fields equals compares, in the same order, so
    // instances equal here also share this hash value.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "comments", getComments()), currentHashCode, getComments());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "sourceRefs", getSourceRefs()), currentHashCode, getSourceRefs());
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "methodRef", getMethodRef()), currentHashCode, getMethodRef());
        return currentHashCode;
    }

    // Works on any PrimaryType target. Comments and methodRef are replaced outright. The target's
    // source references are cleared first and refilled only when this object has some, so an empty
    // or null list here leaves the target's list null. A target that is not a PrimaryType is
    // returned unchanged.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        if (draftCopy instanceof PrimaryType) {
            final PrimaryType copy = ((PrimaryType) draftCopy);
            copy.comments = ((String) strategy.copy(LocatorUtils.property(locator, "comments", comments), comments));
            copy.sourceRefs = null;
            if ((sourceRefs != null) && (!sourceRefs.isEmpty())) {
                copy.getSourceRefs().addAll((List<String>) strategy.copy(LocatorUtils.property(locator, "sourceRefs", sourceRefs), sourceRefs));
            }
            copy.methodRef = ((String) strategy.copy(LocatorUtils.property(locator, "methodRef", methodRef), methodRef));
        }
        return draftCopy;
    }
}

package org.cylator.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The kind of a CML link, its {@code linkType} attribute.
 */
@XmlType(name = "linkTypeType")
@XmlEnum
public enum LinkTypeType {

    @XmlEnumValue("extended")
    EXTENDED,
    @XmlEnumValue("locator")
    LOCATOR,
    @XmlEnumValue("arc")
    ARC
}

package org.renrovan.xsams.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The direction of a transition, the {@code process} attribute.
 */
@XmlType(name = "TransitionType")
@XmlEnum
public enum TransitionType {

    @XmlEnumValue("excitation")
    EXCITATION,
    @XmlEnumValue("deexcitation")
    DEEXCITATION
}

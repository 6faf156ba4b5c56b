/*
 * Maps the CML atomType element onto ContainerElement; createNewInstance gives clone and copyTo a
 * fresh AtomType.
 */
package org.cylator.schema;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * CML {@code <atomType>}.
 */
@XmlType(name = "")
@XmlRootElement(name = "atomType")
public class AtomType extends ContainerElement {

    public Object createNewInstance() {
        return new AtomType();
    }
}

/*
 * Maps the CML atomParity element onto ValueElement; createNewInstance gives clone and copyTo a
 * fresh AtomParity.
 */
package org.cylator.schema;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * CML {@code <atomParity>}.
 */
@XmlType(name = "")
@XmlRootElement(name = "atomParity")
public class AtomParity extends ValueElement {

    public Object createNewInstance() {
        return new AtomParity();
    }
}

/*
 * Maps the CML molecule element onto ContainerElement; createNewInstance gives clone and copyTo a
 * fresh Molecule.
 */
package org.cylator.schema;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * CML {@code <molecule>}.
 */
@XmlType(name = "")
@XmlRootElement(name = "molecule")
public class Molecule extends ContainerElement {

    public Object createNewInstance() {
        return new Molecule();
    }
}

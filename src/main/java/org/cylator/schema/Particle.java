/*
 * Maps the CML particle element onto ContainerElement; createNewInstance gives clone and copyTo a
 * fresh Particle.
 */
package org.cylator.schema;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * CML {@code <particle>}.
 */
@XmlType(name = "")
@XmlRootElement(name = "particle")
public class Particle extends ContainerElement {

    public Object createNewInstance() {
        return new Particle();
    }
}

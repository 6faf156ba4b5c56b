/*
 * Maps the CML bond element onto ContainerElement; createNewInstance gives clone and copyTo a
 * fresh Bond.
 */
package org.cylator.schema;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * CML {@code <bond>}.
 */
@XmlType(name = "")
@XmlRootElement(name = "bond")
public class Bond extends ContainerElement {

    public Object createNewInstance() {
        return new Bond();
    }
}

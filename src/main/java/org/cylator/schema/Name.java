/*
 * Maps the CML name element onto ValueElement; createNewInstance gives clone and copyTo a fresh
 * Name.
 */
package org.cylator.schema;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * CML {@code <name>}.
 */
@XmlType(name = "")
@XmlRootElement(name = "name")
public class Name extends ValueElement {

    public Object createNewInstance() {
        return new Name();
    }
}

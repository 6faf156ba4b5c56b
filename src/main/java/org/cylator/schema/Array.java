/*
 * Maps the CML array element onto ValueElement; createNewInstance gives clone and copyTo a fresh
 * Array.
 */
package org.cylator.schema;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * CML {@code <array>}.
 */
@XmlType(name = "")
@XmlRootElement(name = "array")
public class Array extends ValueElement {

    public Object createNewInstance() {
        return new Array();
    }
}

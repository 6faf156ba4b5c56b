/*
 * Maps the CML vector3 element onto ValueElement; createNewInstance gives clone and copyTo a fresh
 * Vector3.
 */
package org.cylator.schema;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * CML {@code <vector3>}.
 */
@XmlType(name = "")
@XmlRootElement(name = "vector3")
public class Vector3 extends ValueElement {

    public Object createNewInstance() {
        return new Vector3();
    }
}

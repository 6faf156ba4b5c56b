/*
 * Maps the CML scalar element onto ValueElement; createNewInstance gives clone and copyTo a fresh
 * Scalar.
 */
package org.cylator.schema;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * CML {@code <scalar>}.
 */
@XmlType(name = "")
@XmlRootElement(name = "scalar")
public class Scalar extends ValueElement {

    public Object createNewInstance() {
        return new Scalar();
    }
}

/*
 * Maps the CML matrix element onto ValueElement; createNewInstance gives clone and copyTo a fresh
 * Matrix.
 */
package org.cylator.schema;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * CML {@code <matrix>}.
 */
@XmlType(name = "")
@XmlRootElement(name = "matrix")
public class Matrix extends ValueElement {

    public Object createNewInstance() {
        return new Matrix();
    }
}

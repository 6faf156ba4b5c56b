/*
 * Maps the CML label element onto ValueElement; createNewInstance gives clone and copyTo a fresh
 * Label.
 */
package org.cylator.schema;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * CML {@code <label>}.
 */
@XmlType(name = "")
@XmlRootElement(name = "label")
public class Label extends ValueElement {

    public Object createNewInstance() {
        return new Label();
    }
}

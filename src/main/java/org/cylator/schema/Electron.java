/*
 * Maps the CML electron element onto ValueElement; createNewInstance gives clone and copyTo a
 * fresh Electron.
 */
package org.cylator.schema;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * CML {@code <electron>}.
 */
@XmlType(name = "")
@XmlRootElement(name = "electron")
public class Electron extends ValueElement {

    public Object createNewInstance() {
        return new Electron();
    }
}

/*
 * Maps the CML peakStructure element onto ContainerElement; createNewInstance gives clone and
 * copyTo a fresh PeakStructure.
 */
package org.cylator.schema;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * CML {@code <peakStructure>}.
 */
@XmlType(name = "")
@XmlRootElement(name = "peakStructure")
public class PeakStructure extends ContainerElement {

    public Object createNewInstance() {
        return new PeakStructure();
    }
}

/*
 * Maps the CML metadataList element onto ContainerElement; createNewInstance gives clone and
 * copyTo a fresh MetadataList.
 */
package org.cylator.schema;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * CML {@code <metadataList>}.
 */
@XmlType(name = "")
@XmlRootElement(name = "metadataList")
public class MetadataList extends ContainerElement {

    public Object createNewInstance() {
        return new MetadataList();
    }
}

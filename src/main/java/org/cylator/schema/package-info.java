/**
 * CML (Chemical Markup Language) elements: peak, link, atom and their children.
 */
@XmlSchema(namespace = "http://www.xml-cml.org/schema", elementFormDefault = XmlNsForm.QUALIFIED)
package org.cylator.schema;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;

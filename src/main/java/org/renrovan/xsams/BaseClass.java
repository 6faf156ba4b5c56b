package org.renrovan.xsams;

import javax.xml.bind.annotation.XmlTransient;

/**
 * Common superclass of the XSAMS and CML schema classes, so that lists of mixed children can be
 * typed. It is transient to JAXB: it maps nothing, and its subclasses may hold simple content.
 */
@XmlTransient
public abstract class BaseClass {
}

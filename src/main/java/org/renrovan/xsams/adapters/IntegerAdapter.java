package org.renrovan.xsams.adapters;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Reads an xs:integer text as Integer: surrounding blanks are ignored, a leading '+' is accepted and
 * a blank text reads as null.
 */
public class IntegerAdapter extends XmlAdapter<String, Integer> {

    public Integer unmarshal(String value) {
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        return Integer.valueOf(value.trim());
    }

    public String marshal(Integer value) {
        return (value == null) ? null : value.toString();
    }
}

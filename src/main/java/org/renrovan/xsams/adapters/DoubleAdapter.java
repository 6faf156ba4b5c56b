package org.renrovan.xsams.adapters;

import java.math.BigDecimal;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Reads an xs:decimal text as Double, like IntegerAdapter, and writes it without exponent, since
 * 1.0E-4 is no valid decimal.
 */
public class DoubleAdapter extends XmlAdapter<String, Double> {

    public Double unmarshal(String value) {
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        return Double.valueOf(value.trim());
    }

    public String marshal(Double value) {
        return (value == null) ? null : BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }
}

/*
 * Holds one number and renders it as plain or signed text for temperatures and densities, always
 * with '.' as the decimal separator. The constructor puts the same '.' symbols on all five
 * formatters before any format method runs, so output does not depend on the default locale. Each
 * public method picks one formatter and applies it to the stored value.
 */
package cydevan.gui.plot.rotdiagram;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class ScientificFormat {

    private double value;
    private DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
    private DecimalFormat densityFormat = new DecimalFormat( "0.0" );
    /**
     * The part after ';' only supplies the '-' prefix, so negatives keep the one-decimal layout:
     * -12.34 gives "-12.3", and 0 gives "+0.0".
     */
    private DecimalFormat densityDiffFormat = new DecimalFormat( "'+'0.0;'-'0.0" );
    private DecimalFormat densityLargeDiffFormat = new DecimalFormat( "'+'0;'-'0" );
    private DecimalFormat temperatureFormat = new DecimalFormat( "0" );
    private DecimalFormat temperatureDiffFormat = new DecimalFormat( "'+'0;'-'0" );


    public ScientificFormat(double value) {
        // Replaces the locale's separator, which may be ',', before the symbols go on the
        // formatters.
        decimalFormatSymbols.setDecimalSeparator('.');
        densityFormat.setDecimalFormatSymbols(decimalFormatSymbols);
        densityDiffFormat.setDecimalFormatSymbols(decimalFormatSymbols);
        densityLargeDiffFormat.setDecimalFormatSymbols(decimalFormatSymbols);
        temperatureFormat.setDecimalFormatSymbols(decimalFormatSymbols);
        temperatureDiffFormat.setDecimalFormatSymbols(decimalFormatSymbols);
        this.value = value;
    }


    public String temperatureFormat() {
        return temperatureFormat.format(value);
    }


    public String temperatureDiffFormat() {
        return temperatureDiffFormat.format(value);
    }


    public String densityFormat() {
        return densityFormat.format(value);
    }


    public String densityDiffFormat() {

        String dDiff;
        // Every negative value is below 1 and so keeps one decimal: 0.46 gives "+0.5" and -12.34
        // gives "-12.3". From 1 up the decimals are dropped: 3.7 gives "+4".
        if (value < 1) {
            dDiff = densityDiffFormat.format(value);
        }
        else {
            dDiff = densityLargeDiffFormat.format(value);
        }

        return dDiff;

    }

}

/*
 * Shared number formats built on US symbols, so the decimal separator is always a dot whatever the
 * default locale. A '#' digit drops trailing zeros, so 2.50 prints as 2.5 under "0.#". The "E0"
 * patterns print scientific notation with a fixed mantissa precision.
 */
package cydevan.common;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class CydevanDecimalFormat {

	private static final DecimalFormatSymbols formatSymbol = new DecimalFormatSymbols(Locale.US);

	public static final DecimalFormat FREQUENCY_FORMAT = new DecimalFormat("0.#", formatSymbol);

	public static final DecimalFormat FREQUENCY_GHZ_FORMAT = new DecimalFormat("0.####", formatSymbol);

	public static final DecimalFormat AIJ_FORMAT = new DecimalFormat("0.00E0", formatSymbol);

	public static final DecimalFormat TAU_FORMAT = new DecimalFormat("0.000E0", formatSymbol);

	public static final DecimalFormat VLSR_FORMAT = new DecimalFormat("0.###", formatSymbol);

	public static final DecimalFormat EUP_FORMAT = new DecimalFormat("0.00", formatSymbol);

}

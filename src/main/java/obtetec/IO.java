package obtetec;

import java.util.Arrays;

/**
 * Resets the state of a run.
 */
public class IO {

	/**
	 * Clears the densities and the results of the previous run; the other inputs are set by the
	 * caller afterwards.
	 */
	public static void defaults() {
		Arrays.fill(ObtetecData.density, 0.0);
		Arrays.fill(ObtetecData.xpop, 0.0);
		Arrays.fill(ObtetecData.tex, 0.0);
		Arrays.fill(ObtetecData.taul, 0.0);
	}
}

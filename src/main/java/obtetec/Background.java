package obtetec;

/**
 * Background radiation field.
 */
public class Background {

	/**
	 * Sets backi and totalb of every line to the Planck intensity at tbg (erg s-1 cm-2 Hz-1 sr-1).
	 */
	public static void backrad() {
		for (int k = 1; k < ObtetecData.nline + 1; k++) {
			double x = Matrix.FK * ObtetecData.xnu[k] / ObtetecData.tbg;
			double planck = 0;
			if (ObtetecData.tbg > 0 && x < 160) {
				planck = Matrix.THC * Math.pow(ObtetecData.xnu[k], 3) / (Math.exp(x) - 1);
			}
			ObtetecData.backi[k] = planck;
			ObtetecData.totalb[k] = planck;
		}
	}
}

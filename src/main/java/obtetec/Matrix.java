package obtetec;

import obtetec.slatecadapter.SlatecAdaptateur;
import obtetec.utils.Array1DInt;
import obtetec.utils.MatrixDouble;

/**
 * Statistical equilibrium of the levels with escape probability.
 */
public class Matrix {

	/** hc/k (K cm). */
	static final double FK = 1.4387809925261357;
	/** 2hc (erg cm). */
	static final double THC = 3.972907393443411e-16;
	/** Populations below this are left out of the convergence test. */
	private static final double MINPOP = 1e-10;
	/** Largest relative change of the populations once converged. */
	private static final double CCRIT = 1e-6;

	/**
	 * One pass: solves the rate equations with the optical depths of the previous pass (none at
	 * iter 0), then sets xpop, tex and taul, and converged[0] when the populations have settled.
	 */
	public static void matrix(int iter, boolean[] converged) {
		int n = ObtetecData.nlev;
		double[][] yrate = new double[n + 1][n + 1];
		double[] rhs = new double[n + 1];
		int[] indx = new int[n + 1];

		// Row i: the rates out of level i on the diagonal, the rates into it from level j off it.
		for (int i = 1; i < n + 1; i++) {
			for (int j = 1; j < n + 1; j++) {
				if (i != j) {
					yrate[i][i] = yrate[i][i] + ObtetecData.crate[i][j];
					yrate[i][j] = yrate[i][j] - ObtetecData.crate[j][i];
				}
			}
		}
		// Radiative rates: what escapes the cloud, plus the background seen through it.
		for (int k = 1; k < ObtetecData.nline + 1; k++) {
			int u = ObtetecData.iupp[k];
			int l = ObtetecData.ilow[k];
			double beta = iter == 0 ? 1.0 : escprob(ObtetecData.taul[k]);
			double nbar = ObtetecData.totalb[k] / (THC * Math.pow(ObtetecData.xnu[k], 3));
			double down = beta * ObtetecData.aeinst[k] * (1 + nbar);
			double up = beta * ObtetecData.aeinst[k] * ObtetecData.gstat[u] / ObtetecData.gstat[l] * nbar;
			yrate[u][u] = yrate[u][u] + down;
			yrate[l][u] = yrate[l][u] - down;
			yrate[l][l] = yrate[l][l] + up;
			yrate[u][l] = yrate[u][l] - up;
		}
		// The populations sum to 1, in place of the last equation.
		for (int j = 1; j < n + 1; j++) {
			yrate[n][j] = 1.0;
		}
		rhs[n] = 1.0;

		Slatec.ludcmp(new MatrixDouble(yrate, n, n), n, n, new Array1DInt(indx, n));
		SlatecAdaptateur.lubksb(yrate, n, n, indx, rhs);

		double change = 0;
		for (int i = 1; i < n + 1; i++) {
			if (rhs[i] > MINPOP) {
				change = Math.max(change, Math.abs(rhs[i] - ObtetecData.xpop[i]) / rhs[i]);
			}
			ObtetecData.xpop[i] = rhs[i];
		}
		converged[0] = iter > 0 && change < CCRIT;

		for (int k = 1; k < ObtetecData.nline + 1; k++) {
			int u = ObtetecData.iupp[k];
			int l = ObtetecData.ilow[k];
			double xnu = ObtetecData.xnu[k];
			double ratio = ObtetecData.xpop[l] * ObtetecData.gstat[u] / (ObtetecData.xpop[u] * ObtetecData.gstat[l]);
			ObtetecData.tex[k] = FK * xnu / Math.log(ratio);
			// Gaussian profile of FWHM deltav.
			double tau = ObtetecData.cdmol * ObtetecData.aeinst[k] / (8 * Math.PI * Math.pow(xnu, 3) * 1.0645 * ObtetecData.deltav)
					* (ObtetecData.xpop[l] * ObtetecData.gstat[u] / ObtetecData.gstat[l] - ObtetecData.xpop[u]);
			// Later passes move only part of the way, so that thick lines do not oscillate.
			ObtetecData.taul[k] = iter == 0 ? tau : 0.3 * tau + 0.7 * ObtetecData.taul[k];
		}
	}

	/**
	 * Escape probability of a line of optical depth tau for ObtetecData.method: 2 expanding sphere
	 * (LVG), 3 slab, otherwise uniform sphere.
	 */
	public static double escprob(double tau) {
		if (ObtetecData.method == 2) {
			return Math.abs(tau) < 1e-8 ? 1.0 : -Math.expm1(-tau) / tau;
		}
		if (ObtetecData.method == 3) {
			return Math.abs(tau) < 1e-8 ? 1.0 : -Math.expm1(-3 * tau) / (3 * tau);
		}
		if (Math.abs(tau) < 0.01) {
			return 1 - 0.375 * tau + 0.1 * tau * tau;
		}
		return 1.5 / tau * (1 - 2 / (tau * tau) + (2 / tau + 2 / (tau * tau)) * Math.exp(-tau));
	}
}

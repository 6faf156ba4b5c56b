package cydevan.gui.fit;

import alvolio.ia.numeric.toolbox.fit.AbstractModel;

import java.util.List;

/**
 * A fitted component as a function of x (the unit of the fitted X axis), or the sum of such
 * components. Baselines take x - offsetX.
 */
public class FitFunction extends AbstractModel {

	private static final double FOUR_LN2 = 4 * Math.log(2);

	/** sin(u)/u is 1/2 at u = 1.89549. */
	private static final double SINC_HALF = 1.89549;

	private final FitModelEnum model;

	private final double[] params;

	private final double offsetX;

	private final List<FitFunction> terms;

	/**
	 * @param model the shape, null for a component left out (0 everywhere)
	 * @param params the parameters in the order of the component's fields; a polynomial's are its
	 *            coefficients from degree 0
	 */
	public FitFunction(FitModelEnum model, double[] params, double offsetX) {
		this.model = model;
		this.params = params;
		this.offsetX = offsetX;
		this.terms = null;
	}

	/**
	 * The sum of components.
	 */
	public FitFunction(List<FitFunction> terms) {
		this.model = null;
		this.params = new double[0];
		this.offsetX = 0;
		this.terms = terms;
	}

	public double value(double x) {
		if (terms != null) {
			double sum = 0;
			for (FitFunction f : terms) {
				sum += f.value(x);
			}
			return sum;
		}
		return model == null ? 0 : value(model, params, 0, params.length, x, offsetX);
	}

	/**
	 * @return the value at x of the shape whose n parameters start at p[from]
	 */
	static double value(FitModelEnum model, double[] p, int from, int n, double x, double offsetX) {
		switch (model) {
		case GAUSS: {
			double d = (x - p[from + 1]) / p[from + 2];
			return p[from] * Math.exp(-FOUR_LN2 * d * d);
		}
		case LORENTZ: {
			double d = (x - p[from + 1]) / p[from + 2];
			return p[from] / (1 + 4 * d * d);
		}
		case SINC: {
			double u = 2 * SINC_HALF * (x - p[from + 1]) / p[from + 2];
			return u == 0 ? p[from] : p[from] * Math.sin(u) / u;
		}
		case VOIGT:
			return p[from] * pseudoVoigt(x - p[from + 1], Math.abs(p[from + 2]), Math.abs(p[from + 3]));
		case SIN:
			return p[from] * Math.sin(p[from + 1] * (x - offsetX) + p[from + 2]);
		default:
			double xs = x - offsetX;
			double v = 0;
			for (int k = from + n - 1; k >= from; k--) {
				v = v * xs + p[k];
			}
			return v;
		}
	}

	/**
	 * The Voigt profile of Gaussian and Lorentzian widths (FWHM) fg and fl, 1 at its centre, by the
	 * pseudo-Voigt approximation (Thompson, Cox and Hastings 1987).
	 */
	private static double pseudoVoigt(double d, double fg, double fl) {
		double f = Math.pow(Math.pow(fg, 5) + 2.69269 * Math.pow(fg, 4) * fl + 2.42843 * Math.pow(fg, 3) * fl * fl
				+ 4.47163 * fg * fg * Math.pow(fl, 3) + 0.07842 * fg * Math.pow(fl, 4) + Math.pow(fl, 5), 0.2);
		double r = fl / f;
		double eta = 1.36603 * r - 0.47719 * r * r + 0.11116 * r * r * r;
		double u = d / f;
		return eta / (1 + 4 * u * u) + (1 - eta) * Math.exp(-FOUR_LN2 * u * u);
	}

	public FitModelEnum getModel() {
		return model;
	}

	public double[] getParams() {
		return params;
	}
}

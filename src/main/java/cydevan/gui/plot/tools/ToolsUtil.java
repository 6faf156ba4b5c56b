package cydevan.gui.plot.tools;

import cydevan.common.Constants;
import cydevan.common.CommentedSpectrum;
import cydevan.common.UtilArrayList;
import cydevan.common.axes.XAxisCydevan;
import cydevan.gui.model.parameter.frequency.TypeFrequency;
import cydevan.gui.plot.curve.TypeCurve;
import cydevan.gui.plot.curve.XYSpectrumSeries;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * The computations of the spectrum tools. X values (ranges, samplings, widths) are in the unit of
 * the curves' X axis; velocities in km/s (radio convention, f_sky = f_rest (1 - v / c)). Each
 * returns the result as a new curve, or null when it can't be computed.
 */
public class ToolsUtil {

	/**
	 * @return exactly [curve 1 on the grid, curve 2 on the grid, the result] for SUBTRACT, ADD and
	 *         DIVIDE; the grid runs from xMin to xMax by dx, the curves interpolated linearly
	 */
	public static List<XYSpectrumSeries> doOperation(XYSpectrumSeries s1, XYSpectrumSeries s2, String name, int num,
			List<Color> listColor, double xMin, double xMax, double dx, Operation operation) {
		if (operation != Operation.SUBTRACT && operation != Operation.ADD && operation != Operation.DIVIDE) {
			return null;
		}
		double[] x = grid(xMin, xMax, dx);
		if (x == null) {
			return null;
		}
		double[] y1 = interpolate(data(s1), x);
		double[] y2 = interpolate(data(s2), x);
		double[] y = new double[x.length];
		for (int i = 0; i < x.length; i++) {
			if (operation == Operation.SUBTRACT) {
				y[i] = y1[i] - y2[i];
			} else if (operation == Operation.ADD) {
				y[i] = y1[i] + y2[i];
			} else {
				y[i] = y1[i] / y2[i];
			}
		}
		String resultName = name + num;
		List<XYSpectrumSeries> res = new ArrayList<XYSpectrumSeries>();
		res.add(makeSeries(s1, x, y1, "Spectrum 1 of " + resultName, color(listColor, 0), null, null));
		res.add(makeSeries(s2, x, y2, "Spectrum 2 of " + resultName, color(listColor, 1), null, null));
		res.add(makeSeries(s1, x, y, resultName, color(listColor, 2), null, null));
		return res;
	}

	/**
	 * @return the larger of the two curves' lowest X
	 */
	public static double getXMin(XYSpectrumSeries s1, XYSpectrumSeries s2) {
		return Math.max(data(s1)[0][0], data(s2)[0][0]);
	}

	/**
	 * @return the smaller of the two curves' highest X
	 */
	public static double getXMax(XYSpectrumSeries s1, XYSpectrumSeries s2) {
		double[] x1 = data(s1)[0];
		double[] x2 = data(s2)[0];
		return Math.min(x1[x1.length - 1], x2[x2.length - 1]);
	}

	/**
	 * @return the coarser of the two curves' mean channel widths
	 */
	public static double getLowestSampling(XYSpectrumSeries s1, XYSpectrumSeries s2) {
		return Math.max(sampling(data(s1)[0]), sampling(data(s2)[0]));
	}

	public static XYSpectrumSeries doAverage(XYSpectrumSeries s1, XYSpectrumSeries s2, String name, int num,
			Color color, double xMin, double xMax, double dx) {
		double[] x = grid(xMin, xMax, dx);
		if (x == null) {
			return null;
		}
		double[] y1 = interpolate(data(s1), x);
		double[] y2 = interpolate(data(s2), x);
		double[] y = new double[x.length];
		for (int i = 0; i < x.length; i++) {
			y[i] = (y1[i] + y2[i]) / 2;
		}
		return makeSeries(s1, x, y, name + num, color, null, null);
	}

	public static XYSpectrumSeries doOperationWithConstant(XYSpectrumSeries s, Double value, String name, Color color,
			Operation operation) {
		double[][] d = data(s);
		double[] y = new double[d[1].length];
		for (int i = 0; i < y.length; i++) {
			if (operation == Operation.ADD_CONSTANT) {
				y[i] = d[1][i] + value;
			} else if (operation == Operation.MULTIPLY_CONSTANT) {
				y[i] = d[1][i] * value;
			} else {
				return null;
			}
		}
		return makeSeries(s, d[0], y, name, color, null, null);
	}

	/**
	 * @return the curve interpolated on a grid of step dx from its lowest X
	 */
	public static XYSpectrumSeries doResample(XYSpectrumSeries s, Double dx, String name, Color color) {
		double[][] d = data(s);
		double[] x = grid(d[0][0], d[0][d[0].length - 1], dx);
		if (x == null) {
			return null;
		}
		return makeSeries(s, x, interpolate(d, x), name, color, null, null);
	}

	/**
	 * @return a rest curve moved to the sky with the velocity, a sky curve moved to the rest
	 */
	public static XYSpectrumSeries doChangeFrequencyFrame(XYSpectrumSeries s, Double vlsr, String name, Color color) {
		if (s.getSpectrum().getTypeFreq() == TypeFrequency.SKY) {
			return doSkyToRest(s, vlsr, name, color);
		}
		return shift(s, 1 - vlsr / Constants.LIGHT_VELOCITY, name, color, TypeFrequency.SKY, vlsr);
	}

	public static XYSpectrumSeries doSkyToRest(XYSpectrumSeries s, Double vlsr, String name, Color color) {
		return shift(s, 1 / (1 - vlsr / Constants.LIGHT_VELOCITY), name, color, TypeFrequency.REST, vlsr);
	}

	/**
	 * Moves a rest curve to the sky with its own Vlsr.
	 */
	public static XYSpectrumSeries doRestToSky(XYSpectrumSeries s, String name, Color color) {
		double vlsr = vlsr(s);
		return shift(s, 1 - vlsr / Constants.LIGHT_VELOCITY, name, color, TypeFrequency.SKY, vlsr);
	}

	/**
	 * Gives a rest curve another Vlsr: its sky frequencies stay, its rest frequencies move.
	 */
	public static XYSpectrumSeries doVlsrChange(XYSpectrumSeries s, String name, Color color, Double vlsr) {
		double factor = 1;
		if (s.getSpectrum().getTypeFreq() == TypeFrequency.REST) {
			factor = (1 - vlsr(s) / Constants.LIGHT_VELOCITY) / (1 - vlsr / Constants.LIGHT_VELOCITY);
		}
		return shift(s, factor, name, color, s.getSpectrum().getTypeFreq(), vlsr);
	}

	/**
	 * One Hanning pass: each inner channel becomes y[i-1]/4 + y[i]/2 + y[i+1]/4; the two ends stay.
	 */
	public static XYSpectrumSeries smoothHanning(XYSpectrumSeries s, String name, Color color) {
		double[][] d = data(s);
		double[] y = d[1].clone();
		for (int i = 1; i < y.length - 1; i++) {
			y[i] = 0.25 * d[1][i - 1] + 0.5 * d[1][i] + 0.25 * d[1][i + 1];
		}
		return makeSeries(s, d[0], y, name, color, null, null);
	}

	/**
	 * Mean over a box of windowSize channels about each channel, cut at the ends.
	 */
	public static XYSpectrumSeries doSmoothBox(XYSpectrumSeries s, String name, Color color, int windowSize) {
		if (windowSize < 1) {
			return null;
		}
		double[][] d = data(s);
		int n = d[1].length;
		double[] y = new double[n];
		for (int i = 0; i < n; i++) {
			int from = Math.max(0, i - (windowSize - 1) / 2);
			int to = Math.min(n - 1, i + windowSize / 2);
			double sum = 0;
			for (int j = from; j <= to; j++) {
				sum += d[1][j];
			}
			y[i] = sum / (to - from + 1);
		}
		return makeSeries(s, d[0], y, name, color, null, null);
	}

	/**
	 * Mean weighted by a Gaussian of the given full width at half maximum, over 4 sigma.
	 */
	public static XYSpectrumSeries doSmoothGauss(XYSpectrumSeries s, String name, Color color, Double fwhm) {
		if (fwhm == null || fwhm <= 0) {
			return null;
		}
		double sigma = fwhm / (2 * Math.sqrt(2 * Math.log(2)));
		double[][] d = data(s);
		int n = d[0].length;
		double[] y = new double[n];
		for (int i = 0; i < n; i++) {
			double sum = 0;
			double weights = 0;
			for (int j = 0; j < n; j++) {
				double dist = d[0][j] - d[0][i];
				if (Math.abs(dist) <= 4 * sigma) {
					double w = Math.exp(-dist * dist / (2 * sigma * sigma));
					sum += w * d[1][j];
					weights += w;
				}
			}
			y[i] = sum / weights;
		}
		return makeSeries(s, d[0], y, name, color, null, null);
	}

	/**
	 * Ta* to Tmb divides by the telescope's efficiency Beff/Feff, Tmb to Ta* multiplies by it.
	 * 
	 * @param frequencies the frequencies (MHz) of the telescope's efficiencies
	 * @param efficiencies Beff/Feff at those frequencies, interpolated linearly between them
	 */
	public static XYSpectrumSeries doTmbTaChange(XYSpectrumSeries s, Operation operation, String name, Color color,
			List<Double> frequencies, List<Double> efficiencies) {
		if (frequencies == null || frequencies.isEmpty() || frequencies.size() != efficiencies.size()
				|| (operation != Operation.TA_TO_TMB && operation != Operation.TMB_TO_TA)) {
			return null;
		}
		double[][] eff = new double[2][frequencies.size()];
		for (int i = 0; i < eff[0].length; i++) {
			eff[0][i] = frequencies.get(i);
			eff[1][i] = efficiencies.get(i);
		}
		UtilArrayList.quicksortTab2(eff[0], eff[1], 0, eff[0].length - 1);
		double[][] d = data(s);
		double[] y = new double[d[1].length];
		for (int i = 0; i < y.length; i++) {
			double f = s.getXAxis().convertToMHzFreq(d[0][i]);
			double e = interpolate(eff, new double[] { Math.max(eff[0][0], Math.min(eff[0][eff[0].length - 1], f)) })[0];
			y[i] = operation == Operation.TA_TO_TMB ? d[1][i] / e : d[1][i] * e;
		}
		return makeSeries(s, d[0], y, name, color, null, null);
	}

	private static double vlsr(XYSpectrumSeries s) {
		Double vlsr = s.getSpectrum().getVlsr();
		return vlsr == null ? 0 : vlsr;
	}

	/**
	 * @return the curve with its MHz frequencies multiplied by the factor
	 */
	private static XYSpectrumSeries shift(XYSpectrumSeries s, double factor, String name, Color color,
			TypeFrequency type, Double vlsr) {
		CommentedSpectrum spectrum = s.getSpectrum();
		double[] f = spectrum.getFrequencySignal().clone();
		for (int i = 0; i < f.length; i++) {
			f[i] *= factor;
		}
		double[] y = spectrum.getYOrigin().clone();
		UtilArrayList.quicksortTab2(f, y, 0, f.length - 1);
		return makeSpectrumSeries(s, f, y, name, color, type, vlsr);
	}

	/**
	 * @return [x, y] of the curve in its X axis' unit, sorted by x
	 */
	private static double[][] data(XYSpectrumSeries s) {
		double[] x = s.getSpectrum().getXData(s.getXAxis());
		double[] y = s.getSpectrum().getIntensity(s.getXAxis());
		UtilArrayList.quicksortTab2(x, y, 0, x.length - 1);
		return new double[][] { x, y };
	}

	private static double sampling(double[] x) {
		return x.length < 2 ? 0 : (x[x.length - 1] - x[0]) / (x.length - 1);
	}

	private static double[] grid(double xMin, double xMax, Double dx) {
		if (dx == null || !(dx > 0) || xMax < xMin) {
			return null;
		}
		int n = (int) Math.floor((xMax - xMin) / dx + 1e-9) + 1;
		double[] x = new double[n];
		for (int i = 0; i < n; i++) {
			x[i] = xMin + i * dx;
		}
		return x;
	}

	/**
	 * @return the sorted data interpolated linearly at each x, NaN outside its range
	 */
	private static double[] interpolate(double[][] d, double[] x) {
		double[] res = new double[x.length];
		int j = 0;
		int n = d[0].length;
		for (int i = 0; i < x.length; i++) {
			if (n == 0 || x[i] < d[0][0] - 1e-9 * Math.abs(d[0][0]) || x[i] > d[0][n - 1] + 1e-9 * Math.abs(d[0][n - 1])) {
				res[i] = Double.NaN;
				continue;
			}
			while (j < n - 2 && d[0][j + 1] < x[i]) {
				j++;
			}
			if (n == 1 || d[0][j + 1] == d[0][j]) {
				res[i] = d[1][j];
			} else {
				double t = (x[i] - d[0][j]) / (d[0][j + 1] - d[0][j]);
				res[i] = d[1][j] + t * (d[1][j + 1] - d[1][j]);
			}
		}
		return res;
	}

	private static Color color(List<Color> listColor, int i) {
		return listColor == null || listColor.size() <= i ? null : listColor.get(i);
	}

	/**
	 * @return a curve of x (in the model curve's X unit) and y, with the model's other properties
	 */
	private static XYSpectrumSeries makeSeries(XYSpectrumSeries model, double[] x, double[] y, String name, Color color,
			TypeFrequency type, Double vlsr) {
		double[] f = new double[x.length];
		for (int i = 0; i < x.length; i++) {
			f[i] = model.getXAxis().convertToMHzFreq(x[i]);
		}
		return makeSpectrumSeries(model, f, y, name, color, type, vlsr);
	}

	private static XYSpectrumSeries makeSpectrumSeries(XYSpectrumSeries model, double[] f, double[] y, String name,
			Color color, TypeFrequency type, Double vlsr) {
		CommentedSpectrum from = model.getSpectrum();
		CommentedSpectrum spectrum = new CommentedSpectrum(from.getListOfLines(), f, y, name);
		spectrum.setFreqRef(from.getFreqRef());
		spectrum.setxAxisOrigin(from.getxAxisOrigin());
		spectrum.setyAxis(from.getyAxis());
		spectrum.setVlsr(vlsr == null ? from.getVlsr() : vlsr);
		spectrum.setTypeFreq(type == null ? from.getTypeFreq() : type);
		spectrum.setLoFreq(from.getLoFreq());
		XYSpectrumSeries series = new XYSpectrumSeries(name, model.getXAxis(), TypeCurve.DATA, spectrum);
		series.buildXYSeries(model.getXAxis(), model.getYAxis());
		series.getConfigCurve().setColor(color);
		return series;
	}
}

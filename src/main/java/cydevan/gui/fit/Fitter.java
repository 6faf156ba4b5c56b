package cydevan.gui.fit;

import cydevan.common.CommentedSpectrum;
import cydevan.common.LineDescription;
import cydevan.common.axes.XAxisCydevan;
import cydevan.gui.plot.curve.TypeCurve;
import cydevan.gui.plot.curve.XYSpectrumSeries;
import cydevan.gui.plot.util.InterValMarkerCydevan;

import alvolio.ia.numeric.toolbox.fit.AbstractModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.math3.analysis.MultivariateFunction;
import org.apache.commons.math3.fitting.leastsquares.LeastSquaresBuilder;
import org.apache.commons.math3.fitting.leastsquares.LeastSquaresProblem;
import org.apache.commons.math3.fitting.leastsquares.LevenbergMarquardtOptimizer;
import org.apache.commons.math3.fitting.leastsquares.MultivariateJacobianFunction;
import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.ArrayRealVector;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.commons.math3.linear.RealVector;
import org.apache.commons.math3.optim.InitialGuess;
import org.apache.commons.math3.optim.MaxEval;
import org.apache.commons.math3.optim.PointValuePair;
import org.apache.commons.math3.optim.nonlinear.scalar.GoalType;
import org.apache.commons.math3.optim.nonlinear.scalar.ObjectiveFunction;
import org.apache.commons.math3.optim.nonlinear.scalar.noderiv.NelderMeadSimplex;
import org.apache.commons.math3.optim.nonlinear.scalar.noderiv.SimplexOptimizer;
import org.apache.commons.math3.util.Pair;

/**
 * One fit: fits the sum of the active components of a list to a curve, inside its selections if it has any:
 * by Levenberg-Marquardt or by the Nelder-Mead simplex (AMOEBA) on the sum of squares. The values
 * and their errors go back into the components; a polynomial's coefficients stay internal, the rms
 * of the residual goes into its error.
 */
public class Fitter {

	private double[] x;

	private double[] y;

	private double offsetX;

	/** The components fitted, the first parameter of each in the vector, and their counts. */
	private final List<FittingItem> active = new ArrayList<FittingItem>();

	private final List<Integer> first = new ArrayList<Integer>();

	private final List<Integer> count = new ArrayList<Integer>();

	/** The parameters of all the active components; free ones are fitted. */
	private double[] all;

	private double[] scale;

	private final List<Integer> free = new ArrayList<Integer>();

	private double rms;

	private XAxisCydevan axis;

	/**
	 * @throws IllegalArgumentException with a message for the user: no data, no active component,
	 *             fewer points than free parameters
	 */
	public FitResult fit(XYSpectrumSeries series, List<FittingItem> items, List<InterValMarkerCydevan> markers,
			FitStyleEnum style) {
		CommentedSpectrum spectrum = series.getSpectrum();
		if (spectrum == null || spectrum.getSize() == 0) {
			throw new IllegalArgumentException("No data to fit.");
		}
		axis = series.getXAxis();
		select(series, markers);
		setUp(items);
		if (active.isEmpty()) {
			throw new IllegalArgumentException("Add a component to fit.");
		}
		if (x.length <= free.size()) {
			throw new IllegalArgumentException("Not enough points to fit: " + x.length + " points for " + free.size()
					+ " free parameters.");
		}
		LeastSquaresProblem problem = new LeastSquaresBuilder().model(jacobian()).target(y).start(freeValues())
				.maxEvaluations(100000).maxIterations(10000).build();
		double[] point;
		if (style == FitStyleEnum.LEVENBERG) {
			point = new LevenbergMarquardtOptimizer().optimize(problem).getPoint().toArray();
		} else {
			point = freeValues();
			SimplexOptimizer optimizer = new SimplexOptimizer(1e-12, 1e-14);
			// A restart from the point found lets the simplex leave a collapsed shape.
			for (int pass = 0; pass < 3; pass++) {
				PointValuePair res = optimizer.optimize(new MaxEval(200000), new ObjectiveFunction(sumOfSquares()),
						GoalType.MINIMIZE, new InitialGuess(point), new NelderMeadSimplex(steps(point)));
				point = res.getPoint();
			}
		}
		LeastSquaresProblem.Evaluation at = problem.evaluate(new ArrayRealVector(point));
		int n = x.length;
		rms = at.getRMS();
		double factor = rms * Math.sqrt((double) n / (n - free.size()));
		double[] sigma = new double[free.size()];
		try {
			sigma = at.getSigma(1e-10).mapMultiply(factor).toArray();
		} catch (RuntimeException e) {
			// A singular problem (a parameter that changes nothing) leaves the errors at 0.
		}
		setFree(point);
		double[] errors = new double[all.length];
		for (int i = 0; i < free.size(); i++) {
			errors[free.get(i)] = sigma[i];
		}
		return result(items, errors);
	}

	/**
	 * Keeps the points inside the selections, or all of them.
	 */
	private void select(XYSpectrumSeries series, List<InterValMarkerCydevan> markers) {
		CommentedSpectrum spectrum = series.getSpectrum();
		double[] xs = spectrum.getXData(series.getXAxis());
		double[] ys = spectrum.getIntensity(series.getXAxis());
		List<Integer> kept = new ArrayList<Integer>();
		for (int i = 0; i < xs.length; i++) {
			boolean in = markers == null || markers.isEmpty();
			for (int m = 0; !in && m < markers.size(); m++) {
				in = xs[i] >= markers.get(m).getStartValueCydevan() && xs[i] <= markers.get(m).getEndValueCydevan();
			}
			if (in && !Double.isNaN(ys[i])) {
				kept.add(i);
			}
		}
		x = new double[kept.size()];
		y = new double[kept.size()];
		for (int k = 0; k < x.length; k++) {
			x[k] = xs[kept.get(k)];
			y[k] = spectrum.getyAxis().convertTo(ys[kept.get(k)], series.getYAxis());
			offsetX += x[k] / x.length;
		}
	}

	/**
	 * Lays out the parameters of the active components with their start values: a 0 of a line
	 * starts at the highest point, 3 channels wide; of a sine at the spread of the data.
	 */
	private void setUp(List<FittingItem> items) {
		List<Double> values = new ArrayList<Double>();
		List<Double> scales = new ArrayList<Double>();
		int peak = 0;
		double mean = 0;
		for (int i = 0; i < y.length; i++) {
			peak = Math.abs(y[i]) > Math.abs(y[peak]) ? i : peak;
			mean += y[i] / y.length;
		}
		double spread = 0;
		for (double v : y) {
			spread += (v - mean) * (v - mean) / y.length;
		}
		spread = Math.sqrt(spread);
		double range = x.length > 1 ? Math.abs(x[x.length - 1] - x[0]) : 1;
		double channel = x.length > 1 ? range / (x.length - 1) : 1;
		double height = y.length > 0 ? y[peak] : 0;
		for (FittingItem item : items) {
			if (!item.isActive()) {
				continue;
			}
			active.add(item);
			first.add(values.size());
			double[] v = item.getParametersValues();
			boolean[] blocked = item.getParametersBlocked();
			FitModelEnum model = item.getModelName();
			if (model == FitModelEnum.POLY) {
				int degree = Math.max(0, (int) Math.round(v[0]));
				for (int k = 0; k <= degree; k++) {
					free.add(values.size());
					values.add(k == 0 ? mean : 0.0);
					scales.add(spread == 0 ? 1 : spread / Math.pow(range / 2, k));
				}
				count.add(degree + 1);
				continue;
			}
			if (FitModelEnum.isLine(model)) {
				double width = item.getParameters().get(FittingItem.INDICE_FWHM).getOldSigma() != 0 ? item.getParameters().get(FittingItem.INDICE_FWHM).getOldSigma()
						: 3 * channel;
				double[] start = { height, x.length > 0 ? x[peak] : 0, width, width };
				double[] sc = { Math.abs(height) == 0 ? 1 : Math.abs(height), width, width, width };
				for (int k = 0; k < v.length; k++) {
					v[k] = v[k] == 0 ? start[k] : v[k];
					scales.add(sc[k]);
				}
			} else {
				double[] start = { spread == 0 ? 1 : spread, 2 * Math.PI / range, 0 };
				for (int k = 0; k < v.length; k++) {
					v[k] = v[k] == 0 ? start[k] : v[k];
					scales.add(k == 2 ? 1 : Math.abs(v[k]));
				}
			}
			for (int k = 0; k < v.length; k++) {
				if (!blocked[k]) {
					free.add(values.size());
				}
				values.add(v[k]);
			}
			count.add(v.length);
		}
		all = new double[values.size()];
		scale = new double[values.size()];
		for (int i = 0; i < all.length; i++) {
			all[i] = values.get(i);
			scale[i] = scales.get(i);
		}
	}

	private double[] freeValues() {
		double[] res = new double[free.size()];
		for (int i = 0; i < res.length; i++) {
			res[i] = all[free.get(i)];
		}
		return res;
	}

	private void setFree(double[] point) {
		for (int i = 0; i < point.length; i++) {
			all[free.get(i)] = point[i];
		}
	}

	private double model(double xi) {
		double v = 0;
		for (int c = 0; c < active.size(); c++) {
			v += FitFunction.value(active.get(c).getModelName(), all, first.get(c), count.get(c), xi, offsetX);
		}
		return v;
	}

	private double[] model() {
		double[] res = new double[x.length];
		for (int i = 0; i < res.length; i++) {
			res[i] = model(x[i]);
		}
		return res;
	}

	/**
	 * The model at the free parameters, with its derivatives by central differences.
	 */
	private MultivariateJacobianFunction jacobian() {
		return new MultivariateJacobianFunction() {
			@Override
			public Pair<RealVector, RealMatrix> value(RealVector point) {
				setFree(point.toArray());
				RealVector value = new ArrayRealVector(model(), false);
				RealMatrix jacobian = new Array2DRowRealMatrix(x.length, free.size());
				for (int j = 0; j < free.size(); j++) {
					int p = free.get(j);
					double keep = all[p];
					double h = 1e-6 * Math.max(Math.abs(keep), scale[p]);
					all[p] = keep + h;
					double[] up = model();
					all[p] = keep - h;
					double[] down = model();
					all[p] = keep;
					for (int i = 0; i < x.length; i++) {
						jacobian.setEntry(i, j, (up[i] - down[i]) / (2 * h));
					}
				}
				return new Pair<RealVector, RealMatrix>(value, jacobian);
			}
		};
	}

	private MultivariateFunction sumOfSquares() {
		return point -> {
			setFree(point);
			double sum = 0;
			for (int i = 0; i < x.length; i++) {
				double r = y[i] - model(x[i]);
				sum += r * r;
			}
			return sum;
		};
	}

	private double[] steps(double[] point) {
		double[] res = new double[point.length];
		for (int i = 0; i < res.length; i++) {
			res[i] = 0.2 * scale[free.get(i)];
		}
		return res;
	}

	/**
	 * Puts the values and errors into the components and makes one function a component of the
	 * list, 0 for those left out.
	 */
	private FitResult result(List<FittingItem> items, double[] errors) {
		LinkedList<AbstractModel> components = new LinkedList<AbstractModel>();
		List<FitFunction> terms = new ArrayList<FitFunction>();
		for (FittingItem item : items) {
			int c = active.indexOf(item);
			if (c < 0) {
				components.add(new FitFunction(null, new double[0], offsetX));
				continue;
			}
			int from = first.get(c);
			double[] p = Arrays.copyOfRange(all, from, from + count.get(c));
			FitFunction f = new FitFunction(item.getModelName(), p, offsetX);
			components.add(f);
			terms.add(f);
			if (item.getModelName() == FitModelEnum.POLY) {
				item.setStdDev(new double[] { rms });
			} else {
				item.refreshValues(p);
				item.setStdDev(Arrays.copyOfRange(errors, from, from + count.get(c)));
			}
		}
		return new FitResult(components, new FitFunction(terms), axis, offsetX, 1);
	}

	/**
	 * @return the rms of the residual of the last fit, in the unit of the fitted curve
	 */
	public double getRms() {
		return rms;
	}

	/**
	 * A fit function on the channels of a curve, in the curve's X and Y units.
	 */
	public static XYSpectrumSeries toSeries(String key, XYSpectrumSeries data, AbstractModel function) {
		CommentedSpectrum spectrum = data.getSpectrum();
		double[] xs = spectrum.getXData(data.getXAxis());
		double[] values = new double[xs.length];
		for (int i = 0; i < xs.length; i++) {
			values[i] = ((FitFunction) function).value(xs[i]);
		}
		return toSeries(key, data, values);
	}

	/**
	 * A curve of values on the channels of a curve, in the curve's Y unit.
	 */
	public static XYSpectrumSeries toSeries(String key, XYSpectrumSeries data, double[] values) {
		CommentedSpectrum spectrum = data.getSpectrum();
		CommentedSpectrum res = new CommentedSpectrum(new ArrayList<LineDescription>(),
				spectrum.getFrequencySignal(), values, key);
		res.setyAxis(data.getYAxis());
		res.setFreqRef(spectrum.getFreqRef());
		res.setVlsr(spectrum.getVlsr());
		res.setxAxisOrigin(spectrum.getxAxisOrigin());
		return new XYSpectrumSeries(key, data.getXAxis(), TypeCurve.FIT, res);
	}
}

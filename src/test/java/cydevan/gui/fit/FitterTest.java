/*
 * Fits synthetic spectra with Fitter and checks the fitted parameters against the values used to
 * build the data. curve() samples a velocity profile onto a frequency grid with fixed-seed noise,
 * FittingItemList supplies the components, and each fit writes values and standard deviations back
 * into the items' parameters. The fit result also exposes each component as a FitFunction, which
 * is used to check the baseline coefficients and a component that was switched off.
 */
package cydevan.gui.fit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cydevan.common.CommentedSpectrum;
import cydevan.common.LineDescription;
import cydevan.common.axes.XAxisCydevan;
import cydevan.common.axes.X_AXIS;
import cydevan.gui.plot.curve.TypeCurve;
import cydevan.gui.plot.curve.XYSpectrumSeries;
import cydevan.gui.plot.util.InterValMarkerCydevan;
import cydevan.gui.util.UNIT;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.function.DoubleUnaryOperator;

import org.junit.jupiter.api.Test;

/**
 * Fits of synthetic lines on a velocity axis: each shape comes back within its errors with both
 * fitters, a baseline under a line, selections, and the messages for a fit that cannot run.
 */
class FitterTest {

	/**
	 * Rest frequency of the velocity axis; velocities are measured from it.
	 */
	private static final double F0 = 115271.2018;

	/** A curve on 200 channels from -20 to 20 km/s around F0, with noise of rms 0.05 K. */
	private static XYSpectrumSeries curve(DoubleUnaryOperator profile) {
		// The fixed seed makes the noise, and so every fitted value, the same on each run.
		Random random = new Random(3);
		XAxisCydevan axis = XAxisCydevan.getXAxisCydevan(X_AXIS.VELOCITY, UNIT.KM_SEC_MOINS_1);
		axis.setFreqRef(F0);
		double[] f = new double[200];
		double[] y = new double[200];
		for (int i = 0; i < f.length; i++) {
			// i from 0 to 199 gives velocities from 20 down to −19.8 km/s in steps of 0.2, stored
			// as MHz.
			f[i] = axis.convertToMHzFreq(20 - 0.2 * i);
			// The profile is evaluated at the velocity read back from the stored frequency, so the
			// data match what the fitter sees through the axis.
			y[i] = profile.applyAsDouble(axis.convertFromMHzFreq(f[i])) + 0.05 * random.nextGaussian();
		}
		CommentedSpectrum spectrum = new CommentedSpectrum(new ArrayList<LineDescription>(), f, y, "data");
		return new XYSpectrumSeries("data", axis, TypeCurve.DATA, spectrum);
	}

	private static void assertWithin(double expected, ParamItem p) {
		// A zero error would make the tolerance zero, so a positive error is required first.
		assertTrue(p.getStdDev() > 0, p.getName() + " has an error");
		// Passes when the fitted value lies within three standard deviations of the expected one.
		assertEquals(expected, p.getValue(), 3 * p.getStdDev(), p.getName());
	}

	private static void fitLine(FitModelEnum shape, DoubleUnaryOperator profile, FitStyleEnum style) {
		FittingItemList list = new FittingItemList();
		FittingItem item = list.addFittingItem(shape);
		new Fitter().fit(curve(profile), list.getListFittingItem(), Collections.emptyList(), style);
		// Parameter 0 is the peak, 1 the centre and 2 the full width at half maximum. Both
		// profiles fall to half of 1.5 at 8 ± 3.75, which gives a width of 7.5.
		assertWithin(1.5, item.getParameters().get(0));
		assertWithin(8, item.getParameters().get(1));
		assertWithin(7.5, item.getParameters().get(2));
	}

	@Test
	void gaussianAndLorentzianWithEachFitter() {
		DoubleUnaryOperator gauss = v -> 1.5 * Math.exp(-4 * Math.log(2) * Math.pow((v - 8) / 7.5, 2));
		DoubleUnaryOperator lorentz = v -> 1.5 / (1 + 4 * Math.pow((v - 8) / 7.5, 2));
		// Every fit style is run on each shape.
		for (FitStyleEnum style : FitStyleEnum.values()) {
			fitLine(FitModelEnum.GAUSS, gauss, style);
			fitLine(FitModelEnum.LORENTZ, lorentz, style);
		}
	}

	@Test
	void lineOnALinearBaselineInsideASelection() {
		FittingItemList list = new FittingItemList();
		// The baseline is added first, so it is component 0 in the result.
		FittingItem base = list.addFittingItem(FitModelEnum.POLY);
		FittingItem line = list.addFittingItem(FitModelEnum.GAUSS);
		XYSpectrumSeries data = curve(v -> 0.3 + 0.02 * v + 1.5 * Math.exp(-4 * Math.log(2) * Math.pow((v - 8) / 7.5, 2)));
		// The selection runs from 15 to −15 km/s, with its limits given high to low.
		List<InterValMarkerCydevan> markers = List.of(new InterValMarkerCydevan(15, -15));
		FitResult result = new Fitter().fit(data, list.getListFittingItem(), markers, FitStyleEnum.LEVENBERG);
		assertWithin(1.5, line.getParameters().get(0));
		assertWithin(8, line.getParameters().get(1));
		FitFunction baseline = (FitFunction) result.getComponent(0);
		double[] coefficients = baseline.getParams();
		// A degree-1 polynomial has two coefficients, intercept and slope.
		assertEquals(2, coefficients.length, "degree 1");
		assertEquals(0.3, baseline.value(0), 0.05);
		assertEquals(0.02, coefficients[1], 0.005);
		// The baseline's first parameter carries the rms of the residual in its error, which
		// should match the noise of 0.05 K.
		assertEquals(0.05, base.getParameters().get(0).getStdDev(), 0.01, "rms of the residual");
		assertEquals(2, result.getNbComponents());
	}

	@Test
	void heldParameterStaysAndLeftOutComponentIsZero() {
		FittingItemList list = new FittingItemList();
		FittingItem line = list.addFittingItem(FitModelEnum.GAUSS);
		FittingItem off = list.addFittingItem(FitModelEnum.LORENTZ);
		off.setButtonOff(true);
		// The value is set as held and its checkbox ticked, so the fit must leave it at 6.0 with
		// zero error.
		line.getParameters().get(2).setValue(6.0, true);
		line.getParameters().get(2).getChkBox().setSelected(true);
		// Null markers mean the whole curve is fitted.
		FitResult result = new Fitter().fit(curve(v -> 1.5 * Math.exp(-4 * Math.log(2) * Math.pow((v - 8) / 7.5, 2))),
				list.getListFittingItem(), null, FitStyleEnum.AMOEBA);
		assertEquals(6.0, line.getParameters().get(2).getValue());
		assertEquals(0, line.getParameters().get(2).getStdDev());
		// The component switched off evaluates to 0, even at the line centre of 8 km/s.
		assertEquals(0, ((FitFunction) result.getComponent(1)).value(8));
	}

	@Test
	void fitThatCannotRunSaysWhy() {
		FittingItemList list = new FittingItemList();
		// With no component the fit stops before looking at the data.
		assertEquals("Add a component to fit.", assertThrows(IllegalArgumentException.class,
				() -> new Fitter().fit(curve(v -> 0), list.getListFittingItem(), null, FitStyleEnum.LEVENBERG)).getMessage());
		list.addFittingItem(FitModelEnum.GAUSS);
		// An empty CommentedSpectrum gives no channels to fit.
		XYSpectrumSeries empty = new XYSpectrumSeries("e", curve(v -> 0).getXAxis(), TypeCurve.DATA, new CommentedSpectrum());
		assertEquals("No data to fit.", assertThrows(IllegalArgumentException.class,
				() -> new Fitter().fit(empty, list.getListFittingItem(), null, FitStyleEnum.LEVENBERG)).getMessage());
		// A window from 0 to 0.3 km/s holds only about two channels at 0.2 km/s spacing.
		assertTrue(assertThrows(IllegalArgumentException.class, () -> new Fitter().fit(curve(v -> 0),
				list.getListFittingItem(), List.of(new InterValMarkerCydevan(0, 0.3)), FitStyleEnum.LEVENBERG))
				.getMessage().startsWith("Not enough points"));
	}
}

/*
 * Checks the ToolsModel operations on small made-up spectra against hand-worked values. open
 * builds a FullSpectrumView of the first spectrum, adds the others as data curves and takes the
 * model from the view's tools panel. Each operation runs on the event thread and adds a result
 * curve named after the operation and a count. curve finds that curve among the visible series,
 * and y and f read its values back. One test drives the same operations through the ToolsView
 * fields and its Display button instead of calling the model.
 */
package cydevan.gui.plot.tools;

import static cydevan.Edt.onEdt;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cydevan.common.CommentedSpectrum;
import cydevan.gui.model.parameter.frequency.TypeFrequency;
import cydevan.gui.plot.curve.TypeCurve;
import cydevan.gui.plot.curve.XYSpectrumSeries;
import cydevan.gui.plot.full.FullSpectrumView;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

/**
 * The operations of the spectrum tools, run by the ToolsModel of a spectrum view on its curves,
 * against values worked out by hand. Frequencies in MHz, velocities in km/s.
 */
class ToolsTest {

	/** c / 1000 in km/s: a velocity that changes frequencies by 0.1 %. */
	private static final double V = 299.792458;

	private FullSpectrumView view;

	private ToolsModel model;

	/**
	 * The vlsr set here is what the frame operations in framesAndVlsr start from.
	 */
	private static CommentedSpectrum spectrum(String title, double[] f, double[] y, double vlsr) {
		CommentedSpectrum spectrum = new CommentedSpectrum(new ArrayList<>(), f, y, title);
		spectrum.setVlsr(vlsr);
		return spectrum;
	}


	/**
	 * A view of the first spectrum, the others added as its curves.
	 */
	private void open(CommentedSpectrum... spectra) throws Exception {
		// The view is built on the event thread, and every added series uses the view's own x
		// axis.
		view = onEdt(() -> {
			FullSpectrumView v = new FullSpectrumView(spectra[0], null);
			for (int i = 1; i < spectra.length; i++) {
				v.addSeries(new XYSpectrumSeries(spectra[i].getTitle(), v.getXAxis(), TypeCurve.DATA, spectra[i]), true, false);
			}
			return v;
		});
		// Read after the view exists; tests call its operations and look for the curves it adds to
		// view.
		model = (ToolsModel) view.getToolsView().getControl().getModel();
	}

	private XYSpectrumSeries curve(String name) {
		// Only visible series are searched, so hidden intermediate curves such as the range cuts
		// of a subtraction are never returned; a missing name fails the test.
		for (XYSpectrumSeries series : view.getVisibleSeries()) {
			if (series.getKey().equals(name)) {
				return series;
			}
		}
		throw new AssertionError("no curve " + name);
	}

	private double[] y(String name) {
		return curve(name).getSpectrum().getYOrigin();
	}

	private double[] f(String name) {
		return curve(name).getSpectrum().getFrequencySignal();
	}

	@Test
	void twoSpectraOfDifferentSampling() throws Exception {
		// A: y = f - 100000 every 1 MHz over 100000-100004; B: y = 2 (f - 100000) every 0.5 MHz over 100001-100005
		double[] fa = new double[5];
		double[] ya = new double[5];
		for (int i = 0; i < 5; i++) {
			fa[i] = 100000 + i;
			ya[i] = i;
		}
		double[] fb = new double[9];
		double[] yb = new double[9];
		for (int i = 0; i < 9; i++) {
			fb[i] = 100001 + 0.5 * i;
			yb[i] = 2 * (1 + 0.5 * i);
		}
		open(spectrum("A", fa, ya, 0), spectrum("B", fb, yb, 0));

		// common range 100001-100004, the coarser step 1: A - B = -(f - 100000)
		assertTrue(onEdt(() -> model.doOperation("A", "B", Operation.SUBTRACT)));
		// At 100001 to 100004, A is 1..4 and B is 2..8, so A − B is −1..−4.
		assertArrayEquals(new double[] { 100001, 100002, 100003, 100004 }, f("Result subtract 1"), 1e-9);
		assertArrayEquals(new double[] { -1, -2, -3, -4 }, y("Result subtract 1"), 1e-9);
		// The visible curves are A, B and the result; the two cuts made for the subtraction are
		// hidden.
		assertEquals(3, view.getVisibleSeries().size(), "the two range cuts are hidden");

		// Over 100002 to 100004 with step 1, A is 2, 3, 4 and B is 4, 6, 8, so the mean is 3, 4.5,
		// 6.
		assertTrue(onEdt(() -> model.doAverage("A", "B", 100002, 100004, 1)));
		assertArrayEquals(new double[] { 3, 4.5, 6 }, y("Result average 1"), 1e-9);

		assertTrue(onEdt(() -> model.doOperationWithAValue("A", 2.0, Operation.MULTIPLY_CONSTANT)));
		assertArrayEquals(new double[] { 0, 2, 4, 6, 8 }, y("Result multiplyConstant 1"), 1e-9);

		// A is a straight line, so its nine values at the 0.5 MHz step are f − 100000, and the
		// eighth channel lies at 100003.5.
		assertTrue(onEdt(() -> model.doOperationWithAValue("A", 0.5, Operation.RESAMPLE)));
		assertArrayEquals(new double[] { 0, 0.5, 1, 1.5, 2, 2.5, 3, 3.5, 4 }, y("Result resample 1"), 1e-9);
		assertEquals(100003.5, f("Result resample 1")[7], 1e-9);
	}

	@Test
	void displayRunsTheChosenOperation() throws Exception {
		double[] f = new double[7];
		for (int i = 0; i < 7; i++) {
			f[i] = 100000 + i;
		}
		// A is 4 at the middle channel and 0 elsewhere; B is 1 everywhere.
		open(spectrum("A", f, new double[] { 0, 0, 0, 4, 0, 0, 0 }, 0), spectrum("B", f, new double[] { 1, 1, 1, 1, 1, 1, 1 }, 0));
		ToolsView tools = view.getToolsView();
		onEdt(() -> {
			tools.refresh();
			tools.getJComboBoxDataSecond().setSelectedItem("B");
			// the advanced range starts as the common range of the two spectra
			tools.getAdvancedSubtractCheckBox().doClick();
			return null;
		});
		// Both spectra cover 100000 to 100006 at 1 MHz, so the fields show that range and that
		// step.
		assertEquals("100000.0", tools.getXMinTextField().getText());
		assertEquals("100006.0", tools.getXMaxTextField().getText());
		assertEquals("1.0", tools.getSamplingTextField().getText());
		onEdt(() -> {
			// Raising the minimum to 100002 leaves five channels. A − B is −1 on each, except 3 at
			// the spike at 100003.
			tools.getXMinTextField().setText("100002");
			tools.getDisplayButton().doClick();
			return null;
		});
		assertArrayEquals(new double[] { -1, 3, -1, -1, -1 }, y("Result subtract 1"), 1e-12);

		onEdt(() -> {
			// The selected action is set on the model and the view refreshed so that the smooth
			// fields drive Display. A box of 3 spreads the spike of 4 over three channels at 4/3
			// each.
			model.setActionSelected(Operation.SMOOTH);
			tools.refresh();
			tools.getSmoothOperationComboBox().setSelectedItem(Operation.SMOOTH_BOX);
			tools.getJComboBoxAllCenter().setSelectedItem("A");
			tools.getIntegerTextField().setText("3");
			tools.getDisplayButton().doClick();
			return null;
		});
		double third = 4.0 / 3;
		assertArrayEquals(new double[] { 0, 0, third, third, third, 0, 0 }, y("Result smooth box 1"), 1e-12);
	}

	@Test
	void framesAndVlsr() throws Exception {
		// S lies at 100000 and 100100 MHz with vlsr V, which is c/1000.
		open(spectrum("S", new double[] { 100000, 100100 }, new double[] { 1, 2 }, V));
		// the tool lists follow: the REST_TO_SKY result shows in the list of all spectra
		onEdt(() -> {
			model.setActionSelected(Operation.ADD_CONSTANT);
			view.getToolsView().refresh();
			return null;
		});

		assertTrue(onEdt(() -> model.doOperationWithOneSpectrum("S", Operation.REST_TO_SKY)));
		// With vlsr V the frequencies scale by 0.999, so 100000 becomes 99900 and 100100 becomes
		// 99999.9, and the result is marked SKY.
		assertArrayEquals(new double[] { 99900, 99999.9 }, f("Result RtS 1"), 1e-6);
		assertEquals(TypeFrequency.SKY, curve("Result RtS 1").getSpectrum().getTypeFreq());
		// The combo box is read with no refresh after the operation, so the new result must reach
		// the list by itself.
		JComboBox<?> all = view.getToolsView().getJComboBoxAllCenter();
		List<Object> items = new ArrayList<>();
		for (int i = 0; i < all.getItemCount(); i++) {
			items.add(all.getItemAt(i));
		}
		assertTrue(items.contains("Result RtS 1"), items.toString());

		// SKY_TO_REST with the same V gives back the first frequencies, marked REST.
		assertTrue(onEdt(() -> model.doOperationWithAValue("Result RtS 1", V, Operation.SKY_TO_REST)));
		assertArrayEquals(new double[] { 100000, 100100 }, f("Result StR 1"), 1e-6);
		assertEquals(TypeFrequency.REST, curve("Result StR 1").getSpectrum().getTypeFreq());

		// the sky frequencies stay: f (1 - V/c) / (1 + V/c)
		assertTrue(onEdt(() -> model.doOperationWithAValue("S", -V, Operation.VLSR)));
		// 100000 × 0.999 / 1.001 = 99800.1998..., and the result's vlsr is the new value −V.
		assertEquals(99800.1998002, f("Result vlsr 1")[0], 1e-6);
		assertEquals(-V, curve("Result vlsr 1").getSpectrum().getVlsr());

		assertTrue(onEdt(() -> model.doOperationWithAValue("S", V, Operation.FREQUENCY_FRAME)));
		// FREQUENCY_FRAME with V gives the same sky frequencies as REST_TO_SKY.
		assertArrayEquals(new double[] { 99900, 99999.9 }, f("Result frequency frame 1"), 1e-6);
	}

	@Test
	void taTmb() throws Exception {
		open(spectrum("T", new double[] { 115000, 145000 }, new double[] { 1, 1 }, 0));
		List<Double> frequencies = new ArrayList<>();
		List<Double> efficiencies = new ArrayList<>();
		// The telescope model fills both lists from its table, and the same lists feed both
		// conversions.
		model.getTelescopeModel().readEfficiencies(frequencies, efficiencies);

		// 30m: Feff/Beff = 0.94/0.78 at 115 GHz, 0.93/0.73 at 145 GHz
		assertTrue(onEdt(() -> model.doTmbTaChange("T", Operation.TA_TO_TMB, frequencies, efficiencies)));
		// Ta to Tmb multiplies by Feff/Beff: 0.94/0.78 = 1.2051282 at 115000 MHz and 0.93/0.73 =
		// 1.2739726 at 145000 MHz.
		assertArrayEquals(new double[] { 1.2051282, 1.2739726 }, y("Result Ta 1"), 1e-6);
		assertTrue(onEdt(() -> model.doTmbTaChange("Result Ta 1", Operation.TMB_TO_TA, frequencies, efficiencies)));
		// Tmb to Ta divides by the same ratios, back to 1.
		assertArrayEquals(new double[] { 1, 1 }, y("Result Tmb 1"), 1e-9);
	}

	@Test
	void smoothing() throws Exception {
		double[] f = new double[7];
		for (int i = 0; i < 7; i++) {
			f[i] = 100000 + i;
		}
		open(spectrum("P", f, new double[] { 0, 0, 0, 4, 0, 0, 0 }, 0));

		assertTrue(onEdt(() -> model.smoothHanning("P", 1)));
		// A pass with weights 1/4, 1/2, 1/4 turns the spike of 4 into 1, 2, 1.
		assertArrayEquals(new double[] { 0, 0, 1, 2, 1, 0, 0 }, y("Result smooth hanning 1"), 1e-12);
		assertTrue(onEdt(() -> model.smoothHanning("P", 2)));
		// These are the values of a second such pass over 1, 2, 1: for example the middle is 1/4 +
		// 1 + 1/4 = 1.5.
		assertArrayEquals(new double[] { 0, 0.25, 1, 1.5, 1, 0.25, 0 }, y("Result smooth hanning 2"), 1e-12);

		assertTrue(onEdt(() -> model.doSmoothBox("P", 3)));
		double third = 4.0 / 3;
		assertArrayEquals(new double[] { 0, 0, third, third, third, 0, 0 }, y("Result smooth box 1"), 1e-12);

		// sigma 1 MHz: weights exp(-d^2/2) over the channels within 4 sigma
		assertTrue(onEdt(() -> model.doOperationWithAValue("P", 2 * Math.sqrt(2 * Math.log(2)), Operation.SMOOTH_GAUSS)));
		// Channel 3 is 4/S with S = 1 + 2(e^−1/2 + e^−2 + e^−9/2) ≈ 2.506 over all seven channels.
		// Channel 2 is 4e^−1/2 divided by the sum of its own weights, which stop at the edge of
		// the spectrum (≈ 2.495).
		assertEquals(1.5962011, y("Result smooth gauss 1")[3], 1e-6);
		assertEquals(0.9723251, y("Result smooth gauss 1")[2], 1e-6);
	}
}

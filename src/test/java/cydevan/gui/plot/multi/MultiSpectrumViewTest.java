/*
 * Builds a synthetic spectrum of three scans, one around each CO line in CO, and checks the
 * Loomis-Wood view made from it. A 13CO entry must give an empty result because its lines fall
 * between the scans. The CO entry with argument 20 must give three plots, each titled by its
 * transition and spanning −20 to 20 km/s on a velocity axis, with its peak at 0. The test also
 * checks the first plot's top velocity axis, the tab named Loomis Lines, and that the right arrow
 * moves the stack to spectrum 2.
 */
package cydevan.gui.plot.multi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cydevan.common.CydevanSpectrum;
import cydevan.common.axes.XAxisCydevan;
import cydevan.common.axes.X_AXIS;
import cydevan.common.axes.YAxisCydevan;
import cydevan.database.SimpleMoleculeDescriptionDB;
import cydevan.gui.model.loomisanalysis.LoomisWoodResult;
import cydevan.gui.plot.line.CydevanPlot;
import cydevan.gui.plot.util.ToolsState;
import cydevan.gui.util.UNIT;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.data.xy.XYSeries;
import org.junit.jupiter.api.Test;

/**
 * The Loomis-Wood view of a spectrum of three scans round CO 1-0, 2-1 and 3-2 (run under
 * xvfb-run).
 */
class MultiSpectrumViewTest {

	static final double[] CO = { 115271.2018, 230538.0, 345795.9899 };

	/** Scans of ±30 MHz, 0.5 MHz channels, a Gaussian of 2 K peaking on each line */
	static CydevanSpectrum threeScans() {
		// 121 channels of 0.5 MHz run from CO[s] − 30 to CO[s] + 30 inclusive; scan s fills
		// indices s·121 to s·121 + 120.
		int n = 121;
		double[] f = new double[3 * n];
		double[] t = new double[3 * n];
		for (int s = 0; s < 3; s++) {
			for (int i = 0; i < n; i++) {
				f[s * n + i] = CO[s] - 30 + 0.5 * i;
				// The value is 2 K at the line and 2/e K at 2 MHz from it, so each peak falls
				// within a channel of the line.
				t[s * n + i] = 2 * Math.exp(-Math.pow((f[s * n + i] - CO[s]) / 2, 2));
			}
		}
		return CydevanSpectrum.generateCydevanSpectrum("three-scans", f, t, 0, XAxisCydevan.getXAxisFrequency(),
				YAxisCydevan.getYAxisKelvin());
	}

	static Component find(Container c, String name) {
		for (Component child : c.getComponents()) {
			// Depth-first search by component name. A match that is not showing is passed over and
			// the loop goes on to the next child, so only a visible component is returned.
			Component found = name.equals(child.getName()) ? child : child instanceof Container ? find((Container) child, name) : null;
			if (found != null && found.isShowing()) {
				return found;
			}
		}
		return null;
	}

	@Test
	void onePlotPerLineCentredOnItAndTheArrowsStepThroughThem() throws Exception {
		CydevanSpectrum spectrum = threeScans();
		assertTrue(new LoomisWoodResult(spectrum, new SimpleMoleculeDescriptionDB(29501, "13CO"), 20).isEmpty(),
				"13CO lines lie in the gaps between the scans");
		SwingUtilities.invokeAndWait(() -> {
			MultiSpectrumView view = new MultiSpectrumView();
			JFrame frame = new JFrame();
			frame.add(view);
			frame.pack();
			frame.setVisible(true);
			try {
				view.displayResult(new LoomisWoodResult(spectrum, new SimpleMoleculeDescriptionDB(28503, "CO"), 20), true);
				assertEquals(3, view.getModel().getListCydevanPlots().size());
				CydevanPlot first = view.getModel().getListCydevanPlots().get(0);
				first.setTopAxis(XAxisCydevan.getXAxisCydevan(X_AXIS.VELOCITY, UNIT.KM_SEC_MOINS_1));
				ValueAxis top = first.getChartPanel().getChart().getXYPlot().getDomainAxis(1);
				assertTrue(top.isInverted() && top.getUpperBound() > 20, "velocities above GHz: " + top.getRange());
				// Bounds that sum to zero put the velocity axis symmetric about the line.
				assertEquals(0, top.getLowerBound() + top.getUpperBound(), 0.1);
				view.getComboBottomAxisType().setSelectedItem(X_AXIS.VELOCITY.toString());
				for (int i = 0; i < 3; i++) {
					CydevanPlot plot = view.getModel().getListCydevanPlots().get(i);
					assertEquals("CO(" + (i + 1) + " _ " + i + ")", plot.getTitle());
					XYSeries data = plot.getFileSpectrumSeries();
					// One channel in velocity is 0.5 / f · c, about 1.30 km/s at 115271.2 MHz. It
					// is the tolerance on both edges and on the peak.
					double channel = 0.5 / CO[i] * 299792.458;
					assertEquals(-20, data.getMinX(), channel);
					assertEquals(20, data.getMaxX(), channel);
					assertEquals(0, data.getX(peak(data)).doubleValue(), channel);
					assertEquals(0, plot.getLoomisLine().getSeries(0).getX(0).doubleValue(), 1e-6);
				}
				assertTrue(find(view, "Loomis Lines") != null, "the curve tab shows the Loomis lines");
				view.getControl().moveRightClicked();
				assertEquals(ToolsState.STACK, view.getState());
				assertEquals(2, view.getModel().getStackMosaicModel().getCurrentSpectrum());
				assertEquals("CO(2 _ 1)", view.getModel().getCurrentPlot().getTitle());
			} finally {
				frame.dispose();
			}
		});
	}

	static int peak(XYSeries data) {
		int best = 0;
		for (int i = 0; i < data.getItemCount(); i++) {
			if (data.getY(i).doubleValue() > data.getY(best).doubleValue()) {
				best = i;
			}
		}
		return best;
	}
}

package cydevan.gui.model.comet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cydevan.common.CommentedComponentsSpectrum;
import cydevan.common.CommentedSpectrum;
import cydevan.gui.model.table.CydevanTableDisplayEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The comet model driven through its panel as the plug-in's viewer does: CO 2-1 of a Haser coma,
 * its beam-averaged column density and line area following the production rate and the
 * geocentric distance.
 * An error shows a modal dialog: the test fails at a timeout instead of waiting on it.
 */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class CometPanelTest {

	private final List<CydevanTableDisplayEvent> events = new ArrayList<CydevanTableDisplayEvent>();

	private CommentedSpectrum display(CometPanel panel) {
		panel.getDisplayButton().doClick();
		return events.get(events.size() - 1).getCydevanModel().getSpectrumSignal();
	}

	/** @return the line area (K km/s) */
	private static double area(CommentedSpectrum spectrum) {
		double[] y = spectrum.getYOrigin();
		double[] f = spectrum.getFrequencySignal();
		double sum = 0;
		for (double t : y) {
			sum += t;
		}
		return sum * (f[1] - f[0]) / 230538.0 * 2.99792458e5;
	}

	@Test
	void displayGivesTheComaLinesScalingWithProductionRateAndDistance() {
		CometModel model = new CometModel();
		CometPanel panel = new CometPanel(model);
		panel.getControl().getListeners().addCydevanTableDisplayListener(events::add);
		panel.getTemplateComboBox().setSelectedItem("Comet");
		model.getFrequencyModel().setFMin(225000);
		model.getFrequencyModel().setFMax(235000);
		model.getFrequencyModel().setDF(0.2);

		CommentedSpectrum spectrum = display(panel);
		assertSame(model, events.get(0).getModel());
		assertEquals(230538.0, spectrum.getListOfLines().get(0).getObsFrequency(), 1e-3);
		double[] y = spectrum.getYOrigin();
		int max = 0;
		for (int i = 0; i < y.length; i++) {
			max = y[i] > y[max] ? i : max;
		}
		assertEquals(230538.0, spectrum.getFrequencySignal()[max], 1);
		double column = ((CommentedComponentsSpectrum) spectrum).getListOfComponent().get(0).getMoleculeList().get(0).getDensity();
		// Q / (2 v rho_b) = 1.58e14 cm-2 (rho_b = 3.96e3 km, 30 m at 230 GHz and 1 AU), less 6 % lost
		// to photodissociation within the beam (rho_b / L = 0.037)
		assertEquals(1.485e14, column, 0.01e14);
		double area = area(spectrum);
		assertEquals(0.19, area, 0.01);

		model.setProductionRate(2e29);
		assertEquals(2, area(display(panel)) / area, 0.01);
		model.setProductionRate(1e29);
		model.setGeocentricDistance(2);
		double ratio = area(display(panel)) / area;
		assertTrue(ratio > 0.45 && ratio < 0.5, "twice farther: a beam twice larger, more of it beyond L: " + ratio);
	}

	@Test
	void aBeamBeyondTheScaleLengthHoldsAllTheMolecules() throws Exception {
		CometModel model = new CometModel();
		model.setTemplate("Comet");
		model.setHeliocentricDistance(0.01);
		CommentedComponentsSpectrum spectrum = (CommentedComponentsSpectrum) model.computeSpectrum();
		double column = spectrum.getListOfComponent().get(0).getMoleculeList().get(0).getDensity() * 1e4;
		// Q / beta molecules spread over the beam: 30 m at 115.5 GHz, 1 AU away
		double beamRadius = 1.495978707e11 * 1.22 * 2.99792458e8 / (115.5e9 * 30) / 2;
		assertEquals(1e28 / (7.5e-6 / 1e-4), column * Math.PI * beamRadius * beamRadius, 1e-3 * 1e28 / 7.5e-2);
	}
}

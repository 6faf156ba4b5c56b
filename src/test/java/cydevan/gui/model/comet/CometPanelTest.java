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

/**
 * The comet model driven through its panel as the plug-in's viewer does: CO 2-1 of a Haser coma,
 * its beam-averaged column density and line area following the production rate and the
 * geocentric distance.
 */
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
}

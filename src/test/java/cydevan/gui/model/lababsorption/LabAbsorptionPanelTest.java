package cydevan.gui.model.lababsorption;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import cydevan.common.CommentedSpectrum;
import cydevan.gui.model.table.CydevanTableDisplayEvent;
import cydevan.gui.model.table.CydevanTableMoleculeModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The absorption cell driven through its panel as the plug-in's viewer does: a cell of pure CO
 * in front of "Continuum 1 [K]" absorbs at CO 1-0, deeper with pressure; self-broadening widens
 * and flattens the dip.
 * An error shows a modal dialog: the test fails at a timeout instead of waiting on it.
 */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class LabAbsorptionPanelTest {

	private final List<CydevanTableDisplayEvent> events = new ArrayList<CydevanTableDisplayEvent>();

	/** @return the optical depth of each channel */
	private double[] tau(LabAbsorptionPanel panel) {
		panel.getDisplayButton().doClick();
		CommentedSpectrum spectrum = events.get(events.size() - 1).getCydevanModel().getSpectrumSignal();
		double[] tau = spectrum.getYOrigin().clone();
		for (int i = 0; i < tau.length; i++) {
			tau[i] = -Math.log(tau[i]);
		}
		return tau;
	}

	/** @return the peak and the half width at half maximum (MHz) of the channels at 0.005 MHz */
	private static double[] peakAndHwhm(double[] tau) {
		double max = 0;
		for (double t : tau) {
			max = Math.max(max, t);
		}
		int wide = 0;
		for (double t : tau) {
			wide += t > max / 2 ? 1 : 0;
		}
		return new double[] { max, wide * 0.005 / 2 };
	}

	@Test
	void displayGivesDipsDeeperWithPressureAndWiderWithSelfBroadening() {
		LabAbsorptionModel model = new LabAbsorptionModel();
		LabAbsorptionPanel panel = new LabAbsorptionPanel(model);
		panel.getControl().getListeners().addCydevanTableDisplayListener(events::add);
		panel.getTemplateComboBox().setSelectedItem("All Species");
		CydevanTableMoleculeModel species = model.getSpeciesTableModel();
		for (int row = 0; row < species.getRowCount(); row++) {
			boolean co = Integer.valueOf(28503).equals(species.getValueAt(row, 1));
			species.setValueAt(co, row, 3);
			species.setValueAt(1.0, row, 4);
		}
		model.getFrequencyModel().setFMin(115200);
		model.getFrequencyModel().setFMax(115400);
		model.getFrequencyModel().setDF(0.005);

		double[] tau = tau(panel);
		assertSame(model, events.get(0).getModel());
		CommentedSpectrum spectrum = events.get(0).getCydevanModel().getSpectrumSignal();
		assertEquals(1, spectrum.getListOfLines().size());
		assertEquals(115271.2018, spectrum.getListOfLines().get(0).getObsFrequency(), 1e-4);
		assertEquals(115271.2, spectrum.getFrequencySignal()[14240], 1e-6);
		// 300 K, 1 Torr, 10 cm: tau 0.11 in a Doppler profile of HWHM 0.135 MHz
		double[] doppler = peakAndHwhm(tau);
		assertEquals(tau[14240], doppler[0]);
		assertEquals(0.110, doppler[0], 0.003);
		assertEquals(0.135, doppler[1], 0.005);

		model.setPressure(2);
		assertEquals(2 * doppler[0], peakAndHwhm(tau(panel))[0], 1e-3 * doppler[0]);

		model.setPressure(1);
		species.setValueAt(3.0, 0, 5);
		double[] broadened = peakAndHwhm(tau(panel));
		assertEquals(3.0, broadened[1], 0.1);
		assertEquals(0.0033, broadened[0], 0.0002);
	}

	@Test
	void aTemplateSpeciesTakesItsMassFromItsTag() {
		LabAbsorptionModel model = new LabAbsorptionModel();
		LabAbsorptionPanel panel = new LabAbsorptionPanel(model);
		panel.getControl().getListeners().addCydevanTableDisplayListener(events::add);
		panel.getTemplateComboBox().setSelectedItem("ISM");
		assertEquals(0.0, model.getSpeciesTableModel().getValueAt(0, 6));
		model.getFrequencyModel().setFMin(115200);
		model.getFrequencyModel().setFMax(115400);
		model.getFrequencyModel().setDF(0.005);
		double[] dip = peakAndHwhm(tau(panel));
		assertEquals(0.110e-4, dip[0], 0.003e-4);
		assertEquals(0.135, dip[1], 0.005);
	}
}

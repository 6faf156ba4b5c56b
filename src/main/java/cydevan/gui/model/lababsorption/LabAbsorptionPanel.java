/*
 * Builds the lab absorption view. A Cell row holds temperature, pressure, length and the continuum
 * choice, followed by a noise row and then the shared band, threshold and species parts. A
 * LabAbsorptionControl is created on the same model. The Cell fields write into the
 * LabAbsorptionModel through setter callbacks, and refresh copies the model back, including the
 * selected continuum.
 */
package cydevan.gui.model.lababsorption;

import cydevan.gui.model.SpeciesModelPanel;
import cydevan.gui.model.parameter.ModelParameterPanel;
import cydevan.gui.model.parameter.continuum.ContinuumModel;
import cydevan.gui.model.parameter.noise.NoisePanel;
import cydevan.gui.util.JDoubleCydevanTextField;


import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * A panel to configure a laboratory absorption model: cell, noise, band, thresholds and species.
 */
@SuppressWarnings("serial")
public class LabAbsorptionPanel extends SpeciesModelPanel {

	private final LabAbsorptionControl control;

	public LabAbsorptionPanel() {
		this(new LabAbsorptionModel());
	}

	public LabAbsorptionPanel(LabAbsorptionModel model) {
		// The Cell row comes before the noise row in the parameter grid. The NoisePanel edits the
		// model's own NoiseModel.
		super(model, new CellPanel(model), new NoisePanel(model.getNoiseModel()));
		control = new LabAbsorptionControl(model, this);
	}

	public LabAbsorptionControl getControl() {
		return control;
	}

	/**
	 * The cell: temperature, pressure, length, and the continuum of the source behind it.
	 */
	private static class CellPanel extends ModelParameterPanel<LabAbsorptionModel> {

		private final JDoubleCydevanTextField temperature;
		private final JDoubleCydevanTextField pressure;
		private final JDoubleCydevanTextField length;
		/**
		 * The choices are read from ContinuumModel.getContinuumChoices() once, when this field is
		 * initialised.
		 */
		private final JComboBox<String> continuum = new JComboBox<String>(ContinuumModel.getContinuumChoices());

		CellPanel(LabAbsorptionModel model) {
			super("Cell");
			temperature = addField("T (K):", VALUE_FORMAT, v -> this.model.setTemperature(v));
			pressure = addField("P (Torr):", VALUE_FORMAT, v -> this.model.setPressure(v));
			length = addField("Length (cm):", VALUE_FORMAT, v -> this.model.setLength(v));
			add(new JLabel("Continuum:"));
			add(continuum);
			// The selected name is passed to the model's ContinuumModel as it stands, so a null
			// selection reaches the model as null.
			continuum.addActionListener(e -> this.model.getContinuumModel().setSelectedContinuum((String) continuum.getSelectedItem()));
			setModel(model);
		}

		@Override
		protected void refresh() {
			temperature.setValue(model.getTemperature());
			pressure.setValue(model.getPressure());
			length.setValue(model.getLength());
			// On a non-editable JComboBox, setSelectedItem ignores a name that is not among the
			// choices and keeps the current selection.
			continuum.setSelectedItem(model.getContinuumModel().getSelectedContinuum());
		}
	}
}

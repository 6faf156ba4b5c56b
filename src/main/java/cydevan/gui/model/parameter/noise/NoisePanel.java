/*
 * Shows a NoiseModel's rms in one number field followed by a unit label. Typing sends the value to
 * setNoise through this.model, and refresh puts the model's value back. getUnitLabel hands out the
 * label itself.
 */
package cydevan.gui.model.parameter.noise;

import cydevan.gui.model.parameter.ModelParameterPanel;
import cydevan.gui.util.JDoubleCydevanTextField;

import javax.swing.JLabel;

/**
 * The rms of the noise, with its unit.
 */
@SuppressWarnings("serial")
public class NoisePanel extends ModelParameterPanel<NoiseModel> {

	private final JDoubleCydevanTextField noise;
	private final JLabel unitLabel = new JLabel("mK");

	public NoisePanel(NoiseModel model) {
		super("Noise");
		noise = addField("rms:", VALUE_FORMAT, v -> this.model.setNoise(v));
		add(unitLabel);
		setModel(model);
	}

	public JLabel getUnitLabel() {
		return unitLabel;
	}

	@Override
	protected void refresh() {
		noise.setValue(model.getNoise());
	}
}

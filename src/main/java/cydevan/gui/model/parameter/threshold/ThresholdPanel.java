/*
 * Edits the four line bounds of a ThresholdModel. Each field sends its value to the model through
 * a setter lambda, and refresh copies the model's four values back into the fields.
 */
package cydevan.gui.model.parameter.threshold;

import cydevan.gui.model.parameter.ModelParameterPanel;
import cydevan.gui.util.JDoubleCydevanTextField;

/**
 * The Eup and Aij bounds of the lines ("*": no bound).
 */
@SuppressWarnings("serial")
public class ThresholdPanel extends ModelParameterPanel<ThresholdModel> {

	private final JDoubleCydevanTextField eupMin;
	private final JDoubleCydevanTextField eupMax;
	private final JDoubleCydevanTextField aijMin;
	private final JDoubleCydevanTextField aijMax;

	public ThresholdPanel(ThresholdModel model) {
		super("Thresholds");
		// The lambdas read this.model when they run, not the constructor argument, so edits reach
		// whatever model the panel holds at that moment.
		eupMin = addField("Eup min (K):", VALUE_FORMAT, v -> this.model.setEupMin(v));
		eupMax = addField("Eup max (K):", VALUE_FORMAT, v -> this.model.setEupMax(v));
		aijMin = addField("Aij min (s-1):", SCIENTIFIC_FORMAT, v -> this.model.setAijMin(v));
		aijMax = addField("Aij max (s-1):", SCIENTIFIC_FORMAT, v -> this.model.setAijMax(v));
		setModel(model);
	}

	@Override
	protected void refresh() {
		eupMin.setValue(model.getEupMin());
		eupMax.setValue(model.getEupMax());
		aijMin.setValue(model.getAijMin());
		aijMax.setValue(model.getAijMax());
	}
}

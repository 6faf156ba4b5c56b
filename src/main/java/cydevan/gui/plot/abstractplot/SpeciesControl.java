package cydevan.gui.plot.abstractplot;

import cydevan.gui.model.parameter.threshold.ThresholdModel;

/**
 * Control of the other species of a gallery: the bounds (Eup, Aij) of the lines searched, taken
 * from the model whose result is shown. The gallery shows no other species yet.
 */
public class SpeciesControl {

	private ThresholdModel thresholdModel = new ThresholdModel();

	/**
	 * Takes the bounds of the model shown.
	 */
	public void initThresholdModel(ThresholdModel thresholdModel) {
		this.thresholdModel = thresholdModel;
	}
}

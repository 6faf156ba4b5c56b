package cydevan.gui.model.table;

import cydevan.gui.model.parameter.threshold.ThresholdModel;

/**
 * A model whose results are displayed; CydevanModel and CydevanTableDisplayEvent carry it.
 */
public interface ModelIdentifiedInterface {

	/**
	 * @return the bounds of the lines of the model
	 */
	ThresholdModel getThresholdModel();
}

package cydevan.gui.model.parameter.continuum;

import cydevan.common.ContinuumParameters;

/**
 * The continuum chosen for a model component.
 */
public class ContinuumModel {

	private final ContinuumParameters continuumParams;

	public ContinuumModel() {
		this(new ContinuumParameters("Continuum 0 [K]"));
	}

	public ContinuumModel(ContinuumParameters continuumParams) {
		this.continuumParams = continuumParams;
	}

	public ContinuumParameters getContinuumParams() {
		return continuumParams;
	}

	public String getSelectedContinuum() {
		return continuumParams.getSelectedContinuum();
	}

	public void setSelectedContinuum(String selectedContinuum) {
		continuumParams.setSelectedContinuum(selectedContinuum);
	}
}

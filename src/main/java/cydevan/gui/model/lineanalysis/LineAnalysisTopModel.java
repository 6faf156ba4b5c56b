package cydevan.gui.model.lineanalysis;

import cydevan.gui.model.parameter.ParametersModel;
import cydevan.gui.model.parameter.data.LoadDataModel;

/**
 * The top of a line analysis: the data and its telescope.
 */
public class LineAnalysisTopModel {

	private final LoadDataModel loadDataModel = new LoadDataModel();

	private final ParametersModel parametersModel = new ParametersModel();

	public LoadDataModel getLoadDataModel() {
		return loadDataModel;
	}

	public ParametersModel getParametersModel() {
		return parametersModel;
	}
}

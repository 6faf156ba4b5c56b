package cydevan.gui.model.spectrumanalysis;

import cydevan.gui.model.parameter.data.LoadDataModel;

/**
 * The analysis of a whole spectrum: the spectrum to show.
 */
public class SpectrumAnalysisModel {

	private final LoadDataModel loadDataModel = new LoadDataModel();

	public LoadDataModel getLoadDataModel() {
		return loadDataModel;
	}
}

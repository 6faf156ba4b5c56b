/*
 * Places the data chooser and the telescope parameters side by side, each panel built on the
 * matching sub-model of a LineAnalysisTopModel.
 */
package cydevan.gui.model.lineanalysis;

import cydevan.gui.model.parameter.ParametersPanel;
import cydevan.gui.model.parameter.data.LoadDataPanel;

import java.awt.GridLayout;

import javax.swing.JPanel;

/**
 * The data and the telescope of a line analysis.
 */
@SuppressWarnings("serial")
public class LineAnalysisTopPanel extends JPanel {

	private final LoadDataPanel loadDataPanel;

	private final ParametersPanel parametersPanel;

	public LineAnalysisTopPanel(LineAnalysisTopModel model) {
		// One row of two equal cells: the order of the add calls puts the data on the left and the
		// parameters on the right.
		super(new GridLayout(1, 2));
		loadDataPanel = new LoadDataPanel(model.getLoadDataModel());
		parametersPanel = new ParametersPanel(model.getParametersModel());
		add(loadDataPanel);
		add(parametersPanel);
	}

	public LoadDataPanel getLoadDataPanel() {
		return loadDataPanel;
	}

	public ParametersPanel getParametersPanel() {
		return parametersPanel;
	}
}

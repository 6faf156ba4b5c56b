/*
 * Wraps a TelescopePanel in a "Model tuning" border and gives it the TelescopeModel of the
 * ModelTuningModel. setModel swaps both the held model and the telescope panel's model, so the
 * button then shows the new selection.
 */
package cydevan.gui.model.parameter.modeltuning;

import cydevan.gui.model.parameter.telescope.TelescopePanel;

import java.awt.FlowLayout;

import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * The tuning of a model: its telescope.
 */
@SuppressWarnings("serial")
public class ModelTuningPanel extends JPanel {

	private ModelTuningModel model;
	private final TelescopePanel telescopePanel;

	public ModelTuningPanel(ModelTuningModel model) {
		super(new FlowLayout(FlowLayout.LEFT));
		setBorder(new TitledBorder("Model tuning"));
		this.model = model;
		telescopePanel = new TelescopePanel(model.getTelescopeModel());
		add(telescopePanel);
	}

	/**
	 * @param typeName the key under which the telescope chooser keeps its last folder
	 */
	public void setTypeName(String typeName) {
		// Forwarded as is; the telescope panel's chooser reads and writes its last folder under
		// this key.
		telescopePanel.setTypeName(typeName);
	}

	public TelescopePanel getTelescopePanel() {
		return telescopePanel;
	}

	public ModelTuningModel getModel() {
		return model;
	}

	public void setModel(ModelTuningModel model) {
		this.model = model;
		telescopePanel.setModel(model.getTelescopeModel());
	}
}

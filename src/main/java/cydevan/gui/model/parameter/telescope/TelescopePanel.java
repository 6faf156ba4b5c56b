/*
 * Shows the selected telescope path of a TelescopeModel on a button. Clicking opens a file chooser
 * rooted at the telescope folder, and an approved file becomes the model's selection. The panel
 * listens to its model, so each change of selection rewrites the button text, whether it comes
 * from here or from a configuration load.
 */
package cydevan.gui.model.parameter.telescope;

import cydevan.common.Software;
import cydevan.gui.model.table.ModelChangedEvent;
import cydevan.gui.model.table.ModelListener;
import cydevan.gui.util.CydevanJFileChooser;
import cydevan.gui.util.MyTelescopeButton;

import java.awt.FlowLayout;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Chooses a telescope file of the telescope folder for a TelescopeModel.
 */
@SuppressWarnings("serial")
public class TelescopePanel extends JPanel implements ModelListener {

	private TelescopeModel model;
	private JButton telescopeButton;
	/** lastFolder key of the chooser */
	private String typeName = "telescope";

	public TelescopePanel(TelescopeModel model) {
		super(new FlowLayout(FlowLayout.LEFT));
		add(new JLabel("Telescope:"));
		// getTelescopeButton builds the button lazily. It must run before setModel, which writes
		// to telescopeButton.
		add(getTelescopeButton());
		setModel(model);
	}

	public JButton getTelescopeButton() {
		if (telescopeButton == null) {
			telescopeButton = new MyTelescopeButton("");
			telescopeButton.addActionListener(e -> browseTelescopeFile());
		}
		return telescopeButton;
	}

	private void browseTelescopeFile() {
		JFileChooser chooser = new CydevanJFileChooser(new File(Software.getTelescopePath()),
				new File(Software.getProperties(Software.LAST_FOLDER, typeName, Software.getTelescopePath())));
		chooser.setDialogTitle("Select a telescope file");
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			model.setSelectedTelescope(chooser.getSelectedFile().getAbsolutePath());
		}
		// Saved after both an approved and a cancelled dialog, so the next browse opens where this
		// one ended.
		Software.setProperties(Software.LAST_FOLDER, typeName, chooser.getCurrentDirectory().getAbsolutePath());
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public TelescopeModel getModel() {
		return model;
	}

	public void setModel(TelescopeModel model) {
		// Null on the first call from the constructor. On later calls it detaches the old model so
		// that model no longer rewrites this button.
		if (this.model != null) {
			this.model.removeModelListener(this);
		}
		this.model = model;
		model.addModelListener(this);
		telescopeButton.setText(model.getSelectedTelescope());
	}

	@Override
	public void dataChanged(ModelChangedEvent event) {
		// Every event name, "telescope" or "telescopeLoad", gets the same response.
		telescopeButton.setText(model.getSelectedTelescope());
	}
}

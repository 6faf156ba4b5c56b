/*
 * Shows a "Load data..." button and a read-only name field for a LoadDataModel. The button opens a
 * file chooser at the last folder remembered under "line-analysis-data", stores the chooser's
 * folder, and asks the model to load the chosen file. The name field is filled from the model at
 * construction and again on every model event.
 */
package cydevan.gui.model.parameter.data;

import cydevan.common.CydevanException;
import cydevan.common.Software;
import cydevan.gui.menu.action.OpenAction;
import cydevan.gui.model.table.ModelChangedEvent;
import cydevan.gui.model.table.ModelListener;

import java.awt.FlowLayout;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Chooses the spectrum file of a model and shows the name of its data.
 */
@SuppressWarnings("serial")
public class LoadDataPanel extends JPanel implements ModelListener {

	private final LoadDataModel model;

	private final JTextField nameField = new JTextField(20);

	public LoadDataPanel(LoadDataModel model) {
		super(new FlowLayout(FlowLayout.LEFT));
		this.model = model;
		setBorder(new TitledBorder("Data"));
		// Read-only, so the name changes only through the model.
		nameField.setEditable(false);
		nameField.setText(model.getNameData());
		JButton select = new JButton("Load data...");
		select.addActionListener(e -> selectFile());
		add(select);
		add(new JLabel("Name:"));
		add(nameField);
		model.addModelListener(this);
	}

	private void selectFile() {
		String property = "line-analysis-data";
		JFileChooser chooser = OpenAction.createFileChooser(
				new File(Software.getProperties(Software.LAST_FOLDER, property, Software.getDataPath())));
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			// The folder is remembered before loading, so it is kept even when the load then
			// fails.
			Software.setProperties(Software.LAST_FOLDER, property, chooser.getCurrentDirectory().getAbsolutePath());
			try {
				model.loadFile(chooser.getSelectedFile());
			} catch (CydevanException e) {
				// On failure, loadFile throws before setCydevanSpectrum runs, so the model keeps
				// its previous spectrum and name.
				JOptionPane.showMessageDialog(this, e.getMessage(), "Load data", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	public JTextField getNameField() {
		return nameField;
	}

	@Override
	public void dataChanged(ModelChangedEvent event) {
		// Every event, whatever its source, re-reads the name from the model.
		nameField.setText(model.getNameData());
	}
}

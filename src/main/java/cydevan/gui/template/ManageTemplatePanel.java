/*
 * Builds the template manager's view. A top row chooses, deletes, imports and exports templates.
 * Below it, two stacked tables show the species of the chosen template and the species of the
 * template being built, with fields for its name and density and a save button. The panel only
 * lays out components and hands them out through getters. It adds no listeners, so the buttons and
 * fields do nothing until whoever holds the getters wires them. setModel binds both tables to a
 * model and copies the model's density into its field.
 */
package cydevan.gui.template;

import cydevan.common.MoleculeDescription;
import cydevan.gui.model.table.CydevanTableRowSorter;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * View of the template manager: the templates, the species of the template chosen, and the
 * species of a new template.
 */
@SuppressWarnings("serial")
public class ManageTemplatePanel extends JPanel {

	private JComboBoxTemplate templateComboBox;
	private JButton deleteButton;
	private JButton importButton;
	private JButton exportButton;
	private JTable selectedSpeciesTable;
	private JButton addButton;
	private JTable newSpeciesTable;
	private JTextField nameField;
	private JTextField densityField;
	private JButton saveButton;

	public ManageTemplatePanel(ManageTemplateModel model) {
		super(new BorderLayout());
		templateComboBox = new JComboBoxTemplate(false);
		deleteButton = new JButton("Delete");
		importButton = new JButton("Import...");
		exportButton = new JButton("Export...");
		JPanel templatePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		templatePanel.add(new JLabel("Template:"));
		templatePanel.add(templateComboBox);
		templatePanel.add(deleteButton);
		templatePanel.add(importButton);
		templatePanel.add(exportButton);
		add(templatePanel, BorderLayout.NORTH);

		selectedSpeciesTable = new JTable();
		addButton = new JButton("Add selected species to the new template");
		JPanel selectedPanel = new JPanel(new BorderLayout());
		selectedPanel.setBorder(new TitledBorder("Species"));
		selectedPanel.add(new JScrollPane(selectedSpeciesTable), BorderLayout.CENTER);
		selectedPanel.add(addButton, BorderLayout.SOUTH);

		newSpeciesTable = new JTable();
		nameField = new JTextField(15);
		densityField = new JTextField(8);
		saveButton = new JButton("Save Template");
		JPanel savePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		savePanel.add(new JLabel("Name:"));
		savePanel.add(nameField);
		savePanel.add(new JLabel("C-Dens of all species:"));
		savePanel.add(densityField);
		savePanel.add(saveButton);
		JPanel newPanel = new JPanel(new BorderLayout());
		newPanel.setBorder(new TitledBorder("New template"));
		newPanel.add(new JScrollPane(newSpeciesTable), BorderLayout.CENTER);
		newPanel.add(savePanel, BorderLayout.SOUTH);

		// A 2x1 grid gives the two titled panels equal heights, the chosen template's species
		// above the new template's species.
		JPanel tablesPanel = new JPanel(new GridLayout(2, 1));
		tablesPanel.add(selectedPanel);
		tablesPanel.add(newPanel);
		add(tablesPanel, BorderLayout.CENTER);
		// Must come last: setModel reads the tables and the density field, which are null until
		// the lines above create them.
		setModel(model);
	}

	/**
	 * Shows the tables of this model.
	 */
	public void setModel(ManageTemplateModel model) {
		// Each table gets a new sorter built on the same table model it now shows, so calling
		// setModel again replaces both the rows and their sorting together.
		selectedSpeciesTable.setModel(model.getSelectedSpeciesTableModel());
		selectedSpeciesTable.setRowSorter(new CydevanTableRowSorter<MoleculeDescription>(
				model.getSelectedSpeciesTableModel()));
		newSpeciesTable.setModel(model.getNewSpeciesTableModel());
		newSpeciesTable.setRowSorter(new CydevanTableRowSorter<MoleculeDescription>(
				model.getNewSpeciesTableModel()));
		// Writes the model's density into the field, overwriting any text typed there when the
		// model is swapped.
		densityField.setText(String.valueOf(model.getDensity()));
	}

	public JComboBoxTemplate getTemplateComboBox() {
		return templateComboBox;
	}

	public JButton getDeleteButton() {
		return deleteButton;
	}

	public JButton getImportButton() {
		return importButton;
	}

	public JButton getExportButton() {
		return exportButton;
	}

	public JButton getAddButton() {
		return addButton;
	}

	public JTextField getNameField() {
		return nameField;
	}

	public JTextField getDensityField() {
		return densityField;
	}

	public JButton getSaveButton() {
		return saveButton;
	}
}

/*
 * Lays out the GUI shared by species models. At the top, a one-column grid of parameter rows sits
 * beside the Display button. Below it, a titled Species section shows the template combo box over
 * a scrollable, sortable table bound to the model's species table model. Subclasses pass their own
 * rows first, and the band and threshold rows are appended after them. Only the button and the
 * combo box are exposed, and SpeciesModelControl listens to both.
 */
package cydevan.gui.model;

import cydevan.common.MoleculeDescription;
import cydevan.gui.model.parameter.frequency.FrequencyPanel;
import cydevan.gui.model.parameter.threshold.ThresholdPanel;
import cydevan.gui.model.table.CydevanTableRowSorter;
import cydevan.gui.template.JComboBoxTemplate;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A panel of a SpeciesModel: its parameter rows, band and thresholds, a Display button, and the
 * species table with its template.
 */
@SuppressWarnings("serial")
public class SpeciesModelPanel extends JPanel {

	private final JButton displayButton = new JButton("Display");
	private final JComboBoxTemplate templateComboBox = new JComboBoxTemplate(false);
	/**
	 * GridLayout with zero rows and one column stacks any number of rows vertically, each of equal
	 * height.
	 */
	private final JPanel rows = new JPanel(new GridLayout(0, 1));

	/**
	 * @param parameters the rows of the model's own parameters, shown first
	 */
	protected SpeciesModelPanel(SpeciesModel model, JComponent... parameters) {
		super(new BorderLayout());
		// The varargs may be empty, in which case only the band and threshold rows are shown.
		for (JComponent parameter : parameters) {
			rows.add(parameter);
		}
		// Both rows are bound to the model's own FrequencyModel and ThresholdModel, which the
		// model's spectrum computation reads.
		rows.add(new FrequencyPanel(model.getFrequencyModel()));
		rows.add(new ThresholdPanel(model.getThresholdModel()));
		JPanel north = new JPanel(new BorderLayout());
		north.add(rows, BorderLayout.CENTER);
		north.add(displayButton, BorderLayout.EAST);
		add(north, BorderLayout.NORTH);

		JTable table = new JTable(model.getSpeciesTableModel());
		// Abundances and rates are small: shown in full, not rounded to 0
		table.setDefaultRenderer(Double.class, new DefaultTableCellRenderer());
		// The sorter and the JTable share the same table model, so sorting reorders only the view.
		// A view row index must be converted before it is used on the model's list.
		table.setRowSorter(new CydevanTableRowSorter<MoleculeDescription>(model.getSpeciesTableModel()));
		JPanel species = new JPanel(new BorderLayout());
		species.setBorder(new TitledBorder("Species"));
		JPanel template = new JPanel(new FlowLayout(FlowLayout.LEFT));
		template.add(new JLabel("Template:"));
		template.add(templateComboBox);
		species.add(template, BorderLayout.NORTH);
		species.add(new JScrollPane(table), BorderLayout.CENTER);
		add(species, BorderLayout.CENTER);
	}

	public JButton getDisplayButton() {
		return displayButton;
	}

	public JComboBoxTemplate getTemplateComboBox() {
		return templateComboBox;
	}
}

/*
 * Builds the line-analysis form from a LineAnalysisModel and wires each widget to a
 * LineAnalysisControl, which it creates with itself as the view. The data and telescope panel sits
 * at the top, the template combo above the species table fills the centre, and an east column
 * holds the thresholds, the half-width field and the Load, Save and Display buttons. User actions
 * go to the control, while "template" events from the model reload the species table. refresh()
 * copies the model back into the widgets and is run once when construction ends.
 */
package cydevan.gui.model.lineanalysis;

import cydevan.gui.model.ButtonsPanel;
import cydevan.gui.model.parameter.ModelParameterPanel;
import cydevan.gui.model.parameter.threshold.ThresholdPanel;
import cydevan.gui.model.table.CydevanTableMolecule;
import cydevan.gui.model.table.CydevanTableMoleculeModel;
import cydevan.gui.template.JComboBoxTemplate;
import cydevan.gui.util.JDoubleCydevanTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;

/**
 * The line analysis panel: the data and its telescope, the species of a template, the Eup and Aij
 * bounds, the velocity half-width around each line; Display shows one plot per line.
 */
@SuppressWarnings("serial")
public class LineAnalysisPanel extends JPanel {

	/**
	 * Created first in the constructor, so every listener lambda added later can reach it.
	 */
	private final LineAnalysisControl control;

	private final LineAnalysisTopPanel topPanelView;

	private final ThresholdPanel thresholdPanel;

	private final JComboBoxTemplate templateCombo = new JComboBoxTemplate(false);

	/**
	 * Shows the model's molecule list. setList swaps in a new list when the template changes and
	 * on each refresh.
	 */
	private final CydevanTableMoleculeModel speciesModel;

	private final JDoubleCydevanTextField halfWidthField;

	private final ButtonsPanel buttonsPanel = new ButtonsPanel();

	public LineAnalysisPanel() {
		// Starts from a fresh model.
		this(new LineAnalysisModel());
	}

	public LineAnalysisPanel(LineAnalysisModel model) {
		super(new BorderLayout());
		// The control receives this panel while the panel's remaining final fields are still
		// unset.
		control = new LineAnalysisControl(model, this);
		topPanelView = new LineAnalysisTopPanel(model.getTopModel());

		// The headers and the CydevanTableMolecule column indices pair up by position: Compute,
		// Species, Tag.
		speciesModel = new CydevanTableMoleculeModel(model.getMolecules(), new String[] { "Compute", "Species", "Tag" },
				new Integer[] { CydevanTableMolecule.COMPUTE_INDICE, CydevanTableMolecule.NAME_INDICE,
						CydevanTableMolecule.TAG_INDICE });
		JTable speciesTable = new JTable(speciesModel);
		JScrollPane speciesScroll = new JScrollPane(speciesTable);
		speciesScroll.setPreferredSize(new Dimension(350, 200));
		// Every selection change goes to templateChanged, including one made by refresh().
		templateCombo.addActionListener(e -> control.templateChanged(templateCombo.getSelectedItem()));
		// Events from any other source are ignored here. Only a template change replaces the
		// table's rows.
		model.addModelListener(e -> {
			if ("template".equals(e.getSource())) {
				speciesModel.setList(model.getMolecules());
			}
		});
		JPanel species = new JPanel(new BorderLayout());
		species.setBorder(new TitledBorder("Species"));
		species.add(templateCombo, BorderLayout.NORTH);
		species.add(speciesScroll, BorderLayout.CENTER);

		thresholdPanel = new ThresholdPanel(model.getThresholdModel());
		JPanel velocity = new JPanel(new FlowLayout(FlowLayout.LEFT));
		velocity.setBorder(new TitledBorder("Velocity range"));
		// Each value the field produces is handed straight to model.setHalfWidth, formatted with
		// VALUE_FORMAT.
		halfWidthField = JDoubleCydevanTextField.create(ModelParameterPanel.VALUE_FORMAT, v -> model.setHalfWidth(v));
		velocity.add(new JLabel("Half-width (km/s): ±"));
		velocity.add(halfWidthField);
		JPanel right = new JPanel();
		right.setLayout(new BoxLayout(right, BoxLayout.Y_AXIS));
		right.add(thresholdPanel);
		right.add(velocity);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttons.add(buttonsPanel);
		right.add(buttons);

		buttonsPanel.getDisplayButton().addActionListener(e -> control.displayClicked());
		buttonsPanel.getLoadConfigButton().addActionListener(e -> control.loadConfigClicked());
		buttonsPanel.getSaveConfigButton().addActionListener(e -> control.saveConfigClicked());

		add(topPanelView, BorderLayout.NORTH);
		add(species, BorderLayout.CENTER);
		// Putting the column in NORTH of a BorderLayout keeps it at its preferred height instead
		// of stretching it down the east edge.
		JPanel east = new JPanel(new BorderLayout());
		east.add(right, BorderLayout.NORTH);
		add(east, BorderLayout.EAST);
		// Fills the widgets with the model's starting values.
		refresh();
	}

	/**
	 * Shows the model's template, species and half-width.
	 */
	public void refresh() {
		LineAnalysisModel model = control.getModel();
		speciesModel.setList(model.getMolecules());
		halfWidthField.setValue(model.getHalfWidth());
		topPanelView.getParametersPanel().refresh();
		// An empty template leaves the combo untouched. Selecting only when the item differs
		// avoids re-firing templateChanged through the combo's listener for the template already
		// shown.
		if (!model.getTemplate().isEmpty() && !model.getTemplate().equals(templateCombo.getSelectedItem())) {
			templateCombo.setSelectedItem(model.getTemplate());
		}
	}

	public LineAnalysisControl getControl() {
		return control;
	}

	public LineAnalysisTopPanel getTopPanelView() {
		return topPanelView;
	}

	public JComboBoxTemplate getTemplateCombo() {
		return templateCombo;
	}

	public ButtonsPanel getButtonsPanel() {
		return buttonsPanel;
	}
}

/*
 * Shows each component of an EmAbTabbedPanelModel as a tab holding its parameters, a template box
 * and a species table, with buttons to add and remove components. The view owns its control, which
 * listens to the model and calls refresh on each "components" event. refresh discards every tab
 * and ComponentPanel and builds them again from the model's list. Each ComponentPanel listens to
 * its own component: widget edits go straight to the component's setters, and the component's
 * events come back to refresh the widgets or the table. A click in a Collision cell goes through
 * the control to the partner dialog.
 */
package cydevan.gui.model.parameter.lteradexcomponent;

import cydevan.common.ComponentAlgo;
import cydevan.common.ComponentDescription;
import cydevan.common.ComponentDescription.TypeCompo;
import cydevan.common.ComponentMode;
import cydevan.common.MoleculeDescription;
import cydevan.gui.model.parameter.ModelParameterPanel;
import cydevan.gui.model.parameter.continuum.ContinuumModel;
import cydevan.gui.model.table.CydevanTableMolecule;
import cydevan.gui.model.table.CydevanTableRowSorter;
import cydevan.gui.model.table.ModelChangedEvent;
import cydevan.gui.model.table.ModelListener;
import cydevan.gui.template.JComboBoxTemplate;
import cydevan.gui.util.JDoubleCydevanTextField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;

import net.infonode.tabbedpanel.TabbedPanel;
import net.infonode.tabbedpanel.titledtab.TitledTab;

/**
 * The components of a model, a tab each: its parameters, its template and the table of its
 * species. A click in a species' Collision cell opens its collision file and partners.
 */
@SuppressWarnings("serial")
public class EmAbTabbedPanelView extends JPanel {

	/** Labels of the ComponentAlgo values */
	private static final String[] ALGO_LABELS = { "LTE", "LTE + OBTETEC", "Full OBTETEC" };

	/**
	 * Built with this view so it can call refresh and getSelectedComponent. It also holds the
	 * current model, which setModel can swap.
	 */
	private final EmAbTabbedPanelControl control;
	private final TabbedPanel tabbedPanel = new TabbedPanel();
	private final JButton addButton = new JButton("Add component");
	private final JButton removeButton = new JButton("Remove component");
	/**
	 * Kept in the same order as the model's components and the tabs. refresh uses it to detach the
	 * old panels from their components.
	 */
	private final List<ComponentPanel> componentPanels = new ArrayList<ComponentPanel>();

	public EmAbTabbedPanelView(EmAbTabbedPanelModel model) {
		super(new BorderLayout());
		// The control must exist before the refresh call below, which reads the model through
		// getModel; its constructor also registers it on the model.
		control = new EmAbTabbedPanelControl(model, this);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttons.add(addButton);
		buttons.add(removeButton);
		// Goes through the control's current model, so it follows a model swapped by setModel.
		// addComponent fires "components", and every tab is then rebuilt.
		addButton.addActionListener(e -> control.getModel().addComponent());
		// With one component left, removeSelectedComponent does nothing; refresh also disables
		// this button in that case.
		removeButton.addActionListener(e -> control.removeSelectedComponent());
		add(buttons, BorderLayout.NORTH);
		add(tabbedPanel, BorderLayout.CENTER);
		refresh();
	}

	public EmAbTabbedPanelControl getControl() {
		return control;
	}

	public List<ComponentPanel> getComponentPanels() {
		return componentPanels;
	}

	/**
	 * @return the component of the selected tab, null if none
	 */
	public ComponentDescription getSelectedComponent() {
		// Compares the selected tab's content by identity with each panel, since each TitledTab
		// was built with its panel as content.
		for (ComponentPanel panel : componentPanels) {
			if (tabbedPanel.getSelectedTab() != null && tabbedPanel.getSelectedTab().getContentComponent() == panel) {
				return panel.component;
			}
		}
		return null;
	}

	/**
	 * Builds a tab for each component of the model.
	 */
	public void refresh() {
		// Removes tab 0 until no tab remains.
		while (tabbedPanel.getTabCount() > 0) {
			tabbedPanel.removeTab(tabbedPanel.getTabAt(0));
		}
		// Old panels stop listening before they are dropped. Otherwise a component kept in the
		// model would go on refreshing a panel that is no longer shown.
		for (ComponentPanel panel : componentPanels) {
			panel.component.removeModelListener(panel);
		}
		componentPanels.clear();
		for (ComponentDescription component : control.getModel().getComponents()) {
			ComponentPanel panel = new ComponentPanel(component);
			componentPanels.add(panel);
			tabbedPanel.addTab(panel.tab);
		}
		if (tabbedPanel.getTabCount() > 0) {
			// The last tab is selected, so after Add the new component is the one shown. After a
			// remove or a load, the selection also moves to the last tab.
			tabbedPanel.setSelectedTab(tabbedPanel.getTabAt(tabbedPanel.getTabCount() - 1));
		}
		// For example, with one component the button is disabled, and with two it is enabled.
		removeButton.setEnabled(componentPanels.size() > 1);
	}

	/**
	 * The tab of a component.
	 */
	public class ComponentPanel extends JPanel implements ModelListener {

		/**
		 * Fixed for the panel's life; a new model list gives new panels, never a reused one.
		 */
		private final ComponentDescription component;
		private final TitledTab tab;
		private final JTextField nameField = new JTextField(10);
		private final JCheckBox enabledBox = new JCheckBox("Enabled");
		private final JComboBox<TypeCompo> typeCombo = new JComboBox<TypeCompo>(TypeCompo.values());
		private final JComboBox<ComponentAlgo> algoCombo = new JComboBox<ComponentAlgo>(ComponentAlgo.values());
		private final JComboBox<ComponentMode> modeCombo = new JComboBox<ComponentMode>(ComponentMode.values());
		private final JDoubleCydevanTextField densityField;
		private final JDoubleCydevanTextField vlsrField;
		private final JDoubleCydevanTextField tbgField;
		private final JComboBox<String> continuumCombo = new JComboBox<String>(ContinuumModel.getContinuumChoices());
		private final JComboBoxTemplate templateCombo = new JComboBoxTemplate(true);
		private final JTable table;

		ComponentPanel(ComponentDescription component) {
			super(new BorderLayout());
			this.component = component;
			JPanel first = new JPanel(new FlowLayout(FlowLayout.LEFT));
			first.add(new JLabel("Name:"));
			first.add(nameField);
			first.add(enabledBox);
			first.add(typeCombo);
			first.add(algoCombo);
			// Shows ALGO_LABELS[ordinal] instead of the enum name, so the array must hold a label
			// for each ComponentAlgo in declaration order. An ordinal of 3 or more would throw
			// ArrayIndexOutOfBoundsException.
			algoCombo.setRenderer(new DefaultListCellRenderer() {
				@Override
				public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected,
						boolean focus) {
					return super.getListCellRendererComponent(list, ALGO_LABELS[((ComponentAlgo) value).ordinal()], index,
							selected, focus);
				}
			});
			first.add(modeCombo);
			JPanel second = new JPanel(new FlowLayout(FlowLayout.LEFT));
			// The static addField puts the label and field into the second row. The lambdas write
			// straight into this component, with density shown in scientific form, such as the
			// default 7.5e22.
			densityField = ModelParameterPanel.addField(second, "N(H2) (cm⁻²):", ModelParameterPanel.SCIENTIFIC_FORMAT, v -> component.setDensity(v));
			vlsrField = ModelParameterPanel.addField(second, "Vlsr (km/s):", ModelParameterPanel.VALUE_FORMAT, v -> component.setVlsr(v));
			tbgField = ModelParameterPanel.addField(second, "Tbg (K):", ModelParameterPanel.VALUE_FORMAT, v -> component.setTbg(v));
			second.add(new JLabel("Continuum:"));
			second.add(continuumCombo);
			second.add(templateCombo);
			JPanel north = new JPanel(new GridLayout(2, 1));
			north.add(first);
			north.add(second);
			add(north, BorderLayout.NORTH);

			// The Collision column is never editable, so a click there reaches the mouse listener
			// below instead of starting an editor.
			table = new JTable(component.getCydevanTableMoleculeModel()) {
				@Override
				public boolean isCellEditable(int row, int column) {
					return !isCollisionColumn(column) && super.isCellEditable(row, column);
				}
			};
			// numbers as they are, 1.0E17 and 1.0E-4 alike
			table.setDefaultRenderer(Double.class, new DefaultTableCellRenderer() {
				{
					setHorizontalAlignment(RIGHT);
				}
			});
			// With sorting on, view rows no longer match model rows, so the click handler converts
			// the index before looking up a species.
			table.setRowSorter(new CydevanTableRowSorter<MoleculeDescription>(component.getCydevanTableMoleculeModel()));
			table.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					int row = table.rowAtPoint(e.getPoint());
					// rowAtPoint gives -1 below the last row, and isCollisionColumn rejects -1
					// columns.
					if (row >= 0 && isCollisionColumn(table.columnAtPoint(e.getPoint()))) {
						// The converted model row is used as the index into getMoleculeList, so
						// the table rows follow that list's order.
						MoleculeDescription molecule = component.getMoleculeList().get(table.convertRowIndexToModel(row));
						control.collisionClicked(molecule, table);
					}
				}
			});
			add(new JScrollPane(table), BorderLayout.CENTER);

			// The tab title starts as the name; refresh keeps it in step.
			tab = new TitledTab(component.getComponentName(), null, this, null);
			// Runs before this panel listens to the component and before the widget listeners
			// exist, so filling the widgets writes nothing back.
			refresh();
			component.addModelListener(this);

			nameField.addActionListener(e -> component.setComponentName(nameField.getText()));
			nameField.addFocusListener(new java.awt.event.FocusAdapter() {
				@Override
				public void focusLost(java.awt.event.FocusEvent e) {
					// Only a changed name is written, so leaving the field after Enter has already
					// committed it fires no second event.
					if (!nameField.getText().equals(component.getComponentName())) {
						component.setComponentName(nameField.getText());
					}
				}
			});
			enabledBox.addActionListener(e -> component.setEnabled(enabledBox.isSelected()));
			typeCombo.addActionListener(e -> {
				// Compared by identity; only a choice that differs from the component's is
				// written, so selections made by refresh do not echo back.
				if (typeCombo.getSelectedItem() != component.getTypeCompo()) {
					component.setType((TypeCompo) typeCombo.getSelectedItem());
				}
			});
			algoCombo.addActionListener(e -> {
				if (algoCombo.getSelectedItem() != component.getTypeAlgo()) {
					component.setTypeAlgo((ComponentAlgo) algoCombo.getSelectedItem());
				}
			});
			modeCombo.addActionListener(e -> {
				if (modeCombo.getSelectedItem() != component.getGeometryMode()) {
					component.setGeometryMode((ComponentMode) modeCombo.getSelectedItem());
				}
			});
			// Unlike the other combos, this one writes without comparing, so each selection made
			// by a later refresh is also passed to the continuum model.
			continuumCombo.addActionListener(
					e -> component.getContinuumModel().setSelectedContinuum((String) continuumCombo.getSelectedItem()));
			templateCombo.addActionListener(e -> {
				// Index 0 is the box's first entry. Any other pick resets the box to 0 before it
				// is handled, so the same entry can be picked again. The reset fires this listener
				// once more, and the index test then ignores it.
				if (templateCombo.getSelectedIndex() > 0) {
					String item = (String) templateCombo.getSelectedItem();
					templateCombo.setSelectedIndex(0);
					control.templateSelected(component, item);
				}
			});
		}

		/**
		 * Maps the view column to its model column and compares it with the model's index of the
		 * Collision column. This still works after the user moves columns.
		 */
		private boolean isCollisionColumn(int column) {
			return column >= 0 && component.getCydevanTableMoleculeModel()
					.getIndice(CydevanTableMolecule.COLLISION_INDICE) == table.convertColumnIndexToModel(column);
		}

		public ComponentDescription getComponent() {
			return component;
		}

		public JTable getTable() {
			return table;
		}

		public JComboBoxTemplate getTemplateCombo() {
			return templateCombo;
		}

		public JComboBox<ComponentAlgo> getAlgoCombo() {
			return algoCombo;
		}

		private void refresh() {
			// The text is set only when it differs, so a refresh caused by the user's own name
			// edit leaves the field as it is.
			if (!nameField.getText().equals(component.getComponentName())) {
				nameField.setText(component.getComponentName());
			}
			tab.setText(component.getComponentName());
			enabledBox.setSelected(component.isEnabled());
			typeCombo.setSelectedItem(component.getTypeCompo());
			algoCombo.setSelectedItem(component.getTypeAlgo());
			modeCombo.setSelectedItem(component.getGeometryMode());
			densityField.setValue(component.getDensity());
			vlsrField.setValue(component.getVlsr());
			tbgField.setValue(component.getTbg());
			String continuum = component.getContinuumModel().getSelectedContinuum();
			// A continuum that is not among the choices is added first, since setSelectedItem on a
			// non-editable JComboBox ignores items it does not hold.
			if (((javax.swing.DefaultComboBoxModel<String>) continuumCombo.getModel()).getIndexOf(continuum) < 0) {
				continuumCombo.addItem(continuum);
			}
			continuumCombo.setSelectedItem(continuum);
		}

		@Override
		public void dataChanged(ModelChangedEvent event) {
			// A change in the species table only reloads the table rows; every other event
			// refreshes the widgets and the tab title.
			if ("changeOnMoleculesTable".equals(event.getSource())) {
				component.getCydevanTableMoleculeModel().fireTableDataChanged();
			} else {
				refresh();
			}
		}
	}
}

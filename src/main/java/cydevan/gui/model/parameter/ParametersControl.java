package cydevan.gui.model.parameter;

import cydevan.gui.model.table.ModelChangedEvent;
import cydevan.gui.model.table.ModelListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Mediates between the ParametersPanel widgets and a ParametersModel. Widget actions write into
 * the model, and model change events, keyed by a source name, update the widgets. The control
 * registers itself as a model listener on construction, and setModel moves that registration to
 * the new model before asking the view to refresh.
 */
public class ParametersControl implements ActionListener, ModelListener {

	/** Data model of the parameters */
	private ParametersModel model;

	private final ParametersPanel view;

	public ParametersControl(ParametersModel model, ParametersPanel view) {
		this.model = model;
		this.view = view;

		model.addModelListener(this);
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// Toggling the box stores the flag, then enables the efficiency combo only while the box
		// is checked.
		if (e.getSource() == view.getTmbTaBox()) {
			model.setTmbTa(view.getTmbTaBox().isSelected());
			view.enableEfficiency();
		} else if (e.getSource() == view.getEfficiencyComboBox() && view.getEfficiencyComboBox().getSelectedItem() != null) {
			// A null selection, which an empty combo reports, is skipped, so no null efficiency is
			// stored.
			model.setSelectedEfficiency((String) view.getEfficiencyComboBox().getSelectedItem());
		}
	}

	@Override
	public void dataChanged(ModelChangedEvent event) {
		// telescope and telescopeLoad are handled alike; by the time they fire, the model has
		// already reloaded the efficiency list that resetEfficiencyCombo reads.
		if (event.getSource().equals("telescope") || event.getSource().equals("telescopeLoad")) {
			String telescope = (String) event.getValue();
			view.telescopeButton.setText(telescope);
			view.resetEfficiencyCombo();
			// Spire case
			if (model.getTelescope().getName().startsWith("spire")) {
				model.setTmbTa(false);
				view.getTmbTaBox().setEnabled(false);
				view.getEfficiencyComboBox().setEnabled(false);
			} else {
				view.getTmbTaBox().setEnabled(true);
			}
		} else if (event.getSource().equals("tmbTa")) {
			view.getTmbTaBox().setSelected((Boolean) event.getValue());
			view.getEfficiencyComboBox().setEnabled((Boolean) event.getValue());
		} else if (event.getSource().equals("efficiency")) {
			String efficiency = (String) event.getValue();
			view.getEfficiencyComboBox().setSelectedItem(efficiency);
		}
	}

	/**
	 * @return the model
	 */
	public ParametersModel getModel() {
		return model;
	}

	/**
	 * @param model
	 *            the model to set
	 */
	public void setModel(ParametersModel model) {
		// Unregistering from the old model first stops it from updating this view after the swap.
		this.model.removeModelListener(this);
		this.model = model;
		this.model.addModelListener(this);
		view.refresh();
	}
}

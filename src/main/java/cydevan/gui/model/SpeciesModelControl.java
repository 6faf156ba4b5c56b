/*
 * Wires a SpeciesModelPanel to its SpeciesModel through one listener that serves both the Display
 * button and the template combo box, telling them apart by event source. Choosing a template
 * replaces the species of the table. Display computes the spectrum, wraps it in a CydevanModel
 * with a fresh id and fires it to the registered listeners. A CydevanException is shown in a
 * dialog instead. The listener is registered in the constructor, so the view's button and combo
 * box must already exist when the control is built.
 */
package cydevan.gui.model;

import cydevan.common.CydevanException;
import cydevan.common.CydevanModel;
import cydevan.gui.model.table.CydevanTableDisplayEvent;
import cydevan.gui.model.table.CydevanTableDisplayListenerList;
import cydevan.gui.template.JComboBoxTemplate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Control of a SpeciesModelPanel: a template fills the species table, Display computes the model and
 * hands the result to the listeners.
 */
public class SpeciesModelControl<M extends SpeciesModel> implements ActionListener {

	private final M model;
	private final SpeciesModelPanel view;
	private final CydevanTableDisplayListenerList listeners = new CydevanTableDisplayListenerList();

	public SpeciesModelControl(M model, SpeciesModelPanel view) {
		this.model = model;
		this.view = view;
		view.getDisplayButton().addActionListener(this);
		view.getTemplateComboBox().addActionListener(this);
	}

	public M getModel() {
		return model;
	}

	public CydevanTableDisplayListenerList getListeners() {
		return listeners;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Any source other than the Display button is taken to be the template combo box, the only
		// other component this listener is registered on.
		if (e.getSource() == view.getDisplayButton()) {
			display();
		} else {
			String template = (String) view.getTemplateComboBox().getSelectedItem();
			// A null selection or the placeholder entry JComboBoxTemplate.TEMPLATE leaves the
			// table as it is. Choosing the same template again reloads it, and every species is
			// ticked again.
			if (template != null && !JComboBoxTemplate.TEMPLATE.equals(template)) {
				model.setTemplate(template);
			}
		}
	}

	/**
	 * Computes the model and fires its CydevanModel; an error is shown to the user.
	 */
	public void display() {
		try {
			CydevanModel cydevanModel = new CydevanModel(model.computeSpectrum(), model);
			// The id is set before the event is built, so the title read from getModelId() below
			// carries the new id, for example "Comet" followed by a space and that id.
			cydevanModel.setModelId(CydevanModel.setNewModelId());
			listeners.fireCydevanTableDisplayListener(new CydevanTableDisplayEvent(this, cydevanModel, model,
					model.getTitle() + " " + cydevanModel.getModelId()));
		} catch (CydevanException e) {
			// Nothing is fired when the computation fails; only the message reaches the user.
			JOptionPane.showMessageDialog(view, e.getMessage(), "Cydevan error", JOptionPane.ERROR_MESSAGE);
		}
	}
}

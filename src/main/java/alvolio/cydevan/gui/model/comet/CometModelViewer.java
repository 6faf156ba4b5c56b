/*
 * Shows the edited CometModel in a CometPanel at the centre of this editor, with a preferred size
 * of 900 by 500. Table display events from the panel's control go to a CydevanFullDisplay built on
 * the same model and on this editor's area.
 */
package alvolio.cydevan.gui.model.comet;

import cydevan.gui.model.comet.CometControl;
import cydevan.gui.model.comet.CometModel;
import cydevan.gui.model.comet.CometPanel;

import alvolio.cydevan.gui.model.CydevanFullDisplay;
import alvolio.cydevan.util.CydevanVariableEditorComponent;

import java.awt.BorderLayout;
import java.awt.Dimension;

public class CometModelViewer extends CydevanVariableEditorComponent<CometModel> {

	private static final long serialVersionUID = 1L;

	@Override
	protected Class<CometModel> getVariableType() {
		return CometModel.class;
	}

	@Override
	protected boolean makeEditorContent() {
		CometPanel panel = new CometPanel(getValue());
		// The control owns the listener list where the table display is registered further down.
		CometControl control = panel.getControl();
		// The manager takes this editor's area, the same one the CydevanFullDisplay below is given.
		manager.setArea(getArea());
		panel.setPreferredSize(new Dimension(900, 500));
		add(panel, BorderLayout.CENTER);
		control.getListeners().addCydevanTableDisplayListener(new CydevanFullDisplay(
				getValue(), getArea()));

		return true;
	}
}

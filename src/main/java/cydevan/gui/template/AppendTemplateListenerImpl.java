/*
 * Handles an append request: it loads the event's molecules into a new ManageTemplateModel, gets
 * the manager frame from ManageTemplateControl for that model, centres it on the event's parent
 * and brings it to the front.
 */
package cydevan.gui.template;

import javax.swing.JFrame;

public class AppendTemplateListenerImpl implements AppendTemplateListener {

	public void appendTemplateClicked(AppendTemplateEvent evt) {
				
		ManageTemplateModel model = new ManageTemplateModel();
		model.setMoleculesList(evt.getMoleculeList());
		
		ManageTemplateControl controller = ManageTemplateControl.getInstance(model);
		JFrame templateFrame = controller.getManageTemplateControlFrame();
		templateFrame.setLocationRelativeTo(evt.getParent());
		templateFrame.setVisible(true);
		templateFrame.toFront();

	}
}

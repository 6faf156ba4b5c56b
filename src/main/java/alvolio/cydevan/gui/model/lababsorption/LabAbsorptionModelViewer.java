package alvolio.cydevan.gui.model.lababsorption;

import cydevan.gui.model.lababsorption.LabAbsorptionControl;
import cydevan.gui.model.lababsorption.LabAbsorptionModel;
import cydevan.gui.model.lababsorption.LabAbsorptionPanel;

import alvolio.cydevan.gui.model.CydevanFullDisplay;
import alvolio.cydevan.util.CydevanVariableEditorComponent;

import java.awt.BorderLayout;
import java.awt.Dimension;

public class LabAbsorptionModelViewer extends
		CydevanVariableEditorComponent<LabAbsorptionModel> {

	private static final long serialVersionUID = 1L;

	@Override
	protected Class<LabAbsorptionModel> getVariableType() {
		return LabAbsorptionModel.class;
	}

	@Override
	protected boolean makeEditorContent() {
		// The manager takes this editor's area before the panel is built, the same area the
		// CydevanFullDisplay below is given.
		manager.setArea(this.getArea());
		LabAbsorptionPanel panel = new LabAbsorptionPanel(
				getValue());
		LabAbsorptionControl control = panel.getControl();

		panel.setPreferredSize(new Dimension(900, 500));
		add(panel, BorderLayout.CENTER);
		// Table display output goes to a CydevanFullDisplay on this area.
		control.getListeners().addCydevanTableDisplayListener(
				new CydevanFullDisplay(getValue(),
						getArea()));

		return true;
	}
}

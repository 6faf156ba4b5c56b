/*
 * Shows a ManageTemplateModel variable in the editor. makeEditorContent takes the variable's
 * model, gets a ManageTemplateControl for it from getInstance, and places that control's panel in
 * the centre of this component at a preferred size of 900 by 500 pixels.
 */
package alvolio.cydevan.gui.template;

import cydevan.gui.template.ManageTemplateControl;
import cydevan.gui.template.ManageTemplateModel;
import cydevan.gui.template.ManageTemplatePanel;

import alvolio.cydevan.util.CydevanVariableEditorComponent;

import java.awt.BorderLayout;
import java.awt.Dimension;

/**
 * Panneau d'affichage d'un ManageTemplate dans l'application Cydevan
 * 
 */
public class ManageTemplateViewer extends CydevanVariableEditorComponent<ManageTemplateModel> {

    private static final long serialVersionUID = 1L;

    @Override
    protected Class<ManageTemplateModel> getVariableType() {
        return ManageTemplateModel.class;
    }

    @Override
    protected boolean makeEditorContent() {
        // The manager is given this editor's area before the content is built from the value.
        manager.setArea(getArea());
        ManageTemplateModel model = getValue();
        ManageTemplateControl control = ManageTemplateControl.getInstance(model);
        ManageTemplatePanel manageTemplatePanel = control.getView();
        manageTemplatePanel.setPreferredSize(new Dimension(900, 500));
        add(manageTemplatePanel, BorderLayout.CENTER);
        // Returning true reports the content as built; no path in this method returns false.
        return true;
    }

}

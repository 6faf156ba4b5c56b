/*
 * Turns an append-template click into a new template-manager variable. The event's molecule list
 * goes into a fresh ManageTemplateModel, which is registered under a generated name and opened in
 * the editor area given at construction.
 */
package alvolio.cydevan.gui.template;

import cydevan.gui.template.AppendTemplateEvent;
import cydevan.gui.template.AppendTemplateListener;
import cydevan.gui.template.ManageTemplateModel;

import alvolio.cydevan.VariablesUtilCydevan;
import alvolio.ia.gui.kernel.VariableSelection;
import alvolio.ia.gui.kernel.parts.EditorArea;
import alvolio.share.interpreter.InterpreterUtil;

public class HipeAppendTemplateListenerImpl implements AppendTemplateListener {

    private EditorArea area;

    public HipeAppendTemplateListenerImpl(EditorArea area) {
        this.area = area;
    }

    public void appendTemplateClicked(AppendTemplateEvent evt) {
        ManageTemplateModel model = new ManageTemplateModel();
        model.setMoleculesList(evt.getMoleculeList());
        // The same generated name is used to register the variable and to open it, so both refer
        // to the one model.
        String nameVar = InterpreterUtil.makeVariableName("templateManager", "p");
        VariablesUtilCydevan.addVariable(nameVar, model);
        area.open(new VariableSelection(nameVar, model));
    }
}

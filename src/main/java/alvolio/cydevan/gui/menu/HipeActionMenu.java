package alvolio.cydevan.gui.menu;

import cydevan.common.MoleculeDescription;
import cydevan.gui.plot.CydevanViewInterface;
import cydevan.gui.template.AppendTemplateEvent;

import eu.lormenia.irap.ssap.SsapView;

import alvolio.cydevan.VariablesUtilCydevan;
import alvolio.cydevan.gui.template.HipeAppendTemplateListenerImpl;
import alvolio.ia.gui.kernel.VariableSelection;
import alvolio.share.interpreter.InterpreterUtil;

import java.util.ArrayList;

/**
 * The actions of a plug-in editor's menu bar, on the editor's area and view.
 */
public class HipeActionMenu {

    private final HipeMenuManager manager;

    private CydevanViewInterface view;

    public HipeActionMenu(HipeMenuManager manager) {
        this.manager = manager;
    }

    public CydevanViewInterface getView() {
        return view;
    }

    public void setView(CydevanViewInterface view) {
        this.view = view;
    }

    /**
     * Opens a new template manager as a session variable.
     */
    public void openTemplateManager() {
        new HipeAppendTemplateListenerImpl(manager.getArea()).appendTemplateClicked(
                new AppendTemplateEvent(this, new ArrayList<MoleculeDescription>(), null));
    }

    /**
     * Opens a new SSAP client as a session variable.
     */
    public void openSsap() {
        SsapView ssap = new SsapView();
        String name = InterpreterUtil.makeVariableName("ssap", "p");
        VariablesUtilCydevan.addVariable(name, ssap);
        manager.getArea().open(new VariableSelection(name, ssap));
    }
}

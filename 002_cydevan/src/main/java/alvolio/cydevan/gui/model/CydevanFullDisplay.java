package alvolio.cydevan.gui.model;

import cydevan.gui.model.table.CydevanTableDisplayEvent;
import cydevan.gui.model.table.CydevanTableDisplayListener;
import cydevan.gui.model.table.ModelIdentifiedInterface;
import cydevan.gui.plot.CydevanViewInterface;
import cydevan.gui.plot.full.FullSpectrumView;

import alvolio.cydevan.VariablesUtilCydevan;
import alvolio.ia.gui.kernel.VariableSelection;
import alvolio.ia.gui.kernel.parts.EditorArea;
import alvolio.share.interpreter.InterpreterUtil;

/**
 * Opens the spectrum a model computed in a spectrum view, as a session variable in the host's
 * editor area.
 */
public class CydevanFullDisplay implements CydevanTableDisplayListener {

    private final ModelIdentifiedInterface model;

    private final EditorArea area;

    public CydevanFullDisplay(ModelIdentifiedInterface model, EditorArea area) {
        this.model = model;
        this.area = area;
    }

    /**
     * Only the results of this display's model are shown.
     */
    @Override
    public void cydevanTableDisplayClicked(CydevanTableDisplayEvent event) {
        if (event.getModel() != model) {
            return;
        }
        open(area, event.getNameFrame(), new FullSpectrumView(event.getCydevanModel().getSpectrumSignal(), null));
    }

    /**
     * Adds the view as a session variable named after the frame and opens it in the area.
     */
    static void open(EditorArea area, String frameName, CydevanViewInterface view) {
        String name = InterpreterUtil.makeVariableName(frameName, "p");
        VariablesUtilCydevan.addVariable(name, view);
        area.open(new VariableSelection(name, view));
    }
}

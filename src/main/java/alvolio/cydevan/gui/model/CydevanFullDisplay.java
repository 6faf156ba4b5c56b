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
        CydevanViewInterface view = createView(event);
        String name = InterpreterUtil.makeVariableName(event.getNameFrame(), "p");
        VariablesUtilCydevan.addVariable(name, view);
        area.open(new VariableSelection(name, view));
    }

    /**
     * @return the view of the event's spectrum, added as a session variable and opened in the area
     */
    protected CydevanViewInterface createView(CydevanTableDisplayEvent event) {
        return new FullSpectrumView(event.getCydevanModel().getSpectrumSignal(), null);
    }
}

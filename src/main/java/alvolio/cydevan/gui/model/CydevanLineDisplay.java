package alvolio.cydevan.gui.model;

import cydevan.gui.model.table.CydevanTableDisplayEvent;
import cydevan.gui.model.table.CydevanTableModelInterface;
import cydevan.gui.plot.CydevanViewInterface;
import cydevan.gui.plot.line.LineSpectrumView;

import alvolio.ia.gui.kernel.parts.EditorArea;

/**
 * Opens the lines a line analysis found in a line spectrum view, as a session variable in the
 * host's editor area.
 */
public class CydevanLineDisplay extends CydevanFullDisplay {

    public CydevanLineDisplay(CydevanTableModelInterface model, EditorArea area) {
        super(model, area);
    }

    @Override
    protected CydevanViewInterface createView(CydevanTableDisplayEvent event) {
        LineSpectrumView view = new LineSpectrumView();
        view.displayResult(event.getCydevanModel(), true);
        return view;
    }
}

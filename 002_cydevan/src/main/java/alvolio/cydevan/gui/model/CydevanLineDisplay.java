package alvolio.cydevan.gui.model;

import cydevan.gui.model.table.CydevanTableDisplayEvent;
import cydevan.gui.model.table.CydevanTableDisplayListener;
import cydevan.gui.model.table.CydevanTableModelInterface;
import cydevan.gui.plot.line.LineSpectrumView;

import alvolio.ia.gui.kernel.parts.EditorArea;

/**
 * Opens the lines a line analysis found in a line spectrum view, as a session variable in the
 * host's editor area.
 */
public class CydevanLineDisplay implements CydevanTableDisplayListener {

    private final CydevanTableModelInterface model;

    private final EditorArea area;

    public CydevanLineDisplay(CydevanTableModelInterface model, EditorArea area) {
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
        LineSpectrumView view = new LineSpectrumView();
        view.displayResult(event.getCydevanModel(), true);
        CydevanFullDisplay.open(area, event.getNameFrame(), view);
    }
}

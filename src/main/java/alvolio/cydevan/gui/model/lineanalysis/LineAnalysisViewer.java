/*
 * Edits an existing LineAnalysisModel through a LineAnalysisPanel built directly on the value.
 * Spectra dropped on the panel's load-data panel replace the spectrum and name held in its
 * load-data model. No interpreter variable is registered and no component name is set here.
 */
package alvolio.cydevan.gui.model.lineanalysis;

import cydevan.common.CydevanSpectrum;
import cydevan.gui.model.lineanalysis.LineAnalysisModel;
import cydevan.gui.model.lineanalysis.LineAnalysisPanel;
import cydevan.gui.util.DropCydevanSpectrumListener;

import alvolio.cydevan.gui.model.CydevanLineDisplay;
import alvolio.cydevan.gui.util.DropVariableSelectionListener;
import alvolio.cydevan.util.CydevanVariableEditorComponent;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.dnd.DropTarget;

public class LineAnalysisViewer extends CydevanVariableEditorComponent<LineAnalysisModel> {

    /**
     * This field is assigned only in makeEditorContent, so getView returns null until that method
     * has run.
     */
    private LineAnalysisPanel lineAnalysisPanel;

    private static final long serialVersionUID = 1L;

    @Override
    protected Class<LineAnalysisModel> getVariableType() {
        return LineAnalysisModel.class;
    }

    @Override
    protected boolean makeEditorContent() {
        manager.setArea(this.getArea());

        lineAnalysisPanel = new LineAnalysisPanel(getValue());

        // Each drop reads the panel through the field, so it acts on whatever panel the field
        // holds at that moment.
        DropCydevanSpectrumListener dropListener = new DropCydevanSpectrumListener() {

            @Override
            public void setCydevanSpectrum(CydevanSpectrum spectrum) {
                lineAnalysisPanel.getControl().getModel().getTopModel().getLoadDataModel()
                        .setCydevanSpectrum(spectrum);

            }

            @Override
            public void setNameData(String name) {
                lineAnalysisPanel.getControl().getModel().getTopModel().getLoadDataModel()
                        .setNameData(name);
            }

        };
        // Constructing the DropTarget registers it on the load-data panel, which is how drops
        // there reach the listener above.
        DropTarget dropTarget = new DropTarget(lineAnalysisPanel.getTopPanelView().getLoadDataPanel(),
                new DropVariableSelectionListener(dropListener));

        lineAnalysisPanel.setPreferredSize(new Dimension(900, 500));
        add(lineAnalysisPanel, BorderLayout.CENTER);

        // Line table output goes to a CydevanLineDisplay on the edited value.
        lineAnalysisPanel.getControl().addLteLineTableListener(
                new CydevanLineDisplay(getValue(), this.getArea()));
        return true;
    }

    public LineAnalysisPanel getView() {
        return lineAnalysisPanel;
    }
}

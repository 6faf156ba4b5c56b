/*
 * Opens a line analysis panel on a SimpleSpectrum. The value is converted to a CydevanSpectrum and
 * loaded, together with its title, into the panel's load-data model. That is the same model a
 * spectrum dropped onto the load-data panel replaces. Line table events go to a CydevanLineDisplay
 * on the panel's model and this editor's area. The panel's model is registered as an interpreter
 * variable, and that variable's name also becomes this component's name.
 */
package alvolio.cydevan.gui.model.lineanalysis;

import cydevan.common.CydevanSpectrum;
import cydevan.gui.model.lineanalysis.LineAnalysisPanel;
import cydevan.gui.util.DropCydevanSpectrumListener;

import alvolio.cydevan.VariablesUtilCydevan;
import alvolio.cydevan.gui.model.CydevanLineDisplay;
import alvolio.cydevan.gui.util.CydevanUtil;
import alvolio.cydevan.gui.util.DropVariableSelectionListener;
import alvolio.cydevan.util.CydevanVariableEditorComponent;
import alvolio.ia.dataset.spectrum.SimpleSpectrum;
import alvolio.share.interpreter.InterpreterUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.dnd.DropTarget;

public class LineAnalysisSimpleSpectrumViewer extends
		CydevanVariableEditorComponent<SimpleSpectrum> {

	private static final long serialVersionUID = 1L;

	/**
	 * One counter is shared by all instances of this class and numbers the variable names: the
	 * first viewer asks for "lineAnalysis_0", then the counter moves to 1 and the next viewer asks
	 * for "lineAnalysis_1".
	 */
	private static int num = 0;

	@Override
	protected Class<SimpleSpectrum> getVariableType() {
		return SimpleSpectrum.class;
	}

	@Override
	protected boolean makeEditorContent() {
		manager.setArea(this.getArea());
		final LineAnalysisPanel lineAnalysisPanel = new LineAnalysisPanel();
		DropCydevanSpectrumListener dropListener = new DropCydevanSpectrumListener() {

			@Override
			public void setCydevanSpectrum(CydevanSpectrum spectrum) {
				lineAnalysisPanel.getControl().getModel().getTopModel()
						.getLoadDataModel().setCydevanSpectrum(spectrum);

			}

			@Override
			public void setNameData(String name) {
				lineAnalysisPanel.getControl().getModel().getTopModel()
						.getLoadDataModel().setNameData(name);
			}

		};
		// Constructing the DropTarget registers it on the load-data panel, so a drop there reaches
		// the listener above without this reference being used again.
		DropTarget dropTarget = new DropTarget(lineAnalysisPanel
				.getTopPanelView().getLoadDataPanel(),
				new DropVariableSelectionListener(dropListener));

		lineAnalysisPanel.getControl().addLteLineTableListener(
				new CydevanLineDisplay(lineAnalysisPanel.getControl()
						.getModel(), this.getArea()));

		CydevanSpectrum newSpectrum = CydevanUtil
				.convertSpectrumToCydevan(getValue());
		lineAnalysisPanel.getControl().getModel().getTopModel()
				.getLoadDataModel().setCydevanSpectrum(newSpectrum);
		lineAnalysisPanel.getControl().getModel().getTopModel()
				.getLoadDataModel().setNameData(newSpectrum.getTitre());

		String name = InterpreterUtil.makeVariableName(
				"lineAnalysis_" + num, "p");
		VariablesUtilCydevan.addVariable(name, lineAnalysisPanel.getControl()
				.getModel());
		num++;

		lineAnalysisPanel.setPreferredSize(new Dimension(900, 500));
		add(lineAnalysisPanel, BorderLayout.CENTER);
		this.setName(name);

		return true;
	}
}

/*
 * Builds one plot per catalogue line of a line-analysis result and shows them in the gallery on a
 * velocity axis. displayResult checks the result type, then createPlots cuts the loaded spectrum
 * around each line's observed frequency. It then refills the model, the left-axis combo and the
 * info, fit and stack panels, and resets the gallery. The two bottom-axis combos and the stack
 * mosaic panel are created lazily on first use, and all user actions are forwarded to the shared
 * control. The call to comboBottomAxisChanged comes last, so the new plots take the axis that is
 * currently selected.
 */
package cydevan.gui.plot.line;

import cydevan.common.CommentedSpectrum;
import cydevan.common.Constants;
import cydevan.common.CydevanModel;
import cydevan.common.CydevanSpectrum;
import cydevan.common.LineDescription;
import cydevan.common.axes.XAxisCydevan;
import cydevan.common.axes.XAxisCydevanUtil;
import cydevan.common.axes.X_AXIS;
import cydevan.common.axes.YAxisCydevan;
import cydevan.database.MoleculeDescriptionDB;
import cydevan.gui.model.lineanalysis.LineAnalysisModel;
import cydevan.gui.plot.CydevanViewInterface;
import cydevan.gui.plot.abstractplot.AbstractPlotControl;
import cydevan.gui.plot.abstractplot.AbstractPlotModel;
import cydevan.gui.plot.abstractplot.AbstractPlotView;
import cydevan.gui.plot.curve.CurvePanelModel;
import cydevan.gui.plot.curve.CurvePanelView;
import cydevan.gui.plot.curve.JPanelCurve;
import cydevan.gui.plot.curve.XYSeriesCydevan;
import cydevan.gui.plot.triple.GalleryOption;
import cydevan.gui.plot.triple.PlotPane;
import cydevan.gui.plot.util.StackMosaicPanel;
import cydevan.gui.plot.util.ToolsState;
import cydevan.gui.util.UNIT;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

/**
 * The line-by-line view of a line analysis: one plot per catalogue line in the spectrum, the
 * spectrum cut around the line's frequency within the analysis' half-width (centred on the
 * spectrum's Vlsr), on a velocity axis of its own; each plot has its fit.
 */
public class LineSpectrumView extends AbstractPlotView implements CydevanViewInterface {

	private static final long serialVersionUID = 1L;

	public LineSpectrumView() {
		this(new AbstractPlotControl(new AbstractPlotModel()));
	}

	public LineSpectrumView(AbstractPlotControl control) {
		super(control);
	}

	@Override
	public JComboBox getComboBottomAxisType() {
		// The selection is set before the listener is added, so building the combo does not change
		// the axis.
		if (comboBottomAxisType == null) {
			comboBottomAxisType = new JComboBox(XAxisCydevan.getAllXAxisCydevanType());
			comboBottomAxisType.setSelectedItem(X_AXIS.VELOCITY.toString());
			// getComboBottomtAxis() is looked up when the event fires, so the two combos can each
			// build the other lazily without looping.
			comboBottomAxisType.addActionListener(e -> XAxisCydevanUtil.changeXAxisAccordingToType(
					comboBottomAxisType.getSelectedItem().toString(), getComboBottomtAxis()));
		}
		return comboBottomAxisType;
	}

	@Override
	public JComboBox getComboBottomtAxis() {
		if (comboBottomtAxis == null) {
			// This calls getComboBottomAxisType() first, so the type combo exists and supplies the
			// axis list for its selected type; velocity in km/s is the default.
			comboBottomtAxis = new JComboBox(XAxisCydevan.getAllXAxisForType(getComboBottomAxisType().getSelectedItem().toString()));
			comboBottomtAxis.setSelectedItem(XAxisCydevan.getXAxisCydevan(X_AXIS.VELOCITY, UNIT.KM_SEC_MOINS_1));
			comboBottomtAxis.addActionListener(e -> control.comboBottomAxisChanged());
		}
		return comboBottomtAxis;
	}

	/**
	 * The spectrum and the catalogue lines of a plot.
	 */
	@Override
	protected JPanelCurve getFilePanelCurve(CydevanPlot plot) {
		JPanelCurve panel = new JPanelCurve("Spectrum", false);
		// The spectrum comes first and the line series second; a null series is skipped, so a plot
		// may have only one curve.
		for (XYSeriesCydevan series : new XYSeriesCydevan[] { plot.getFileSpectrumSeries(), plot.getFileLineSeriesCydevan() }) {
			if (series != null) {
				CurvePanelView curve = new CurvePanelView(new CurvePanelModel(series));
				// Each curve reports its changes to the plot control.
				curve.addCurveCydevanListener(control);
				panel.addCurvePane(curve);
			}
		}
		return panel;
	}

	/**
	 * Shows the lines of a line analysis' result (a CydevanModel of a LineAnalysisModel); anything
	 * else is ignored.
	 */
	@Override
	public void displayResult(Object result, boolean isNewSpectrum) {
		if (!(result instanceof CydevanModel) || !(((CydevanModel) result).getModel() instanceof LineAnalysisModel)) {
			return;
		}
		CydevanModel cydevanModel = (CydevanModel) result;
		LineAnalysisModel analysis = (LineAnalysisModel) cydevanModel.getModel();
		if (isNewSpectrum) {
			// Only a new spectrum makes every line curve visible again; a re-display keeps the
			// user's visibility choices.
			getLineConfigCurve().setAllVisible();
		}
		messageControl.removeAllMessages();
		// The plots are replaced as a whole, so nothing from the previous result is kept.
		model.setCydevanPlots(createPlots(cydevanModel.getSpectrumSignal().getListOfLines(),
				analysis.getTopModel().getLoadDataModel().getCydevanSpectrum(), analysis.getHalfWidth()), getLineConfigCurve());
		model.setTelescope(analysis.getTelescope());

		// The left-axis combo is refilled with the family of the model's Y axis and then set to
		// that axis.
		comboLeftAxis.removeAllItems();
		for (YAxisCydevan axis : model.getYAxisCydevan().getFamily()) {
			comboLeftAxis.addItem(axis);
		}
		comboLeftAxis.setSelectedItem(model.getYAxisCydevan());

		createListInfoModels();
		tabManager.setSelectedIndex(0);
		createFitPanelList();
		initStackMosaicPanel();

		model.initGalleryNavigation();
		selectMosaicPanel();
		// The gallery is shown unsorted, starting at index 0.
		showBy(GalleryOption.NONE, model.getGalleryNavigationModel().getFilter(), 0);
		// When there is only one plot, the view switches straight to its pane.
		if (model.getListCydevanPlots().size() == 1) {
			PlotPane pp = gallerySortPane.getListPlotPanes().get(0);
			switchTo(pp.getRowId(), pp.getColId());
		}
		getLineConfigCurve().clear();
		checkColorFromLineConfigCurveToInfoPanel();
		// This goes last so every new plot follows the bottom axis currently chosen.
		control.comboBottomAxisChanged();
	}

	/**
	 * One plot a line with channels within the half-width of it, on the axis chosen.
	 */
	private List<CydevanPlot> createPlots(List<LineDescription> lines, CydevanSpectrum spectrum, double halfWidth) {
		List<CydevanPlot> plots = new ArrayList<CydevanPlot>();
		// Vlsr is read once and used for every line.
		double vlsr = spectrum.getVlsr();
		for (LineDescription line : lines) {
			double f0 = line.getObsFrequency();
			// This one-element array receives the cut spectrum from
			// computeCommentedSpectrumSignal.
			CommentedSpectrum[] cut = new CommentedSpectrum[1];
			// The window in velocity is vlsr ± halfWidth, turned into frequency by f0(1 - v/c).
			// For example, vlsr 10 and halfWidth 20 give f0(1 - 30/c) to f0(1 + 10/c), so the
			// lower bound comes from the higher velocity. A line is skipped when the cut fails or
			// is null.
			if (spectrum.computeCommentedSpectrumSignal(f0 * (1 - (vlsr + halfWidth) / Constants.LIGHT_VELOCITY),
					f0 * (1 - (vlsr - halfWidth) / Constants.LIGHT_VELOCITY), cut) && cut[0] != null) {
				// Every cut carries the full list of lines, not just its own.
				cut[0].setListOfLines(lines);
				plots.add(new CydevanPlot(line.getMolName() + MoleculeDescriptionDB.constitueLine(line.getQuanticN()), cut[0],
						line, (XAxisCydevan) getComboBottomtAxis().getSelectedItem()));
			}
		}
		return plots;
	}

	@Override
	public AbstractPlotControl getControl() {
		return control;
	}

	@Override
	public String getHelpUrl() {
		return "";
	}

	@Override
	public String getTitle() {
		return "Line Spectrum";
	}

	@Override
	public StackMosaicPanel getStackMosaicPanel() {
		if (stackMosaicPanel == null) {
			// The panel is created once and bound to the model's stack mosaic model.
			stackMosaicPanel = new StackMosaicPanel(model.getStackMosaicModel());
			stackMosaicPanel.setName(ToolsState.STACK.name());
			stackMosaicPanel.setCurrentSpectrumEditable(true);
			// Keys typed in the current-spectrum field and the move and step buttons are all
			// handled by the control.
			stackMosaicPanel.addKeyCurrentSpectrumListener(new KeyAdapter() {
				@Override
				public void keyPressed(KeyEvent e) {
					control.currentSpectrumKeyPressed(e);
				}
			});
			stackMosaicPanel.addMoveRightListener(e -> control.moveRightClicked());
			stackMosaicPanel.addMoveLeftListener(e -> control.moveLeftClicked());
			stackMosaicPanel.addStepMoveRightListener(e -> control.stepMoveRightCliked());
			stackMosaicPanel.addStepMoveLeftListener(e -> control.stepMoveLeftCliked());
		}
		return stackMosaicPanel;
	}
}

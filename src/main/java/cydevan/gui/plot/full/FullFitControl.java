/*
 * Gives FitControl this view's data curve, chart and selections, and shows fit results in the
 * view. The data curve is cached in data and chosen again when it is unset or hidden. showFit
 * replaces the previous fit and residual curves, which it tracks in shown.
 */
package cydevan.gui.plot.full;

import cydevan.gui.fit.FitControl;
import cydevan.gui.fit.FitPanel;
import cydevan.gui.fit.save.SaveFit;
import cydevan.gui.fit.save.SaveFitInterface;
import cydevan.gui.plot.curve.TypeCurve;
import cydevan.gui.plot.curve.XYSpectrumSeries;
import cydevan.gui.plot.util.InterValMarkerCydevan;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jfree.chart.ChartPanel;

/**
 * The fit of a spectrum view: it fits the first curve shown that is no fit, draws the fit on the
 * plot and its residual below, and saves the components in a log (SaveFit).
 */
public class FullFitControl extends FitControl {

	private final FullSpectrumView view;

	private final ArrayList<InterValMarkerCydevan> markers = new ArrayList<InterValMarkerCydevan>();

	private final SaveFit saveFit = new SaveFit();

	private XYSpectrumSeries data;

	private final List<XYSpectrumSeries> shown = new ArrayList<XYSpectrumSeries>();

	public FullFitControl(FitPanel panel, FullSpectrumView view) {
		super(panel);
		this.view = view;
		// view is assigned first, so the overridden getters find it once listening starts.
		listenSelections();
	}

	@Override
	protected XYSpectrumSeries getDataSeries() {
		// A new curve is chosen when none is cached or the cached one was hidden: the first
		// visible DATA curve, main chart first, or null when there is none.
		if (data == null || !data.getConfigCurve().isVisible()) {
			data = null;
			for (XYSpectrumSeries series : view.getVisibleSeries()) {
				if (data == null && series.getTypeCurve() == TypeCurve.DATA) {
					data = series;
				}
			}
		}
		return data;
	}

	/**
	 * Shows the curve instead of the one fitted so far.
	 */
	@Override
	protected void setDataSeries(XYSpectrumSeries series) {
		if (data != null) {
			// The former curve is hidden, not removed, so it can be shown again.
			data.getConfigCurve().setVisible(false);
		}
		data = series;
		// A curve from elsewhere joins the main chart; one already there is not added twice.
		if (view.getCenterDataset().indexOf(series) < 0) {
			view.addSeries(series, true, false);
		}
		series.getConfigCurve().setVisible(true);
		view.refreshRenderers();
	}

	@Override
	protected ArrayList<InterValMarkerCydevan> getMarkers() {
		return markers;
	}

	@Override
	protected ChartPanel getChartPanel() {
		return view.getCenterPanel();
	}

	@Override
	protected void showFit(List<XYSpectrumSeries> components, XYSpectrumSeries sum, XYSpectrumSeries residual) {
		// shown holds only the fit and residual of the last call; they are removed before the new
		// pair is added, the fit on the main chart and the residual below.
		for (XYSpectrumSeries series : shown) {
			view.removeSeries(series);
		}
		shown.clear();
		shown.add(sum);
		shown.add(residual);
		view.addSeries(sum, true, false);
		view.addSeries(residual, true, true);
	}

	@Override
	protected void refreshCurves() {
		view.refreshRenderers();
	}

	@Override
	protected SaveFitInterface getSaveFit() {
		return saveFit;
	}

	@Override
	protected void save() throws IOException {
		saveFit.saveAllLineAnalysisInCurrentFile(panel.getListFittingItem());
	}
}

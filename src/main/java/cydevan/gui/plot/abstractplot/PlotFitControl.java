package cydevan.gui.plot.abstractplot;

import cydevan.gui.fit.FitControl;
import cydevan.gui.fit.FitPanel;
import cydevan.gui.fit.save.SaveFitInterface;
import cydevan.gui.plot.curve.XYSpectrumSeries;
import cydevan.gui.plot.line.CydevanPlot;
import cydevan.gui.plot.util.InterValMarkerCydevan;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import org.jfree.chart.ChartPanel;

/**
 * The fit of one plot of a gallery; Save writes its line components to the gallery's line fit
 * file, Fit all fits every plot with its own components.
 */
public class PlotFitControl extends FitControl {

	private final CydevanPlot plot;

	private final AbstractPlotView view;

	public PlotFitControl(FitPanel panel, CydevanPlot plot, AbstractPlotView view) {
		super(panel);
		this.plot = plot;
		this.view = view;
		listenSelections();
	}

	public CydevanPlot getPlot() {
		return plot;
	}

	@Override
	protected XYSpectrumSeries getDataSeries() {
		return plot.getFileSpectrumSeries();
	}

	@Override
	protected void setDataSeries(XYSpectrumSeries series) {
		plot.setFileSpectrumSeries(series);
		view.refreshInfoModel(plot);
	}

	@Override
	protected ArrayList<InterValMarkerCydevan> getMarkers() {
		return plot.getMarkers();
	}

	@Override
	protected ChartPanel getChartPanel() {
		return plot.getChartPanel();
	}

	@Override
	protected void showFit(List<XYSpectrumSeries> components, XYSpectrumSeries sum, XYSpectrumSeries residual) {
		plot.setFit(components, sum, residual);
		view.refreshInfoModel(plot);
	}

	@Override
	protected void refreshCurves() {
		plot.refreshCurves();
	}

	@Override
	protected SaveFitInterface getSaveFit() {
		return view.getModel().getSaveFit();
	}

	/**
	 * The row of each line component: the plot's line, the fit, the moments in the selections,
	 * the rms of the residual and the telescope of the data.
	 */
	@Override
	protected void save() throws IOException {
		getSaveFit().saveAllLineAnalysisInCurrentFile(panel.getListFittingItem(), plot.getMarkers(), plot,
				view.getModel().getTelescope(), getRms(), plot.getFileSpectrumSeries(), plot.getFitDataset());
	}

	@Override
	public void fitAllClicked(EventObject e) {
		for (PlotFitControl control : view.getFitControls()) {
			control.fit();
		}
	}
}

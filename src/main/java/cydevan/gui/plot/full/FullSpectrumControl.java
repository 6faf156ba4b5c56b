/*
 * Answers the spectrum tools for one view: each data request returns the currently visible curves,
 * whatever plot index or tool asks. Results go to the main chart or, when viewType is BOTTOM_PLOT,
 * to the chart below.
 */
package cydevan.gui.plot.full;

import cydevan.common.axes.XAxisCydevan;
import cydevan.gui.plot.curve.XYSpectrumSeries;
import cydevan.gui.plot.tools.ToolsInterface;
import cydevan.gui.plot.tools.ViewType;

import java.util.List;

/**
 * Gives the spectrum tools the curves of a FullSpectrumView and takes their results back.
 */
public class FullSpectrumControl implements ToolsInterface {

	private final FullSpectrumView view;

	/**
	 * SAME_PLOT by default; the view's "Results below" check box switches it.
	 */
	private ViewType viewType = ViewType.SAME_PLOT;

	public FullSpectrumControl(FullSpectrumView view) {
		this.view = view;
	}

	@Override
	public List<XYSpectrumSeries> getDataForToolsSpectrumOne(int plot) {
		return view.getVisibleSeries();
	}

	@Override
	public List<XYSpectrumSeries> getDataForToolsSpectrumTwo(int plot) {
		return view.getVisibleSeries();
	}

	@Override
	public List<XYSpectrumSeries> getDataForToolsSpectrumAll(int plot) {
		return view.getVisibleSeries();
	}

	@Override
	public void addResult(XYSpectrumSeries series, int plot, boolean visible) {
		// The visible flag is passed through as given; viewType decides only which chart gets the
		// curve.
		view.addSeries(series, visible, viewType == ViewType.BOTTOM_PLOT);
	}

	@Override
	public ViewType getViewType() {
		return viewType;
	}

	public void setViewType(ViewType viewType) {
		this.viewType = viewType;
	}

	@Override
	public XAxisCydevan getXAxisCydevan() {
		return view.getXAxis();
	}
}

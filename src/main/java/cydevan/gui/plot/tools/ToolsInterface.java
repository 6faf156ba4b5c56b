package cydevan.gui.plot.tools;

import cydevan.common.axes.XAxisCydevan;
import cydevan.gui.plot.curve.XYSpectrumSeries;

import java.util.List;

/**
 * What the tools need from the view whose spectra they compute on.
 */
public interface ToolsInterface {

	List<XYSpectrumSeries> getDataForToolsSpectrumOne(int plot);

	List<XYSpectrumSeries> getDataForToolsSpectrumTwo(int plot);

	List<XYSpectrumSeries> getDataForToolsSpectrumAll(int plot);

	/**
	 * Adds a computed curve to the plot.
	 * 
	 * @param visible false for the range cuts of the operands, which are added hidden
	 */
	void addResult(XYSpectrumSeries series, int plot, boolean visible);

	ViewType getViewType();

	/**
	 * @return the unit of the bottom X axis, which the tools' values are in
	 */
	XAxisCydevan getXAxisCydevan();
}

package cydevan.gui.plot.curve;

import cydevan.common.LineDescription;
import cydevan.common.axes.XAxisCydevan;
import cydevan.common.axes.YAxisCydevan;

import java.util.List;

/**
 * Lines of a catalogue drawn as sticks from 0 to a height, at their frequency in the X axis' unit.
 */
public class XYLineSeriesCydevan extends XYSeriesCydevan {

	private static final long serialVersionUID = 1L;

	private final List<LineDescription> lines;

	private final double height;

	private final YAxisCydevan heightAxis;

	/**
	 * @param height the height of the sticks in the unit of heightAxis
	 */
	public XYLineSeriesCydevan(String key, List<LineDescription> lines, double height, XAxisCydevan xAxis,
			YAxisCydevan heightAxis) {
		super(key, TypeCurve.DATA);
		this.lines = lines;
		this.height = height;
		this.heightAxis = heightAxis;
		buildXYSeries(xAxis, heightAxis);
	}

	@Override
	public void buildXYSeries(XAxisCydevan xAxis, YAxisCydevan yAxis) {
		clear();
		double h = heightAxis.convertTo(height, yAxis);
		for (LineDescription line : lines) {
			double x = xAxis.convertFromMHzFreq(line.getObsFrequency());
			// NaN breaks the drawn line between two sticks.
			add(x, 0, false);
			add(x, h, false);
			add(x, Double.NaN, false);
		}
		fireSeriesChanged();
	}

	@Override
	public List<LineDescription> getListOfLines() {
		return lines;
	}
}

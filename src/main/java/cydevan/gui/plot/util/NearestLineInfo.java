package cydevan.gui.plot.util;

import org.jfree.data.xy.XYSeriesCollection;

/**
 * A plot that describes the line of a point and names its axes.
 */
public interface NearestLineInfo {

	/**
	 * @return the description of the line at the point (x, y), x exactly the point's
	 */
	String getNearestLineInfo(double x, double y, Double[] varXAxis, XYSeriesCollection xyC);

	String getBottomAxis();

	String getTopAxis();

	String getLeftAxis();
}

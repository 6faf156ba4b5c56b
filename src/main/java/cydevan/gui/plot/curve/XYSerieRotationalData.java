package cydevan.gui.plot.curve;

import org.jfree.data.xy.XYIntervalSeries;

/**
 * The points, with their error bars, of a curve of a rotational diagram, under the curve's key.
 */
public class XYSerieRotationalData extends XYIntervalSeries {

	private static final long serialVersionUID = 1L;

	public XYSerieRotationalData(XYSeriesCydevan curve) {
		super(curve.getKey());
	}
}

package cydevan.gui.plot.curve;

import org.jfree.data.xy.XYIntervalSeries;

/**
 * The points, with their error bars, of a curve of a rotational diagram.
 */
public class XYSerieRotationalData extends XYIntervalSeries {

	private static final long serialVersionUID = 1L;

	private final XYSeriesCydevan curve;

	public XYSerieRotationalData(XYSeriesCydevan curve) {
		super(curve.getKey());
		this.curve = curve;
	}

	/**
	 * @return the curve whose key and drawing the points take
	 */
	public XYSeriesCydevan getCurve() {
		return curve;
	}
}

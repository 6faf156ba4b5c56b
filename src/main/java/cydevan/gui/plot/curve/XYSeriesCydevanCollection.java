/*
 * Holds the curves of one plot; getSeries casts each one to XYSeriesCydevan, so only that type may
 * be added.
 */
package cydevan.gui.plot.curve;

import org.jfree.data.xy.XYSeriesCollection;

/**
 * The curves of one plot.
 */
public class XYSeriesCydevanCollection extends XYSeriesCollection {

	private static final long serialVersionUID = 1L;

	@Override
	public XYSeriesCydevan getSeries(int series) {
		return (XYSeriesCydevan) super.getSeries(series);
	}
}

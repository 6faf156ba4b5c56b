package cydevan.gui.plot.curve;

import cydevan.common.CommentedSpectrum;
import cydevan.common.axes.XAxisCydevan;

/**
 * The error curve of a spectrum: its intensities are the errors of the data's channels.
 */
public class XYErrorSeries extends XYSpectrumSeries {

	private static final long serialVersionUID = 1L;

	public XYErrorSeries(String key, XAxisCydevan xAxis, CommentedSpectrum errors) {
		super(key, xAxis, TypeCurve.DATA, errors);
	}
}

/*
 * Turns a spectrum into points in the X and Y axes it is given, and keeps those axes so callers
 * know the units of the points; without a spectrum the curve stays empty.
 */
package cydevan.gui.plot.curve;

import cydevan.common.CommentedSpectrum;
import cydevan.common.LineDescription;
import cydevan.common.UtilArrayList;
import cydevan.common.axes.XAxisCydevan;
import cydevan.common.axes.YAxisCydevan;

import java.util.List;

/**
 * The curve of a spectrum.
 */
public class XYSpectrumSeries extends XYSeriesCydevan {

	private static final long serialVersionUID = 1L;

	private final CommentedSpectrum spectrum;

	private XAxisCydevan xAxis;

	private YAxisCydevan yAxis;

	/**
	 * @param spectrum the data, null for an empty curve
	 */
	public XYSpectrumSeries(String key, XAxisCydevan xAxis, TypeCurve typeCurve, CommentedSpectrum spectrum) {
		super(key, typeCurve);
		this.spectrum = spectrum;
		// A null spectrum has no Y axis of its own, so the Kelvin axis is used.
		buildXYSeries(xAxis, spectrum == null ? YAxisCydevan.getYAxisKelvin() : spectrum.getyAxis());
	}

	@Override
	public void buildXYSeries(XAxisCydevan xAxis, YAxisCydevan yAxis) {
		// The axes are stored before the null check, so even an empty curve reports the last axes
		// it was built with.
		this.xAxis = xAxis;
		this.yAxis = yAxis;
		clear();
		if (spectrum == null) {
			return;
		}
		double[] x = spectrum.getXData(xAxis);
		double[] y = spectrum.getIntensity(xAxis);
		for (int i = 0; i < y.length; i++) {
			// Intensities come in the spectrum's own Y unit and are converted in place to the
			// requested one.
			y[i] = spectrum.getyAxis().convertTo(y[i], yAxis);
		}
		UtilArrayList.quicksortTab2(x, y, 0, x.length - 1);
		for (int i = 0; i < x.length; i++) {
			// add with false sends no event per point; the single fireSeriesChanged below notifies
			// listeners once.
			add(x[i], y[i], false);
		}
		fireSeriesChanged();
	}

	@Override
	public List<LineDescription> getListOfLines() {
		return spectrum == null ? null : spectrum.getListOfLines();
	}

	public CommentedSpectrum getSpectrum() {
		return spectrum;
	}

	public XAxisCydevan getXAxis() {
		return xAxis;
	}

	public YAxisCydevan getYAxis() {
		return yAxis;
	}
}

package cydevan.gui.plot.util;

import java.awt.Color;

import org.jfree.chart.plot.IntervalMarker;

/**
 * A selection of a plot, in the unit of its X axis, start not above end: a range of a fit or of
 * the moments.
 */
public class InterValMarkerCydevan extends IntervalMarker {

	private static final long serialVersionUID = 1L;

	public InterValMarkerCydevan(double a, double b) {
		super(Math.min(a, b), Math.max(a, b));
		setPaint(new Color(200, 200, 255, 120));
	}

	public double getStartValueCydevan() {
		return getStartValue();
	}

	public double getEndValueCydevan() {
		return getEndValue();
	}
}

package cydevan.gui.plot.rotdiagram;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * The points selected by a box of the rotational diagram, by their Eup, and the box's colour.
 */
public class AreaInformation {

	private final List<Double> eups = new ArrayList<Double>();

	private Color color;

	public void add(Double eup) {
		eups.add(eup);
	}

	public boolean contains(Double eup) {
		return eups.contains(eup);
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	/** @return the lowest Eup of the area */
	public double getStartValue() {
		double min = Double.MAX_VALUE;
		for (Double eup : eups) {
			min = Math.min(min, eup);
		}
		return min;
	}

	/** @return the highest Eup of the area */
	public double getEndValue() {
		double max = -Double.MAX_VALUE;
		for (Double eup : eups) {
			max = Math.max(max, eup);
		}
		return max;
	}
}

package cydevan.gui.plot.curve;

import java.awt.Color;

/**
 * How a curve is drawn: its color (null: the plot's own) and whether it shows.
 */
public class ConfigCurve {

	private Color color;

	private boolean visible = true;

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}

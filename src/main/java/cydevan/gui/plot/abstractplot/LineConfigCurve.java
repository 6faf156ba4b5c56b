package cydevan.gui.plot.abstractplot;

import cydevan.gui.plot.curve.ConfigCurve;

import java.util.HashMap;

/**
 * The colour and visibility the user gave to line curves, by curve name, kept from one display of
 * a gallery to the next.
 */
public class LineConfigCurve extends HashMap<String, ConfigCurve> {

	private static final long serialVersionUID = 1L;

	/**
	 * Shows every line curve again.
	 */
	public void setAllVisible() {
		for (ConfigCurve config : values()) {
			config.setVisible(true);
		}
	}

	/**
	 * Gives a curve the colour and visibility kept under its name, if any.
	 */
	public void apply(String key, ConfigCurve config) {
		ConfigCurve kept = get(key);
		if (kept != null) {
			config.setVisible(kept.isVisible());
			if (kept.getColor() != null) {
				config.setColor(kept.getColor());
			}
		}
	}
}

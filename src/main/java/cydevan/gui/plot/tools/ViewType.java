package cydevan.gui.plot.tools;

/**
 * Where a tool's result is drawn: with the spectra, or in the plot below them.
 */
public enum ViewType {
	SAME_PLOT, BOTTOM_PLOT
}

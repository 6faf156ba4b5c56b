package cydevan.gui.plot.util;

/**
 * What a gallery shows: all the plots of a page (MOSAIC) or one plot (STACK).
 */
public enum ToolsState {
	MOSAIC, STACK
}

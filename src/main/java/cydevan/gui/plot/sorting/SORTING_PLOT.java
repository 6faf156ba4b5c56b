package cydevan.gui.plot.sorting;

/**
 * Orders of the lines of a plot.
 */
public enum SORTING_PLOT {
	SORTING_FREQUENCY, SORTING_EUP, SORTING_AIJ
}

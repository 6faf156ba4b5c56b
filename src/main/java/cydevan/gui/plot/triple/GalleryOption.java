package cydevan.gui.plot.triple;

import cydevan.gui.plot.sorting.SORTING_PLOT;

/**
 * The order of the plots of a gallery: as given, or by a value of their line.
 */
public enum GalleryOption {
	NONE(null), FREQUENCY(SORTING_PLOT.SORTING_FREQUENCY), EUP(SORTING_PLOT.SORTING_EUP), AIJ(SORTING_PLOT.SORTING_AIJ);

	private final SORTING_PLOT sorting;

	GalleryOption(SORTING_PLOT sorting) {
		this.sorting = sorting;
	}

	/**
	 * @return the order of the lines, null for the given order
	 */
	public SORTING_PLOT getSorting() {
		return sorting;
	}
}

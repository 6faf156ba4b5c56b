package cydevan.gui.plot.triple;

/**
 * The pages of a gallery: rows times columns plots a page, the current page (from 1), and the text
 * a plot's title must hold to be shown ("" for all).
 */
public class GalleryNavigationModel {

	private final int nbRows;

	private final int nbCols;

	private int nbPlots;

	private int currentGallery = 1;

	private String filter = "";

	public GalleryNavigationModel(int nbPlots, int nbRows, int nbCols) {
		this.nbPlots = nbPlots;
		this.nbRows = nbRows;
		this.nbCols = nbCols;
	}

	public int getNbRows() {
		return nbRows;
	}

	public int getNbCols() {
		return nbCols;
	}

	public int getNbPlotsByGallery() {
		return nbRows * nbCols;
	}

	/**
	 * @param nbPlots the number of plots shown, after the filter
	 */
	public void setNbPlots(int nbPlots) {
		this.nbPlots = nbPlots;
	}

	public int getNbGallery() {
		return Math.max(1, (nbPlots + getNbPlotsByGallery() - 1) / getNbPlotsByGallery());
	}

	public int getCurrentGallery() {
		return currentGallery;
	}

	/**
	 * @param currentGallery a page from 1, kept within the pages
	 */
	public void setCurrentGallery(int currentGallery) {
		this.currentGallery = Math.max(1, Math.min(currentGallery, getNbGallery()));
	}

	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter == null ? "" : filter;
	}
}

package cydevan.gui.plot.abstractplot;

import cydevan.common.axes.YAxisCydevan;
import cydevan.gui.fit.save.SaveFitInterface;
import cydevan.gui.fit.save.SaveFitLine;
import cydevan.gui.plot.line.CydevanPlot;
import cydevan.gui.plot.triple.GalleryNavigationModel;
import cydevan.gui.plot.util.StackMosaicModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The plots of a gallery, their Y axis, the pages and the current plot.
 */
public class AbstractPlotModel {

	/** Rows and columns of a gallery page. */
	public static final int NB_ROWS = 2;
	public static final int NB_COLS = 3;

	private List<CydevanPlot> listCydevanPlots = new ArrayList<CydevanPlot>();

	private YAxisCydevan yAxisCydevan = YAxisCydevan.getYAxisKelvin();

	private GalleryNavigationModel galleryNavigationModel = new GalleryNavigationModel(0, NB_ROWS, NB_COLS);

	private final StackMosaicModel stackMosaicModel = new StackMosaicModel();

	private final SaveFitInterface saveFit = new SaveFitLine();

	private String telescope;

	/** Indices in listCydevanPlots of the plots shown, in their order. */
	private List<Integer> shownPlots = new ArrayList<Integer>();

	/**
	 * Takes the plots to show; their line curves get the colour and visibility kept in lineConfig.
	 */
	public void setCydevanPlots(List<CydevanPlot> plots, LineConfigCurve lineConfig) {
		listCydevanPlots = plots;
		if (!plots.isEmpty()) {
			yAxisCydevan = plots.get(0).getYAxisCydevan();
		}
		for (CydevanPlot plot : plots) {
			if (plot.getFileLineSeriesCydevan() != null) {
				lineConfig.apply(String.valueOf(plot.getFileLineSeriesCydevan().getKey()),
						plot.getFileLineSeriesCydevan().getConfigCurve());
			}
		}
		stackMosaicModel.setNbSpectrum(plots.size());
		stackMosaicModel.setCurrentSpectrum(1);
	}

	public List<CydevanPlot> getListCydevanPlots() {
		return listCydevanPlots;
	}

	public YAxisCydevan getYAxisCydevan() {
		return yAxisCydevan;
	}

	public void setYAxisCydevan(YAxisCydevan yAxisCydevan) {
		this.yAxisCydevan = yAxisCydevan;
	}

	/**
	 * Starts the pages on all the plots, first page.
	 */
	public void initGalleryNavigation() {
		galleryNavigationModel = new GalleryNavigationModel(listCydevanPlots.size(), NB_ROWS, NB_COLS);
	}

	public GalleryNavigationModel getGalleryNavigationModel() {
		return galleryNavigationModel;
	}

	public StackMosaicModel getStackMosaicModel() {
		return stackMosaicModel;
	}

	/**
	 * @return the indices of the plots shown, in their order
	 */
	public List<Integer> getShownPlots() {
		return shownPlots;
	}

	public void setShownPlots(List<Integer> shownPlots) {
		this.shownPlots = shownPlots;
		galleryNavigationModel.setNbPlots(shownPlots.size());
		stackMosaicModel.setNbSpectrum(shownPlots.size());
	}

	/**
	 * @return the writer of the fits of the plots: one line fit file
	 */
	public SaveFitInterface getSaveFit() {
		return saveFit;
	}

	/**
	 * @return the telescope of the data, written with the fits
	 */
	public String getTelescope() {
		return telescope;
	}

	public void setTelescope(String telescope) {
		this.telescope = telescope;
	}

	/**
	 * @return the current plot: the one at the stack's number among those shown, or null
	 */
	public CydevanPlot getCurrentPlot() {
		int n = stackMosaicModel.getCurrentSpectrum() - 1;
		if (n < 0 || n >= shownPlots.size()) {
			return null;
		}
		return listCydevanPlots.get(shownPlots.get(n));
	}
}

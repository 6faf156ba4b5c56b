package cydevan.gui.plot.abstractplot;

import cydevan.common.LineDescription;
import cydevan.common.axes.XAxisCydevan;
import cydevan.database.UtilDatabase;
import cydevan.gui.fit.FitPanel;
import cydevan.gui.plot.curve.CurvePanelModel;
import cydevan.gui.plot.curve.CurvePanelView;
import cydevan.gui.plot.curve.JPanelCurve;
import cydevan.gui.plot.infopanel.InfoModel;
import cydevan.gui.plot.line.CydevanPlot;
import cydevan.gui.plot.popup.MessageControl;
import cydevan.gui.plot.triple.GalleryNavigationModel;
import cydevan.gui.plot.triple.GalleryOption;
import cydevan.gui.plot.triple.PlotPane;
import cydevan.gui.plot.util.StackMosaicPanel;
import cydevan.gui.plot.util.ToolsState;
import cydevan.gui.util.MyLayeredPane;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;

/**
 * A gallery of plots: a page of plot panes (mosaic) or one plot alone (stack), the X and Y axis
 * choices, a tab manager whose first tab holds the curves of the current plot, and the navigation
 * between plots and pages. A click on a plot makes it the current one, a double click shows it
 * alone.
 */
public abstract class AbstractPlotView extends JPanel {

	private static final long serialVersionUID = 1L;

	protected AbstractPlotControl control;

	protected AbstractPlotModel model;

	protected MessageControl messageControl;

	protected JTabbedPane tabManager;

	protected JComboBox comboBottomAxisType;

	protected JComboBox comboBottomtAxis;

	/** The X axis at the top of the plots: "None" or an axis. */
	protected JComboBox comboTopAxis;

	protected JComboBox comboLeftAxis;

	protected JComboBox comboRightAxis;

	protected GallerySortPane gallerySortPane;

	protected StackMosaicPanel stackMosaicPanel;

	private final LineConfigCurve lineConfigCurve = new LineConfigCurve();

	private List<InfoModel> listInfoModels = new ArrayList<InfoModel>();

	private final JPanel curvesPanel = new JPanel();

	private final JPanel fitTab = new JPanel(new BorderLayout());

	private List<PlotFitControl> fitControls = new ArrayList<PlotFitControl>();

	private final JPanel centerPanel = new JPanel(new CardLayout());

	private final JPanel stackPanel = new JPanel(new BorderLayout());

	private final Set<CydevanPlot> listenedPlots = new HashSet<CydevanPlot>();

	private ToolsState state = ToolsState.MOSAIC;

	public AbstractPlotView(AbstractPlotControl control) {
		super(new BorderLayout());
		this.control = control;
		this.model = control.getModel();
		control.setView(this);
		gallerySortPane = new GallerySortPane();
		centerPanel.add(gallerySortPane, ToolsState.MOSAIC.name());
		centerPanel.add(stackPanel, ToolsState.STACK.name());
		MyLayeredPane layeredPane = new MyLayeredPane(centerPanel);
		messageControl = new MessageControl(layeredPane);

		comboLeftAxis = new JComboBox();
		comboRightAxis = new JComboBox();
		comboLeftAxis.addActionListener(e -> control.comboLeftAxisChanged());
		comboTopAxis = new JComboBox();
		comboTopAxis.addItem("None");
		for (String type : XAxisCydevan.getAllXAxisCydevanType()) {
			for (XAxisCydevan axis : XAxisCydevan.getAllXAxisForType(type)) {
				comboTopAxis.addItem(axis);
			}
		}
		comboTopAxis.addActionListener(e -> control.comboTopAxisChanged());
		JPanel bar = new JPanel(new FlowLayout(FlowLayout.LEFT));
		bar.add(new JLabel("X axis:"));
		bar.add(getComboBottomAxisType());
		bar.add(getComboBottomtAxis());
		bar.add(new JLabel("Top axis:"));
		bar.add(comboTopAxis);
		bar.add(new JLabel("Y axis:"));
		bar.add(comboLeftAxis);

		curvesPanel.setLayout(new BoxLayout(curvesPanel, BoxLayout.Y_AXIS));
		tabManager = new JTabbedPane();
		tabManager.setPreferredSize(new Dimension(330, 400));
		JPanel curvesTop = new JPanel(new BorderLayout());
		curvesTop.add(curvesPanel, BorderLayout.NORTH);
		tabManager.addTab("Curves", new JScrollPane(curvesTop));

		add(bar, BorderLayout.NORTH);
		add(layeredPane, BorderLayout.CENTER);
		add(tabManager, BorderLayout.EAST);
	}

	public abstract JComboBox getComboBottomAxisType();

	public abstract JComboBox getComboBottomtAxis();

	/**
	 * @return the group of the data curves of a plot in the curve tab
	 */
	protected abstract JPanelCurve getFilePanelCurve(CydevanPlot plot);

	/**
	 * Shows a result in the gallery.
	 */
	public abstract void displayResult(Object result, boolean isNewSpectrum);

	public abstract AbstractPlotControl getControl();

	public abstract String getHelpUrl();

	public abstract String getTitle();

	public abstract StackMosaicPanel getStackMosaicPanel();

	public LineConfigCurve getLineConfigCurve() {
		return lineConfigCurve;
	}

	public AbstractPlotModel getModel() {
		return model;
	}

	/**
	 * @return the curve groups of a plot: its data curves, and its fit curves once fitted
	 */
	protected InfoModel createInfoModel(CydevanPlot plot) {
		InfoModel infoModel = new InfoModel();
		infoModel.addPanelCurve(getFilePanelCurve(plot));
		if (plot.getFitDataset().getSeriesCount() > 0) {
			JPanelCurve fit = new JPanelCurve("Fit", false);
			for (int i = 0; i < plot.getFitDataset().getSeriesCount(); i++) {
				CurvePanelView curve = new CurvePanelView(new CurvePanelModel(plot.getFitDataset().getSeries(i)));
				curve.addCurveCydevanListener(control);
				fit.addCurvePane(curve);
			}
			infoModel.addPanelCurve(fit);
		}
		return infoModel;
	}

	/**
	 * Makes a plot's curve groups again, as after a fit.
	 */
	public void refreshInfoModel(CydevanPlot plot) {
		listInfoModels.set(model.getListCydevanPlots().indexOf(plot), createInfoModel(plot));
		refreshCurrentPlot();
	}

	/**
	 * Gives each plot a fit panel; the Fit tab shows the current plot's.
	 */
	public void createFitPanelList() {
		fitControls = new ArrayList<PlotFitControl>();
		for (CydevanPlot plot : model.getListCydevanPlots()) {
			fitControls.add(new PlotFitControl(new FitPanel(), plot, this));
		}
		if (tabManager.indexOfComponent(fitTab) < 0) {
			tabManager.addTab("Fit", fitTab);
		}
	}

	/**
	 * @return the fit of each plot, in the order of the plots
	 */
	public List<PlotFitControl> getFitControls() {
		return fitControls;
	}

	/**
	 * Makes the curve groups of each plot.
	 */
	public void createListInfoModels() {
		listInfoModels = new ArrayList<InfoModel>();
		for (CydevanPlot plot : model.getListCydevanPlots()) {
			listInfoModels.add(createInfoModel(plot));
		}
	}

	/**
	 * Shows the other species of the plots; the gallery shows none yet.
	 */
	public void initOtherSpeciesPanel() {
	}

	/**
	 * Puts the navigation below the gallery, its sorting choice ordering the plots.
	 */
	public void initStackMosaicPanel() {
		StackMosaicPanel panel = getStackMosaicPanel();
		if (panel.getParent() != this) {
			add(panel, BorderLayout.SOUTH);
			panel.getSortingComboBox().addActionListener(
					e -> showBy((GalleryOption) panel.getSortingComboBox().getSelectedItem(),
							model.getGalleryNavigationModel().getFilter(), 0));
		}
		panel.refresh();
	}

	/**
	 * Shows the page of plots (mosaic).
	 */
	public void selectMosaicPanel() {
		state = ToolsState.MOSAIC;
		((CardLayout) centerPanel.getLayout()).show(centerPanel, ToolsState.MOSAIC.name());
	}

	public ToolsState getState() {
		return state;
	}

	/**
	 * Orders the plots and keeps those whose title holds the filter, then shows the page given
	 * (from 0).
	 */
	public void showBy(GalleryOption option, String filter, int page) {
		List<CydevanPlot> plots = model.getListCydevanPlots();
		List<Integer> order = new ArrayList<Integer>();
		if (option.getSorting() != null && !plots.isEmpty() && plots.get(0).getMainLine() != null) {
			List<LineDescription> lines = new ArrayList<LineDescription>();
			for (CydevanPlot plot : plots) {
				lines.add(plot.getMainLine());
			}
			for (int i : UtilDatabase.sortLines(lines, option.getSorting())) {
				order.add(i);
			}
		} else {
			for (int i = 0; i < plots.size(); i++) {
				order.add(i);
			}
		}
		List<Integer> shown = new ArrayList<Integer>();
		for (int i : order) {
			if (filter == null || plots.get(i).getTitle().toLowerCase().contains(filter.toLowerCase())) {
				shown.add(i);
			}
		}
		model.setShownPlots(shown);
		model.getStackMosaicModel().setCurrentSpectrum(1);
		model.getGalleryNavigationModel().setCurrentGallery(page + 1);
		switchBack();
	}

	/**
	 * Shows the current page of plots again.
	 */
	public void switchBack() {
		GalleryNavigationModel gm = model.getGalleryNavigationModel();
		List<PlotPane> panes = new ArrayList<PlotPane>();
		int first = (gm.getCurrentGallery() - 1) * gm.getNbPlotsByGallery();
		List<Integer> shown = model.getShownPlots();
		for (int n = first; n < Math.min(shown.size(), first + gm.getNbPlotsByGallery()); n++) {
			int k = n - first;
			panes.add(plotPane(shown.get(n), k / gm.getNbCols(), k % gm.getNbCols()));
		}
		gallerySortPane.setPlotPanes(panes, gm.getNbRows(), gm.getNbCols());
		int current = model.getStackMosaicModel().getCurrentSpectrum();
		if (current <= first || current > first + gm.getNbPlotsByGallery()) {
			model.getStackMosaicModel().setCurrentSpectrum(Math.min(first + 1, Math.max(1, shown.size())));
		}
		selectMosaicPanel();
		refreshCurrentPlot();
	}

	/**
	 * A pane of a plot's chart, its right axis on the left one's range.
	 */
	private PlotPane plotPane(int index, int row, int col) {
		PlotPane pane = new PlotPane(listen(index), row, col);
		pane.getControl().synchronizeRanges();
		return pane;
	}

	/**
	 * The chart of a plot, told once to make its plot current on a click and alone on a double
	 * click.
	 */
	private ChartPanel listen(int index) {
		final CydevanPlot plot = model.getListCydevanPlots().get(index);
		if (listenedPlots.add(plot)) {
			plot.getChartPanel().addChartMouseListener(new ChartMouseListener() {
				@Override
				public void chartMouseClicked(ChartMouseEvent event) {
					int number = model.getShownPlots().indexOf(model.getListCydevanPlots().indexOf(plot)) + 1;
					if (event.getTrigger().getClickCount() > 1) {
						showPlot(number);
					} else {
						model.getStackMosaicModel().setCurrentSpectrum(number);
						refreshCurrentPlot();
					}
				}

				@Override
				public void chartMouseMoved(ChartMouseEvent event) {
				}
			});
		}
		return plot.getChartPanel();
	}

	/**
	 * Shows the plot of a page's row and column alone.
	 */
	public void switchTo(int row, int col) {
		GalleryNavigationModel gm = model.getGalleryNavigationModel();
		showPlot((gm.getCurrentGallery() - 1) * gm.getNbPlotsByGallery() + row * gm.getNbCols() + col + 1);
	}

	/**
	 * Shows a plot alone (stack).
	 *
	 * @param number the plot's number among those shown, from 1; kept within them
	 */
	public void showPlot(int number) {
		List<Integer> shown = model.getShownPlots();
		if (shown.isEmpty()) {
			return;
		}
		int n = Math.max(1, Math.min(number, shown.size()));
		model.getStackMosaicModel().setCurrentSpectrum(n);
		GalleryNavigationModel gm = model.getGalleryNavigationModel();
		gm.setCurrentGallery((n - 1) / gm.getNbPlotsByGallery() + 1);
		int k = (n - 1) % gm.getNbPlotsByGallery();
		stackPanel.removeAll();
		stackPanel.add(plotPane(shown.get(n - 1), k / gm.getNbCols(), k % gm.getNbCols()), BorderLayout.CENTER);
		stackPanel.revalidate();
		state = ToolsState.STACK;
		((CardLayout) centerPanel.getLayout()).show(centerPanel, ToolsState.STACK.name());
		refreshCurrentPlot();
	}

	/**
	 * Shows a page of plots.
	 *
	 * @param gallery the page, from 1; kept within the pages
	 */
	public void showGallery(int gallery) {
		model.getGalleryNavigationModel().setCurrentGallery(gallery);
		model.getStackMosaicModel().setCurrentSpectrum(0);
		switchBack();
	}

	/**
	 * Shows the number and the curves of the current plot.
	 */
	public void refreshCurrentPlot() {
		if (stackMosaicPanel != null) {
			stackMosaicPanel.refresh();
		}
		curvesPanel.removeAll();
		fitTab.removeAll();
		CydevanPlot plot = model.getCurrentPlot();
		if (plot != null) {
			int index = model.getListCydevanPlots().indexOf(plot);
			if (index < fitControls.size()) {
				fitTab.add(fitControls.get(index).getPanel(), BorderLayout.CENTER);
			}
			InfoModel info = listInfoModels.get(index);
			for (JPanelCurve panelCurve : info.getPanelCurves()) {
				curvesPanel.add(panelCurve);
			}
		}
		curvesPanel.revalidate();
		curvesPanel.repaint();
		fitTab.revalidate();
		fitTab.repaint();
	}

	/**
	 * Shows in the curve tab the colours and visibilities the curves have now.
	 */
	public void checkColorFromLineConfigCurveToInfoPanel() {
		for (InfoModel info : listInfoModels) {
			for (JPanelCurve panelCurve : info.getPanelCurves()) {
				for (CurvePanelView curvePane : panelCurve.getCurvePanes()) {
					curvePane.refreshColor();
				}
			}
		}
		for (CydevanPlot plot : model.getListCydevanPlots()) {
			plot.refreshCurves();
		}
	}
}

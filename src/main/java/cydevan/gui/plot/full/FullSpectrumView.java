/*
 * Shows one spectrum in a main chart, with an optional chart below for tool results and fit
 * residuals, and lets the user change the X axis type and unit and the Y unit, add notes and save.
 * Every curve lives in centerDataset or bottomDataset. The xAxis and yAxis fields set the units,
 * and addSeries and rebuild build each curve in them before it is drawn. Renderer visibility and
 * colour are set by series index and copied from each curve's ConfigCurve. FullSpectrumControl and
 * FullFitControl read the shown curves through getVisibleSeries and add results back through
 * addSeries.
 */
package cydevan.gui.plot.full;

import cydevan.common.Constants;
import cydevan.common.CommentedSpectrum;
import cydevan.common.CydevanSpectrum;
import cydevan.common.Software;
import cydevan.common.axes.XAxisCydevan;
import cydevan.common.axes.XAxisCydevanUtil;
import cydevan.common.axes.X_AXIS;
import cydevan.common.axes.YAxisCydevan;
import cydevan.file.EXTENSION;
import cydevan.gui.fit.FitPanel;
import cydevan.gui.plot.CydevanViewInterface;
import cydevan.gui.plot.curve.TypeCurve;
import cydevan.gui.plot.curve.XYSeriesCydevanCollection;
import cydevan.gui.plot.curve.XYSpectrumSeries;
import cydevan.gui.plot.popup.MessageControl;
import cydevan.gui.plot.popup.MessagePanel;
import cydevan.gui.plot.save.CydevanSaveViewInterface;
import cydevan.gui.plot.tools.ToolsModel;
import cydevan.gui.plot.tools.ToolsView;
import cydevan.gui.plot.tools.ViewType;
import cydevan.gui.plot.triple.PlotPane;
import cydevan.gui.util.CydevanJFileChooser;
import cydevan.gui.util.MyLayeredPane;
import cydevan.gui.util.UNIT;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.event.AxisChangeEvent;
import org.jfree.chart.event.AxisChangeListener;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;

import uk.ac.starlink.table.ArrayColumn;
import uk.ac.starlink.table.ColumnInfo;
import uk.ac.starlink.table.ColumnStarTable;
import uk.ac.starlink.table.DefaultValueInfo;
import uk.ac.starlink.table.DescribedValue;
import uk.ac.starlink.table.StarTableOutput;

/**
 * The view of a spectrum: its curve with the X axis type and unit and the Y unit chosen, zoom by
 * dragging, the spectrum tools, notes on the plot, the results of the tools in the plot or in a
 * plot below, and Save in the formats EXTENSION names.
 */
public class FullSpectrumView extends JPanel implements CydevanSaveViewInterface, CydevanViewInterface {

	private static final long serialVersionUID = 1L;

	private final FullSpectrumControl control;

	/**
	 * Curves of the main chart; their indexes in this collection are the renderer's series
	 * indexes.
	 */
	private final XYSeriesCydevanCollection centerDataset = new XYSeriesCydevanCollection();

	/**
	 * Null until the first curve is added below; addSeries creates it together with bottomPanel.
	 */
	private XYSeriesCydevanCollection bottomDataset;

	private final ChartPanel centerPanel;

	private ChartPanel bottomPanel;

	private final PlotPane plotPane;

	private final MyLayeredPane layeredPane;

	private final MessageControl messageControl;

	private final ToolsView toolsView;

	private final FullFitControl fitControl;

	private final JComboBox xTypeCombo;

	private final JComboBox xUnitCombo;

	private final JComboBox yUnitCombo;

	/**
	 * The current X axis; every curve's points are in this axis, since addSeries and rebuild build
	 * them with it.
	 */
	private XAxisCydevan xAxis;

	private YAxisCydevan yAxis;

	/**
	 * Where the mouse was last pressed on the main chart, in that chart's pixel coordinates; the
	 * note menu places a note there.
	 */
	private Point popupPoint = new Point();

	/**
	 * Written in the ASCII headers; null gives "???" in one format and an empty field in the
	 * other.
	 */
	private String telescope;

	/**
	 * A view of a file's spectrum.
	 */
	public FullSpectrumView(CydevanSpectrum spectrum) {
		// The commented spectrum covers the file's whole range, from getFreqMin to getFreqMax.
		this(toCommentedSpectrum(spectrum), spectrum.getMetadata("telescope"));
	}

	/**
	 * @param telescope the telescope written with a save, may be null
	 */
	public FullSpectrumView(CommentedSpectrum spectrum, String telescope) {
		super(new BorderLayout());
		this.telescope = telescope;
		control = new FullSpectrumControl(this);
		XAxisCydevan origin = spectrum.getxAxisOrigin();
		// An unknown X axis falls back to frequency; any other gives a fresh axis of the same type
		// and unit as the data's origin.
		xAxis = origin.getAxis() == X_AXIS.UNKNOWN ? XAxisCydevan.getXAxisFrequency()
				: XAxisCydevan.getXAxisCydevan(origin.getAxis(), origin.getUnit());
		yAxis = spectrum.getyAxis();
		String title = spectrum.getTitle() == null ? "Spectrum" : spectrum.getTitle();

		// The main chart must exist before plotPane, layeredPane and messageControl are built
		// around it, and before addNotePopup adds its menu item.
		centerPanel = createChartPanel(title, centerDataset);
		plotPane = new PlotPane(centerPanel, 0, 0);
		layeredPane = new MyLayeredPane(plotPane);
		messageControl = new MessageControl(layeredPane);
		addNotePopup();
		// Notes hold data coordinates, so on each change of the X range messageControl moves the
		// notes of plot 0 to their new pixel positions.
		centerPanel.getChart().getXYPlot().getDomainAxis().addChangeListener(new AxisChangeListener() {
			@Override
			public void axisChanged(AxisChangeEvent event) {
				messageControl.refreshPopups(0);
			}
		});

		// The combos are created before createBar, which selects the current axes in them and adds
		// their listeners.
		xTypeCombo = new JComboBox(XAxisCydevan.getAllXAxisCydevanType());
		xUnitCombo = new JComboBox();
		yUnitCombo = new JComboBox(yAxis.getFamily());
		JPanel bar = createBar();

		// The data curve is added after the bar and before the tools and the fit, which read the
		// shown curves from this view.
		addSeries(new XYSpectrumSeries(title, xAxis, TypeCurve.DATA, spectrum), true, false);

		// The tools work on plot index 0 through control, which answers with this view's curves.
		ToolsModel toolsModel = new ToolsModel(control, 0);
		toolsView = new ToolsView(toolsModel);
		toolsModel.addModelListener(toolsView.getControl());
		toolsModel.getTelescopeModel().addModelListener(toolsView.getControl());
		toolsView.refresh();

		add(bar, BorderLayout.NORTH);
		add(layeredPane, BorderLayout.CENTER);
		// The fit control is made last, once the data curve is in centerDataset for its
		// getDataSeries to find.
		fitControl = new FullFitControl(new FitPanel(), this);
		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab("Tools", toolsView);
		tabs.addTab("Fit", fitControl.getPanel());
		add(tabs, BorderLayout.EAST);
	}

	private static CommentedSpectrum toCommentedSpectrum(CydevanSpectrum spectrum) {
		// computeCommentedSpectrumSignal returns its result through this one-element array.
		CommentedSpectrum[] res = new CommentedSpectrum[1];
		spectrum.computeCommentedSpectrumSignal(spectrum.getFreqMin(), spectrum.getFreqMax(), res);
		return res[0];
	}

	private ChartPanel createChartPanel(String title, XYSeriesCydevanCollection dataset) {
		NumberAxis domain = new NumberAxis(xAxisLabel());
		// Auto range leaves out zero, so a spectrum at high frequency or with an offset fills the
		// chart.
		domain.setAutoRangeIncludesZero(false);
		NumberAxis range = new NumberAxis("Intensity [" + yAxis + "]");
		range.setAutoRangeIncludesZero(false);
		XYPlot plot = new XYPlot(dataset, domain, range, new XYLineAndShapeRenderer(true, false));
		// Only the main chart gets a second range axis, at index 1; the chart below has one.
		if (dataset == centerDataset) {
			plot.setRangeAxis(1, new NumberAxis());
		}
		// The legend is on, and the mouse wheel zooms.
		ChartPanel chartPanel = new ChartPanel(new JFreeChart(title, JFreeChart.DEFAULT_TITLE_FONT, plot, true));
		chartPanel.setMouseWheelEnabled(true);
		return chartPanel;
	}

	private String xAxisLabel() {
		return xAxis.getAxis() + " [" + xAxis + "]";
	}

	private JPanel createBar() {
		// Selections are set before the listeners are added, so filling the combos here calls
		// neither setXAxis nor setYAxis.
		xTypeCombo.setSelectedItem(XAxisCydevanUtil.getType(xAxis));
		XAxisCydevanUtil.changeXAxisAccordingToType(XAxisCydevanUtil.getType(xAxis), xUnitCombo);
		xUnitCombo.setSelectedItem(xAxis);
		// Choosing a type only refills the unit combo; the axis changes when a unit is picked.
		xTypeCombo.addActionListener(
				e -> XAxisCydevanUtil.changeXAxisAccordingToType((String) xTypeCombo.getSelectedItem(), xUnitCombo));
		xUnitCombo.addActionListener(e -> {
			// Skips a null selection and the axis already shown, so refilling the unit combo with
			// the current axis does not rebuild every curve.
			if (xUnitCombo.getSelectedItem() != null && !xUnitCombo.getSelectedItem().equals(xAxis)) {
				setXAxis((XAxisCydevan) xUnitCombo.getSelectedItem());
			}
		});
		yUnitCombo.setSelectedItem(yAxis);
		yUnitCombo.addActionListener(e -> setYAxis((YAxisCydevan) yUnitCombo.getSelectedItem()));
		JCheckBox below = new JCheckBox("Results below");
		// Changes only where later tool results go, through addResult in FullSpectrumControl;
		// curves already drawn stay where they are.
		below.addActionListener(e -> control.setViewType(below.isSelected() ? ViewType.BOTTOM_PLOT : ViewType.SAME_PLOT));
		JButton save = new JButton("Save...");
		save.addActionListener(e -> saveClicked());
		JPanel bar = new JPanel(new FlowLayout(FlowLayout.LEFT));
		bar.add(new JLabel("X axis:"));
		bar.add(xTypeCombo);
		bar.add(xUnitCombo);
		bar.add(new JLabel("Y axis:"));
		bar.add(yUnitCombo);
		bar.add(below);
		bar.add(save);
		return bar;
	}

	/**
	 * Adds "Add a note..." to the plot's popup menu: the note goes where the menu was opened.
	 */
	private void addNotePopup() {
		// The press point is kept because the menu item's action has no mouse position; the press
		// that opens the menu comes before the item is chosen.
		centerPanel.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				popupPoint = e.getPoint();
			}
		});
		JMenuItem note = new JMenuItem("Add a note...");
		note.addActionListener(e -> {
			String text = JOptionPane.showInputDialog(this, "Text of the note:", "Note", JOptionPane.PLAIN_MESSAGE);
			// A cancelled dialog gives null, and an empty text adds nothing.
			if (text != null && !text.isEmpty()) {
				addNote(text, popupPoint);
			}
		});
		centerPanel.getPopupMenu().addSeparator();
		centerPanel.getPopupMenu().add(note);
	}

	/**
	 * Adds a note at a point of the plot's panel; it stays through zooms.
	 */
	public MessagePanel addNote(String text, Point point) {
		XYPlot plot = centerPanel.getChart().getXYPlot();
		Rectangle2D area = centerPanel.getScreenDataArea();
		// The pixel point is turned into data values through both axes over the screen data area,
		// so the note can be placed again after a zoom.
		double x = plot.getDomainAxis().java2DToValue(point.getX(), area, plot.getDomainAxisEdge());
		double y = plot.getRangeAxis().java2DToValue(point.getY(), area, plot.getRangeAxisEdge());
		// The note panel lies in layeredPane, so its position is converted from centerPanel's
		// coordinates to layeredPane's.
		Point location = SwingUtilities.convertPoint(centerPanel, point, layeredPane);
		// Plot index 0 matches the refreshPopups(0) call in the axis listener.
		MessagePanel panel = messageControl.addImagePanel(text, true, location.x, location.y, x, y, 0);
		panel.getModel().setVisiblePersitent(true);
		return panel;
	}

	/**
	 * Adds a curve to the plot, or to the plot below.
	 */
	public void addSeries(XYSpectrumSeries series, boolean visible, boolean below) {
		// The series is rebuilt in the view's current axes before it is added, so its points are
		// in the same units as the other curves, whatever axes it was made with.
		series.getConfigCurve().setVisible(visible);
		series.buildXYSeries(xAxis, yAxis);
		XYSeriesCydevanCollection dataset = centerDataset;
		ChartPanel panel = centerPanel;
		if (below) {
			// The chart below is made on first use, without a title, and handed to plotPane.
			if (bottomDataset == null) {
				bottomDataset = new XYSeriesCydevanCollection();
				bottomPanel = createChartPanel(null, bottomDataset);
				plotPane.setBottomChartPanel(bottomPanel);
			}
			dataset = bottomDataset;
			panel = bottomPanel;
		}
		dataset.addSeries(series);
		// addSeries appends, so the new curve's renderer index is the last one.
		int index = dataset.getSeriesCount() - 1;
		XYLineAndShapeRenderer renderer = (XYLineAndShapeRenderer) panel.getChart().getXYPlot().getRenderer();
		renderer.setSeriesVisible(index, visible);
		// Without a colour, the renderer keeps its default paint for that index.
		if (series.getConfigCurve().getColor() != null) {
			renderer.setSeriesPaint(index, series.getConfigCurve().getColor());
		}
		// synchronizeRanges runs after each added curve, as it does after each rebuild.
		plotPane.getControl().synchronizeRanges();
	}

	/**
	 * Takes a curve away from the plot or the plot below.
	 */
	public void removeSeries(XYSpectrumSeries series) {
		// Removing from both collections covers a curve in either chart.
		centerDataset.removeSeries(series);
		if (bottomDataset != null) {
			bottomDataset.removeSeries(series);
		}
		// Renderer settings are kept by index, so removing a curve shifts the later ones down by
		// one; refreshRenderers applies visibility and colour again at the new indexes.
		refreshRenderers();
	}

	/**
	 * Draws each curve with the visibility and colour of its configuration.
	 */
	public void refreshRenderers() {
		// bottomPanel is null until a curve is added below, and is skipped until then.
		for (ChartPanel panel : new ChartPanel[] { centerPanel, bottomPanel }) {
			if (panel == null) {
				continue;
			}
			XYSeriesCydevanCollection dataset = panel == centerPanel ? centerDataset : bottomDataset;
			XYLineAndShapeRenderer renderer = (XYLineAndShapeRenderer) panel.getChart().getXYPlot().getRenderer();
			for (int i = 0; i < dataset.getSeriesCount(); i++) {
				renderer.setSeriesVisible(i, dataset.getSeries(i).getConfigCurve().isVisible());
				renderer.setSeriesPaint(i, dataset.getSeries(i).getConfigCurve().getColor());
			}
		}
	}

	/**
	 * @return the shown curves of the plot and of the plot below
	 */
	public List<XYSpectrumSeries> getVisibleSeries() {
		List<XYSpectrumSeries> res = new ArrayList<XYSpectrumSeries>();
		// The main chart comes first, then the chart below, each in adding order; FullFitControl
		// takes the first DATA curve of this list.
		for (XYSeriesCydevanCollection dataset : new XYSeriesCydevanCollection[] { centerDataset, bottomDataset }) {
			for (int i = 0; dataset != null && i < dataset.getSeriesCount(); i++) {
				// Only XYSpectrumSeries curves are returned, so callers can read their spectrum.
				if (dataset.getSeries(i) instanceof XYSpectrumSeries && dataset.getSeries(i).getConfigCurve().isVisible()) {
					res.add((XYSpectrumSeries) dataset.getSeries(i));
				}
			}
		}
		return res;
	}

	public XAxisCydevan getXAxis() {
		return xAxis;
	}

	/**
	 * Shows the curves against another X axis.
	 */
	public void setXAxis(XAxisCydevan xAxis) {
		this.xAxis = xAxis;
		rebuild();
		// The old range is in the old unit, so each chart's X axis is relabelled and set back to
		// auto range; a missing chart below shows as null and is skipped.
		for (ChartPanel panel : plotPane.getChartComponents()) {
			if (panel != null) {
				panel.getChart().getXYPlot().getDomainAxis().setLabel(xAxisLabel());
				panel.getChart().getXYPlot().getDomainAxis().setAutoRange(true);
			}
		}
	}

	/**
	 * Shows the intensities in another unit.
	 */
	public void setYAxis(YAxisCydevan yAxis) {
		this.yAxis = yAxis;
		rebuild();
		for (ChartPanel panel : plotPane.getChartComponents()) {
			if (panel != null) {
				panel.getChart().getXYPlot().getRangeAxis().setLabel("Intensity [" + yAxis + "]");
			}
		}
	}

	/**
	 * Rebuilds each XYSpectrumSeries of both charts in the current axes; curves of any other type
	 * keep their points.
	 */
	private void rebuild() {
		for (XYSeriesCydevanCollection dataset : new XYSeriesCydevanCollection[] { centerDataset, bottomDataset }) {
			for (int i = 0; dataset != null && i < dataset.getSeriesCount(); i++) {
				if (dataset.getSeries(i) instanceof XYSpectrumSeries) {
					((XYSpectrumSeries) dataset.getSeries(i)).buildXYSeries(xAxis, yAxis);
				}
			}
		}
		plotPane.getControl().synchronizeRanges();
	}

	public XYSeriesCydevanCollection getCenterDataset() {
		return centerDataset;
	}

	public XYSeriesCydevanCollection getBottomDataset() {
		return bottomDataset;
	}

	public FullSpectrumControl getControl() {
		return control;
	}

	public PlotPane getPlotPane() {
		return plotPane;
	}

	public FullFitControl getFitControl() {
		return fitControl;
	}

	public ToolsView getToolsView() {
		return toolsView;
	}

	public MessageControl getMessageControl() {
		return messageControl;
	}

	public ChartPanel getCenterPanel() {
		return centerPanel;
	}

	private void saveClicked() {
		String property = "save";
		// The chooser opens in the last folder stored under the "save" property, or in the save
		// path when none is stored.
		JFileChooser chooser = new CydevanJFileChooser(new File(Software.getSavePath()),
				new File(Software.getProperties(Software.LAST_FOLDER, property, Software.getSavePath())));
		if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
			// The folder is remembered before saving, so even a failed save keeps it.
			Software.setProperties(Software.LAST_FOLDER, property, chooser.getCurrentDirectory().getAbsolutePath());
			try {
				save(chooser.getSelectedFile());
			} catch (IOException e) {
				// Save errors, including an unknown suffix or a cancelled choice of curve, show as
				// a message instead of being passed on.
				JOptionPane.showMessageDialog(this, e.getMessage(), "Save", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Saves in the format of the file's suffix.
	 */
	public void save(File file) throws IOException {
		String name = file.getName();
		// The suffix keeps its dot and is lower-cased, so "plot.PNG" gives ".png"; a name without
		// a dot gives an empty suffix.
		String ext = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.')).toLowerCase();
		if (!EXTENSION.exists(ext)) {
			throw new IOException("Unknown format: \"" + ext + "\"; give a suffix such as .fus, .fca, .votable, .fits, .png");
		}
		try {
			// EXTENSION.savePlot looks up, by suffix, this view's method that writes the format,
			// and that method is invoked on this view with the file.
			EXTENSION.savePlot(ext).invoke(this, file);
		} catch (InvocationTargetException e) {
			// An IOException from the save method reaches the caller as it is; any other cause is
			// wrapped in a new IOException.
			if (e.getCause() instanceof IOException) {
				throw (IOException) e.getCause();
			}
			throw new IOException(e.getCause());
		} catch (NoSuchMethodException | IllegalAccessException e) {
			throw new IOException(e);
		}
	}

	/**
	 * @return the shown curve, or the one the user picks among several
	 */
	private CommentedSpectrum getSpectrumToSave() throws IOException {
		List<XYSpectrumSeries> series = getVisibleSeries();
		// Needs at least one shown curve; with exactly one, it is taken without asking.
		XYSpectrumSeries chosen = series.get(0);
		if (series.size() > 1) {
			Object[] keys = new Object[series.size()];
			for (int i = 0; i < keys.length; i++) {
				keys[i] = series.get(i).getKey();
			}
			Object key = JOptionPane.showInputDialog(this, "Spectrum to save:", "Save", JOptionPane.QUESTION_MESSAGE,
					null, keys, keys[keys.length - 1]);
			if (key == null) {
				// Cancelling stops the save with an IOException, which saveClicked shows.
				throw new IOException("Nothing saved");
			}
			// The key is mapped back by position, so with two equal keys the first curve is taken.
			chosen = series.get(java.util.Arrays.asList(keys).indexOf(key));
		}
		return chosen.getSpectrum();
	}

	/**
	 * @return the intensity in K when the spectrum is in K or mK, else as it is
	 */
	private static double kelvin(CommentedSpectrum spectrum, double value) {
		YAxisCydevan k = YAxisCydevan.getYAxisKelvin();
		// A millikelvin spectrum is converted to the Kelvin axis; any other unit, Kelvin included,
		// is written unchanged.
		return spectrum.getyAxis().getUnit() == UNIT.M_KELVIN ? spectrum.getyAxis().convertTo(value, k) : value;
	}

	private static double image(CommentedSpectrum spectrum, double frequency) {
		Double lo = spectrum.getLoFreq();
		// The image frequency mirrors the signal about the LO: with an LO of 100 and a signal of
		// 98 it is 2*100-98 = 102. A null or zero LO gives 0.
		return lo == null || lo == 0 ? 0 : 2 * lo - frequency;
	}

	@Override
	public void savePlotAsciiCydevan(File file) throws IOException {
		CommentedSpectrum spectrum = getSpectrumToSave();
		// The file is written from the spectrum's own arrays, not from the curve's points, so the
		// view's axes do not matter.
		double[] f = spectrum.getFrequencySignal();
		double[] y = spectrum.getYOrigin();
		BufferedWriter out = new BufferedWriter(new FileWriter(file));
		try {
			out.write("//number of line: " + f.length + "\n");
			out.write("//vlsr: " + (spectrum.getVlsr() == null ? 0 : spectrum.getVlsr()) + "\n");
			out.write("//telescope: " + (telescope == null ? "???" : telescope) + "\n");
			// Both velocity columns are written as 0; each row holds the signal frequency, 0, the
			// image frequency, 0, and the intensity, in K for mK data.
			out.write("FreqLsb\tVeloLsb\tFreqUsb\tVeloUsb\tIntensity\n");
			for (int i = 0; i < f.length; i++) {
				out.write(f[i] + "\t0\t" + image(spectrum, f[i]) + "\t0\t" + kelvin(spectrum, y[i]) + "\n");
			}
		} finally {
			// Closing in finally releases the file even when a write fails.
			out.close();
		}
	}

	@Override
	public void savePlotAscii(File file) throws IOException {
		CommentedSpectrum spectrum = getSpectrumToSave();
		double[] f = spectrum.getFrequencySignal();
		double[] y = spectrum.getYOrigin();
		// Mean channel width over the whole range: frequencies 100, 100.5 and 101 give (101-100)/2
		// = 0.5. A single point gives 0.
		double freqRes = f.length > 1 ? (f[f.length - 1] - f[0]) / (f.length - 1) : 0;
		BufferedWriter out = new BufferedWriter(new FileWriter(file));
		try {
			out.write(spectrum.getTitle() + "\t" + (telescope == null ? "" : telescope) + "\n");
			out.write("// xUnit: MHz\n");
			out.write("// yUnit: " + spectrum.getyAxis() + "\n");
			// The count line holds the number of points, the first frequency, the velocity
			// resolution LIGHT_VELOCITY*freqRes/f[0], the frequency resolution and the Vlsr (0
			// when absent); f[0] requires at least one point.
			out.write(f.length + " " + f[0] + " " + (Constants.LIGHT_VELOCITY * freqRes / f[0]) + " " + freqRes + " "
					+ (spectrum.getVlsr() == null ? 0 : spectrum.getVlsr()) + "\n");
			for (int i = 0; i < f.length; i++) {
				// Each row is the intensity in the spectrum's own unit, then the signal and image
				// frequencies.
				out.write(y[i] + " " + f[i] + " " + image(spectrum, f[i]) + "\n");
			}
		} finally {
			out.close();
		}
	}

	private ColumnStarTable createTable() throws IOException {
		final CommentedSpectrum spectrum = getSpectrumToSave();
		// One row per point of the chosen spectrum, with frequency in MHz and intensity in the
		// spectrum's Y unit.
		ColumnStarTable table = ColumnStarTable.makeTableWithRows(spectrum.getSize());
		ColumnInfo frequency = new ColumnInfo("frequency", Double.class, "Frequency");
		frequency.setUnitString("MHz");
		frequency.setUCD("em.freq");
		ColumnInfo intensity = new ColumnInfo("intensity", Double.class, "Intensity");
		intensity.setUnitString(spectrum.getyAxis().toString());
		// clone() gives the table its own copies of the arrays.
		table.addColumn(ArrayColumn.makeColumn(frequency, spectrum.getFrequencySignal().clone()));
		table.addColumn(ArrayColumn.makeColumn(intensity, spectrum.getYOrigin().clone()));
		table.setName(spectrum.getTitle());
		// The Vlsr is stored as a table parameter, 0 when the spectrum has none.
		table.setParameter(new DescribedValue(new DefaultValueInfo("vlsr", Double.class, "Vlsr (km/s)"),
				spectrum.getVlsr() == null ? Double.valueOf(0) : spectrum.getVlsr()));
		return table;
	}

	@Override
	public void savePlotFits(File file) throws IOException {
		// FITS and VOTable write the same table; only the format name given to StarTableOutput
		// differs.
		new StarTableOutput().writeStarTable(createTable(), file.getPath(), "fits");
	}

	@Override
	public void savePlotVOTable(File file) throws IOException {
		new StarTableOutput().writeStarTable(createTable(), file.getPath(), "votable");
	}

	@Override
	public void savePlotClass(File file) throws IOException {
		// This format and .sim always fail with an IOException, which saveClicked shows.
		throw new IOException("The .bas format is not supported");
	}

	@Override
	public void savePlotSim(File file) throws IOException {
		throw new IOException("The .sim format is not supported");
	}

	@Override
	public void savePlotPng(File file) throws IOException {
		// At least 600 by 400 pixels, so a chart not yet laid out, with size 0, still gives a
		// picture.
		ChartUtilities.saveChartAsPNG(file, centerPanel.getChart(), Math.max(600, centerPanel.getWidth()),
				Math.max(400, centerPanel.getHeight()));
	}

	/**
	 * A page of the plot's size holding its picture.
	 */
	@Override
	public void savePlotPdf(File file) throws IOException {
		int width = Math.max(600, centerPanel.getWidth());
		int height = Math.max(400, centerPanel.getHeight());
		// The chart is drawn to an image the size of the page, one PDF unit per pixel, and placed
		// at the origin to fill it.
		BufferedImage image = centerPanel.getChart().createBufferedImage(width, height);
		PDDocument document = new PDDocument();
		try {
			PDPage page = new PDPage(new PDRectangle(width, height));
			document.addPage(page);
			PDPageContentStream content = new PDPageContentStream(document, page);
			try {
				content.drawImage(LosslessFactory.createFromImage(document, image), 0, 0, width, height);
			} finally {
				// The content stream must be closed before the document is saved.
				content.close();
			}
			document.save(file);
		} finally {
			// The document is closed in finally, even when saving fails.
			document.close();
		}
	}
}

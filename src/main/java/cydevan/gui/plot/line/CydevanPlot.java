package cydevan.gui.plot.line;

import cydevan.common.CommentedSpectrum;
import cydevan.common.LineDescription;
import cydevan.common.axes.XAxisCydevan;
import cydevan.common.axes.YAxisCydevan;
import cydevan.gui.plot.curve.TypeCurve;
import cydevan.gui.plot.curve.XYErrorSeries;
import cydevan.gui.plot.curve.XYLineSeriesCydevan;
import cydevan.gui.plot.curve.XYSeriesCydevan;
import cydevan.gui.plot.curve.XYSeriesCydevanCollection;
import cydevan.gui.plot.curve.XYSpectrumSeries;
import cydevan.gui.plot.util.InterValMarkerCydevan;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;

/**
 * One plot of a gallery: a cut of a spectrum around a line, on its own X axis (a velocity axis is
 * relative to the line's frequency), with the catalogue lines of the cut, the selections (fit
 * ranges) and the fit curves.
 */
public class CydevanPlot {

	private final String title;

	private final LineDescription mainLine;

	private XAxisCydevan xAxis;

	private YAxisCydevan yAxis;

	/** The axis at the top, null for none. */
	private XAxisCydevan topAxis;

	private final Double vlsrData;

	private XYSpectrumSeries fileSpectrumSeries;

	private XYErrorSeries errorFileSeries;

	private XYLineSeriesCydevan fileLineSeries;

	private XYLineSeriesCydevan surroundSeries;

	private XYSeriesCydevanCollection loomisLine;

	private final XYSeriesCydevanCollection dataset = new XYSeriesCydevanCollection();

	private final XYSeriesCydevanCollection fitDataset = new XYSeriesCydevanCollection();

	private final ArrayList<InterValMarkerCydevan> markers = new ArrayList<InterValMarkerCydevan>();

	private ChartPanel chartPanel;

	/**
	 * @param spectrum the cut of the data around the line; its lines are drawn
	 * @param mainLine the line of the plot, its frequency the reference of a velocity axis
	 * @param xAxis the axis shown; the plot keeps its own copy
	 */
	public CydevanPlot(String title, CommentedSpectrum spectrum, LineDescription mainLine, XAxisCydevan xAxis) {
		this.title = title;
		this.mainLine = mainLine;
		this.yAxis = spectrum.getyAxis();
		this.vlsrData = spectrum.getVlsr() == null ? 0.0 : spectrum.getVlsr();
		this.xAxis = ownAxis(xAxis);
		fileSpectrumSeries = new XYSpectrumSeries(spectrum.getTitle() == null ? title : spectrum.getTitle(), this.xAxis,
				TypeCurve.DATA, spectrum);
		fileSpectrumSeries.getConfigCurve().setColor(Color.BLACK);
		dataset.addSeries(fileSpectrumSeries);
		if (spectrum.getListOfLines() != null && !spectrum.getListOfLines().isEmpty()) {
			fileLineSeries = new XYLineSeriesCydevan("Lines", inCut(spectrum), peak(spectrum), this.xAxis, yAxis);
			fileLineSeries.getConfigCurve().setColor(Color.RED);
			dataset.addSeries(fileLineSeries);
		}
	}

	private static double peak(CommentedSpectrum spectrum) {
		double max = 0;
		for (double y : spectrum.getYOrigin()) {
			max = Math.max(max, y);
		}
		return max;
	}

	/**
	 * Marks lines of a series in the plot, drawn as sticks up to the data's peak: one more curve of
	 * the Loomis lines.
	 */
	public void addLoomisLine(String key, List<LineDescription> lines) {
		if (loomisLine == null) {
			loomisLine = new XYSeriesCydevanCollection();
		}
		CommentedSpectrum spectrum = fileSpectrumSeries.getSpectrum();
		XYLineSeriesCydevan series = new XYLineSeriesCydevan(key, lines, peak(spectrum), xAxis, spectrum.getyAxis());
		series.buildXYSeries(xAxis, yAxis);
		series.getConfigCurve().setColor(Color.BLUE);
		loomisLine.addSeries(series);
		dataset.addSeries(series);
	}

	private static List<LineDescription> inCut(CommentedSpectrum spectrum) {
		List<LineDescription> res = new ArrayList<LineDescription>();
		double[] f = spectrum.getFrequencySignal();
		for (LineDescription line : spectrum.getListOfLines()) {
			if (f.length > 0 && line.getObsFrequency() >= Math.min(f[0], f[f.length - 1])
					&& line.getObsFrequency() <= Math.max(f[0], f[f.length - 1])) {
				res.add(line);
			}
		}
		return res;
	}

	/**
	 * A copy of the axis, a velocity being relative to this plot's line: axes that are equal share
	 * no reference frequency.
	 */
	private XAxisCydevan ownAxis(XAxisCydevan axis) {
		XAxisCydevan res = XAxisCydevan.getXAxisCydevan(axis.getAxis(), axis.getUnit());
		if (mainLine != null) {
			res.setFreqRef(mainLine.getObsFrequency());
		}
		return res;
	}

	/**
	 * Shows every curve against another X axis.
	 */
	public void setXAxis(XAxisCydevan axis) {
		xAxis = ownAxis(axis);
		rebuild();
		if (chartPanel != null) {
			chartPanel.getChart().getXYPlot().getDomainAxis().setLabel(label(xAxis));
			chartPanel.getChart().getXYPlot().getDomainAxis().setAutoRange(true);
		}
	}

	/**
	 * Shows another X axis at the top, on the range of the bottom one.
	 *
	 * @param axis the axis, null for none
	 */
	public void setTopAxis(XAxisCydevan axis) {
		topAxis = axis == null ? null : ownAxis(axis);
		refreshTopAxis();
	}

	private void refreshTopAxis() {
		if (chartPanel == null) {
			return;
		}
		XYPlot plot = chartPanel.getChart().getXYPlot();
		ValueAxis bottom = plot.getDomainAxis();
		double a = topAxis == null ? Double.NaN : topAxis.convertFromMHzFreq(xAxis.convertToMHzFreq(bottom.getLowerBound()));
		double b = topAxis == null ? Double.NaN : topAxis.convertFromMHzFreq(xAxis.convertToMHzFreq(bottom.getUpperBound()));
		if (Double.isNaN(a) || Double.isNaN(b) || a == b) {
			if (plot.getDomainAxis(1) != null) {
				plot.setDomainAxis(1, null);
			}
			return;
		}
		if (plot.getDomainAxis(1) == null) {
			plot.setDomainAxis(1, new NumberAxis());
			plot.setDomainAxisLocation(1, AxisLocation.TOP_OR_LEFT);
		}
		ValueAxis top = plot.getDomainAxis(1);
		top.setLabel(label(topAxis));
		top.setInverted(a > b);
		top.setRange(Math.min(a, b), Math.max(a, b));
	}

	private static String label(XAxisCydevan axis) {
		return axis.getAxis() + " [" + axis + "]";
	}

	/**
	 * Shows every curve in another intensity unit.
	 */
	public void setYAxis(YAxisCydevan axis) {
		yAxis = axis;
		rebuild();
		if (chartPanel != null) {
			chartPanel.getChart().getXYPlot().getRangeAxis().setLabel("Intensity [" + yAxis + "]");
		}
	}

	private void rebuild() {
		for (XYSeriesCydevanCollection c : new XYSeriesCydevanCollection[] { dataset, fitDataset }) {
			for (int i = 0; i < c.getSeriesCount(); i++) {
				XYSeriesCydevan s = c.getSeries(i);
				if (s instanceof XYSpectrumSeries) {
					((XYSpectrumSeries) s).buildXYSeries(xAxis, yAxis);
				} else if (s instanceof XYLineSeriesCydevan) {
					((XYLineSeriesCydevan) s).buildXYSeries(xAxis, yAxis);
				}
			}
		}
	}

	/**
	 * The chart of the plot, made on the first call.
	 */
	public ChartPanel getChartPanel() {
		if (chartPanel == null) {
			NumberAxis domain = new NumberAxis(label(xAxis));
			domain.setAutoRangeIncludesZero(false);
			NumberAxis range = new NumberAxis("Intensity [" + yAxis + "]");
			range.setAutoRangeIncludesZero(false);
			XYPlot plot = new XYPlot(dataset, domain, range, new XYLineAndShapeRenderer(true, false));
			plot.setDataset(1, fitDataset);
			plot.setRenderer(1, new XYLineAndShapeRenderer(true, false));
			plot.setRangeAxis(1, new NumberAxis());
			chartPanel = new ChartPanel(new JFreeChart(title, JFreeChart.DEFAULT_TITLE_FONT, plot, false));
			chartPanel.setMouseWheelEnabled(true);
			domain.addChangeListener(e -> refreshTopAxis());
			refreshCurves();
			refreshTopAxis();
		}
		return chartPanel;
	}

	/**
	 * Draws each curve with the colour and visibility of its configuration.
	 */
	public void refreshCurves() {
		if (chartPanel == null) {
			return;
		}
		XYPlot plot = chartPanel.getChart().getXYPlot();
		for (int d = 0; d < 2; d++) {
			XYSeriesCydevanCollection c = (XYSeriesCydevanCollection) plot.getDataset(d);
			XYLineAndShapeRenderer r = (XYLineAndShapeRenderer) plot.getRenderer(d);
			for (int i = 0; i < c.getSeriesCount(); i++) {
				r.setSeriesVisible(i, c.getSeries(i).getConfigCurve().isVisible());
				if (c.getSeries(i).getConfigCurve().getColor() != null) {
					r.setSeriesPaint(i, c.getSeries(i).getConfigCurve().getColor());
				}
			}
		}
	}

	public String getTitle() {
		return title;
	}

	public LineDescription getMainLine() {
		return mainLine;
	}

	public XAxisCydevan getXAxisCydevan() {
		return xAxis;
	}

	public YAxisCydevan getYAxisCydevan() {
		return yAxis;
	}

	/**
	 * @return the Vlsr of the data, 0 when it has none
	 */
	public Double getVlsrData() {
		return vlsrData;
	}

	public XYSpectrumSeries getFileSpectrumSeries() {
		return fileSpectrumSeries;
	}

	public XYErrorSeries getErrorFileSeries() {
		return errorFileSeries;
	}

	public XYLineSeriesCydevan getFileLineSeriesCydevan() {
		return fileLineSeries;
	}

	public XYLineSeriesCydevan getSurroundSeries() {
		return surroundSeries;
	}

	public XYSeriesCydevanCollection getLoomisLine() {
		return loomisLine;
	}

	/**
	 * Shows another curve as the data, as a subtraction of a fit gives.
	 */
	public void setFileSpectrumSeries(XYSpectrumSeries series) {
		List<XYSeriesCydevan> others = new ArrayList<XYSeriesCydevan>();
		for (int i = 1; i < dataset.getSeriesCount(); i++) {
			others.add(dataset.getSeries(i));
		}
		dataset.removeAllSeries();
		fileSpectrumSeries = series;
		series.buildXYSeries(xAxis, yAxis);
		dataset.addSeries(series);
		for (XYSeriesCydevan other : others) {
			dataset.addSeries(other);
		}
		refreshCurves();
	}

	/**
	 * Shows the curves of a fit instead of the former ones: the components (hidden), the fit and
	 * its residual.
	 */
	public void setFit(List<XYSpectrumSeries> components, XYSpectrumSeries sum, XYSpectrumSeries residual) {
		fitDataset.removeAllSeries();
		for (XYSpectrumSeries component : components) {
			component.getConfigCurve().setVisible(false);
			fitDataset.addSeries(component);
		}
		sum.getConfigCurve().setColor(Color.BLUE);
		residual.getConfigCurve().setColor(Color.GREEN.darker());
		for (XYSpectrumSeries s : new XYSpectrumSeries[] { sum, residual }) {
			fitDataset.addSeries(s);
		}
		rebuild();
		refreshCurves();
	}

	/**
	 * @return the data curves: the spectrum first
	 */
	public XYSeriesCydevanCollection getDataset() {
		return dataset;
	}

	/**
	 * @return the fit curves
	 */
	public XYSeriesCydevanCollection getFitDataset() {
		return fitDataset;
	}

	/**
	 * @return the selections of the plot, the ranges of its fits
	 */
	public ArrayList<InterValMarkerCydevan> getMarkers() {
		return markers;
	}
}

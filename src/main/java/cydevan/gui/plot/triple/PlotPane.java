/*
 * Holds a centre chart in two nested vertical split panes. Empty panels hold the top and bottom
 * places until setTopChartPanel or setBottomChartPanel puts charts there. Each chart added gets a
 * domain-axis listener that asks the shared PlotControl to give every chart the X range of the
 * changed axis. The synchronizing flag stops the axis changes this causes from triggering the same
 * work again. A range-axis listener on the centre chart calls synchronizeRanges on each Y change.
 * The row and column ids are stored and returned as given.
 */
package cydevan.gui.plot.triple;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.event.AxisChangeEvent;
import org.jfree.chart.event.AxisChangeListener;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Charts stacked top, centre and bottom in two split panes, their X axes kept in step by a
 * PlotControl. The centre chart's plot has a second range axis, which follows the first.
 */
public class PlotPane extends JPanel {

	private static final long serialVersionUID = 1L;

	JSplitPane splitTop;

	JSplitPane splitBottom;

	ChartPanel centerChartPanel;

	private ChartPanel topChartPanel;

	private ChartPanel bottomChartPanel;

	private final PlotControl control;

	private final int rowId;

	private final int colId;

	private boolean synchronizing = false;

	public PlotPane(ChartPanel centerChartPanel, int rowId, int colId) {
		super(new BorderLayout());
		this.centerChartPanel = centerChartPanel;
		this.rowId = rowId;
		this.colId = colId;
		control = new PlotControl(this);
		// The divider's size and location are both 0, so the empty top panel takes no height until
		// a top chart is set.
		splitTop = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JPanel(), centerChartPanel);
		splitTop.setDividerSize(0);
		splitTop.setDividerLocation(0);
		// A resize weight of 1 gives all extra height to the upper part, which keeps the empty
		// bottom panel collapsed.
		splitBottom = new JSplitPane(JSplitPane.VERTICAL_SPLIT, splitTop, new JPanel());
		splitBottom.setDividerSize(0);
		splitBottom.setResizeWeight(1);
		add(splitBottom, BorderLayout.CENTER);
		listen(centerChartPanel);
		control.addSplitterMouseVisibleForCenterCompo();
		centerChartPanel.getChart().getXYPlot().getRangeAxis().addChangeListener(new AxisChangeListener() {
			@Override
			public void axisChanged(AxisChangeEvent event) {
				control.synchronizeRanges();
			}
		});
	}

	/**
	 * Puts the chart below the centre one, its X axis in step with the others.
	 */
	public void setBottomChartPanel(ChartPanel chartPanel) {
		bottomChartPanel = chartPanel;
		splitBottom.setBottomComponent(chartPanel);
		// Once a bottom chart is set, the upper part gets 60% of the height, and of any extra
		// height.
		splitBottom.setResizeWeight(0.6);
		splitBottom.setDividerLocation(0.6);
		listen(chartPanel);
		control.addSplitterMouseVisibleForBottomCompo();
		// The new chart starts with the centre chart's X range, so it is in step before the user
		// zooms.
		control.initDomainsRangeWith(centerChartPanel.getChart().getXYPlot().getDomainAxis());
	}

	/**
	 * Puts the chart above the centre one, its X axis in step with the others.
	 */
	public void setTopChartPanel(ChartPanel chartPanel) {
		topChartPanel = chartPanel;
		splitTop.setTopComponent(chartPanel);
		splitTop.setDividerLocation(0.3);
		listen(chartPanel);
		control.addSplitterMouseVisibleForTopCompo();
		control.initDomainsRangeWith(centerChartPanel.getChart().getXYPlot().getDomainAxis());
	}

	private void listen(ChartPanel chartPanel) {
		chartPanel.getChart().getXYPlot().getDomainAxis().addChangeListener(new AxisChangeListener() {
			@Override
			public void axisChanged(AxisChangeEvent event) {
				// initDomainsRangeWith changes the other charts' domain axes, which fires their
				// listeners. While the flag is set, those nested events return at once instead of
				// recursing. The finally block clears the flag even if the update throws.
				if (!synchronizing) {
					synchronizing = true;
					try {
						control.initDomainsRangeWith(chartPanel.getChart().getXYPlot().getDomainAxis());
					} finally {
						synchronizing = false;
					}
				}
			}
		});
	}

	public ChartPanel[] getChartComponents() {
		// The top and bottom entries stay null until their charts are set.
		return new ChartPanel[] { topChartPanel, centerChartPanel, bottomChartPanel };
	}

	public ChartPanel getTopComponent() {
		return topChartPanel;
	}

	public ChartPanel getCenterComponent() {
		return centerChartPanel;
	}

	public ChartPanel getBottomComponent() {
		return bottomChartPanel;
	}

	public XYSeriesCollection getTopXYSeriesCollection() {
		return dataset(topChartPanel);
	}

	public XYSeriesCollection getBottomXYSeriesCollection() {
		return dataset(bottomChartPanel);
	}

	private static XYSeriesCollection dataset(ChartPanel chartPanel) {
		// Returns the plot's primary dataset, or null when that chart hasn't been set.
		return chartPanel == null ? null : (XYSeriesCollection) chartPanel.getChart().getXYPlot().getDataset();
	}

	public boolean getSplittersVisible() {
		// This returns true for every pane.
		return true;
	}

	public PlotControl getControl() {
		return control;
	}

	public int getRowId() {
		return rowId;
	}

	public int getColId() {
		return colId;
	}
}

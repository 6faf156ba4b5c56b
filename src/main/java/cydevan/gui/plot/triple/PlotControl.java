/*
 * Keeps a stack of JFreeChart panels in step and shows or hides the two split-pane dividers around
 * the center chart depending on where the mouse is. Domain ranges are copied from one axis to
 * every chart of the view, and range axes 0 and 1 of the center chart are copied from a given
 * axis. Listeners on the top and bottom charts hide both dividers. The center chart's listener
 * shows the top or bottom divider when the pointer is within 5 pixels of that edge, and hides both
 * otherwise.
 */
package cydevan.gui.plot.triple;

import java.awt.Component;
import java.awt.Point;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.XYPlot;

public class PlotControl
{
  private PlotPane view;
  /**
   * These two flags alternate: showing the top divider clears firstVisible and sets
   * firstNotVisible, and hiding it does the reverse, so repeated mouse moves don't keep shifting
   * the divider location.
   */
  private boolean firstVisible = true;
  private boolean firstNotVisible = true;

  /**
   * When true, initDomainsRangeWith also copies the range into domain axis 1 of each chart.
   */
  private boolean topAxisDomainSynchro;

  public PlotControl(PlotPane view)
  {
    this.view = view;
  }

  public void initDomainsRangeWith(ValueAxis axis)
  {
    initDomainsRangeWith(0, axis);
    if (this.topAxisDomainSynchro)
      initDomainsRangeWith(1, axis);
  }

  /**
   * The source axis is skipped by identity, so its own chart keeps its settings. Copying the fixed
   * dimension keeps axis widths equal across the stacked charts.
   */
  private void initDomainsRangeWith(int axisIndex, ValueAxis axis)
  {
    ChartPanel[] chartPanels = this.view.getChartComponents();
    for (int index = 0; index < chartPanels.length; index++)
    {
      Component component = chartPanels[index];
      if (component instanceof ChartPanel)
      {
        ChartPanel chartPanel = (ChartPanel)component;
        JFreeChart chart = chartPanel.getChart();
        XYPlot plot = chart.getXYPlot();
        ValueAxis domainAxis = plot.getDomainAxis(axisIndex);
        if (domainAxis != axis)
        {
          domainAxis.setRange(axis.getRange());
          domainAxis.setFixedDimension(axis.getFixedDimension());
        }
      }
    }
  }

  /**
   * Expects the center chart to have range axes at both index 0 and index 1.
   */
  public void synchronizeRangesWith(ValueAxis axis)
  {
    synchronizeRangesWith(0, axis);
    synchronizeRangesWith(1, axis);
  }

  public void addSplitterMouseVisibleForBottomCompo()
  {
    this.view.getBottomComponent().addChartMouseListener(new ChartMouseListener()
    {
      public void chartMouseClicked(ChartMouseEvent event)
      {
      }

      public void chartMouseMoved(ChartMouseEvent event)
      {
        PlotControl.this.disableTopSplitter();
        PlotControl.this.disableBottomSplitter();
      }
    });
  }

  public void addSplitterMouseVisibleForTopCompo()
  {
    this.view.getTopComponent().addChartMouseListener(new ChartMouseListener()
    {
      public void chartMouseClicked(ChartMouseEvent event)
      {
      }

      public void chartMouseMoved(ChartMouseEvent event)
      {
        PlotControl.this.disableTopSplitter();
        PlotControl.this.disableBottomSplitter();
      }
    });
  }

  public void addSplitterMouseVisibleForCenterCompo()
  {
    this.view.getCenterComponent().addChartMouseListener(new ChartMouseListener()
    {
      public void chartMouseClicked(ChartMouseEvent event)
      {
      }

      public void chartMouseMoved(ChartMouseEvent event)
      {
        Point point = event.getTrigger().getPoint();
        ChartPanel source = (ChartPanel)event.getTrigger().getSource();
        // Show a splitter when the mouse comes near the top or bottom edge of the center chart.
        if (point.getY() <= 5.0D)
        {
          if (PlotControl.this.view.getTopXYSeriesCollection() != null)
          {
            // Example: with splitters visible and the divider at 200, the first move into the top
            // band sets the location to 188 and the size to 12. disableTopSplitter later moves it
            // back to 200.
            if (PlotControl.this.firstVisible)
            {
              PlotControl.this.firstVisible = false;
              PlotControl.this.view.splitTop.setDividerLocation(PlotControl.this.view.splitTop.getDividerLocation() - (PlotControl.this.view.getSplittersVisible() ? 12 : 0));

              PlotControl.this.firstNotVisible = true;
            }
            PlotControl.this.view.splitTop.setDividerSize(PlotControl.this.view.getSplittersVisible() ? 12 : 0);
          }

        }
        else if (point.getY() >= source.getHeight() - 5)
        {
          if (PlotControl.this.view.getBottomXYSeriesCollection() != null) {
            PlotControl.this.view.splitBottom.setDividerSize(PlotControl.this.view.getSplittersVisible() ? 12 : 0);
          }
        }
        else
        {
          PlotControl.this.disableTopSplitter();
          PlotControl.this.disableBottomSplitter();
        }
      }
    });
  }

  /**
   * Always zeroes the size and re-arms the reveal. The location is shifted by 12 (0 when splitters
   * are hidden) only while firstNotVisible is set, and the flag is then cleared.
   */
  private void disableTopSplitter()
  {
    this.view.splitTop.setDividerSize(0);

    this.firstVisible = true;
    if (this.firstNotVisible)
    {
      this.firstNotVisible = false;
      this.view.splitTop.setDividerLocation(this.view.splitTop.getDividerLocation() + (this.view.getSplittersVisible() ? 12 : 0));
    }
  }

  private void disableBottomSplitter()
  {
    this.view.splitBottom.setDividerSize(0);
  }

  /**
   * The center chart's primary range axis is the source, so index 0 is skipped by identity and
   * only axis 1 changes.
   */
  public void synchronizeRanges() {
    synchronizeRangesWith(this.view.centerChartPanel.getChart().getXYPlot().getRangeAxis());
  }

  private void synchronizeRangesWith(int axisIndex, ValueAxis axis)
  {
    ValueAxis rangeAxis = this.view.centerChartPanel.getChart().getXYPlot().getRangeAxis(axisIndex);
    if (rangeAxis != axis)
      rangeAxis.setRange(axis.getRange());
  }

  /**
   * Must be set before initDomainsRangeWith is called for domain axis 1 to be included.
   */
  public void setTopAxisDomainSynchro(boolean topAxisDomainSynchro)
  {
    this.topAxisDomainSynchro = topAxisDomainSynchro;
  }

  public PlotPane getView()
  {
    return this.view;
  }
}

package cydevan.gui.plot.multi;

import cydevan.gui.plot.abstractplot.AbstractPlotModel;

/**
 * The plots of a Loomis-Wood view: one a line of the series, as the result gives them.
 */
public class MultiSpectrumModel extends AbstractPlotModel {
}

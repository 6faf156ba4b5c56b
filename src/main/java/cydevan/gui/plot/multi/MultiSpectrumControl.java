package cydevan.gui.plot.multi;

import cydevan.gui.plot.abstractplot.AbstractPlotControl;

/**
 * Control of a Loomis-Wood view.
 */
public class MultiSpectrumControl extends AbstractPlotControl {

	public MultiSpectrumControl(MultiSpectrumModel model) {
		super(model);
	}
}

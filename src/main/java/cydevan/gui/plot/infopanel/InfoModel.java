package cydevan.gui.plot.infopanel;

import cydevan.gui.plot.curve.JPanelCurve;

import java.util.ArrayList;
import java.util.List;

/**
 * The curve groups of one plot, shown in the curve tab while the plot is the current one.
 */
public class InfoModel {

	private final List<JPanelCurve> panelCurves = new ArrayList<JPanelCurve>();

	public void addPanelCurve(JPanelCurve panelCurve) {
		panelCurves.add(panelCurve);
	}

	public List<JPanelCurve> getPanelCurves() {
		return panelCurves;
	}
}

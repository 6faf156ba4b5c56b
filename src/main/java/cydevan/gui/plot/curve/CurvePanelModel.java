/*
 * Holds one series and changes its ConfigCurve in place, so every holder of that series sees the
 * new colour or visibility. Each setter then tells every registered CurveCydevanListener through
 * an event whose source is this model.
 */
package cydevan.gui.plot.curve;

import java.awt.Color;
import java.util.EventObject;

import javax.swing.event.EventListenerList;

/**
 * The visibility and colour of one curve, as its CurvePanelView edits them.
 */
public class CurvePanelModel {

	private final XYSeriesCydevan series;

	private final EventListenerList listeners = new EventListenerList();

	public CurvePanelModel(XYSeriesCydevan series) {
		this.series = series;
	}

	public XYSeriesCydevan getSeries() {
		return series;
	}

	public void setVisible(boolean visible) {
		series.getConfigCurve().setVisible(visible);
		fireCurveChanged();
	}

	public void setColor(Color color) {
		series.getConfigCurve().setColor(color);
		fireCurveChanged();
	}

	public void addCurveCydevanListener(CurveCydevanListener l) {
		listeners.add(CurveCydevanListener.class, l);
	}

	/**
	 * The change is already stored before any listener runs, so listeners can read it through
	 * getSeries().
	 */
	private void fireCurveChanged() {
		for (CurveCydevanListener l : listeners.getListeners(CurveCydevanListener.class)) {
			l.curveCydevanChanged(new EventObject(this));
		}
	}
}

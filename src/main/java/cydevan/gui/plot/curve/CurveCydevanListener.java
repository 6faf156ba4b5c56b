package cydevan.gui.plot.curve;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Told when the user shows, hides or recolours a curve; the event's source is its CurvePanelModel.
 */
public interface CurveCydevanListener extends EventListener {

	void curveCydevanChanged(EventObject event);
}

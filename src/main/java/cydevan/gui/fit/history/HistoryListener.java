/*
 * Callbacks for jumping to the original, previous or next history entry, receiving an event.
 */
package cydevan.gui.fit.history;

import java.util.EventListener;
import java.util.EventObject;

public interface HistoryListener extends EventListener {
	public void originalHistoryAction(EventObject o);
	public void previousHistoryAction(EventObject o);
	public void nextHistoryAction(EventObject o);
}

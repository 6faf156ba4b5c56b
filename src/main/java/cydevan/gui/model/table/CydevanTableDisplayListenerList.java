/*
 * Keeps registered display listeners in an ArrayList and hands a display event to each one in
 * registration order.
 */
package cydevan.gui.model.table;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CydevanTableDisplayListenerList {
	
	/**
	 * Duplicates are kept, so a listener added twice is notified twice; removal drops only its
	 * first occurrence.
	 */
	private List<CydevanTableDisplayListener> listeners = new ArrayList<CydevanTableDisplayListener>();
	
	/**
	 * @param listener
	 */
	public void addCydevanTableDisplayListener(CydevanTableDisplayListener listener) {
		listeners.add(listener);
	}
	
	/**
	 * @param listener
	 */
	public void removeCydevanTableDisplayListener(CydevanTableDisplayListener listener) {
		listeners.remove(listener);
	}
	
	/**
	 * @param cydevanTableDisplayEvent
	 */
	public void fireCydevanTableDisplayListener(CydevanTableDisplayEvent cydevanTableDisplayEvent) {
		// The ArrayList iterator fails fast, so a listener must not add or remove registrations on
		// this list while an event is being dispatched.
		Iterator<CydevanTableDisplayListener> it = listeners.iterator();
		
		while (it.hasNext()) {
			CydevanTableDisplayListener listener = it.next();
			listener.cydevanTableDisplayClicked(cydevanTableDisplayEvent);
		}
	}

}

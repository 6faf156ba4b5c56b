/*
 * Keeps a model's listeners and sends each change event to every listener, in the order they were
 * added.
 */
package cydevan.gui.util;

import cydevan.gui.model.table.ModelChangedEvent;
import cydevan.gui.model.table.ModelListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the listeners of a model and tells them its changes.
 */
public class ListenerManager {

	protected List<ModelListener> listeners = new ArrayList<ModelListener>();

	public void addModelListener(ModelListener listener) {
		listeners.add(listener);
	}

	public void removeModelListener(ModelListener listener) {
		listeners.remove(listener);
	}

	public void fireDataChanged(ModelChangedEvent event) {
		// Iterating over a copy lets a listener add or remove listeners during the loop; those
		// changes apply from the next event.
		for (ModelListener listener : new ArrayList<ModelListener>(listeners)) {
			listener.dataChanged(event);
		}
	}
}

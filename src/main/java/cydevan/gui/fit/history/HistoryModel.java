package cydevan.gui.fit.history;

import java.util.EventObject;
import java.util.LinkedList;

import javax.swing.event.EventListenerList;

import org.apache.log4j.Logger;

/**
 * Undo/redo style history of entries with a cursor. currentCpt is -1 while empty and otherwise
 * indexes the current entry in list.
 */
public class HistoryModel<T> {

	/**
	 * Starts at -1 so that isLast() holds on an empty history and the first addAction moves the
	 * cursor to 0.
	 */
	private int currentCpt = -1;
	private LinkedList<T> list = new LinkedList<T>();
	private static Logger logger = Logger.getLogger(HistoryModel.class);

	private EventListenerList listeners;

	/**
	 * contructor
	 */
	public HistoryModel() {
		listeners = new EventListenerList();
	}

	/**
	 * Clear history model
	 */
	public void clear() {
		list.clear();
		currentCpt = -1;
	}

	/**
	 * fire original history action
	 */
	public void getOriginal() {
		// Jumps straight to the first entry regardless of the current position.
		if (list.isEmpty()) {
			logger.error("No original action");
		} else {
			currentCpt = 0;
			fireOriginalHistoryAction();
		}
	}

	/**
	 * Get the next action if it exists
	 */
	public void getNext() {
		// Stays put and only logs when already at the last entry. No event is fired in that case.
		if (currentCpt + 1 >= list.size()) {
			logger.error("No next action");
		} else {
			currentCpt++;
			fireNextHistoryAction();
		}
	}

	/**
	 * Get the previous action if it exists
	 */
	public void getPrevious() {
		// Index 0 has no predecessor, so the cursor never goes below 0 here.
		if (currentCpt - 1 < 0) {
			logger.error("No previous action");
		} else {
			currentCpt--;
			firePreviousHistoryAction();
		}
	}

	/**
	 * Subscribe a history listener
	 * 
	 * @param l
	 */
	public void addHistoryListener(HistoryListener l) {
		listeners.add(HistoryListener.class, l);
	}

	/**
	 * unsubscribe a history listener
	 * 
	 * @param l
	 */
	public void removeHistoryListener(HistoryListener l) {
		listeners.remove(HistoryListener.class, l);
	}

	/**
	 * warn all listener of graphic action to be done (next action)
	 */
	public void fireNextHistoryAction() {
		// The local array hides the field, so the history entry is reached through this.list.
		HistoryListener[] list = listeners.getListeners(HistoryListener.class);

		for (int i = 0; i < list.length; ++i) {
			list[i].nextHistoryAction(new EventObject(
					this.list.get(currentCpt)));
		}
	}

	/**
	 * warn all listener of graphic action to be done (previous action)
	 */
	public void firePreviousHistoryAction() {
		HistoryListener[] list = listeners.getListeners(HistoryListener.class);
		for (int i = 0; i < list.length; ++i) {
			list[i].previousHistoryAction(new EventObject(
					this.list.get(currentCpt)));
		}
	}

	/**
	 * warn all listeners of graphic action to be done (fire original action)
	 */
	public void fireOriginalHistoryAction() {
		HistoryListener[] list = listeners.getListeners(HistoryListener.class);

		for (int i = 0; i < list.length; ++i) {
			list[i].originalHistoryAction(new EventObject(
					this.list.get(currentCpt)));
		}
	}

	/**
	 * add new graph action in history model
	 * 
	 * @param o
	 */
	public void addAction(T o) {
		// Adding after stepping back drops every later entry first. For example, with 5 entries
		// and cursor 2, indices 3 and 4 are removed, the new entry becomes index 3, and the cursor
		// moves to 3.
		if (this.isLast()) {
			list.add(o);
			currentCpt++;
		} else {
			while (list.size() - 1 > currentCpt) {
				list.removeLast();
			}
			list.add(o);
			currentCpt++;
		}
	}

	/**
	 * check if position is last of history model
	 * 
	 * @return boolean
	 */
	public boolean isLast() {
		// True on an empty history, where both sides are -1.
		return currentCpt == (list.size() - 1);
	}

	/**
	 * get current position in history model
	 * 
	 * @return int
	 */
	public final int getCurrentCpt() {
		return currentCpt;
	}

	/**
	 * get current serie (T) (current action)
	 * 
	 * @return T
	 */
	public T getCurrentSerie() {
		return this.list.get(currentCpt);
	}

}

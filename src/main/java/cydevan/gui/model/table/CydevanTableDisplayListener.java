package cydevan.gui.model.table;

/**
 * Notified through CydevanTableDisplayListenerList, which calls it once per registration.
 */
public interface CydevanTableDisplayListener {
	
	/**
	 * @param event
	 */
	public void cydevanTableDisplayClicked(CydevanTableDisplayEvent event);

}

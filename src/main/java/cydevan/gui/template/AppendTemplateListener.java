package cydevan.gui.template;

/**
 * a listener for append-to-template requests
 * 
 */
public interface AppendTemplateListener {
	/**
	 * Event: append to template requested
	 * 
	 * @param evt
	 *            the event description
	 */
	void appendTemplateClicked(AppendTemplateEvent evt);

}

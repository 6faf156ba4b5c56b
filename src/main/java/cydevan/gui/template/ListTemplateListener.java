package cydevan.gui.template;

import java.util.EventListener;

/**
 * 
 * List Template Manager fire this observer when changing the template list
 * 
 */
public interface ListTemplateListener extends EventListener{
	/**
	 * @param evt the event carrying the template list
	 */
	void refreshListTemplate(ListTemplateEvent evt);
}

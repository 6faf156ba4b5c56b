package cydevan.gui.template;

import java.util.ArrayList;
import java.util.EventObject;

/**
 * Events from ListTemplateManager carry its own list rather than a copy.
 */
public class ListTemplateEvent extends EventObject {
	private ArrayList<String> listTemplates = null;

	public ListTemplateEvent(Object source, ArrayList<String> listTemplates_) {
		super(source);
		this.listTemplates = listTemplates_;
	}

	/**
	 * 
	 * @return the list of template names carried by the event.
	 */
	public final ArrayList<String> getListTemplates() {
		return listTemplates;
	}

}

package cydevan.gui.model.table;

import java.util.EventListener;

/**
 * Listens to the changes of a model.
 */
public interface ModelListener extends EventListener {

	void dataChanged(ModelChangedEvent event);
}

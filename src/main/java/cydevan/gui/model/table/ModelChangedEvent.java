package cydevan.gui.model.table;

import java.util.EventObject;

/**
 * A change of a model: the source is the name of what changed.
 */
public class ModelChangedEvent extends EventObject {

	private static final long serialVersionUID = 1L;
	private final Object value;

	public ModelChangedEvent(Object name, Object value) {
		this(name, value, null);
	}

	public ModelChangedEvent(Object name, Object value, Object origin) {
		super(name);
		this.value = value;
	}

	public Object getValue() {
		return value;
	}
}

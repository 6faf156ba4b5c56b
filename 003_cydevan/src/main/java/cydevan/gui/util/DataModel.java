package cydevan.gui.util;

import cydevan.gui.model.table.ModelListener;

import java.util.ArrayList;

/**
 * A model that can be copied; a copy has no listener.
 */
public class DataModel extends ListenerManager implements Cloneable {

	public DataModel() {
	}

	@Override
	public Object clone() {
		try {
			DataModel copy = (DataModel) super.clone();
			copy.listeners = new ArrayList<ModelListener>();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e);
		}
	}
}

package cydevan.gui.util;

import cydevan.gui.model.table.BufferedWriterProperty;
import cydevan.gui.model.table.ModelListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

/**
 * A model that can be copied; a copy has no listener.
 */
public class DataModel extends ListenerManager implements Cloneable {

	public DataModel() {
	}

	/**
	 * Writes the model's values as properties; this model has none.
	 */
	public void saveConfig(BufferedWriterProperty bwp) throws IOException {
	}

	/**
	 * Reads the model's values from properties; this model has none.
	 */
	public void loadConfig(Properties p) throws IOException {
	}

	/**
	 * @return the number under key, defaultValue when the key is missing
	 */
	protected static double getDouble(Properties p, String key, double defaultValue) {
		String value = p.getProperty(key);
		return value == null ? defaultValue : Double.parseDouble(value.trim());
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

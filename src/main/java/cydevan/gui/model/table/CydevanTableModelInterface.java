/*
 * Adds to the identified-model contract the loading of a configuration from a path.
 */
package cydevan.gui.model.table;

import java.io.IOException;

public interface CydevanTableModelInterface extends ModelIdentifiedInterface {

	/**
	 * @throws IOException
	 */
	void loadConfig(String path) throws IOException;

}

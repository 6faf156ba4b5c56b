package cydevan.gui.model.parameter.data;

/**
 * Loads the spectrum of a row of a VoListFiles.
 */
public interface LoadVoDataInterface {

	/**
	 * @param path the local path or URL of one spectrum
	 */
	void loadData(String path);
}

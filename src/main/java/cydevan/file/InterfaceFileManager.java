package cydevan.file;

import cydevan.common.CydevanSpectrum;

/**
 * A reader of one spectrum file format.
 */
public interface InterfaceFileManager {

	/**
	 * @return the spectrum of the file, null when it can't be read
	 */
	CydevanSpectrum read();
}

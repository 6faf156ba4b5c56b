package cydevan.file;

import cydevan.common.CydevanSpectrum;

import java.io.File;

/**
 * The .sim format: its layout is not known to the program, so no spectrum is read from it.
 */
public class FileManagerSim extends FileManager {

	public FileManagerSim(File file) {
		super(file);
	}

	@Override
	public CydevanSpectrum read() {
		logger.error("Unsupported format: " + file.getName());
		return null;
	}
}

package cydevan.file;

import cydevan.common.CydevanSpectrum;

import java.io.File;

/**
 * Files "from class" (.bas ...): their layout is not known to the program, so no spectrum is read
 * from them.
 */
public class FileManagerClass extends FileManager {

	public FileManagerClass(File file) {
		super(file);
	}

	@Override
	public CydevanSpectrum read() {
		logger.error("Unsupported format: " + file.getName());
		return null;
	}
}

package cydevan.file;

import cydevan.common.CydevanSpectrum;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * Manager defined for all formats used by CYDEVAN
 * 
 *
 */
public abstract class FileManager implements InterfaceFileManager {

	/** Logger */
	protected static Logger logger = Logger.getLogger(FileManager.class);

	/**
	 * Possible data file type
	 *
	 */
	public enum TypeFichier {
		ASCII, CLASS, FITS, VOTABLE, ASCIICASSIS
	}

	/**
	 * File that we want to manage
	 */
	protected File file;

	/**
	 * Should be use signal the signal or the image.
	 */
	protected boolean signalMod;

	/**
	 * Create a manager for the file
	 * @param file 
	 */
	public FileManager(File file) {
		super();
		this.file = file;
		// Signal mode is the default. The image column is read only after setSignalMod(false).
		this.signalMod = true;
	}

	/**
	 * Return the current file under management.
	 * @return
	 */
	public File getFile() {
		return this.file;
	}

	@Override
	public abstract CydevanSpectrum read();

	public final void setSignalMod(boolean signalMod) {
		this.signalMod = signalMod;
	}

}

package cydevan.file;

import cydevan.common.CydevanException;
import cydevan.common.CydevanSpectrum;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads a spectrum file with the reader EXTENSION names for its suffix.
 */
public class FileReaderCydevan {

	/**
	 * @return the spectrum of the file
	 * @throws CydevanException when the format is unknown or unsupported, or the file unreadable
	 */
	public static CydevanSpectrum createCydevanSpectrumFromFile(File file) throws CydevanException {
		String ext = getExtension(file);
		if (!EXTENSION.exists(ext)) {
			throw new CydevanException("Unknown spectrum format: " + file.getName());
		}
		CydevanSpectrum spectrum;
		try {
			spectrum = EXTENSION.getInstanceFileManager(ext, file).read();
		} catch (ReflectiveOperationException e) {
			throw new CydevanException("No reader for " + ext, e);
		} catch (RuntimeException e) {
			throw new CydevanException("Can't read " + file.getName() + ": " + e, e);
		}
		if (spectrum == null) {
			throw new CydevanException("Can't read " + file.getName()
					+ (ext.equals(".bas") || ext.equals(".sim") ? ": unsupported format" : ""));
		}
		return spectrum;
	}

	/**
	 * @return the EXTENSION key of the file: from its lower-cased name, else, for .txt files and
	 *         names without a known suffix, from its first line
	 */
	static String getExtension(File file) throws CydevanException {
		String name = file.getName().toLowerCase();
		if (CydevanFileFilter.isFitsFile(name)) {
			return ".fits";
		}
		if (CydevanFileFilter.isVotableFile(name)) {
			return ".votable";
		}
		if (CydevanFileFilter.isClassFile(name)) {
			return ".bas";
		}
		int dot = name.lastIndexOf('.');
		if (dot >= 0 && EXTENSION.exists(name.substring(dot))) {
			return name.substring(dot);
		}
		String first;
		try {
			BufferedReader reader = new BufferedReader(new FileReader(file));
			try {
				first = reader.readLine();
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			throw new CydevanException("Can't read " + file.getName(), e);
		}
		if (first == null) {
			throw new CydevanException("Empty file: " + file.getName());
		}
		if (first.startsWith("SIMPLE  =")) {
			return ".fits";
		}
		if (first.startsWith("<?xml") || first.startsWith("<VOTABLE")) {
			return ".votable";
		}
		return first.startsWith("//") ? ".fus" : ".fca";
	}
}

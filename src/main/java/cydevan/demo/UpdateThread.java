package cydevan.demo;

import cydevan.gui.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Thread for the download of files for demo.
 * 
 *
 */
public class UpdateThread extends Thread {

	/**
	 * Status codes read by UpdateGui. NO_ERROR stays unless a step below sets another code.
	 */
	public static final int NO_ERROR = 0;
	public static final int XML_DOWNLOAD_ERROR = 1;
	public static final int XML_PARSING_ERROR = 2;
	public static final int PROCESSING_ERROR = 3;

	private String xmlUrl;
	private int statut;
	private List<ThreadCompleteListener> listeners;

	/**
	 * Construct the Thread
	 * @param xmlUrl the xml url.
	 */
	public UpdateThread(String xmlUrl) {
		this.statut = NO_ERROR;
		this.xmlUrl = xmlUrl;
		this.listeners = new ArrayList<ThreadCompleteListener>();
	}

	/**
	 * Add a notifier for the GUI
	 * @param listener
	 */
	public final void addListener(final ThreadCompleteListener listener) {
		this.listeners.add(listener);
	}

	/**
	 * Remove a notifier for the GUI
	 * @param listener
	 */
	public final void removeListener(final ThreadCompleteListener listener) {
		this.listeners.remove(listener);
	}

	/**
	 * Realize the processing.
	 * Basically, download the xml and all the files described.
	 */
	private void doRun() {

		// Download the xml file from the server
		File fileXML = FileUtils.download(this.xmlUrl, true);

		// Stops at the first XML failure, so nothing is downloaded.
		if (fileXML == null) {
			this.statut = XML_DOWNLOAD_ERROR;
			return;
		}

		// Create the list of all files to download from the server
		List<CydevanDemoFile> filesToDownload = new CydevanDemoFileParser(fileXML).parseFile();

		// A null list means parsing failed. An empty list ends with NO_ERROR.
		if (filesToDownload == null) {
			this.statut = XML_PARSING_ERROR;
			return;
		}

		// For each file to download
		for (CydevanDemoFile file : filesToDownload) {

			// If the file exist
			if (file.existLocaly()) {

				//And if not equal and not a properties file
				if (!file.isTheSameChecksum() && !file.isPropertiesFile()) {
					//Delete and download the file.
					file.delete();
					// Reached only for an existing file whose checksum differs and that is not a
					// properties file. Existing properties files are kept whatever their checksum.
					if (!file.download()) {
						this.statut = PROCESSING_ERROR;
					}
				}
			} else {
				//If not exist, download the file.
				if (!file.download()) {
					// A failed file sets PROCESSING_ERROR, but the loop continues with the
					// remaining files.
					this.statut = PROCESSING_ERROR;
				}
			}

		}
	}

	@Override
	public void run() {
		try {
			doRun();
		} finally {
			// In finally, so listeners are told even if doRun throws and the modal dialog is not
			// left waiting.
			notifyListeners();
		}
	}

	/**
	 * Get the statut of this processing.
	 * @return
	 */
	public int getStatut() {
		return this.statut;
	}

	/**
	 * Inform the listener that the thread have end its processing.
	 */
	private final void notifyListeners() {
		for (ThreadCompleteListener listener : listeners) {
			listener.notifyEndOfWork(this);
		}
	}
}

package cydevan.gui.plot.save;

import java.io.File;
import java.io.IOException;

/**
 * Saving of a view; EXTENSION finds the method of each file suffix by its name.
 */
public interface CydevanSaveViewInterface {

	/** .fus, .rot, .lis */
	void savePlotAsciiCydevan(File file) throws IOException;

	/** .fca */
	void savePlotAscii(File file) throws IOException;

	void savePlotFits(File file) throws IOException;

	/** .votable, .xml */
	void savePlotVOTable(File file) throws IOException;

	/** .bas */
	void savePlotClass(File file) throws IOException;

	void savePlotSim(File file) throws IOException;

	void savePlotPng(File file) throws IOException;

	void savePlotPdf(File file) throws IOException;
}

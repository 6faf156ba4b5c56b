/*
 * Writes the fitted parameters of components as tab-separated rows to a log file, which
 * setLogParameters must set before any save. Each save opens the file and writes a column header
 * only when not appending. It then writes one row per active item, leaving fields empty for
 * columns its model does not fill.
 */
package cydevan.gui.fit.save;

import cydevan.gui.fit.FittingItem;
import cydevan.gui.plot.curve.XYSeriesCydevanCollection;
import cydevan.gui.plot.curve.XYSpectrumSeries;
import cydevan.gui.plot.line.CydevanPlot;
import cydevan.gui.plot.util.InterValMarkerCydevan;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Save parameters of a list of fitted components.
 */
public class SaveFit implements SaveFitInterface {

	/**
	 * Target of every save; it stays null until setLogParameters supplies a file.
	 */
	private File logFile = null;

	/**
	 * False means the next save truncates the file and starts it with the header row; true means
	 * rows are added after the existing content.
	 */
	private boolean appendLog = false;

	/**
	 * Set log file
	 * 
	 * @param file
	 *            , the log file
	 * @param append
	 *            , append or Overwrite the file
	 */
	public void setLogParameters(File file, boolean append) {
		logFile = file;
		appendLog = append;
	}

	/**
	 * get current log file
	 * 
	 * @return the file
	 */
	public final File getLogFile() {
		return logFile;
	}

	@Override
	public void saveAllLineAnalysisInCurrentFile(LinkedList<FittingItem> list) throws IOException {
		BufferedWriter writer = null;
		try {
			// The same flag drives both FileWriter's truncate-or-extend choice and the header test
			// below, so a header appears only at the top of a fresh file.
			writer = new BufferedWriter(new FileWriter(logFile, appendLog));
			if (!appendLog) {
				writer.write("Comp" + "\t" + "Profile" + "\t" + "Degree"
						+ "\t" + "Rms" + "\t" + "Io" + "\t" + "IoErr" + "\t"
						+ "Xo" + "\t" + "XoErr" + "\t" + "FWHM_G" + "\t"
						+ "FWHM_GErr" + "\t" + "FWHM_L" + "\t" + "FWHM_LErr");
				writer.newLine();
				writer.flush();
			}

			int size = list.size();
			String result;
			int fittedComponents = 0;
			// The number in the first column is the item's list position plus one, because the
			// counter also grows for inactive items; with items 1 and 3 active, the rows are
			// numbered 1 and 3.
			for (int j = 0; j < size; j++) {
				if (list.get(j).isActive()) {
					writer.write((fittedComponents + 1) + "\t"
							+ list.get(j).getModelName() + "\t");
					// Cleared per row so that fields from the previous component never carry over.
					result = "";

					// Each case pads with empty fields so that every value lands under its header
					// column after Comp and Profile.
					switch (list.get(j).getModel()) {
					// Parameter 0's value and standard deviation fall under Degree and Rms,
					// followed by three empty fields.
					case POLY:
						result += list.get(j).getParameters()
								.get(0).getValue() + "\t";
						result += list.get(j).getParameters()
								.get(0).getStdDev() + "\t";
						result += "\t" + "\t" + "\t";
						break;
					// SINC shares this layout: Degree and Rms are left empty, then intensity and
					// position are written, and the single width goes under FWHM_G with FWHM_L
					// left empty.
					case SINC:
					case GAUSS:
						result += "\t";
						result += "\t";
						result += list.get(j).getParameters()
								.get(FittingItem.INDICE_I0).getValue() + "\t";
						result += list.get(j).getParameters()
								.get(FittingItem.INDICE_I0).getStdDev() + "\t";
						result += list.get(j).getParameters()
								.get(FittingItem.INDICE_XO).getValue() + "\t";
						result += list.get(j).getParameters()
								.get(FittingItem.INDICE_XO).getStdDev() + "\t";
						result += list.get(j).getParameters()
								.get(FittingItem.INDICE_FWHM).getValue() + "\t";
						result += list.get(j).getParameters()
								.get(FittingItem.INDICE_FWHM).getStdDev() + "\t";
						result += "\t" + "\t";
						break;
					// The single width goes under FWHM_L, after two empty FWHM_G fields.
					case LORENTZ:
						result += "\t";
						result += "\t";
						result += list.get(j).getParameters()
								.get(FittingItem.INDICE_I0).getValue() + "\t";
						result += list.get(j).getParameters()
								.get(FittingItem.INDICE_I0).getStdDev() + "\t";
						result += list.get(j).getParameters()
								.get(FittingItem.INDICE_XO).getValue() + "\t";
						result += list.get(j).getParameters()
								.get(FittingItem.INDICE_XO).getStdDev() + "\t";
						result += "\t" + "\t";
						result += list.get(j).getParameters()
								.get(FittingItem.INDICE_FWHM).getValue() + "\t";
						result += list.get(j).getParameters()
								.get(FittingItem.INDICE_FWHM).getStdDev() + "\t";
						break;
					// INDICE_FWHM goes under FWHM_G and INDICE_FWHM2 under FWHM_L.
					case VOIGT:
						result += "\t";
						result += "\t";
						result += list.get(j).getParameters()
								.get(FittingItem.INDICE_I0).getValue() + "\t";
						result += list.get(j).getParameters()
								.get(FittingItem.INDICE_I0).getStdDev() + "\t";
						result += list.get(j).getParameters()
								.get(FittingItem.INDICE_XO).getValue() + "\t";
						result += list.get(j).getParameters()
								.get(FittingItem.INDICE_XO).getStdDev() + "\t";
						result += list.get(j).getParameters()
								.get(FittingItem.INDICE_FWHM).getValue() + "\t";
						result += list.get(j).getParameters()
								.get(FittingItem.INDICE_FWHM).getStdDev() + "\t";
						result += list.get(j).getParameters()
								.get(FittingItem.INDICE_FWHM2).getValue() + "\t";
						result += list.get(j).getParameters()
								.get(FittingItem.INDICE_FWHM2).getStdDev() + "\t";
						break;
					// Other models get a row with only the number and the profile name.
					default:
						break;
					}

					writer.write(result);
					writer.newLine();
					writer.flush();
				}
				fittedComponents = fittedComponents + 1;
			}
		} finally {
			// The writer is closed even when a write throws; the exception then skips the flag
			// update below, so the next save starts over with a header.
			if (writer != null) {
				writer.close();
			}
		}
		// After the first save that worked, every later save appends to the same file without a
		// header.
		if (!appendLog)
			appendLog = true;
	}

	@Override
	public void saveAllLineAnalysisInCurrentFile(LinkedList<FittingItem> item,
			ArrayList<InterValMarkerCydevan> markers, CydevanPlot basePlot,
			String obsName, Double syntheticValue,
			XYSpectrumSeries observationSeries, XYSeriesCydevanCollection data)
			throws IOException {
	}

}

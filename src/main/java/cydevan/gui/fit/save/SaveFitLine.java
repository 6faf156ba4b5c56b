/*
 * Writes a spectral-line analysis table to the log file chosen by setLogParameters. A fresh file
 * first gets the main line's tag and name plus a column header. Then each active line-model
 * component gets a row of database specifics, fit results, first-moment values and observation
 * details, all formatted by FitOperation. Once a save completes, later saves append.
 */
package cydevan.gui.fit.save;

import cydevan.common.LineDescription;
import cydevan.gui.fit.FitModelEnum;
import cydevan.gui.fit.FitOperation;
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

public class SaveFitLine implements SaveFitInterface {

	private File logFile = null;

	private boolean appendLog = false;

	public SaveFitLine() {
	}

	public void setLogParameters(File file, boolean append) {
		logFile = file;
		appendLog = append;
	}

	public final File getLogFile() {
		return logFile;
	}

	@Override
	public void saveAllLineAnalysisInCurrentFile(
			LinkedList<FittingItem> item,
			ArrayList<InterValMarkerCydevan> markers, CydevanPlot basePlot,
			String observationName, Double syntheticValue,
			XYSpectrumSeries observation,
			XYSeriesCydevanCollection syntheticSerie) throws IOException {
		
		BufferedWriter writer = null;

		// Read before the file opens: the line heads a fresh file, and its observed frequency
		// feeds every row.
		LineDescription line = basePlot.getMainLine();

		// The Y axis unit labels the intensity and flux columns; when the unit is K, the RMS
		// column is headed mK instead.
		String unitStr = basePlot.getYAxisCydevan().getUnit().getValString();

		try {
			writer = new BufferedWriter(new FileWriter(logFile, appendLog));

			if (!appendLog) {
				writer.write(line.getMolTag() + "\t" + line.getMolName());
				writer.newLine();
				writer.write("#"
						+ "\t"
						+ "Transition"
						+ "\t"
						+ "Frequency(Mhz)"
						+ "\t"
						+ "Eup(K)"
						+ "\t"
						+ "Aij"
						+ "\t"
						+ "FitFreq.(Mhz)"
						+ "\t"
						+ "deltaFitFreq."
						+ "\t"
						+ "Vo(km/s)"
						+ "\t"
						+ "deltaVo"
						+ "\t"
						+ "FWHM_G(km/s)"
						+ "\t"
						+ "deltaFWHM_G"
						+ "\t"
						+ "FWHM_L(km/s)"
						+ "\t"
						+ "deltaFWHM_L"
						+ "\t"
						+ "Int("
						+ unitStr
						+ ")"
						+ "\t"
						+ "deltaInt"
						+ "\t"
						+ "FitFlux("
						+ unitStr
						+ ".km/s)"
						+ "\t"
						+ "deltaFitFlux"
						+ "\t"
						+ "Freq.I_Max(Mhz)"
						+ "\t"
						+ "V.I_Max(km/s)"
						+ "\t"
						+ "FWHM(km/s)"
						+ "\t"
						+ "I_Max("
						+ unitStr
						+ ")"
						+ "\t"
						+ "Flux("
						+ unitStr
						+ ".km/s)"
						+ "\t"
						+ "deltaFlux"
						+ "\t"
						+ "RMS("
						+ (unitStr.equals("K") ? "mK" : unitStr)
						+ ")"
						+ "\t"
						+ "deltaV(km/s)"
						+ "\t"
						+ "Cal(%)"
						+ "\t" +
						"Telescope");
				writer.newLine();
				writer.flush();
			}

			int size = item.size();

			int fittedComponents = 0;

			for (int j = 0; j < size; j++) {
				// Only components that are active and whose model name FitModelEnum accepts as a
				// line get a row.
				if (item.get(j).isActive()
						&& FitModelEnum.isLine(item.get(j).getModelName())) {

					// The number is the item's list position plus one, since the counter below
					// also counts skipped items.
					writer.write((fittedComponents + 1) + "\t");

					// specific
					writer.write(FitOperation.getDatabaseSpecif(j, line) + "\t");

					// profile
					writer.write(FitOperation.getFitLog((XYSpectrumSeries) syntheticSerie.getSeries(j), item.get(j),
							line.getObsFrequency(), basePlot.getVlsrData()) + "\t");

					// flux and imax of the line
					writer.write(FitOperation.getFirstMomentLog(
							observation, line.getObsFrequency(), markers, basePlot.getVlsrData()) + "\t");

					// calibrate parameter
					writer.write(FitOperation.getObservationSpecificsLog( markers, observationName, 
							observation, syntheticValue));
					// Rows are not flushed one by one; closing the writer in finally writes them
					// out.
					writer.newLine();
				}
				fittedComponents++;
			}

		} finally {
			if (writer != null) {
				writer.close();
			}
		}

		// Reached only when no exception escaped, so after a failed save the next save rewrites
		// the file with a header.
		if (!appendLog)
			appendLog = true;
	}

	@Override
	public void saveAllLineAnalysisInCurrentFile(LinkedList<FittingItem> item) {
	}

}

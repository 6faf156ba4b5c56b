/*
 * Turns a table that the stil library reads into a spectrum. readTable takes as X the first column
 * whose UCD starts with "em.", or column 0 if none does, and takes as Y the nearest numeric column
 * after X. It converts each X value to MHz through the axis that the X unit names, and it reads an
 * optional "vlsr" parameter. Units that are missing or not recognised set error flags on the
 * spectrum. A table with no other numeric column gives null, as does an IOException, and both are
 * logged.
 */
package cydevan.file;

import cydevan.common.CydevanSpectrum;
import cydevan.common.axes.XAxisCydevan;
import cydevan.common.axes.X_AXIS;
import cydevan.common.axes.YAxisCydevan;

import java.io.File;
import java.io.IOException;

import uk.ac.starlink.table.ColumnInfo;
import uk.ac.starlink.table.DescribedValue;
import uk.ac.starlink.table.StarTable;
import uk.ac.starlink.table.StarTableFactory;

/**
 * Reads a spectrum from a VOTable: X is the first column with an "em." UCD (else the first
 * column), Y the next numeric column.
 */
public class FileManagerVOTable extends FileManager {

	public FileManagerVOTable(File file) {
		super(file);
	}

	@Override
	public CydevanSpectrum read() {
		return readTable(file, "votable");
	}

	/**
	 * Reads the file as a table of the given stil format, null: the format the file shows.
	 */
	static CydevanSpectrum readTable(File file, String format) {
		try {
			StarTableFactory factory = new StarTableFactory();
			// Random access is required because the cells are then read by row index through
			// getCell.
			factory.setRequireRandom(true);
			StarTable table = factory.makeStarTable(file.getPath(), format);
			int xCol = 0;
			for (int i = 0; i < table.getColumnCount(); i++) {
				String ucd = table.getColumnInfo(i).getUCD();
				if (ucd != null && ucd.startsWith("em.")) {
					xCol = i;
					break;
				}
			}
			int yCol = -1;
			// The search starts just after xCol and wraps round. For example, with X at column 2
			// of 4 the columns tried are 3, 0 and 1, so the X column is never taken as Y.
			for (int k = 1; k < table.getColumnCount() && yCol < 0; k++) {
				int i = (xCol + k) % table.getColumnCount();
				if (Number.class.isAssignableFrom(table.getColumnInfo(i).getContentClass())) {
					yCol = i;
				}
			}
			if (yCol < 0) {
				logger.error("No intensity column in " + file);
				return null;
			}
			int n = (int) table.getRowCount();
			double[] x = new double[n];
			double[] y = new double[n];
			ColumnInfo xInfo = table.getColumnInfo(xCol);
			ColumnInfo yInfo = table.getColumnInfo(yCol);
			String xUnit = xInfo.getUnitString() == null ? "" : xInfo.getUnitString().trim();
			String yUnit = yInfo.getUnitString() == null ? "" : yInfo.getUnitString().trim();
			XAxisCydevan xAxis = XAxisCydevan.getXAxisCydevan(xUnit);
			YAxisCydevan yAxis = YAxisCydevan.getYAxisCydevan(yUnit);
			// a missing or unknown unit is taken as MHz or K
			boolean xError = xUnit.isEmpty() || xAxis.getAxis() == X_AXIS.UNKNOWN;
			// Y is flagged whenever the axis found does not print back as the unit string, with
			// case ignored.
			boolean yError = !yAxis.toString().equalsIgnoreCase(yUnit);
			// With no X unit, or an unknown one, the values are converted as frequency in MHz, so
			// the spectrum is still built.
			if (xError) {
				xAxis = XAxisCydevan.getXAxisFrequency();
			}
			double vlsr = 0;
			DescribedValue param = table.getParameterByName("vlsr");
			if (param != null && param.getValue() instanceof Number) {
				vlsr = ((Number) param.getValue()).doubleValue();
			}
			for (int i = 0; i < n; i++) {
				// Every X is stored in MHz, whatever its column unit. A null X cell ends in an
				// exception, while a null Y cell becomes NaN.
				x[i] = xAxis.convertToMHzFreq(((Number) table.getCell(i, xCol)).doubleValue());
				Object value = table.getCell(i, yCol);
				y[i] = value == null ? Double.NaN : ((Number) value).doubleValue();
			}
			// An empty table name counts as missing, so the file name becomes the title.
			String title = table.getName() == null || table.getName().isEmpty() ? file.getName() : table.getName();
			CydevanSpectrum spectrum = CydevanSpectrum.generateCydevanSpectrum(title, Double.NaN, x, y, 0, vlsr, xAxis, yAxis);
			spectrum.setxError(xError);
			spectrum.setyError(yError);
			return spectrum;
		} catch (IOException e) {
			logger.error("Can't read " + file + ": " + e.getMessage());
			return null;
		}
	}
}

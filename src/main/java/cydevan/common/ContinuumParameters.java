/*
 * Gives a continuum level at a frequency: 0 or 1 for the constant choices or a null selection,
 * otherwise a linear interpolation over a two-column file. The file is read on the first
 * non-constant lookup, sorted by frequency, and cached in two parallel arrays. Changing the
 * selection drops the cache, so the next lookup reads the file again.
 */
package cydevan.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A continuum level over frequency: a constant "Continuum 0 [K]" or "Continuum 1 [K]" (or a name
 * ending with continuum-0 / continuum-1), else a file of "frequency(MHz) value" lines, as given
 * or in the continuum folder, interpolated linearly and held constant outside its range.
 */
public class ContinuumParameters {

	private String selectedContinuum;

	private double[] frequencies;

	private double[] values;

	public ContinuumParameters(String selectedContinuum) {
		this.selectedContinuum = selectedContinuum;
	}

	public String getSelectedContinuum() {
		return selectedContinuum;
	}

	public void setSelectedContinuum(String selectedContinuum) {
		this.selectedContinuum = selectedContinuum;
		// Nulling frequencies alone marks the cache stale, because values is only read after
		// read() has rebuilt both arrays.
		this.frequencies = null;
	}

	public double getContinuumValue(double frequency) throws IOException {
		if (selectedContinuum == null || selectedContinuum.equals("Continuum 0 [K]") || selectedContinuum.endsWith("continuum-0")) {
			return 0;
		}
		if (selectedContinuum.equals("Continuum 1 [K]") || selectedContinuum.endsWith("continuum-1")) {
			return 1;
		}
		// read() either fills both arrays with at least one point or throws, so the lookups below
		// never see an empty table.
		if (frequencies == null) {
			read();
		}
		int n = frequencies.length;
		if (frequency <= frequencies[0]) {
			return values[0];
		}
		if (frequency >= frequencies[n - 1]) {
			return values[n - 1];
		}
		// Example: with points (100, 2) and (200, 4), a lookup at 150 MHz stops at i=1 with t=0.5
		// and gives 3.
		int i = 1;
		while (frequencies[i] < frequency) {
			i++;
		}
		double t = (frequency - frequencies[i - 1]) / (frequencies[i] - frequencies[i - 1]);
		return values[i - 1] + t * (values[i] - values[i - 1]);
	}

	private void read() throws IOException {
		File file = new File(selectedContinuum);
		if (!file.exists()) {
			file = new File(Software.getContinuumPath() + File.separator + selectedContinuum);
		}
		List<double[]> points = new ArrayList<double[]>();
		BufferedReader reader = new BufferedReader(new FileReader(file));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				String[] tab = line.trim().split("\\s+");
				// Lines with fewer than two fields, or starting with // or #, are skipped; a
				// non-numeric field throws NumberFormatException.
				if (tab.length >= 2 && !line.trim().startsWith("//") && !line.trim().startsWith("#")) {
					points.add(new double[] { Double.parseDouble(tab[0]), Double.parseDouble(tab[1]) });
				}
			}
		} finally {
			reader.close();
		}
		if (points.isEmpty()) {
			throw new IOException("No continuum value in " + file);
		}
		frequencies = new double[points.size()];
		values = new double[points.size()];
		for (int i = 0; i < frequencies.length; i++) {
			frequencies[i] = points.get(i)[0];
			values[i] = points.get(i)[1];
		}
		// Sorting makes the scan in getContinuumValue valid whatever the order of the file's
		// lines.
		UtilArrayList.quicksortTab2(frequencies, values, 0, frequencies.length - 1);
	}
}

package cydevan.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * A telescope file of the telescope folder: "frequency(MHz) Feff Beff" lines, and a comment line
 * "// diameter: D" giving the dish diameter in m. A file is named by its path or by its name in
 * the telescope folder.
 */
public class Telescope {

	public static final String TELESCOPE_DIRECTORY = Software.getTelescopePath();

	private String fileName;

	public Telescope(String file) {
		setFilename(file);
	}

	public void setFilename(String file) {
		this.fileName = resolve(file);
	}

	/** @return the path of the file */
	public String getFileName() {
		return fileName;
	}

	/** @return the file name */
	public String getName() {
		return new File(fileName).getName();
	}

	/**
	 * @return the diameter (m) of the "// diameter:" line, 0 when the file gives none
	 */
	public double getDiameter() {
		if (!new File(fileName).isFile()) {
			return 0;
		}
		try (BufferedReader reader = new BufferedReader(new FileReader(fileName))) {
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.replaceFirst("^(//|#)", "").trim();
				if (line.startsWith("diameter:")) {
					return Double.parseDouble(line.substring("diameter:".length()).trim());
				}
			}
		} catch (IOException | NumberFormatException e) {
			return 0;
		}
		return 0;
	}

	/**
	 * @return the efficiency files of a telescope: the telescope itself when it resolves to a file
	 */
	public static ArrayList<String> getEfficiencyTelescopes(String telescope) {
		ArrayList<String> list = new ArrayList<String>();
		if (isTelescope(telescope)) {
			list.add(telescope);
		}
		return list;
	}

	public static boolean isTelescope(String telescope) {
		return telescope != null && !telescope.isEmpty() && new File(resolve(telescope)).isFile();
	}

	private static String resolve(String file) {
		if (file == null || file.isEmpty() || new File(file).exists() || file.contains(File.separator)) {
			return file == null ? "" : file;
		}
		return TELESCOPE_DIRECTORY + File.separator + file;
	}
}

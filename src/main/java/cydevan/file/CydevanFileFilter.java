/*
 * Accepts directories and files whose lowercased names end with a known data suffix, for a Swing
 * file chooser, and exposes the suffix tests as static helpers that other filters reuse. The three
 * public arrays drive both the tests and the description text, so a suffix added to one of them is
 * both accepted and listed.
 */
package cydevan.file;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Determine wich file can be accepted.
 * 
 *
 */
public class CydevanFileFilter extends FileFilter {

	public static String[] extClass = { "30m", "hifi", "bas", "jcmt", "cso", "10m", "15m", "50m", "100m", "500m", "apex", "bur", "bure", "gbt", "iram", "sest" };

	public static String[] extFits = { "fits", "fts" };

	public static String[] extVotable = { "votable", "vot", "xml" };

	@Override
	public boolean accept(File f) {
		boolean accept = false;
		if (f != null) {
			if (f.isDirectory()) {
				accept = true;
			}

			String extension = f.getName();
			if (isDataFileForCydevan(extension)) {
				accept = true;
			}
		}
		return accept;
	}

	/**
	 * Return true if the <code>fileName</code> is accepted by CYDEVAN
	 * @param fileName
	 * @return
	 */
	public static boolean isDataFileForCydevan(String fileName) {
		// Lowercased here only; the static helpers compare case-sensitively, so direct callers
		// must lowercase the name themselves.
		String extension = fileName.toLowerCase();
		return isClassFile(extension) || extension.endsWith(".txt") || isFitsFile(extension) || extension.endsWith(".fca") || isVotableFile(extension) || extension.endsWith(".fus")
				|| extension.endsWith(".lis");

	}

	/**
	 * Return true if the <code>fileName</code> should be treat as a class file
	 * @param fileName
	 * @return
	 */
	public static boolean isClassFile(String fileName) {
		for (String e : extClass) {
			// Plain suffix test without the dot, so "scan.hifi" matches "hifi" and the first
			// matching entry ends the loop.
			if (fileName.endsWith(e)) {
				return true;
			}
		}

		return false;
	}

	public static boolean isVotableFile(String fileName) {
		for (String e : extVotable) {
			if (fileName.endsWith(e)) {
				return true;
			}
		}

		return false;
	}


	public static boolean isFitsFile(String fileName) {
		for (String e : extFits) {
			if (fileName.endsWith(e)) {
				return true;
			}
		}

		return false;
	}

	@Override
	public String getDescription() {
		StringBuffer sb = new StringBuffer();
		for (String e : extClass) {
			sb.append("*." + e + " ");
		}
		sb.append("(from class) ");

		for (String e : extFits) {
			sb.append("*." + e + " ");
		}

		for (String e : extVotable) {
			sb.append("*." + e + " ");
		}

		// Each array's suffixes are listed in order, followed by the fixed suffixes not kept in
		// any array.
		return sb.toString() + "*.fus *.fca *.lis (cydevan files)";
	}
}

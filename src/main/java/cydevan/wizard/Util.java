package cydevan.wizard;

import cydevan.common.Software;
import cydevan.gui.util.CydevanRessource;

import java.awt.GridBagConstraints;

import javax.swing.Icon;

/**
 * State shared by the steps of the database wizard; the launcher sets it before the wizard starts.
 */
public class Util {
	/** Address of the site's list of line catalogues. */
	public static String HTTP_DB_LINK;
	/** Address of the site's list of program versions. */
	public static String HTTP_VERSION_LINK;
	/** The last temporary file downloaded, "" if none. */
	public static String tempFile = "";
	/** Path of the line catalogue in use. */
	public static String dbPath;
	/** The program's version. */
	public static String cydevanVersion;
	/** 1: offer a newer catalogue; 0: only replace an incompatible one. */
	public static int step;
	/** 0: back up the home before the download; 99: no backup. */
	public static int userAnswer;
	/** Address of the catalogue to download, "" if none. */
	public static String httpDownloads = "";
	/** Where the catalogue is downloaded to. */
	public static String fileDownloads;
	/** 0: errors are shown as errors. */
	public static int typeSetup;
	/** Title of the wizard and its messages. */
	public static String TITLE = "Update the line database";

	/**
	 * @return the program's home
	 */
	public static String getCydevanHome() {
		return Software.getCydevanPath();
	}

	/**
	 * @return the icon of a file of the home's ressource folder
	 */
	public static Icon createImageIcon(String fileName) {
		return CydevanRessource.createImageIcon(fileName);
	}

	/**
	 * Sets the cell, span and weights of a grid bag constraint; the cell fills its area.
	 */
	public static void setConstraints(GridBagConstraints gbc, int x, int y, int width, int height, int weight) {
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = width;
		gbc.gridheight = height;
		gbc.weightx = weight;
		gbc.weighty = weight;
		gbc.fill = GridBagConstraints.BOTH;
	}
}

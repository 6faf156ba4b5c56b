/*
 * Static settings shared by every script editor: the line separator, the font of the syntax styles
 * and two flags. autoCleanVar is read once from jython.properties when the class loads and later
 * changes only in memory; invisibleChars starts off on each run and is read at paint time.
 */
package cydevan.gui.scripts;

import cydevan.common.Software;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;

/**
 * Settings of the script editor, shared by all its editors.
 */
public class JythonModel {
	public static final String NEW_LINE = "\n";
	public static final String FONTNAME = "Monospaced";
	public static final int FONT_SIZE = 12;

	private static boolean autoCleanVar = readAutoCleanVar();
	private static boolean invisibleChars = false;

	public JythonModel() {
	}

	/**
	 * Reads the key clearVar of properties/jython.properties, false when it is missing.
	 */
	private static boolean readAutoCleanVar() {
		Properties prop = new Properties();
		try (FileReader fin = new FileReader(Software.getPropertiesPath() + File.separator + "jython.properties")) {
			prop.load(fin);
		} catch (IOException e) {
		}
		// Any reading failure leaves prop empty, so the default applies; "True" in any case gives
		// true, any other value false.
		return Boolean.parseBoolean(prop.getProperty("clearVar", "false"));
	}

	public static boolean getAutoCleanVar() {
		return autoCleanVar;
	}

	public static void setAutoCleanVar(boolean clean) {
		autoCleanVar = clean;
	}

	public static boolean getInvisibleChars() {
		return invisibleChars;
	}

	public static void setInvisibleChars(boolean on) {
		invisibleChars = on;
	}
}

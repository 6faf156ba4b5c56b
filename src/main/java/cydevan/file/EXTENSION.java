/*
 * Maps each suffix that a plot can be saved under to a format name, and uses that name through
 * reflection to find both a "savePlot" method of CydevanSaveViewInterface taking a File and a
 * "FileManager" class in this package with a File constructor. Two static TreeMaps, keyed by the
 * suffix including its dot, are built once from values() when the enum class is initialised.
 * Several suffixes share a format name, so they reach the same method and the same manager class.
 */
package cydevan.file;

import cydevan.gui.plot.save.CydevanSaveViewInterface;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.TreeMap;

/**
 * List of all possible extension to saved
 * 
 *
 */
public enum EXTENSION {
	FUS(".fus", "AsciiCydevan"),
	FCA(".fca", "Ascii"),
	FITS(".fits", "Fits"),
	ROT(".rot", "AsciiCydevan"),
	BAS(".bas", "Class"),
	LIS(".lis", "AsciiCydevan"),
	PDF(".pdf", "Pdf"),
	PNG(".png", "Png"),
	SIM(".sim", "Sim"),
	VOTABLE(".votable", "VOTable"),
	XML(".xml", "VOTable");
	
	private final String extensionName;
	private final String methodeName;
	/**
	 * Static fields are initialised after every constant is built, so values() is already complete
	 * here.
	 */
	private static TreeMap<String , EXTENSION> map = getByExtension();
	/**
	 * Several extensions share one name, e.g. .fus, .rot and .lis all map to "AsciiCydevan".
	 */
	private static TreeMap<String , String> methodByExtension = getMehodeByExt();
	
	private EXTENSION(String extensionName, String methode) {
		this.extensionName = extensionName;
		this.methodeName = methode;
	}
	
	private static TreeMap<String , String> getMehodeByExt() {
		TreeMap<String , String> map = new TreeMap<String, String>();
		for(EXTENSION item : EXTENSION.values()) {
			// Each constant has a distinct suffix, so no entry overwrites another.
			map.put(item.extensionName, item.methodeName);
		}
		return map;
	}
	
	/**
	 * Exact, case-sensitive match including the dot; returns null when no constant matches.
	 */
	public static EXTENSION getExtensionByExtensionName(String extensionName) {
		for (EXTENSION extension : EXTENSION.values()) {
			if (extension.extensionName.equals(extensionName)) {
				return extension;
			}
		}
		return null;
	}
	
	private static TreeMap<String , EXTENSION> getByExtension() {
		TreeMap<String , EXTENSION> map = new TreeMap<String, EXTENSION>();
		for(EXTENSION item : EXTENSION.values()) {
			map.put(item.extensionName, item);
		}
		return map;
	}
	
	public static boolean exists(String extensionName) {
		// Keys include the dot: exists(".fits") is true, exists("fits") is false.
		return map.containsKey(extensionName);
	}
	
	public static Method savePlot(String extensionName) throws NoSuchMethodException {
		/*
		 * To obtain the name of the method use by plotView to save the spectrum
		 */
		Class<?>[] arg = new Class[] { File.class };
		// For example ".fus" gives "AsciiCydevan" and so savePlotAsciiCydevan(File); an unknown
		// suffix gives "savePlotnull" and getMethod throws NoSuchMethodException.
		return CydevanSaveViewInterface.class.getMethod("savePlot" + methodByExtension.get(extensionName), arg);
	}
	
	public static InterfaceFileManager getInstanceFileManager(String extensionName, File file) throws NoSuchMethodException, ClassNotFoundException, IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException {
		
		Class<?>[] arg = new Class[] { File.class };
		String packageName = InterfaceFileManager.class.getPackage().getName();
		// For example ".fca" loads FileManagerAscii and ".xml" loads FileManagerVOTable; an
		// unknown suffix gives a class name ending in "null" and Class.forName throws
		// ClassNotFoundException.
		Constructor<?> constructor = Class.forName(packageName + "." + "FileManager" + methodByExtension.get(extensionName)).getConstructor(arg);
		return (InterfaceFileManager) constructor.newInstance(file);
	}
	
}

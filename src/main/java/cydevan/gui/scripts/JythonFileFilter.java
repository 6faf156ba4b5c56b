package cydevan.gui.scripts;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows folders and Jython scripts (*.py) in the file choosers.
 */
public class JythonFileFilter extends FileFilter {

	public JythonFileFilter() {
	}

	@Override
	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith(".py");
	}

	@Override
	public String getDescription() {
		return "Jython script (*.py)";
	}
}

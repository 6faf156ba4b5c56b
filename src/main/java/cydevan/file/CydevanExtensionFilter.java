package cydevan.file;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Determine wich file can be accepted.
 * All the files handle by CYDEVAN are accepted except a few to avoid overloading the menu.
 *
 */
public class CydevanExtensionFilter extends FileFilter {

	@Override
	public boolean accept(File f) {
		boolean accept = false;
		if (f != null) {
			if (f.isDirectory()) {
				// Directories are accepted so the chooser can navigate into them.
				accept = true;
			}

			// Lower-cased, so matching ignores case, e.g. "A.FITS" is accepted.
			String filename = f.getName().toLowerCase();

			// isClassFile matches bare suffixes without a dot, e.g. "x.30m".
			if (CydevanFileFilter.isClassFile(filename) 
					||
					filename.endsWith(".txt") 
					||
					filename.endsWith(".fits") 
					||
					filename.endsWith(".fca") 
					||
					filename.endsWith(".votable") 
					||
					filename.endsWith(".fus") 
					||
					filename.endsWith(".lis") 
					||
					filename.endsWith(".sam") 
					||
					filename.endsWith(".ltm") 
					||
					filename.endsWith(".lcm") 
					||
					filename.endsWith(".lbm") 
					||
					filename.endsWith(".lam") 
					||
					filename.endsWith(".tec")) {
				accept = true;
			}
		}
		return accept;
	}

	@Override
	public String getDescription() {
		return "All Cydevan files";
	}
}

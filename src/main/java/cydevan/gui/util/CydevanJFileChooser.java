package cydevan.gui.util;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * A file chooser that opens in the last folder used, else in a default folder.
 */
public class CydevanJFileChooser extends JFileChooser {

    private static final long serialVersionUID = 1L;

    /**
     * Constructor.
     *
     * @param defaultFolder
     *            the folder used when the last one does not exist
     * @param lastFolder
     *            the last folder used
     */
    public CydevanJFileChooser(File defaultFolder, File lastFolder) {
        super(lastFolder != null && lastFolder.isDirectory() ? lastFolder : defaultFolder);
    }
}

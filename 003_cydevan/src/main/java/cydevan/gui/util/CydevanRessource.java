package cydevan.gui.util;

import cydevan.common.Software;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Images of the program, read from the ressource folder of the CYDEVAN home.
 */
public class CydevanRessource {
    /** The ressource folder name. */
    private static final String RESSOURCE_FOLDER = "ressource";

    /**
     * Returns the icon of the application.
     *
     * @return the image ressource/logo_cydevan.gif
     */
    public static Image getCydevanIcon() {
        return createImageIcon("logo_cydevan.gif").getImage();
    }

    /**
     * Returns the image of the splash window.
     *
     * @return the image ressource/splash.png
     */
    public static Icon getSplashImage() {
        return createImageIcon("splash.png");
    }

    /**
     * Creates an icon from a file of the ressource folder.
     *
     * @param fileName
     *            the file name
     * @return the icon, a blank 16x16 one if the file is missing
     */
    public static ImageIcon createImageIcon(String fileName) {
        File file = new File(Software.getCydevanPath() + File.separator + RESSOURCE_FOLDER, fileName);
        if (file.exists()) {
            return new ImageIcon(file.getPath());
        }
        return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
    }
}

package cydevan.gui.util;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Images of the program, read from the ressource folder of the program's home.
 */
public class CydevanRessource {
    /** The ressource folder name. */
    private static final String RESSOURCE_FOLDER = "ressource";
    /**
     * The ressource folder of the program's own home, the parent of the folder or jar of the
     * classes (the online home holds no images).
     */
    private static final File RESSOURCE = new File(new File(URLDecoder.decode(CydevanRessource.class
            .getProtectionDomain().getCodeSource().getLocation().getPath(), StandardCharsets.UTF_8)).getParentFile(),
            RESSOURCE_FOLDER);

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
        File file = new File(RESSOURCE, fileName);
        if (file.exists()) {
            return new ImageIcon(file.getPath());
        }
        return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
    }
}

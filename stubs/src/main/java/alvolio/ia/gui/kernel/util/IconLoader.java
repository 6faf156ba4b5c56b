/*
 * Stand-in for the host application's icon loader; the host's icons are not here, so every icon
 * is a blank 16x16 image.
 */
package alvolio.ia.gui.kernel.util;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class IconLoader {

    public static Icon getKernelIcon(String name) {
        return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), name);
    }
}

/*
 * Stand-in for the host application's icon library (blank icons, see IconLoader).
 */
package alvolio.ia.gui.kernel.util;

import javax.swing.Icon;

public class IconLibrary {

    public static final Icon VARIABLE = IconLoader.getKernelIcon("Variable.gif");
}

package cydevan.gui;

import cydevan.common.Software;
import cydevan.database.AccessDataBase;
import cydevan.demo.UpdateGui;
import cydevan.gui.help.CydevanUpdateAutomatic;

import java.awt.Frame;
import java.awt.Toolkit;
import java.util.Arrays;

import javax.swing.SwingUtilities;

/**
 * Starts the desktop program (with -online first: on the demo files fetched from the download
 * site into the online home): the splash, the main window, then the test of the line catalogue.
 */
public class Cydevan {

    public static void main(String[] arguments) throws Exception {
        Frame owner = new Frame();
        owner.setSize(Toolkit.getDefaultToolkit().getScreenSize());
        boolean online = arguments.length > 0 && "-online".equals(arguments[0]);
        final String[] args = online ? Arrays.copyOfRange(arguments, 1, arguments.length) : arguments;
        if (online) {
            // the site's address is read from the program's home, before the online home replaces it
            CydevanUpdateAutomatic.readSite();
            Software.setOnlineMode();
            SwingUtilities.invokeAndWait(() -> new UpdateGui(owner));
        }
        SplashWindow splash = new SplashWindow(owner, 20);
        splash.start();
        SwingUtilities.invokeAndWait(() -> PanelFrame.getInstance(false, args));
        splash.abort();
        splash.close();
        owner.dispose();
        SwingUtilities.invokeLater(() -> {
            if (!AccessDataBase.getDataBaseConnection().testDatabaseConnection(PanelFrame.getInstance())) {
                PanelFrame.exitCydevanApp();
                System.exit(0);
            }
            PanelFrame.getInstance().updateTitle();
        });
    }
}

package cydevan.gui;

import cydevan.database.AccessDataBase;

import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.SwingUtilities;

/**
 * Starts the desktop program: the splash, the main window, then the test of the line catalogue.
 */
public class Cydevan {

    public static void main(final String[] args) throws Exception {
        Frame owner = new Frame();
        owner.setSize(Toolkit.getDefaultToolkit().getScreenSize());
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

package cydevan.gui.help;

import cydevan.common.Software;
import cydevan.common.properties.CydevanConfiguration;
import cydevan.gui.PanelFrame;
import cydevan.gui.template.ManageTemplateControl;
import cydevan.plugin.wizard.DBInstaller;
import cydevan.tools.wizard.CydevanVersions;
import cydevan.tools.wizard.DBCompatibility;
import cydevan.wizard.CheckDBDescriptor;
import cydevan.wizard.Util;

import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Checks whether a newer version of the program is on the download site, whose address is the
 * key updateUrl of cydevan.properties, and whether the line database in use works with this one.
 */
public class CydevanUpdateAutomatic {
    /** Key of the download site address. */
    public static final String UPDATE_URL = "updateUrl";
    /** Said when no download site is set. */
    public static final String NO_SITE = "No download site is set (" + UPDATE_URL + " in properties/cydevan.properties).";
    /** The download site's address, ending with '/'; "" if none. */
    private static String site = "";

    /**
     * Reads the download site's address from the setting and points the wizard's lists at it. In
     * online mode the home is fetched from the site, so the address read before the switch stays.
     *
     * @return true if there is a download site
     */
    public static boolean readSite() {
        if (!Software.isOnlineMode()) {
            Properties properties = CydevanConfiguration.getCydevanProperties();
            site = properties == null ? "" : properties.getProperty(UPDATE_URL, "").trim();
        }
        Util.HTTP_VERSION_LINK = site + "versions.xml";
        Util.HTTP_DB_LINK = site + "databaseVersions.xml";
        return !site.isEmpty();
    }

    /**
     * @return the download site's address, "" if none
     */
    public static String getSite() {
        return site;
    }

    /**
     * @return the message for a download site that cannot be reached
     */
    public static String unreachable() {
        return "The download site " + site + " cannot be reached.";
    }

    /**
     * Checks for a newer version in a thread, then checks the line database in use and offers the
     * database wizard when it does not work with this version.
     *
     * @param reportAll
     *            true to report every outcome, false to report a newer version only
     */
    public static void checkUpdateAutomatic(final boolean reportAll) {
        new Thread(() -> check(reportAll), "update check").start();
    }

    private static void check(boolean reportAll) {
        if (!readSite()) {
            tell(reportAll, NO_SITE);
            return;
        }
        File file = CheckDBDescriptor.downloadFile(Util.HTTP_VERSION_LINK);
        if (file == null) {
            tell(reportAll, unreachable());
            return;
        }
        String last = null;
        try (InputStream in = new FileInputStream(file)) {
            last = new CydevanVersions(in).getLastVersion();
        } catch (IOException e) {
            // an unreadable list names no version
        }
        file.delete();
        if (last != null && !last.equals(Software.getVersion().trim())) {
            tell(true, last + " is available at " + site);
        } else {
            tell(reportAll, last == null ? "The download site lists no version." : Software.NAME + " is up to date.");
        }
        DBCompatibility check = DBInstaller.check();
        if (check != null && !check.isCompatible()) {
            SwingUtilities.invokeLater(() -> {
                if (JOptionPane.showConfirmDialog(PanelFrame.getInstance(), "The line database " + check.getDbVersion()
                        + " does not work with " + check.getCydevanVersion() + ". Update it now?", Util.TITLE,
                        JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                    updateDatabase(PanelFrame.getInstance(), 0);
                }
            });
        }
    }

    private static void tell(boolean show, String message) {
        if (show) {
            SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(PanelFrame.getInstance(), message,
                    "Check for updates", JOptionPane.INFORMATION_MESSAGE));
        }
    }

    /**
     * Runs the database wizard; however it ends, the window titles then name the line database in
     * use (the wizard switches to a new one before its last page).
     *
     * @param owner
     *            the main window, or null
     * @param step
     *            1 to offer a newer line database, 0 to replace an incompatible one only
     */
    public static void updateDatabase(Frame owner, int step) {
        DBInstaller.runWizard(owner, step);
        if (PanelFrame.getInstance() != null) {
            PanelFrame.getInstance().updateTitle();
        }
        if (ManageTemplateControl.isInstanceExists()) {
            ManageTemplateControl.getInstance().updateTitle();
        }
    }
}

package cydevan.gui.help;

import cydevan.common.properties.CydevanConfiguration;

import java.util.Properties;

/**
 * Checks whether a newer version of the program is on the download site, whose address is the
 * key updateUrl of cydevan.properties.
 */
public class CydevanUpdateAutomatic {
    /** Key of the download site address. */
    public static final String UPDATE_URL = "updateUrl";

    /**
     * Checks for a newer version; without a download site there is no check.
     *
     * @param reportAll
     *            true to report every outcome, false to report a newer version only
     */
    public static void checkUpdateAutomatic(boolean reportAll) {
        Properties properties = CydevanConfiguration.getCydevanProperties();
        if (properties == null || properties.getProperty(UPDATE_URL, "").trim().isEmpty()) {
            return;
        }
        // The comparison with the site's version list comes with the download wizard.
    }
}

package cydevan.gui.help;

/**
 * Checks whether a newer version of the program is on the download site.
 */
public class CydevanUpdateAutomatic {

    /**
     * Checks for a newer version. The check against the site's version list comes with the
     * download wizard, which reads that list; until then there is nothing to compare with.
     *
     * @param reportAll
     *            true to report every outcome, false to report a newer version only
     */
    public static void checkUpdateAutomatic(boolean reportAll) {
    }
}

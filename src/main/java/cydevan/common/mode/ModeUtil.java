package cydevan.common.mode;

/**
 * Utilities of a CYDEVAN home (application or online mode), handed to the user configuration.
 */
public class ModeUtil {

    /**
     * Constructor.
     *
     * @param path
     *            the CYDEVAN home
     */
    public ModeUtil(String path) {
    }
}

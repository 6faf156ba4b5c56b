package cydevan.gui.util;

import org.apache.log4j.Logger;

/**
 * Debug messages of the script editor.
 */
public class Debug {
    /** Logger. */
    private static final Logger logger = Logger.getLogger(Debug.class);

    /**
     * Logs a debug message.
     *
     * @param message
     *            the message
     */
    public static void log(String message) {
        logger.debug(message);
    }
}

package cydevan.gui.help;

/**
 * State of an update of the program.
 */
public class UpdateControl {
    /**
     * True only while an update is installed: the exit then skips its confirmation and the
     * script save.
     */
    public static boolean tryToUpdate = false;
}

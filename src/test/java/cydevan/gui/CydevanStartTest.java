/*
 * Starts the program through Cydevan.main and checks the main window, its title, the default
 * SQLite database and the tab manager, then runs the exit routine and checks that the tmp folder
 * is gone and the frame disposed.
 */
package cydevan.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cydevan.common.Software;
import cydevan.database.InfoDataBase;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The desktop program started as a user starts it, then its exit clean-up.
 */
class CydevanStartTest {

    @Test
    void startsTheMainWindowAndDeletesTmpAtExit() throws Exception {
        Cydevan.main(new String[0]);
        // The empty task returns only after the event-thread work queued by main has run, so the
        // window exists before it is inspected.
        SwingUtilities.invokeAndWait(() -> { });
        PanelFrame frame = PanelFrame.getInstance();

        assertTrue(frame.isShowing());
        assertEquals("Cydevan 3.6 - " + InfoDataBase.getInfo(), frame.getTitle());
        assertEquals("database from SQLITE (cydevan.db)", InfoDataBase.getInfo());
        assertEquals("File", frame.getJMenuBar().getMenu(0).getText());
        assertTrue(PanelView.getInstance().getTabManager().isShowing());

        File tmp = new File(Software.getCydevanPath(), "tmp");
        // A nested folder, so the exit clean-up has to delete recursively for tmp to disappear.
        new File(tmp, "scratch").mkdirs();
        AtomicBoolean exited = new AtomicBoolean();
        // The exit routine runs on the event thread, and its result tells whether the exit went
        // ahead.
        SwingUtilities.invokeAndWait(() -> exited.set(PanelFrame.exitCydevanApp()));

        assertTrue(exited.get());
        assertFalse(tmp.exists());
        assertFalse(frame.isDisplayable());
    }
}

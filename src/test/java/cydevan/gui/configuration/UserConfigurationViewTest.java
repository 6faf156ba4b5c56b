/*
 * Drives the Configuration dialog as a user would, switching to the FILE catalogue and back to
 * SQLite. After each Save it checks the connection, the info string, the stored properties, the
 * window title and the history. A toolkit-wide listener feeds window events into a queue, so the
 * test thread can wait for dialogs that open on the event thread. The properties file and the
 * history file are written back, and windows opened by the test are disposed, in finally.
 */
package cydevan.gui.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cydevan.common.Software;
import cydevan.common.properties.CydevanConfiguration;
import cydevan.database.AccessDataBase;
import cydevan.database.FileDataBaseConnection;
import cydevan.database.InfoDataBase;
import cydevan.database.SqliteDataBaseConnection;
import cydevan.database.TypeDataBase;
import cydevan.gui.PanelFrame;
import cydevan.gui.help.SiteFixture;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Tools › Configuration: Save stores the choice, switches the connection, records it in the
 * history and retitles the main window when there is one.
 */
class UserConfigurationViewTest {

	/** Windows opened and closed, as the event thread reports them. */
	private final BlockingQueue<WindowEvent> events = new LinkedBlockingQueue<WindowEvent>();

	@Test
	void saveSwitchesToTheFileCatalogueAndBack() throws Exception {
		// The frame may be null, in which case the title check is skipped.
		JFrame frame = PanelFrame.getInstance();
		Path properties = Path.of(Software.getPropertiesPath(), CydevanConfiguration.CYDEVAN_PROPERTIES);
		Path history = Path.of(Software.getPropertiesPath(), "dbHistory.txt");
		// The history file may not exist yet. It is then kept as null and deleted afterwards
		// instead of rewritten.
		byte[] keptProperties = Files.readAllBytes(properties);
		byte[] keptHistory = Files.exists(history) ? Files.readAllBytes(history) : null;
		String sqlite = new File(Software.getDatabasePath(), "cydevan.db").getPath();
		String catdir = new File(Software.getDatabasePath(), "catalog/catdir.cat").getPath();
		// The windows present before the test, so that the clean-up disposes only those the test
		// opened.
		List<Window> open = displayable();
		AWTEventListener listener = e -> events.add((WindowEvent) e);
		// Registered before any dialog opens, so no WINDOW_OPENED event can be missed.
		Toolkit.getDefaultToolkit().addAWTEventListener(listener, AWTEvent.WINDOW_EVENT_MASK);
		try {
			Software.setDataBaseType();

			save(frame, TypeDataBase.FILE, catdir);
			assertTrue(AccessDataBase.getDataBaseConnection() instanceof FileDataBaseConnection);
			assertEquals("database from FILE (catalog)", InfoDataBase.getInfo());
			Properties stored = CydevanConfiguration.getCydevanProperties();
			assertEquals("FILE", stored.getProperty("sgbd"));
			assertEquals(catdir, stored.getProperty("dataBaseName"));
			if (frame != null) {
				assertTrue(frame.getTitle().endsWith(InfoDataBase.getInfo()), frame.getTitle());
			}

			save(frame, TypeDataBase.SQLITE, sqlite);
			assertTrue(AccessDataBase.getDataBaseConnection() instanceof SqliteDataBaseConnection);
			assertEquals("database from SQLITE (cydevan.db)", InfoDataBase.getInfo());

			// After clear the history still lists both paths, so each Save must have recorded its
			// choice.
			DatabaseHistory.getInstance().clear();
			assertTrue(DatabaseHistory.getInstance().getDb(TypeDataBase.FILE).contains(catdir));
			assertTrue(DatabaseHistory.getInstance().getDb(TypeDataBase.SQLITE).contains(sqlite));
		} finally {
			Toolkit.getDefaultToolkit().removeAWTEventListener(listener);
			// Disposal runs on the event thread and touches only windows that were not open
			// before.
			SwingUtilities.invokeAndWait(() -> displayable().stream().filter(w -> !open.contains(w)).forEach(Window::dispose));
			Files.write(properties, keptProperties);
			Software.setDataBaseType();
			if (keptHistory == null) {
				Files.deleteIfExists(history);
			} else {
				Files.write(history, keptHistory);
			}
			DatabaseHistory.getInstance().clear();
		}
	}

	/**
	 * Opens the dialog as the menu does, on the event thread: its constructor queues the building
	 * of the dialog before it sets the history the building reads. Then picks type and path, and
	 * presses Save then OK.
	 */
	private void save(JFrame frame, TypeDataBase type, String path) throws Exception {
		// invokeAndWait returns after the constructor, but the dialog is built by a task queued
		// later, so the test waits for WINDOW_OPENED instead.
		SwingUtilities.invokeAndWait(() -> UserConfigurationView.createInstance(frame));
		UserConfigurationView view = next(WindowEvent.WINDOW_OPENED, UserConfigurationView.class);
		SwingUtilities.invokeAndWait(() -> {
			// The type combo is recognised by its first item being a TypeDataBase, and the path
			// combo by being editable. The type is set before the path.
			for (JComboBox<?> combo : SiteFixture.find(view, JComboBox.class)) {
				if (combo.getItemAt(0) instanceof TypeDataBase) {
					combo.setSelectedItem(type);
				}
			}
			for (JComboBox<?> combo : SiteFixture.find(view, JComboBox.class)) {
				if (combo.isEditable()) {
					combo.setSelectedItem(path);
				}
			}
		});
		// invokeLater is used because Save opens a modal message, and invokeAndWait would not
		// return until that message is closed, which only this thread does.
		SwingUtilities.invokeLater(() -> SiteFixture.find(view, AbstractButton.class).stream()
				.filter(b -> "Save".equals(b.getText())).findFirst().get().doClick());
		// The "OK." confirmation is the next JDialog to open after Save.
		JOptionPane message = SiteFixture.find(next(WindowEvent.WINDOW_OPENED, JDialog.class), JOptionPane.class).get(0);
		assertEquals("OK.", message.getMessage());
		// Setting the value closes the option pane, after which the configuration view closes too.
		SwingUtilities.invokeLater(() -> message.setValue(JOptionPane.OK_OPTION));
		// Waiting for the close means the next save starts with a fresh dialog.
		next(WindowEvent.WINDOW_CLOSED, UserConfigurationView.class);
	}

	/** Waits, as long as a loaded machine needs, for the next window of this type to open or close. */
	private <T extends Window> T next(int id, Class<T> type) throws InterruptedException {
		while (true) {
			// A null result after 60 seconds fails the test and names the expected window type.
			WindowEvent event = events.poll(60, TimeUnit.SECONDS);
			assertNotNull(event, "no window " + type.getName());
			// Events with another id or another window class are skipped.
			if (event.getID() == id && type.isInstance(event.getWindow())) {
				return type.cast(event.getWindow());
			}
		}
	}

	private static List<Window> displayable() {
		List<Window> windows = new ArrayList<Window>(Arrays.asList(Window.getWindows()));
		// Windows already disposed are still listed by getWindows, so they are removed here.
		windows.removeIf(w -> !w.isDisplayable());
		return windows;
	}
}

package cydevan.gui.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import cydevan.common.Software;
import cydevan.common.properties.CydevanConfiguration;
import cydevan.database.AccessDataBase;
import cydevan.database.FileDataBaseConnection;
import cydevan.database.InfoDataBase;
import cydevan.database.SqliteDataBaseConnection;
import cydevan.database.TypeDataBase;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Tools › Configuration: Save stores the choice, switches the connection, records it in the
 * history and retitles the main window when there is one. The dialog and the main window are
 * reached by name: they join the build with the main window.
 */
class UserConfigurationViewTest {

	private static final String DIALOG = "cydevan.gui.configuration.UserConfigurationView";

	@Test
	void saveSwitchesToTheFileCatalogueAndBack() throws Exception {
		Class<?> dialog;
		try {
			dialog = Class.forName(DIALOG);
		} catch (ClassNotFoundException e) {
			dialog = null;
		}
		assumeTrue(dialog != null, "the configuration dialog is not in the build yet");
		JFrame frame = (JFrame) Class.forName("cydevan.gui.PanelFrame").getMethod("getInstance").invoke(null);

		Path properties = Path.of(Software.getPropertiesPath(), CydevanConfiguration.CYDEVAN_PROPERTIES);
		Path history = Path.of(Software.getPropertiesPath(), "dbHistory.txt");
		byte[] keptProperties = Files.readAllBytes(properties);
		byte[] keptHistory = Files.exists(history) ? Files.readAllBytes(history) : null;
		String sqlite = new File(Software.getDatabasePath(), "cydevan.db").getPath();
		String catdir = new File(Software.getDatabasePath(), "catalog/catdir.cat").getPath();
		try {
			Software.setDataBaseType();

			save(dialog, frame, TypeDataBase.FILE, catdir);
			assertTrue(AccessDataBase.getDataBaseConnection() instanceof FileDataBaseConnection);
			assertEquals("database from FILE (catalog)", InfoDataBase.getInfo());
			Properties stored = CydevanConfiguration.getCydevanProperties();
			assertEquals("FILE", stored.getProperty("sgbd"));
			assertEquals(catdir, stored.getProperty("dataBaseName"));
			if (frame != null) {
				assertTrue(frame.getTitle().endsWith(InfoDataBase.getInfo()), frame.getTitle());
			}

			save(dialog, frame, TypeDataBase.SQLITE, sqlite);
			assertTrue(AccessDataBase.getDataBaseConnection() instanceof SqliteDataBaseConnection);
			assertEquals("database from SQLITE (cydevan.db)", InfoDataBase.getInfo());

			DatabaseHistory.getInstance().clear();
			assertTrue(DatabaseHistory.getInstance().getDb(TypeDataBase.FILE).contains(catdir));
			assertTrue(DatabaseHistory.getInstance().getDb(TypeDataBase.SQLITE).contains(sqlite));
		} finally {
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

	/** Opens the dialog as the menu does, picks type and path, and presses Save then OK. */
	private static void save(Class<?> dialog, JFrame frame, TypeDataBase type, String path) throws Exception {
		dialog.getMethod("createInstance", JFrame.class).invoke(null, frame);
		Window view = waitFor(dialog);
		SwingUtilities.invokeAndWait(() -> {
			for (JComboBox<?> combo : find(view, JComboBox.class)) {
				if (combo.getItemAt(0) instanceof TypeDataBase) {
					combo.setSelectedItem(type);
				}
			}
			for (JComboBox<?> combo : find(view, JComboBox.class)) {
				if (combo.isEditable()) {
					combo.setSelectedItem(path);
				}
			}
		});
		SwingUtilities.invokeLater(() -> button(view, "Save").doClick());
		Window message = waitFor(JDialog.class);
		SwingUtilities.invokeLater(() -> find(message, JOptionPane.class).get(0).setValue(JOptionPane.OK_OPTION));
		long end = System.currentTimeMillis() + 10000;
		while (view.isDisplayable() && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		SwingUtilities.invokeAndWait(() -> { });
	}

	/** The showing window of this class; for JDialog, one holding a JOptionPane. */
	private static Window waitFor(Class<?> type) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			for (Window window : Window.getWindows()) {
				if (window.isShowing() && type.isInstance(window)
						&& (type != JDialog.class || !find(window, JOptionPane.class).isEmpty())) {
					return window;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no window " + type.getName());
	}

	private static AbstractButton button(Container container, String text) {
		return find(container, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get();
	}

	private static <T> java.util.List<T> find(Container container, Class<T> type) {
		java.util.List<T> found = new java.util.ArrayList<T>();
		for (Component component : container.getComponents()) {
			if (type.isInstance(component)) {
				found.add(type.cast(component));
			}
			if (component instanceof Container) {
				found.addAll(find((Container) component, type));
			}
		}
		return found;
	}
}

package cydevan.gui.help;

import static org.junit.jupiter.api.Assertions.fail;

import cydevan.HomeFiles;
import cydevan.common.Software;
import cydevan.common.properties.CydevanConfiguration;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.sun.net.httpserver.HttpServer;

import standin.download.LocalDownloadSite;

/**
 * The stand-in download site on a free port, with the setting updateUrl of the program's home
 * pointing at it; close restores the settings. Also finds and presses the dialogs that open.
 */
public class SiteFixture implements AutoCloseable {
	public static final Path SITE = Paths.get("stubs/site");
	private final HomeFiles home = new HomeFiles(Software.getPropertiesPath() + "/" + CydevanConfiguration.CYDEVAN_PROPERTIES,
			Software.getPropertiesPath() + "/dbHistory.txt");
	private final HttpServer server;
	public final String url;

	public SiteFixture(Path root) throws Exception {
		home.keep();
		server = LocalDownloadSite.start(0, root);
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		Properties stored = CydevanConfiguration.getCydevanProperties();
		stored.setProperty(CydevanUpdateAutomatic.UPDATE_URL, url);
		Software.getModePath().saveProperties(CydevanConfiguration.CYDEVAN_PROPERTIES, stored);
	}

	/** Stops the site, keeping the setting. */
	public void stop() {
		server.stop(0);
	}

	@Override
	public void close() throws Exception {
		server.stop(0);
		home.restore();
		Software.setDataBaseType();
		home.restore();
	}

	/** Waits for a showing dialog with this title and a component of this type in it. */
	public static JDialog dialog(String title, Class<?> holding) throws Exception {
		for (int i = 0; i < 600; i++) {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle())
						&& !find(window, holding).isEmpty()) {
					return (JDialog) window;
				}
			}
			Thread.sleep(100);
		}
		return fail("no dialog " + title);
	}

	/** Waits for a message dialog with this title, presses OK and gives its message once it closes. */
	public static Object message(String title) throws Exception {
		JDialog dialog = dialog(title, JOptionPane.class);
		JOptionPane pane = find(dialog, JOptionPane.class).get(0);
		SwingUtilities.invokeLater(() -> pane.setValue(JOptionPane.OK_OPTION));
		while (dialog.isShowing()) {
			Thread.sleep(50);
		}
		return pane.getMessage();
	}

	/** Presses the enabled button with this text, once there is one. */
	public static void press(Container container, String text) throws Exception {
		for (int i = 0; i < 600; i++) {
			for (AbstractButton button : find(container, AbstractButton.class)) {
				if (text.equals(button.getText()) && button.isEnabled() && button.isShowing()) {
					SwingUtilities.invokeLater(button::doClick);
					return;
				}
			}
			Thread.sleep(100);
		}
		fail("no button " + text);
	}

	public static <T> List<T> find(Container container, Class<T> type) {
		List<T> found = new ArrayList<T>();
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

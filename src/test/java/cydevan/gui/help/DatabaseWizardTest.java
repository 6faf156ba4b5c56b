/*
 * Drives the database wizard against a local download site opened by SiteFixture, pressing its
 * buttons from the test thread while the wizard runs on the EDT through invokeLater. The first
 * test installs the newer database and checks that the file, the stored dataBaseName, InfoDataBase
 * and the main frame title switch to it, then reruns the update and finishes at once. The second
 * serves a rewritten databaseVersions.xml whose archive is absent and runs the plug-in's
 * Installer. It then checks that install returns false, that no dialog stays open and that the
 * user's database entry is unchanged.
 */
package cydevan.gui.help;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cydevan.common.Software;
import cydevan.common.properties.CydevanConfiguration;
import cydevan.database.InfoDataBase;
import cydevan.gui.PanelFrame;
import cydevan.wizard.Util;

import alvolio.ia.gui.apps.plugin.Installer;
import alvolio.ia.gui.apps.plugin.PluginEnv;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The database wizard against the stand-in site: Help › Update database... installs the newer
 * database; the plug-in's install hook runs the wizard for an incompatible one and stops when the
 * download fails.
 */
class DatabaseWizardTest {

	@Test
	void installsTheNewerDatabaseThenFindsNothingNewer() throws Exception {
		// The install is expected to write this file into the database directory; the finally
		// block deletes it so that later runs start without it.
		File db = new File(Software.getDatabasePath(), "cydevan_20140301.db");
		// The frame is built on the EDT and waited for, so the next line can read it and its title
		// can be checked after the install.
		SwingUtilities.invokeAndWait(() -> PanelFrame.getInstance(false, new String[0]));
		PanelFrame frame = PanelFrame.getInstance();
		try (SiteFixture site = new SiteFixture(SiteFixture.SITE)) {
			// The test thread does not wait for updateDatabase, so it stays free to find and press
			// the wizard's buttons.
			SwingUtilities.invokeLater(() -> CydevanUpdateAutomatic.updateDatabase(null, 1));
			JDialog wizard = SiteFixture.dialog(Util.TITLE, JRadioButton.class);
			SiteFixture.press(wizard, "Install it without a backup");
			SiteFixture.press(wizard, "Next >");
			// the new database is in use on the last page: Cancel there keeps it
			while (SiteFixture.find(wizard, JButton.class).stream().noneMatch(b -> "Finish".equals(b.getText()))) {
				Thread.sleep(50);
			}
			SiteFixture.press(wizard, "Cancel");
			while (wizard.isShowing()) {
				Thread.sleep(50);
			}
			// An empty invokeAndWait returns only after every event queued before it has run, so
			// the work triggered by Cancel is done before the assertions.
			SwingUtilities.invokeAndWait(() -> { });

			assertTrue(db.exists());
			// The closed wizard's progress bar keeps its last value, which is 100 once the
			// download has completed.
			assertEquals(100, SiteFixture.find(wizard, JProgressBar.class).get(0).getValue());
			assertFalse(new File(Software.getCydevanPath(), "cydevan_20140301.zip").exists());
			assertEquals("./cydevan_20140301.db", CydevanConfiguration.getCydevanProperties().getProperty("dataBaseName"));
			assertEquals("database from SQLITE (cydevan_20140301.db)", InfoDataBase.getInfo());
			assertTrue(frame.getTitle().endsWith(InfoDataBase.getInfo()));

			// The installed database is now the newest one listed, so the second run can be ended
			// with Finish.
			SwingUtilities.invokeLater(() -> CydevanUpdateAutomatic.updateDatabase(null, 1));
			wizard = SiteFixture.dialog(Util.TITLE, JRadioButton.class);
			SiteFixture.press(wizard, "Finish");
			while (wizard.isShowing()) {
				Thread.sleep(50);
			}
		} finally {
			db.delete();
		}
	}

	@Test
	void anIncompatibleDatabaseWhoseDownloadFailsStopsTheInstall(@TempDir Path root) throws Exception {
		Files.copy(SiteFixture.SITE.resolve("versions.xml"), root.resolve("versions.xml"));
		// The first occurrence of the current version name becomes Cydevan-3.5, and the archive
		// becomes missing.zip, which is not in root, so its download fails.
		Files.writeString(root.resolve("databaseVersions.xml"), Files.readString(SiteFixture.SITE.resolve("databaseVersions.xml"))
				.replaceFirst("Cydevan-3.6-140219-build5092", "Cydevan-3.5").replace("cydevan_20140301.zip", "missing.zip"));
		try (SiteFixture site = new SiteFixture(root)) {
			String used = Software.getUserConfiguration().getDbnameEntry();
			// The value is shared between the EDT and the test thread; null means install has not
			// returned yet.
			AtomicReference<Boolean> installed = new AtomicReference<Boolean>();
			Installer installer = (Installer) Class.forName("Installer").getDeclaredConstructor().newInstance();
			SwingUtilities.invokeLater(() -> installed.set(installer.install(new PluginEnv())));
			JDialog wizard = SiteFixture.dialog(Util.TITLE, JRadioButton.class);
			SiteFixture.press(wizard, "Next >");
			SiteFixture.press(wizard, "Install it without a backup");
			SiteFixture.press(wizard, "Next >");
			// message presses OK and returns the text, which must name the archive that could not
			// be downloaded.
			assertTrue(SiteFixture.message(Util.TITLE).toString().contains("missing.zip"));
			while (installed.get() == null) {
				Thread.sleep(50);
			}
			// This gives any step opened after install returns time to show before the windows are
			// checked.
			Thread.sleep(1000);
			SwingUtilities.invokeAndWait(() -> { });

			assertFalse(installed.get());
			for (Window window : Window.getWindows()) {
				assertFalse(window.isShowing() && window instanceof JDialog, "no further step");
			}
			assertEquals(used, Software.getUserConfiguration().getDbnameEntry());
		}
	}
}

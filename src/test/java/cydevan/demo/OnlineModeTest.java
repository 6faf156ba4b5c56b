package cydevan.demo;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cydevan.gui.help.CydevanUpdateAutomatic;
import cydevan.gui.help.SiteFixture;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The online mode's start: the demo files the stand-in site lists are fetched into the online
 * home (~/.cydevan, here under a temporary user.home); an edited file is fetched anew, an edited
 * properties file is kept; a stopped site is told.
 */
class OnlineModeTest {
	private static final String[] FILES = { "properties/cydevan.properties", "database/cydevan.db",
			"database/lamda/moleculesObtetec.properties", "database/lamda/co.dat", "delivery/data/orion-co.fca" };

	@Test
	void fetchesTheDemoFilesIntoTheOnlineHome(@TempDir Path home) throws Exception {
		String userHome = System.getProperty("user.home");
		Path online = home.resolve(".cydevan");
		try (SiteFixture site = new SiteFixture(SiteFixture.SITE)) {
			try {
				System.setProperty("user.home", home.toString());
				CydevanUpdateAutomatic.readSite();
				SwingUtilities.invokeAndWait(() -> new UpdateGui(null));
				for (String file : FILES) {
					assertArrayEquals(Files.readAllBytes(SiteFixture.SITE.resolve("online").resolve(file)),
							Files.readAllBytes(online.resolve(file)), file);
				}

				Files.writeString(online.resolve("database/lamda/co.dat"), "edited");
				Files.writeString(online.resolve("properties/cydevan.properties"), "edited=true");
				SwingUtilities.invokeAndWait(() -> new UpdateGui(null));
				assertArrayEquals(Files.readAllBytes(SiteFixture.SITE.resolve("online/database/lamda/co.dat")),
						Files.readAllBytes(online.resolve("database/lamda/co.dat")));
				assertEquals("edited=true", Files.readString(online.resolve("properties/cydevan.properties")));

				site.stop();
				SwingUtilities.invokeLater(() -> new UpdateGui(null));
				javax.swing.JDialog dialog = SiteFixture.dialog("Cydevan demo files downloader", JButton.class);
				assertTrue(SiteFixture.find(dialog, JLabel.class).get(0).getText().contains("error while downloading"));
				SiteFixture.press(dialog, "Start");
			} finally {
				System.setProperty("user.home", userHome);
			}
		}
	}
}

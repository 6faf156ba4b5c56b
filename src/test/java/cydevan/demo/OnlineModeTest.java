package cydevan.demo;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cydevan.common.Software;
import cydevan.gui.help.CydevanUpdateAutomatic;
import cydevan.gui.help.SiteFixture;
import cydevan.gui.util.CydevanRessource;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.IntStream;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The online mode's start: the demo files the stand-in site lists are fetched into the online
 * home (~/.cydevan, here under a temporary user.home); an edited file is fetched anew, an edited
 * properties file is kept; the images still come from the program's home; a stopped site is told.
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
				Software.setOnlineMode();
				try {
					// the images come from the program's home: the online one holds none
					ImageIcon icon = CydevanRessource.createImageIcon("openFile16.gif");
					BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
					icon.paintIcon(null, image.getGraphics(), 0, 0);
					assertTrue(IntStream.of(image.getRGB(0, 0, 16, 16, null, 0, 16)).anyMatch(pixel -> pixel >>> 24 != 0));
				} finally {
					Software.setApp();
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

/*
 * Checks Help › Check for updates against a local site: versions.xml lists the running version and
 * Cydevan-3.7, so the check reports 3.7 as available, and after stop the same call reports the
 * site unreachable.
 */
package cydevan.gui.help;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Help › Check for updates against the stand-in site: a newer version listed, then the site
 * stopped.
 */
class UpdateCheckTest {

	@Test
	void reportsTheNewerVersionThenTheUnreachableSite(@TempDir Path root) throws Exception {
		Files.copy(SiteFixture.SITE.resolve("databaseVersions.xml"), root.resolve("databaseVersions.xml"));
		Files.writeString(root.resolve("versions.xml"),
				"<versions><version name=\"Cydevan-3.6-140219-build5092\"/><version name=\"Cydevan-3.7\"/></versions>");
		try (SiteFixture site = new SiteFixture(root)) {
			CydevanUpdateAutomatic.checkUpdateAutomatic(true);
			assertEquals("Cydevan-3.7 is available at " + site.url, SiteFixture.message("Check for updates"));

			// stop keeps updateUrl pointing at the closed port, so the second check fails to
			// connect.
			site.stop();
			CydevanUpdateAutomatic.checkUpdateAutomatic(true);
			assertEquals("The download site " + site.url + " cannot be reached.", SiteFixture.message("Check for updates"));
		}
	}
}

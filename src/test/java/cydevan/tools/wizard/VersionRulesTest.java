/*
 * Checks the version lists read from XML. CydevanVersions gives the official and newest program
 * versions, and DatabaseVersions picks the newest database that lists a given program version and
 * resolves its link against the site address. Compatibility and DBCompatibility decide whether a
 * database in use is accepted. SiteFixture serves the temporary folder as the site, and readSite
 * is called before the database list is read, so that links resolve against the fixture's url.
 */
package cydevan.tools.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cydevan.gui.help.CydevanUpdateAutomatic;
import cydevan.gui.help.SiteFixture;
import cydevan.wizard.Util;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The site's lists: the newest program version, the newest database a version works with, and
 * when the database in use counts as compatible.
 */
class VersionRulesTest {

	@Test
	void theListsGiveTheNewestVersionAndDatabase(@TempDir Path root) throws Exception {
		CydevanVersions versions = new CydevanVersions(new ByteArrayInputStream(
				"<versions><version name=\"V-1\"/><version name=\"V-2\"/></versions>".getBytes()));
		assertTrue(versions.isOfficialVersion("V-1"));
		assertFalse(versions.isOfficialVersion("V-3"));
		assertEquals("V-2", versions.getLastVersion());

		// Databases are listed as db_2, db_3, db_1; for V-1 the answer is db_2, not db_1 (which
		// comes later), so the choice goes by version rather than by position.
		Files.writeString(root.resolve("databaseVersions.xml"), "<databases>"
				+ "<database version=\"db_2\" link=\"zips/db_2.zip\"><cydevan version=\"V-1\"/></database>"
				+ "<database version=\"db_3\" link=\"db_3.zip\"><cydevan version=\"V-2\"/></database>"
				+ "<database version=\"db_1\" link=\"db_1.zip\"><cydevan version=\"V-1\"/><cydevan version=\"V-2\"/></database>"
				+ "</databases>");
		try (SiteFixture site = new SiteFixture(root)) {
			CydevanUpdateAutomatic.readSite();
			DatabaseVersions databases = new DatabaseVersions(root.resolve("databaseVersions.xml").toFile());
			DatabaseVersion last = databases.getLastCompatibleDatabaseVersion("V-1");
			assertEquals("db_2", last.getVersion());
			// The relative link is joined to the site url.
			assertEquals(site.url + "zips/db_2.zip", last.getLink());
			assertNull(databases.getLastCompatibleDatabaseVersion("V-3"));
			assertFalse(databases.isOfficialVersion("db_4"));

			Compatibility compatibility = new Compatibility(databases);
			// A pair is compatible only when the database lists the program version: db_1 lists
			// V-2, db_2 lists only V-1, and db_4 is not listed at all.
			assertTrue(compatibility.isCompatible("V-2", "db_1"));
			assertFalse(compatibility.isCompatible("V-2", "db_2"));
			assertFalse(compatibility.isCompatible("V-2", "db_4"));

			Path ignore = root.resolve("ignoreUpdate.txt");
			// The database version comes from the file name; db_2 with V-2 is refused, while an
			// unlisted db_4 counts as compatible.
			assertFalse(new DBCompatibility("/home/database/db_2.db", "V-2", ignore.toString()).isCompatible());
			assertTrue(new DBCompatibility("/home/database/db_4.db", "V-2", ignore.toString()).isCompatible());
			// A line "V-2<tab>db_2" in the ignore file makes that pair accepted.
			Files.writeString(ignore, "V-2\tdb_2\n");
			assertTrue(new DBCompatibility("/home/database/db_2.db", "V-2", ignore.toString()).isCompatible());
			Files.delete(ignore);
			// With the ignore file gone and the site stopped, the same pair passes again, so an
			// unreachable site counts as compatible.
			site.stop();
			assertTrue(new DBCompatibility("/home/database/db_2.db", "V-2", ignore.toString()).isCompatible());
		}
	}
}

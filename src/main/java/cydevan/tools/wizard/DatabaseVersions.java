package cydevan.tools.wizard;

import cydevan.wizard.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The line databases the download site lists (databaseVersions.xml: one database element a
 * database, with its version and link attributes and one cydevan element, with a version
 * attribute, per program version it works with). Links are taken relative to the list's address.
 */
public class DatabaseVersions {
	private List<DatabaseVersion> databases = new ArrayList<DatabaseVersion>();

	public DatabaseVersions(File file) throws IOException {
		try (InputStream in = new FileInputStream(file)) {
			NodeList list = VersionList.read(in, "database");
			for (int i = 0; i < list.getLength(); i++) {
				NodeList programs = ((Element) list.item(i)).getElementsByTagName("cydevan");
				List<String> cydevanVersions = new ArrayList<String>();
				for (int j = 0; j < programs.getLength(); j++) {
					cydevanVersions.add(VersionList.attribute(programs, j, "version"));
				}
				String link = VersionList.attribute(list, i, "link");
				if (Util.HTTP_DB_LINK != null) {
					link = new URL(new URL(Util.HTTP_DB_LINK), link).toString();
				}
				databases.add(new DatabaseVersion(VersionList.attribute(list, i, "version"), link, cydevanVersions));
			}
		}
	}

	/**
	 * @return the database of this version, null if unlisted
	 */
	public DatabaseVersion getDatabaseVersion(String version) {
		for (DatabaseVersion database : databases) {
			if (database.getVersion().equals(version)) {
				return database;
			}
		}
		return null;
	}

	/**
	 * @return true if the site lists this database version
	 */
	public boolean isOfficialVersion(String version) {
		return getDatabaseVersion(version) != null;
	}

	/**
	 * @return the newest database (the greatest version) that works with the program version,
	 *         null if none
	 */
	public DatabaseVersion getLastCompatibleDatabaseVersion(String cydevanVersion) {
		DatabaseVersion last = null;
		for (DatabaseVersion database : databases) {
			if (database.worksWith(cydevanVersion) && (last == null || database.getVersion().compareTo(last.getVersion()) > 0)) {
				last = database;
			}
		}
		return last;
	}
}

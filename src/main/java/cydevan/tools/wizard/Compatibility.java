package cydevan.tools.wizard;

/**
 * Tells whether a line database works with a program version, by the site's list.
 */
public class Compatibility {
	private DatabaseVersions databases;

	public Compatibility(DatabaseVersions databases) {
		this.databases = databases;
	}

	/**
	 * @return true if the list names the program version for this database
	 */
	public boolean isCompatible(String cydevanVersion, String dbVersion) {
		DatabaseVersion database = databases.getDatabaseVersion(dbVersion);
		return database != null && database.worksWith(cydevanVersion);
	}
}

package cydevan.tools.wizard;

import java.util.List;

/**
 * A line database the download site lists: its version (the file's name without suffix), the
 * address of its archive and the program versions it works with.
 */
public class DatabaseVersion {
	private String version;
	private String link;
	private List<String> cydevanVersions;

	public DatabaseVersion(String version, String link, List<String> cydevanVersions) {
		this.version = version;
		this.link = link;
		this.cydevanVersions = cydevanVersions;
	}

	public String getVersion() {
		return version;
	}

	/**
	 * @return the absolute address of the archive
	 */
	public String getLink() {
		return link;
	}

	/**
	 * @return true if this database works with the program version
	 */
	public boolean worksWith(String cydevanVersion) {
		return cydevanVersions.contains(cydevanVersion);
	}
}

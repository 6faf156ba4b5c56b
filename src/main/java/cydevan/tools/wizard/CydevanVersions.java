package cydevan.tools.wizard;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.NodeList;

/**
 * The program versions the download site lists (versions.xml: one version element a version, its
 * name attribute, oldest first).
 */
public class CydevanVersions {
	private List<String> versions = new ArrayList<String>();

	public CydevanVersions(InputStream in) throws IOException {
		NodeList list = VersionList.read(in, "version");
		for (int i = 0; i < list.getLength(); i++) {
			versions.add(VersionList.attribute(list, i, "name"));
		}
	}

	/**
	 * @return true if the site lists this version
	 */
	public boolean isOfficialVersion(String version) {
		return versions.contains(version);
	}

	/**
	 * @return the newest version listed, null if none
	 */
	public String getLastVersion() {
		return versions.isEmpty() ? null : versions.get(versions.size() - 1);
	}
}

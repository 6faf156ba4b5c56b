package cydevan.demo;

import cydevan.gui.help.CydevanUpdateAutomatic;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the download site's list of the online mode's files: one file element a file, with its
 * path in the online home, its url (relative to the site), the MD5 checksum in lower-case hex and
 * properties="true" for a file kept once it is there.
 */
public class CydevanDemoFileParser {
	private File file;

	public CydevanDemoFileParser(File file) {
		this.file = file;
	}

	/**
	 * @return the files listed, null if the list cannot be read
	 */
	public List<CydevanDemoFile> parseFile() {
		try {
			NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getElementsByTagName("file");
			List<CydevanDemoFile> files = new ArrayList<CydevanDemoFile>();
			for (int i = 0; i < list.getLength(); i++) {
				Element element = (Element) list.item(i);
				String url = new URL(new URL(CydevanUpdateAutomatic.getSite()), element.getAttribute("url")).toString();
				files.add(new CydevanDemoFile(element.getAttribute("path"), url, element.getAttribute("checksum"),
						Boolean.parseBoolean(element.getAttribute("properties"))));
			}
			return files;
		} catch (Exception e) {
			return null;
		}
	}
}

package cydevan.tools.wizard;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads the download site's XML lists.
 */
class VersionList {

	/**
	 * @return the elements of this name in the document, in their order
	 * @throws IOException if the stream cannot be read or is no XML
	 */
	static NodeList read(InputStream in, String tag) throws IOException {
		try {
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			return document.getElementsByTagName(tag);
		} catch (ParserConfigurationException | SAXException e) {
			throw new IOException(e.getMessage(), e);
		}
	}

	static String attribute(NodeList list, int i, String name) {
		return ((Element) list.item(i)).getAttribute(name);
	}
}

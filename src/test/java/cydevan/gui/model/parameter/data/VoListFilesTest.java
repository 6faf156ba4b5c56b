/*
 * Builds a two-row VOTABLE answer on disk, reads it with STIL's StarTableFactory and drives
 * VoListFiles through its child components. Each row holds the file URI of a shipped sample. Both
 * tests call doubleClickLoads: one gives the url field a ucd attribute and the other gives none,
 * so the column must be found either way. The load button must stay disabled until setInterface
 * supplies a loader. A double-click on row 0 must then return the first sample's channel count
 * through a CompletableFuture.
 */
package cydevan.gui.model.parameter.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cydevan.common.Software;
import cydevan.file.FileReaderCydevan;

import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import uk.ac.starlink.table.StarTable;
import uk.ac.starlink.table.StarTableFactory;

/**
 * An SSAP answer of two spectra, read as the plug-in reads it: its rows are listed, and a
 * double-click hands the chosen row's access reference to the loader, which reads the spectrum.
 */
class VoListFilesTest {

	@Test
	void aDoubleClickLoadsTheSpectrumOfTheRow(@TempDir Path dir) throws Exception {
		// The leading space keeps the attribute apart from arraysize="*" inside the FIELD tag.
		doubleClickLoads(dir, " ucd=\"meta.ref.url\"");
	}

	@Test
	void withoutUcdTheUrlColumnIsFoundByItsValues(@TempDir Path dir) throws Exception {
		doubleClickLoads(dir, "");
	}

	private void doubleClickLoads(Path dir, String ucd) throws Exception {
		StringBuilder rows = new StringBuilder();
		for (String name : new String[] { "orion-co.fca", "orion-13co.fus" }) {
			rows.append("<TR><TD>").append(name).append("</TD><TD>")
					.append(new File(Software.getDataPath(), name).toURI()).append("</TD></TR>\n");
		}
		Path answer = dir.resolve("answer.xml");
		Files.writeString(answer, "<?xml version=\"1.0\"?>\n<VOTABLE version=\"1.3\"><RESOURCE type=\"results\"><TABLE>\n"
				+ "<FIELD name=\"title\" datatype=\"char\" arraysize=\"*\" ucd=\"meta.title\"/>\n"
				+ "<FIELD name=\"url\" datatype=\"char\" arraysize=\"*\"" + ucd + "/>\n"
				+ "<DATA><TABLEDATA>\n" + rows + "</TABLEDATA></DATA></TABLE></RESOURCE></VOTABLE>\n");
		StarTable table = new StarTableFactory().makeStarTable(answer.toString(), "votable");

		VoListFiles list = new VoListFiles(table, null);
		// The casts depend on the component order: scroll pane first, button panel second with the
		// button at index 0. Another layout makes them fail with a ClassCastException.
		JTable rowsTable = (JTable) ((JScrollPane) list.getComponent(0)).getViewport().getView();
		JButton load = (JButton) ((JPanel) list.getComponent(1)).getComponent(0);
		assertEquals(2, rowsTable.getRowCount());
		assertFalse(load.isEnabled());

		// The loader may run on another thread, so its result or exception goes into a future that
		// the last assertion waits on for up to 20 seconds.
		CompletableFuture<Integer> channels = new CompletableFuture<Integer>();
		list.setInterface(path -> {
			try {
				channels.complete(FileReaderCydevan.createCydevanSpectrumFromFile(new File(new URI(path))).getNbChannel());
			} catch (Exception e) {
				channels.completeExceptionally(e);
			}
		});
		assertTrue(load.isEnabled());
		rowsTable.setRowSelectionInterval(0, 0);
		// A click count of 2 at (5, 5) with no modifiers makes this a double-click. Row 0 is
		// selected first, so the handler takes that row's URI.
		rowsTable.dispatchEvent(new MouseEvent(rowsTable, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
		assertEquals(40, channels.get(20, TimeUnit.SECONDS));
	}
}

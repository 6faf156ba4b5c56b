/*
 * Checks the template file format read and written by SqlTemplateManager: a header line "@name",
 * then tab-separated rows of tag, data source, "-no-" and eight numbers, with comment and blank
 * lines skipped. Some tests write real files into the template enable folder and delete them in
 * finally blocks; the others use JUnit temporary folders.
 */
package cydevan.template;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cydevan.common.MoleculeDescription;
import cydevan.common.Software;
import cydevan.gui.template.ListTemplateManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SqlTemplateManagerTest {

	/**
	 * The row after its tag: data source, "-no-", then eight numeric fields in the column order
	 * that the round-trip test pins down.
	 */
	private static final String ROW = "\tcydevan\t-no-\t1.0E14\t1.0E-8\t0.0\t20.0\t20.0\t1.0\t10.0\t0.0";

	@Test
	void writesATemplateThatReadsBack() throws Exception {
		// Each written field gets a distinct value, so the expected row shows the column order:
		// density, abundance, beta, temperature, tkin, velocity dispersion, source size, vexp.
		MoleculeDescription md = new MoleculeDescription();
		md.setTag(28503);
		md.setName("species");
		md.setDataSource("cydevan");
		md.setDensity(7.0E14);
		md.setRelativeAbundance(1.0E-8);
		md.setBeta(0.5);
		md.setTemperature(100.0);
		md.setTKin(10.0);
		md.setVelocityDispersion(1.5);
		md.setSourceSize(3.0);
		md.setVexp(2.0);
		md.setCompute(true);
		File file = new File(Software.getTemplateEnablePath(), "templateRoundTrip.tec");
		try {
			assertTrue(SqlTemplateManager.getInstance().createTemplate("RoundTrip", List.of(md)));
			List<String> lines = Files.readAllLines(file.toPath());
			assertEquals("@RoundTrip", lines.get(0));
			assertEquals("28503\tcydevan\t-no-\t7.0E14\t1.0E-8\t0.5\t100.0\t10.0\t1.5\t3.0\t2.0", lines.get(2));

			MoleculeDescription read = SqlTemplateManager.getInstance().getTemplateMolecules("RoundTrip").get(0);
			// The name read back comes from the tag (28503 gives CO), not from the file. The
			// collision is copied across before the rest is compared. Compute is not stored, so it
			// reads back false.
			assertEquals("CO", read.getName());
			md.setCollision(read.getCollision());
			assertEquals(md.toString(), read.toString());
			assertFalse(read.isCompute());
		} finally {
			file.delete();
		}
	}

	@Test
	void skipsCommentsBlankShortAndUnknownRowsAndNeedsTheNameLine(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("rows.tec");
		// Only 28503 and 29501 survive: the comments, the blank line, the row with three fields
		// and the unknown tag 99999 are all skipped.
		Files.writeString(file, "@Rows\n//comment\n28503" + ROW + "\n\n44501\tcydevan\t-no-\n99999" + ROW
				+ "\n//x\n29501" + ROW + "\n");
		List<MoleculeDescription> read = SqlTemplateManager.getInstance().getMoleculeFromTemplateFile(file.toFile());
		assertEquals(List.of("CO", "13CO"), read.stream().map(MoleculeDescription::getName).toList());

		// Without the "@" name line no molecules are read, and import returns null.
		Files.writeString(file, "28503" + ROW + "\n");
		assertTrue(SqlTemplateManager.getInstance().getMoleculeFromTemplateFile(file.toFile()).isEmpty());
		assertNull(SqlTemplateManager.getInstance().importTemplate(file.toFile()));
	}

	@Test
	void listsOnlyTemplateFilesAndRefusesNamesOutsideTheFolder(@TempDir Path dir) throws Exception {
		// A .tec file not named template*.tec must not be listed; the list starts with "All
		// Species", whose molecules are the known tags in ascending order.
		File other = new File(Software.getTemplateEnablePath(), "my.tec");
		Files.writeString(other.toPath(), "@my\n28503" + ROW + "\n");
		try {
			ArrayList<String> names = SqlTemplateManager.getInstance().getTemplatesName();
			assertEquals("All Species", names.get(0));
			assertTrue(names.contains("ISM"));
			assertFalse(names.contains("my"));
			assertEquals(List.of(28503, 29501, 44501), SqlTemplateManager.getInstance().getTemplateMolecules("All Species")
					.stream().map(MoleculeDescription::getTag).toList());
		} finally {
			other.delete();
		}

		Path outside = dir.resolve("outside.tec");
		// A name climbing out with ".." is refused: import returns null and no file appears in the
		// template folder.
		Files.writeString(outside, "@/../../outside\n28503" + ROW + "\n");
		assertNull(SqlTemplateManager.getInstance().importTemplate(outside.toFile()));
		assertFalse(new File(Software.getTemplatePath(), "outside.tec").exists());
	}

	@Test
	void aTemplateThatCannotBeWrittenIsNotListed() {
		// The separator points the name into a missing subfolder, so writing fails and addTemplate
		// must then leave the name out of the list.
		String name = "missing" + File.separator + "Folder";
		assertFalse(SqlTemplateManager.getInstance().createTemplate(name, new ArrayList<MoleculeDescription>()));
		ListTemplateManager.getInstance().addTemplate(name, new ArrayList<MoleculeDescription>());
		assertFalse(ListTemplateManager.getInstance().getTemplates().contains(name));
	}
}

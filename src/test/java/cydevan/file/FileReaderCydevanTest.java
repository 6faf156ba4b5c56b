/*
 * Reads spectra in each supported format through FileReaderCydevan.createCydevanSpectrumFromFile,
 * the entry point the Open menu uses. That method chooses a reader by file extension and also
 * reads a .txt laid out like .fus. Fixtures are either samples shipped in the program's data
 * folder or small files that write() puts in the JUnit temporary folder. The tests check titles,
 * channel counts, conversion of frequencies to MHz, reordering by ascending frequency, splitting
 * into scans, and the exceptions raised for unsupported or malformed files.
 */
package cydevan.file;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cydevan.common.CydevanException;
import cydevan.common.CydevanMultipleSpectrum;
import cydevan.common.CydevanSpectrum;
import cydevan.common.Software;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The readers, through FileReaderCydevan as the Open menu reaches them.
 */
class FileReaderCydevanTest {

	/**
	 * JUnit gives each test a fresh folder, so the file names used here never collide.
	 */
	@TempDir
	Path dir;

	/**
	 * Returns a File because the reader under test takes a File, not a Path.
	 */
	private File write(String name, String text) throws Exception {
		return Files.writeString(dir.resolve(name), text).toFile();
	}

	@Test
	void fcaSampleAndUnits() throws Exception {
		CydevanSpectrum sample = FileReaderCydevan.createCydevanSpectrumFromFile(
				new File(Software.getDataPath(), "orion-co.fca"));
		// The .fca title is read from the file itself, without an extension, unlike the .fus
		// title.
		assertEquals("orion-co", sample.getTitre());
		assertEquals(40, sample.getNbChannel());
		assertEquals(8.0, sample.getVlsr());
		assertEquals(118271.0, sample.getLoFrequency(), 1e-6);

		// GHz values: frequencies and the LO in MHz
		File ghz = write("ghz.fca", "orion\t30m\n// xUnit: GHz\n3 115.271 0.5 1.0 8.0\n"
				+ "0.10 115.272 115.280\n0.12 115.271 115.281\n1.50 115.2715 115.2805\n");
		// Each data row holds intensity, signal frequency and image frequency, and the "xUnit:
		// GHz" comment makes the reader convert them to MHz.
		CydevanSpectrum spectrum = FileReaderCydevan.createCydevanSpectrumFromFile(ghz);
		// The rows come back sorted by ascending frequency, and the intensities follow their
		// frequencies.
		assertArrayEquals(new double[] { 115271.0, 115271.5, 115272.0 }, spectrum.getFrequency(), 1e-6);
		assertArrayEquals(new double[] { 0.12, 1.5, 0.10 }, spectrum.getIntensity(), 1e-12);
		// The LO is the midpoint of the signal and image frequencies: (115.272 + 115.280) / 2 =
		// 115.276 GHz, that is 115276 MHz, and every row gives the same value.
		assertEquals(115276.0, spectrum.getLoFrequency(), 1e-6);
	}

	@Test
	void fcaShortPath() throws Exception {
		// A bare relative name, whose File has no parent directory. It is created in the working
		// directory and deleted in finally so that no file is left there.
		File file = new File("s.fca");
		try {
			Files.writeString(file.toPath(), "orion\t30m\n1 100.0 0.5 1.0 0.0\n0.5 100.0 110.0\n");
			assertEquals(1, FileReaderCydevan.createCydevanSpectrumFromFile(file).getNbChannel());
		} finally {
			Files.deleteIfExists(file.toPath());
		}
	}

	@Test
	void fcaEndingWithABlankLine() throws Exception {
		// The trailing empty line must not be read as a third channel.
		File file = write("blank.fca", "orion\t30m\n2 100.0 0.5 1.0 0.0\n0.5 100.0 110.0\n0.7 100.5 109.5\n\n");
		CydevanSpectrum spectrum = FileReaderCydevan.createCydevanSpectrumFromFile(file);
		assertEquals("orion", spectrum.getTitre());
		assertArrayEquals(new double[] { 0.5, 0.7 }, spectrum.getIntensity());
	}

	@Test
	void fusSample() throws Exception {
		CydevanSpectrum spectrum = FileReaderCydevan.createCydevanSpectrumFromFile(
				new File(Software.getDataPath(), "orion-13co.fus"));
		// The .fus title is the file name with its extension.
		assertEquals("orion-13co.fus", spectrum.getTitre());
		assertEquals(40, spectrum.getNbChannel());
		assertEquals(8.0, spectrum.getVlsr());
		assertEquals(113200.0, spectrum.getLoFrequency(), 1e-6);
		// Metadata come from the "//telescope:" header line.
		assertEquals("30m", spectrum.getMetadata("telescope"));
	}

	@Test
	void fusScans() throws Exception {
		// two scans (LO 105 then 205); a -1 intensity of the first scan is dropped
		File file = write("scans.fus", "//number of line: 5\n//vlsr: 2.0\n//telescope: 30m\nf\tv\tif\tiv\tT\n"
				+ "100.0\t0\t110.0\t0\t1.0\n101.0\t0\t109.0\t0\t-1.0\n102.0\t0\t108.0\t0\t3.0\n"
				+ "200.0\t0\t210.0\t0\t4.0\n201.0\t0\t209.0\t0\t5.0\n");
		// Several scans come back as a CydevanMultipleSpectrum.
		CydevanSpectrum spectrum = FileReaderCydevan.createCydevanSpectrumFromFile(file);
		CydevanSpectrum[] scans = ((CydevanMultipleSpectrum) spectrum).getScans();
		// The jump from 102 to 200 MHz starts a second scan.
		assertEquals(2, scans.length);
		// The row at 101.0 carries an intensity of -1 and is dropped.
		assertArrayEquals(new double[] { 100.0, 102.0 }, scans[0].getFrequency());
		assertArrayEquals(new double[] { 200.0, 201.0 }, scans[1].getFrequency());
		assertArrayEquals(new double[] { 4.0, 5.0 }, scans[1].getIntensity());
		// LO of the second scan: (200 + 210) / 2 = 205.
		assertEquals(205.0, scans[1].getLoFrequency());
		assertEquals("30m", scans[0].getMetadata("telescope"));
		// The telescope metadata are found both on each scan and on the combined spectrum.
		assertEquals("30m", spectrum.getMetadata("telescope"));
		// Four channels in total: five data rows minus the one dropped.
		assertEquals(4, spectrum.getNbChannel());
	}

	@Test
	void votable() throws Exception {
		// The flux column comes before the frequency column, which is marked by ucd em.freq, so
		// columns are matched by their description rather than their position.
		String table = "<?xml version='1.0'?>\n<VOTABLE version='1.3'><RESOURCE><TABLE name='orion'>"
				+ "<FIELD name='flux' datatype='double' unit='mK'/>"
				+ "<FIELD name='freq' datatype='double' unit='GHz' ucd='em.freq'/>"
				+ "<DATA><TABLEDATA><TR><TD>20</TD><TD>115.272</TD></TR><TR><TD>10</TD><TD>115.271</TD></TR>"
				+ "</TABLEDATA></DATA></TABLE></RESOURCE></VOTABLE>\n";
		CydevanSpectrum spectrum = FileReaderCydevan.createCydevanSpectrumFromFile(write("s.xml", table));
		assertEquals("orion", spectrum.getTitre());
		// The two rows are swapped by the ascending sort, and GHz is converted to MHz.
		assertArrayEquals(new double[] { 115271.0, 115272.0 }, spectrum.getFrequency(), 1e-6);
		assertArrayEquals(new double[] { 10, 20 }, spectrum.getIntensity());
		assertEquals("mK", spectrum.getYAxis().toString());
		// With both units present the error message is empty.
		assertEquals("", spectrum.getErrorMsg());

		// no units: MHz and K are taken, and the user is told
		CydevanSpectrum noUnit = FileReaderCydevan.createCydevanSpectrumFromFile(
				write("s.votable", table.replace(" unit='mK'", "").replace(" unit='GHz'", "")));
		// With no unit the value is kept as it is, so 115.271 is taken as MHz.
		assertEquals(115.271, noUnit.getFrequency()[0], 1e-9);
		// Both unit messages are joined by a newline, with the X message first.
		assertEquals(CydevanSpectrum.getXErrorMessage() + "\n" + CydevanSpectrum.getYErrorMessage(), noUnit.getErrorMsg());
	}

	@Test
	void fitsImage() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		StringBuilder header = new StringBuilder();
		// A minimal FITS header for a one-axis float spectrum (BITPIX -32) whose axis is frequency
		// in Hz.
		for (String card : new String[] { "SIMPLE  =                    T", "BITPIX  =                  -32",
				"NAXIS   =                    1", "NAXIS1  =                    3", "CTYPE1  = 'FREQ    '",
				"CRVAL1  =                  0.0", "CDELT1  =               -5.0E5", "CRPIX1  =                  2.0",
				"RESTFREQ=          1.15271E11", "BUNIT   = 'K       '", "OBJECT  = 'orion   '", "END" }) {
			// Every FITS header card is exactly 80 characters.
			header.append(String.format("%-80s", card));
		}
		// FITS blocks are 2880 bytes, so the header is padded with spaces to a whole block.
		while (header.length() % 2880 != 0) {
			header.append(' ');
		}
		bytes.write(header.toString().getBytes(StandardCharsets.US_ASCII));
		// DataOutputStream writes big-endian floats, which is the byte order FITS uses.
		DataOutputStream data = new DataOutputStream(bytes);
		data.writeFloat(1.0f);
		data.writeFloat(2.0f);
		data.writeFloat(3.0f);
		// Three floats take 12 bytes, and zeros fill the rest of the data block.
		data.write(new byte[2880 - 12]);
		File file = dir.resolve("s.fits").toFile();
		Files.write(file.toPath(), bytes.toByteArray());

		CydevanSpectrum spectrum = FileReaderCydevan.createCydevanSpectrumFromFile(file);
		assertEquals("orion", spectrum.getTitre());
		// The expected values are RESTFREQ + (pixel − CRPIX1)·CDELT1. Pixel 1 gives +5e5 Hz, that
		// is 115271.5 MHz, pixel 2 gives 115271.0 and pixel 3 gives 115270.5; ascending order
		// reverses them.
		assertArrayEquals(new double[] { 115270.5, 115271.0, 115271.5 }, spectrum.getFrequency(), 1e-6);
		// The intensities follow the reversed order.
		assertArrayEquals(new double[] { 3, 2, 1 }, spectrum.getIntensity());
	}

	@Test
	void unsupportedAndSniffed() throws Exception {
		CydevanException bas = assertThrows(CydevanException.class,
				() -> FileReaderCydevan.createCydevanSpectrumFromFile(write("s.bas", "data")));
		// An unknown extension is rejected with a message naming it unsupported.
		assertTrue(bas.getMessage().contains("unsupported"));
		assertThrows(CydevanException.class, () -> FileReaderCydevan.createCydevanSpectrumFromFile(write("s.sim", "data")));
		// A .fus with nothing but a bare vlsr header line is rejected rather than read as empty.
		assertThrows(CydevanException.class, () -> FileReaderCydevan.createCydevanSpectrumFromFile(write("s.fus", "//vlsr\n")));

		// a .txt in the .fus layout
		CydevanSpectrum txt = FileReaderCydevan.createCydevanSpectrumFromFile(
				write("s.txt", "//number of line: 1\nf\tv\tif\tiv\tT\n100.0\t0\t0\t0\t1.0\n"));
		// A file with a single scan comes back as a plain CydevanSpectrum.
		assertEquals(1, txt.getNbChannel());
		assertFalse(txt instanceof CydevanMultipleSpectrum);
	}
}

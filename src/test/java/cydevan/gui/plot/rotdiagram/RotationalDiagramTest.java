/*
 * Reads CO line lists into RotationalTableModel, turns them into rotational-diagram points with
 * RotationalModel.buildXYSeries and fits them. The fitted temperature and column-density bounds
 * must hold the values the samples were made from. An AWT listener, added before each test and
 * removed after it, records the title of every dialog that opens and presses its first option, so
 * each test can assert which dialogs appeared. Other tests cover the Ta to Tmb and beam-dilution
 * corrections, writing the fluxes used and reading them back, files with odd lines, and several
 * catalogue lines at one frequency from a temporary file catalogue.
 */
package cydevan.gui.plot.rotdiagram;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cydevan.HomeFiles;
import cydevan.common.CydevanDecimalFormat;
import cydevan.common.Software;
import cydevan.database.AccessDataBase;
import cydevan.database.DataBaseConnection;
import cydevan.database.InfoDataBase;
import cydevan.database.LineDescriptionDB;
import cydevan.database.SimpleMoleculeDescriptionDB;
import cydevan.gui.configuration.DatabaseHistory;
import cydevan.gui.help.SiteFixture;
import cydevan.gui.plot.rotdiagram.file.ReadNewFile;
import cydevan.gui.plot.rotdiagram.fit.FitRotationalRectangle;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import org.jfree.data.xy.XYSeries;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rotational diagram of the CO samples of delivery/data. The old-format sample and component 1
 * of the line fit file were made from T = 20 K and N = 1e16 cm-2, component 2 from 40 K and 5e15
 * cm-2, with fluxes drawn within their errors.
 */
class RotationalDiagramTest {

	static final String OLD = new File(Software.getDataPath(), "co-lines-old.txt").getPath();

	static final String NEW = new File(Software.getDataPath(), "co-lines.txt").getPath();

	/** CO 1-0, 2-1, 3-2 (MHz). */
	private static final double[] NU = { 115271.2018, 230538.0, 345795.9899 };

	/** Beff/Feff of delivery/telescope/30m at these frequencies, linear between its rows. */
	private static final double[] EFF = { 0.78 / 0.94 + 271.2018 / 30000 * (0.73 / 0.93 - 0.78 / 0.94),
			0.59 / 0.92 + 538.0 / 120000 * (0.35 / 0.81 - 0.59 / 0.92),
			0.59 / 0.92 + 115795.9899 / 120000 * (0.35 / 0.81 - 0.59 / 0.92) };

	@TempDir
	Path dir;

	/** Titles of the dialogs shown; the dialogs are answered with their first option. */
	static final List<String> dialogs = new ArrayList<String>();

	private static final AWTEventListener ANSWER = e -> {
		// Only WINDOW_OPENED from a JDialog is handled, so each dialog is recorded once, when it
		// is shown.
		if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof JDialog) {
			JDialog dialog = (JDialog) e.getSource();
			dialogs.add(dialog.getTitle());
			// the different-Eup warning holds its option pane in a scroll pane
			for (JOptionPane pane : SiteFixture.find(dialog, JOptionPane.class)) {
				// The model shows its dialogs from this test's thread: answered at once, the dialog could
				// close before that thread waits on it, and then it would wait for ever.
				Timer answer = new Timer(300, a -> pane.setValue(pane.getOptions() == null ? JOptionPane.OK_OPTION : pane.getOptions()[0]));
				answer.setRepeats(false);
				answer.start();
			}
		}
	};

	@BeforeEach
	void answerDialogs() {
		dialogs.clear();
		Toolkit.getDefaultToolkit().addAWTEventListener(ANSWER, AWTEvent.WINDOW_EVENT_MASK);
	}

	@AfterEach
	void stopAnswering() {
		Toolkit.getDefaultToolkit().removeAWTEventListener(ANSWER);
	}

	@Test
	void fitsTheCoSample() throws Exception {
		RotationalTableModel table = new RotationalTableModel();
		table.readDataFile(OLD, 0.0, false, RotationalTableView.GAUSSIAN_TYPE_DATA);
		RotationalModel model = new RotationalModel();
		// false comes with points built, here 3; the file of plain words below gets true with
		// none.
		assertFalse(model.buildXYSeries(table.getReadFile(), 0.0, false));
		assertEquals(3, model.getPoints().getItemCount());

		LineInformation fit = fitAll(model);
		assertWithin(20, fit.getTemperatureMin(), fit.getTemperatureMax());
		assertWithin(1e16, fit.getDensityMin(), fit.getDensityMax());
		assertEquals(List.of(), dialogs);
	}

	@Test
	void aFileThatIsNoLineListGivesNoPoints() throws Exception {
		Path words = dir.resolve("words.txt");
		Files.writeString(words, "some words\nand more words\n");
		RotationalTableModel table = new RotationalTableModel();
		try {
			// readDataFile may throw on a file that is no line list. The exception is ignored
			// because only the empty point set built afterwards is checked.
			table.readDataFile(words.toString(), 0.0, false, RotationalTableView.GAUSSIAN_TYPE_DATA);
		} catch (Exception said) {
			// the view says the file is invalid
		}
		RotationalModel model = new RotationalModel();
		assertTrue(model.buildXYSeries(table.getReadFile(), 0.0, false));
		assertEquals(0, model.getPoints().getItemCount());
	}

	@Test
	void readsTheLineFitFileByComponentAndType() throws Exception {
		assertEquals(RotationalTableView.GAUSSIAN_TYPE_DATA, new ReadNewFile().getTypeData(NEW));
		// a blank line at the end is no row
		Path file = dir.resolve("lines.txt");
		Files.writeString(file, Files.readString(Path.of(NEW)) + "\n");
		RotationalTableModel table = new RotationalTableModel();
		table.readDataFile(file.toString(), 0.0, false, RotationalTableView.GAUSSIAN_TYPE_DATA);
		assertEquals(List.of(1, 2), table.getReadFile().getComponentsList());
		LineInformation fit = fitAll(display(table));
		assertWithin(20, fit.getTemperatureMin(), fit.getTemperatureMax());
		assertWithin(1e16, fit.getDensityMin(), fit.getDensityMax());

		// The selected component takes effect on the next readDataFile, which is why the same file
		// is read again after each selection.
		table.getReadFile().setComponentSelected(2);
		table.readDataFile(file.toString(), 0.0, false, RotationalTableView.GAUSSIAN_TYPE_DATA);
		fit = fitAll(display(table));
		assertWithin(40, fit.getTemperatureMin(), fit.getTemperatureMax());
		assertWithin(5e15, fit.getDensityMin(), fit.getDensityMax());
		assertEquals(11.42, table.getReadFile().getListPoints().get(2).getW());

		table.getReadFile().setComponentSelected(1);
		table.readDataFile(file.toString(), 0.0, false, RotationalTableView._1ST_TYPE_DATA);
		assertEquals(8.04, table.getReadFile().getListPoints().get(0).getW());
		fit = fitAll(display(table));
		assertWithin(20, fit.getTemperatureMin(), fit.getTemperatureMax());
		assertEquals(List.of(), dialogs);
	}

	@Test
	void taTmbAndBeamDilutionCorrectTheFluxes() throws Exception {
		RotationalTableModel table = new RotationalTableModel();
		table.readDataFile(OLD, 0.0, false, RotationalTableView.GAUSSIAN_TYPE_DATA);
		double[] plain = ln(new RotationalModel(), table, 0, false);
		double[] tmb = ln(new RotationalModel(), table, 0, true);
		double[] diluted = ln(new RotationalModel(), table, 10, false);
		for (int i = 0; i < 3; i++) {
			// Tmb correction divides each flux by Beff/Feff, so ln rises by −ln(EFF). The 10"
			// source adds ln(1 + beam²/100): at CO 1-0 the beam is about 21.8" and the term about
			// ln 5.76 ≈ 1.75.
			assertEquals(-Math.log(EFF[i]), tmb[i] - plain[i], 1e-9);
			// a 30 m dish, beam 1.22 c / (nu D) in arcseconds, a source of 10"
			double beam = 1.22 * 2.99792458e8 / (NU[i] * 1e6 * 30) * 180 / Math.PI * 3600;
			assertEquals(Math.log(1 + beam * beam / 100), diluted[i] - plain[i], 1e-9);
		}

		// a telescope without 3-2: asked, "Yes" leaves that line out
		Path telescope = dir.resolve("small");
		// The file has a diameter line and rows that stop at 240000 MHz, below CO 3-2 at 345796
		// MHz, so that line has no efficiency.
		Files.writeString(telescope, "// diameter: 30\n86000 0.95 0.81\n230000 0.92 0.59\n240000 0.9 0.55\n");
		Path file = dir.resolve("lines.txt");
		// Replacing 30m with the file's path makes the sample's rows refer to this telescope file.
		Files.writeString(file, Files.readString(Path.of(OLD)).replace("30m", telescope.toString()));
		table.readDataFile(file.toString(), 0.0, false, RotationalTableView.GAUSSIAN_TYPE_DATA);
		// With taTmb the missing line raises the one dialog checked below, and answering with its
		// first option leaves the line out, which leaves 2 points.
		assertEquals(2, ln(new RotationalModel(), table, 0, true).length);
		assertEquals(List.of("Telescope and Frequency Error"), dialogs);
	}

	@Test
	void writesTheFluxesUsedAndReadsThemBack() throws Exception {
		RotationalTableModel table = new RotationalTableModel();
		table.readDataFile(OLD, 0.0, false, RotationalTableView.GAUSSIAN_TYPE_DATA);
		RotationalModel model = new RotationalModel();
		double[] tmb = ln(model, table, 0, true);
		File written = dir.resolve("old-tmb.txt").toFile();
		// The corrected fluxes are written, so the file read back without correction must give the
		// same ln values to 1e-12.
		model.writeDataFIle(written, table.getReadFile().getNameMol(), 0, true, OLD,
				new JComboBox<String>(new String[] { RotationalTableView.GAUSSIAN_TYPE_DATA }));
		assertEquals("CO\t28503", Files.readAllLines(written.toPath()).get(0));
		table.readDataFile(written.getPath(), 0.0, false, RotationalTableView.GAUSSIAN_TYPE_DATA);
		double[] back = ln(new RotationalModel(), table, 0, false);
		for (int i = 0; i < 3; i++) {
			assertEquals(tmb[i], back[i], 1e-12);
		}

		// line fit file, component 2 of 2: the rows of component 1 stay as they were
		table.readDataFile(NEW, 0.0, false, RotationalTableView.GAUSSIAN_TYPE_DATA);
		// Component 2 becomes the selection only on the next read, hence the second readDataFile
		// of NEW.
		table.getReadFile().setComponentSelected(2);
		table.readDataFile(NEW, 0.0, false, RotationalTableView.GAUSSIAN_TYPE_DATA);
		model = new RotationalModel();
		tmb = ln(model, table, 0, true);
		written = dir.resolve("new-tmb.txt").toFile();
		model.writeDataFIle(written, table.getReadFile().getNameMol(), 0, true, NEW, new JComboBox<String>(
				new String[] { RotationalTableView._1ST_TYPE_DATA, RotationalTableView.GAUSSIAN_TYPE_DATA }));
		List<String> source = Files.readAllLines(Path.of(NEW));
		List<String> rows = Files.readAllLines(written.toPath());
		assertEquals(source.size(), rows.size());
		for (int i = 0; i < rows.size(); i++) {
			String[] row = rows.get(i).split("\t");
			if (i < 2 || row[0].equals("1")) {
				assertEquals(source.get(i), rows.get(i));
			} else {
				String[] was = source.get(i).split("\t");
				assertEquals(27, row.length);
				assertEquals(was[2], row[2]);
				assertEquals(EFF[(i - 3) / 2], Double.parseDouble(was[15]) / Double.parseDouble(row[15]), 1e-3);
				assertEquals(EFF[(i - 3) / 2], Double.parseDouble(was[21]) / Double.parseDouble(row[21]), 1e-3);
			}
		}
		table.readDataFile(written.getPath(), 0.0, false, RotationalTableView.GAUSSIAN_TYPE_DATA);
		table.getReadFile().setComponentSelected(2);
		table.readDataFile(written.getPath(), 0.0, false, RotationalTableView.GAUSSIAN_TYPE_DATA);
		back = ln(new RotationalModel(), table, 0, false);
		for (int i = 0; i < 3; i++) {
			assertEquals(tmb[i], back[i], 1e-4);
		}
		assertEquals(List.of(), dialogs);
	}

	/** A line without a component number is no row: it is read past and written as it is. */
	@Test
	void aLineWithoutComponentIsCopied() throws Exception {
		Path file = dir.resolve("lines.txt");
		Files.writeString(file, Files.readString(Path.of(NEW)) + "end of the fits\n");
		RotationalTableModel table = new RotationalTableModel();
		table.readDataFile(file.toString(), 0.0, false, RotationalTableView.GAUSSIAN_TYPE_DATA);
		assertEquals(List.of(1, 2), table.getReadFile().getComponentsList());
		RotationalModel model = display(table);
		assertEquals(3, model.getPoints().getItemCount());
		File written = dir.resolve("written.txt").toFile();
		model.writeDataFIle(written, table.getReadFile().getNameMol(), 0, false, file.toString(), new JComboBox<String>(
				new String[] { RotationalTableView._1ST_TYPE_DATA, RotationalTableView.GAUSSIAN_TYPE_DATA }));
		List<String> rows = Files.readAllLines(written.toPath());
		// An equal line count with the extra line last shows that the line without a component
		// number is written back in place.
		assertEquals(Files.readAllLines(file).size(), rows.size());
		assertEquals("end of the fits", rows.get(rows.size() - 1));
	}

	/** A row whose frequency the catalogue lacks gets no point, and the write says it failed. */
	@Test
	void aWriteThatMissesARowFails() throws Exception {
		Path file = dir.resolve("lines.txt");
		// Only component 1's 2-1 row is changed, so the default selection of component 1 finds two
		// of its three lines in the catalogue.
		Files.writeString(file, Files.readString(Path.of(NEW)).replace("1\tCO(2 _ 1)\t230538.000", "1\tCO(2 _ 1)\t230000.000"));
		RotationalTableModel table = new RotationalTableModel();
		table.readDataFile(file.toString(), 0.0, false, RotationalTableView.GAUSSIAN_TYPE_DATA);
		RotationalModel model = display(table);
		assertEquals(2, model.getPoints().getItemCount());
		assertThrows(IOException.class, () -> model.writeDataFIle(dir.resolve("written.txt").toFile(),
				table.getReadFile().getNameMol(), 0, false, file.toString(), new JComboBox<String>(
						new String[] { RotationalTableView._1ST_TYPE_DATA, RotationalTableView.GAUSSIAN_TYPE_DATA })));
	}

	/**
	 * Several catalogue lines at 2-1: one within 1 K of the first line's Eup shares its point, which
	 * keeps the name and Aij of the file's row; of two at one Eup farther up, the first gives the
	 * other point its Aij and name.
	 */
	@Test
	void catalogueLinesAtOneFrequency() throws Exception {
		Path catalog = Files.createDirectories(dir.resolve("catalog"));
		// A file catalogue in the temporary directory: the directory file copied, and the CO file
		// with line index 1 replaced by four lines near 230538 MHz.
		Files.copy(Path.of(Software.getDatabasePath(), "catalog", "catdir.cat"), catalog.resolve("catdir.cat"));
		List<String> co = new ArrayList<String>(Files.readAllLines(Path.of(Software.getDatabasePath(), "catalog", "c028503.cat")));
		co.remove(1);
		// The first two lower energies, 3.845 and 3.9 cm-1, differ by 0.055 cm-1, about 0.08 K.
		// The last two share an Elow of 30.0 cm-1, so they share one upper energy far above.
		co.addAll(1, List.of(line(230537.6, -4.1194, 3.845, 5, 2, 1), line(230537.8, -4.1, 3.9, 5, 5, 4),
				line(230538.2, -3.0, 30.0, 13, 6, 5), line(230538.4, -2.0, 30.0, 15, 7, 6)));
		Files.write(catalog.resolve("c028503.cat"), co);
		// keep before the database switch is paired with restore in finally, and the history
		// instance is cleared there too.
		HomeFiles home = new HomeFiles(Software.getPropertiesPath() + "/dbHistory.txt");
		home.keep();
		try {
			InfoDataBase.getInstance().setDataBaseType("FILE", catalog.toString());
			RotationalTableModel table = new RotationalTableModel();
			table.readDataFile(NEW, 0.0, false, RotationalTableView.GAUSSIAN_TYPE_DATA);
			RotationalModel model = display(table);
			assertEquals(List.of("Warning"), dialogs);
			XYSeries step = model.getDataStepPoint().getSeries(0);
			assertTrue(model.getNearestLineInfo(step.getX(0).doubleValue(), 0, null, null)
					.startsWith("CO(2 _ 1) ν = 230538.0 (MHz) aij = 6.91E-7 "));
			DataBaseConnection db = AccessDataBase.getDataBaseConnection();
			// Of the inserted lines only the one at 230538.2 MHz falls between 230538.1 and
			// 230538.3, and the second point must show its Aij.
			LineDescriptionDB far = db.getLineDescriptionDB(db.getMoleculeDescriptionDB(new SimpleMoleculeDescriptionDB(28503, null)),
					230538.1, 230538.3).get(0);
			assertTrue(model.getNearestLineInfo(step.getX(1).doubleValue(), 0, null, null)
					.startsWith("CO(6 _ 5) ν = 230538.0 (MHz) aij = " + CydevanDecimalFormat.AIJ_FORMAT.format(far.getAint()) + " "));
		} finally {
			Software.setDataBaseType();
			home.restore();
			DatabaseHistory.getInstance().clear();
		}
	}

	/** A line of a catalogue file of CO: frequency, log intensity, Elow (cm-1), gup and J up and low. */
	private static String line(double nu, double log, double elow, int gup, int up, int low) {
		// Fixed widths put each field in its column of the catalogue line, and Locale.ROOT keeps
		// the dot as decimal separator.
		return String.format(Locale.ROOT, "%13.4f  0.0005%8.4f 2%10.4f%3d  28503 101%2d%12d", nu, log, elow, gup, up, low);
	}

	/** ln(Nu/gu) of the points of the file read, by frequency. */
	private static double[] ln(RotationalModel model, RotationalTableModel table, double size, boolean taTmb) {
		// Fails unless buildXYSeries returns false, the result the tests get when points were
		// built.
		assertFalse(model.buildXYSeries(table.getReadFile(), size, taTmb));
		double[] ln = new double[model.getPoints().getItemCount()];
		for (int i = 0; i < ln.length; i++) {
			ln[i] = model.getPoints().getYValue(i);
		}
		return ln;
	}

	private static RotationalModel display(RotationalTableModel table) {
		RotationalModel model = new RotationalModel();
		assertFalse(model.buildXYSeries(table.getReadFile(), 0.0, false));
		return model;
	}

	/** The fit of a box round all the points. */
	private static LineInformation fitAll(RotationalModel model) {
		// The single rectangle passed to buildSelectionArea becomes the only area fitted, and the
		// first line result is returned.
		model.buildSelectionArea(new ArrayList<FitRotationalRectangle>(
				List.of(new FitRotationalRectangle(0, 30, 50, 40, Color.RED))));
		model.buildAreaFit(model.getListOfAreas());
		return model.getListOfLines().get(0);
	}

	static void assertWithin(double value, double min, double max) {
		// The bounds are strict: a value equal to min or max fails, and the message shows the
		// interval.
		assertTrue(min < value && value < max, value + " not in [" + min + ", " + max + "]");
	}
}

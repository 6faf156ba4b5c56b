/*
 * Checks the shipped catalogues through AccessDataBase, once as a SQLite file and once as a folder
 * of text files, against the same expectations. use() selects the catalogue globally before
 * fetching a connection, so the cases depend on restoreHome resetting the selection. HomeFiles
 * saves the database history and the CO partition file, which the partition case overwrites,
 * before each case and restores them after it. Separate cases cover line filtering, Q(T)
 * interpolation, agreement between the two readers, path forms, missing files and closed file
 * handles.
 */
package cydevan.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cydevan.HomeFiles;
import cydevan.common.Software;
import cydevan.gui.configuration.DatabaseHistory;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The shipped line catalogues through AccessDataBase, and the rules their readers rest on.
 */
class AccessDataBaseTest {

	/**
	 * The SQLite catalogue in the database folder. Software.setDataBaseType selects it at start.
	 */
	static final String SQLITE = new File(Software.getDatabasePath(), "cydevan.db").getPath();
	/**
	 * The folder form of the same catalogue, read by FileDataBaseConnection.
	 */
	static final String CATALOG = new File(Software.getDatabasePath(), "catalog").getPath();

	/**
	 * The second path is the CO partition file, which partitionFileInAnyOrderWithBlankLines
	 * rewrites.
	 */
	private final HomeFiles home = new HomeFiles(Software.getPropertiesPath() + "/dbHistory.txt",
			Software.getDatabasePath() + "/sqlPartitionMole/28503.txt");

	@BeforeEach
	void keepHome() throws IOException {
		home.keep();
	}

	@AfterEach
	void restoreHome() throws IOException {
		// The start database is reselected before the history file is restored, and the in-memory
		// history is cleared after it.
		Software.setDataBaseType();
		home.restore();
		DatabaseHistory.getInstance().clear();
	}

	/**
	 * Changes the process-wide selection, so every later call to getDataBaseConnection sees this
	 * catalogue.
	 */
	private static DataBaseConnection use(TypeDataBase type, String name) {
		InfoDataBase.getInstance().setDataBaseType(type.name(), name);
		return AccessDataBase.getDataBaseConnection();
	}

	private static SimpleMoleculeDescriptionDB molecule(DataBaseConnection db, int tag) {
		// get() throws NoSuchElementException when the tag is absent, which fails the case.
		return db.getAllMoleculeDescriptionDB().stream().filter(m -> m.getTag() == tag).findFirst().get();
	}

	/** Molecules, lines in a window with Eup and Aij bounds, and Q(T) of one catalogue. */
	private static void checkCatalogue(DataBaseConnection db) {
		// Both readers must list exactly these three tags, in this order.
		List<SimpleMoleculeDescriptionDB> molecules = db.getAllMoleculeDescriptionDB();
		assertEquals(List.of(28503, 29501, 44501), molecules.stream().map(SimpleMoleculeDescriptionDB::getTag).collect(Collectors.toList()));
		assertEquals("CO", db.getMolName(28503));

		// 115 GHz fails Eup, 230 GHz fails Aij, 461 GHz is out of the window.
		List<LineDescriptionDB> lines = db.getLineDescriptionDB(molecule(db, 28503), 100000, 400000, 10, 50, 1e-6, 1e-5);
		assertEquals(1, lines.size());
		assertEquals(345795.9899, lines.get(0).getFMHz(), 1e-4);
		assertEquals(33.192, lines.get(0).getEup(), 1e-3);
		assertEquals(2.4972e-6, lines.get(0).getAint(), 1e-9);
		assertEquals("3:2", lines.get(0).getQuanticNumbers());

		// CS from the catalogue table, linear in Q between 225 K and 150 K.
		double q225 = Math.pow(10, 2.2827);
		// Q is interpolated linearly in Q rather than in log Q. 200 K lies 25 of the 75 degrees
		// from 225 K toward 150 K, so it takes one third of the difference.
		assertEquals(Math.pow(10, 2.4074), db.buildQt(300, 44501), 1e-9);
		assertEquals(q225 + 25 * (Math.pow(10, 2.1070) - q225) / 75, db.buildQt(200, 44501), 1e-9);
		// CO from database/sqlPartitionMole/28503.txt, which goes up to 1000 K.
		assertEquals(Math.pow(10, 2.5585), db.buildQt(1000, 28503), 1e-9);
		// A species the catalogue does not hold has no description and no partition function.
		assertNull(db.getMoleculeDescriptionDB(new SimpleMoleculeDescriptionDB(99999, null)));
		assertEquals(0, db.buildQt(300, 99999));
	}

	@Test
	void sqliteCatalogue() {
		DataBaseConnection db = use(TypeDataBase.SQLITE, SQLITE);
		assertTrue(db instanceof SqliteDataBaseConnection);
		checkCatalogue(db);
		assertEquals("cydevan", molecule(db, 44501).getSource());
	}

	@Test
	void fileCatalogue() {
		DataBaseConnection db = use(TypeDataBase.FILE, CATALOG);
		assertTrue(db instanceof FileDataBaseConnection);
		checkCatalogue(db);
		assertEquals("catalog", db.getId());
	}

	@Test
	void bothCataloguesGiveTheSameLines() {
		for (int tag : new int[] { 28503, 29501, 44501 }) {
			// Every limit is left wide open, so each reader returns all lines of the tag. The
			// lists are compared index by index, so both must give the same order.
			List<LineDescriptionDB> file = use(TypeDataBase.FILE, CATALOG).getLineDescriptionDB(new SimpleMoleculeDescriptionDB(tag, null), 0, 1e6, 0, 1e6, 0, 1);
			List<LineDescriptionDB> sqlite = use(TypeDataBase.SQLITE, SQLITE).getLineDescriptionDB(new SimpleMoleculeDescriptionDB(tag, null), 0, 1e6, 0, 1e6, 0, 1);
			assertEquals(sqlite.size(), file.size());
			for (int i = 0; i < file.size(); i++) {
				assertEquals(sqlite.get(i).getFMHz(), file.get(i).getFMHz(), 1e-6);
				// Aint is compared with a relative tolerance of 1e-5 of the file value.
				assertEquals(sqlite.get(i).getAint(), file.get(i).getAint(), 1e-5 * file.get(i).getAint());
				assertEquals(sqlite.get(i).getEup(), file.get(i).getEup(), 1e-3);
				assertEquals(sqlite.get(i).getElow(), file.get(i).getElow(), 1e-9);
				assertEquals(sqlite.get(i).getIgu(), file.get(i).getIgu());
				assertEquals(sqlite.get(i).getQuanticNumbers(), file.get(i).getQuanticNumbers());
			}
		}
	}

	@Test
	void startResolvesTheShippedDatabaseName() {
		// Start-up selects SQLite with cydevan.db, records it in the history and reports it by
		// file name.
		Software.setDataBaseType();
		assertEquals(TypeDataBase.SQLITE, InfoDataBase.getInstance().getTypeDb());
		assertEquals(SQLITE, InfoDataBase.getInstance().getDbname());
		assertTrue(AccessDataBase.getDataBaseConnection().testDatabaseConnection(null));
		assertTrue(DatabaseHistory.getInstance().getDb(TypeDataBase.SQLITE).contains(SQLITE));
		assertEquals("database from SQLITE (cydevan.db)", InfoDataBase.getInfo());
	}

	@Test
	void sqliteKeepsTheLinesOfAnEarlierMolecule() {
		// Building Q for CS in between must not discard the CO description already loaded, so CO
		// still gives 4 lines between 100 and 500 GHz.
		DataBaseConnection db = use(TypeDataBase.SQLITE, SQLITE);
		MoleculeDescriptionDB co = db.getMoleculeDescriptionDB(new SimpleMoleculeDescriptionDB(28503, null));
		db.buildQt(300, 44501);
		assertEquals(4, db.getLineDescriptionDB(co, 100000, 500000).size());
		// A description the connection never loaded.
		assertEquals(2, db.getLineDescriptionDB(new MoleculeDescriptionDB(44501, "CS", new double[0], new double[0]), 90000, 150000).size());
	}

	@Test
	void sqliteRefusesAMissingFile(@TempDir Path dir) {
		String missing = dir.resolve("none.db").toString();
		// A connection to an absent file gives no molecules and the NOT_IN_DATABASE name. The
		// check returns false and does not create the file.
		DataBaseConnection db = new SqliteDataBaseConnection(missing);
		assertTrue(db.getAllMoleculeDescriptionDB().isEmpty());
		assertEquals(DataBaseConnection.NOT_IN_DATABASE, db.getMolName(28503));
		assertFalse(SqliteDataBaseConnection.checkSQLiteFile(missing));
		assertFalse(new File(missing).exists());
		assertTrue(SqliteDataBaseConnection.checkSQLiteFile(SQLITE));
	}

	@Test
	void fileCatalogueClosesTheLineFile() throws IOException {
		DataBaseConnection db = use(TypeDataBase.FILE, CATALOG);
		assertFalse(db.getLineDescriptionDB(db.getMoleculeDescriptionDB(molecule(db, 28503)), 0, 1e6).isEmpty());
		// The real path is taken so it matches the link targets listed under /proc/self/fd.
		String lines = Path.of(CATALOG, "c028503.cat").toRealPath().toString();
		// The files this process holds open, as the system lists them.
		try (Stream<Path> fds = Files.list(Path.of("/proc/self/fd"))) {
			assertFalse(fds.anyMatch(fd -> lines.equals(readLink(fd))));
		}
	}

	/**
	 * An entry that cannot be read counts as no match, since a descriptor can close between
	 * listing and reading.
	 */
	private static String readLink(Path fd) {
		try {
			return Files.readSymbolicLink(fd).toString();
		} catch (IOException e) {
			return "";
		}
	}

	@Test
	void fileCatalogueAcceptsFolderFileUrlAndHomeName() throws Exception {
		// File.toURI ends a directory URI with a slash, so appending catdir.cat yields the index
		// file URL.
		String url = new File(CATALOG).toURI().toString();
		// The forms tried are the folder, its catdir.cat, both as file URLs, and a "./" name
		// resolved in the home.
		for (String path : new String[] { CATALOG, CATALOG + "/catdir.cat", url, url + "catdir.cat", "./catalog" }) {
			FileDataBaseConnection db = new FileDataBaseConnection(path);
			assertEquals(3, db.getAllMoleculeDescriptionDB().size(), path);
			assertEquals("CO", db.getMolName(28503), path);
		}
	}

	@Test
	void fileCatalogueKeepsTheSignOfLogQ(@TempDir Path dir) throws IOException {
		// The line is fixed-width: a 6-wide tag, a 13-wide name and a 6-wide count, then seven
		// 7-character log Q fields. The last field, -0.1234, touches its neighbour with no space
		// and must still keep its sign.
		Files.writeString(dir.resolve("catdir.cat"), String.format("%6d %-13s%6d", 99001, "test", 1)
				+ " 0.5000 0.4000 0.3000 0.2000 0.1000 0.0000-0.1234\n");
		FileDataBaseConnection db = new FileDataBaseConnection(dir.toString());
		// The first field belongs to 300 K and the last to 9.375 K.
		assertEquals(Math.pow(10, -0.1234), db.buildQt(9.375, 99001), 1e-12);
		assertEquals(Math.pow(10, 0.5), db.buildQt(300, 99001), 1e-12);
	}

	@Test
	void partitionFileInAnyOrderWithBlankLines() throws IOException {
		Path file = Path.of(Software.getDatabasePath(), "sqlPartitionMole", "28503.txt");
		// Header lines, blank lines, a tab separator and an unsorted order must all be accepted.
		// The values are log10 Q, so 1000 K gives Q = 1000.
		Files.writeString(file, "CO\nT log10(Q)\n1000.0 3.0\n\n300.0\t2.0\n9.375 1.0\n\n");
		MoleculeDescriptionDB co = new MoleculeDescriptionDB(28503, "CO", new double[] { 300 }, new double[] { 5 });
		assertEquals(1000, co.buildQt(1000), 1e-9);
		// 650 K lies between 300 K (Q 100) and 1000 K (Q 1000). Interpolating linearly gives 100 +
		// 350·900/700 = 550.
		assertEquals(1000 - 350 * 900 / 700.0, co.buildQt(650), 1e-9);
		// 5 K lies below the lowest temperature in the file and takes the value at 9.375 K, which
		// is 10.
		assertEquals(10, co.buildQt(5), 1e-9);

		// A file that cannot be read leaves the catalogue table.
		Files.writeString(file, "CO\nT log10(Q)\n300.0 two\n");
		// A value that does not parse makes the lookup fall back to the description's own table,
		// log Q 5 at 300 K, giving 1e5.
		assertEquals(1e5, co.buildQt(300), 1e-6);
	}
}

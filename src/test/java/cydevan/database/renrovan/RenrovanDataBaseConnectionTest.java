package cydevan.database.renrovan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cydevan.HomeFiles;
import cydevan.common.Software;
import cydevan.database.AccessDataBase;
import cydevan.database.DataBaseConnection;
import cydevan.database.InfoDataBase;
import cydevan.database.LineDescriptionDB;
import cydevan.database.MoleculeDescriptionDB;
import cydevan.database.SimpleMoleculeDescriptionDB;
import cydevan.database.TypeDataBase;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import standin.renrovan.LocalRenrovanService;

/**
 * The RENROVAN line database through AccessDataBase, served by the stand-in or read from a file.
 */
class RenrovanDataBaseConnectionTest {

	/**
	 * The same sample document is served over HTTP in some tests and read as a file in others, so
	 * both routes must give the same molecule and partition function.
	 */
	private static final Path SAMPLE = Path.of(Software.getDatabasePath(), "renrovan", "sample.xsams.xml");
	/**
	 * Used as an open upper bound for the energy and Einstein-coefficient filters.
	 */
	private static final double MAX = Double.MAX_VALUE;

	/**
	 * The database choice in force before the test; previousType.name() turns it back into the
	 * string form that setDataBaseType takes.
	 */
	private TypeDataBase previousType;
	private String previousName;
	private HttpServer server;
	/**
	 * Kept and restored around each test so that the database switches made here leave the history
	 * file as it was.
	 */
	private final HomeFiles history = new HomeFiles(Software.getPropertiesPath() + "/dbHistory.txt");

	@BeforeEach
	void keepDatabase() throws Exception {
		history.keep();
		previousType = InfoDataBase.getInstance().getTypeDb();
		previousName = InfoDataBase.getInstance().getDbname();
	}

	@AfterEach
	void restoreDatabase() throws Exception {
		// The field is null when the test started no server or has already stopped it itself.
		if (server != null) {
			server.stop(0);
		}
		// Restores the earlier choice before the history file, so the final file content is the
		// saved copy.
		InfoDataBase.getInstance().setDataBaseType(previousType.name(), previousName);
		history.restore();
	}

	/**
	 * The connection is fetched after the choice is set, so AccessDataBase builds it for this
	 * RENROVAN name. Calling this twice with the same URL gives a new instance, as
	 * documentIsKeptUntilTheConnectionIsRebuilt checks.
	 */
	private static DataBaseConnection use(String name) {
		InfoDataBase.getInstance().setDataBaseType("RENROVAN", name);
		return AccessDataBase.getDataBaseConnection();
	}

	private static List<Double> frequencies(List<LineDescriptionDB> lines) {
		return lines.stream().map(LineDescriptionDB::getFMHz).collect(Collectors.toList());
	}

	@Test
	void serviceGivesMoleculesLinesAndPartitionFunction() throws Exception {
		// Port 0 lets the system pick a free port, which is then read back from the server address
		// to build the URL.
		server = LocalRenrovanService.start(0, SAMPLE);
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/xsams";
		DataBaseConnection db = use(url);
		assertTrue(db instanceof RenrovanDataBaseConnection);
		assertTrue(db.testDatabaseConnection(null));
		// The info string names only the host, not the full URL with port and path.
		assertEquals("database from RENROVAN (127.0.0.1)", InfoDataBase.getInfo());

		List<SimpleMoleculeDescriptionDB> molecules = db.getAllMoleculeDescriptionDB();
		assertEquals(1, molecules.size());
		SimpleMoleculeDescriptionDB carbon = molecules.get(0);
		assertEquals(12001, carbon.getTag());
		assertEquals("C", carbon.getName());
		assertEquals("127.0.0.1", carbon.getSource());
		assertEquals("C", db.getMolName(12001));
		// A tag absent from the document answers NOT_IN_DATABASE rather than throwing.
		assertEquals(DataBaseConnection.NOT_IN_DATABASE, db.getMolName(28503));

		// An unknown tag gives a partition function of 0, not an exception.
		assertEquals(1.2924, db.buildQt(10, 12001), 1e-4);
		assertEquals(7.8331, db.buildQt(300, 12001), 1e-4);
		assertEquals(0, db.buildQt(300, 28503));
		MoleculeDescriptionDB description = db.getMoleculeDescriptionDB(carbon);
		// The description built for the molecule computes the same partition function as the
		// connection.
		assertEquals(db.buildQt(300, 12001), description.buildQt(300), 1e-9);
		assertNull(db.getMoleculeDescriptionDB(new SimpleMoleculeDescriptionDB(28503, "CO")));

		// Both bounds are inclusive.
		List<LineDescriptionDB> lines = db.getLineDescriptionDB(carbon, 492160.651, 809341.970, 0, MAX, 0, MAX);
		// The lines come back in ascending frequency order, so the first one is p1 and the second
		// p2.
		assertEquals(List.of(492160.651, 809341.970), frequencies(lines));
		LineDescriptionDB p1 = lines.get(0);
		LineDescriptionDB p2 = lines.get(1);
		assertEquals(7.88e-8, p1.getAint(), 1e-20);
		assertEquals(0, p1.getElow());
		assertEquals(3, p1.getIgu());
		assertEquals(23.62, p1.getEup(), 1e-2);
		// Quantum numbers are written as upper:lower.
		assertEquals("1:0", p1.getQuanticNumbers());
		assertEquals(16.41671, p2.getElow(), 1e-9);
		assertEquals(5, p2.getIgu());
		assertEquals(62.46, p2.getEup(), 1e-2);
		assertEquals("2:1", p2.getQuanticNumbers());

		// This overload filters by frequency only; a lower bound of 500000 MHz leaves out
		// 492160.651.
		assertEquals(List.of(809341.970), frequencies(db.getLineDescriptionDB(description, 500000, 900000)));
		// The fourth and fifth arguments bound the upper-state energy: 30 lies between p1's 23.62
		// and p2's 62.46, so only p2 passes.
		assertEquals(List.of(809341.970), frequencies(db.getLineDescriptionDB(carbon, 400000, 900000, 30, MAX, 0, MAX)));
		// An upper energy bound of 30 keeps p1 and drops p2.
		assertEquals(List.of(492160.651), frequencies(db.getLineDescriptionDB(carbon, 400000, 900000, 0, 30, 0, MAX)));
		// The last pair bounds the Einstein A coefficient: a maximum of 1e-7 keeps p1 (7.88e-8),
		// so p2's coefficient must lie above it.
		assertEquals(List.of(492160.651), frequencies(db.getLineDescriptionDB(carbon, 400000, 900000, 0, MAX, 0, 1e-7)));
		// With a minimum of 1e-7 only p2 remains, and the CO tag, which is absent from the
		// document, adds no lines.
		assertEquals(List.of(809341.970), frequencies(db.getLineDescriptionDB(List.of(carbon, new SimpleMoleculeDescriptionDB(28503, "CO")),
				400000, 900000, 0, MAX, 1e-7, MAX)));
	}

	@Test
	void documentIsKeptUntilTheConnectionIsRebuilt() throws Exception {
		server = LocalRenrovanService.start(0, SAMPLE);
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/xsams";
		DataBaseConnection db = use(url);
		assertEquals(1, db.getAllMoleculeDescriptionDB().size());
		server.stop(0);
		server = null;
		// The server is stopped, yet both lines still come back from the document fetched by the
		// first query.
		assertEquals(2, db.getLineDescriptionDB(db.getAllMoleculeDescriptionDB(), 0, 1e6, 0, MAX, 0, MAX).size());

		// Selecting the same URL again builds a new connection, and that connection cannot reach
		// the stopped server.
		DataBaseConnection rebuilt = use(url);
		assertTrue(rebuilt != db);
		// An unreachable service leaves an empty catalogue with default answers (NOT_IN_DATABASE,
		// a partition function of 0), not an exception.
		assertTrue(rebuilt.getAllMoleculeDescriptionDB().isEmpty());
		assertEquals(DataBaseConnection.NOT_IN_DATABASE, rebuilt.getMolName(12001));
		assertEquals(0, rebuilt.buildQt(300, 12001));
	}

	@Test
	void fileUnderTheDatabaseFolderOrFileUrl() {
		// Three forms are tried: a path relative to the database folder, the absolute path, and a
		// file: URI.
		for (String name : new String[] { "./renrovan/sample.xsams.xml", SAMPLE.toString(), SAMPLE.toUri().toString() }) {
			DataBaseConnection db = use(name);
			// The id is the file name whichever form was used.
			assertEquals("sample.xsams.xml", db.getId(), name);
			assertEquals("C", db.getMolName(12001), name);
			assertEquals(7.8331, db.buildQt(300, 12001), 1e-4, name);
		}
	}

	@Test
	void wavenumberWavelengthWeightsFromJAndMissingStates(@TempDir Path dir) throws Exception {
		Path doc = dir.resolve("ion.xml");
		// One ion with J=1.5 at 0 cm-1 and J=2.5 at 10 cm-1. T1 gives a wavenumber and T2 a
		// wavelength. T3 gives a frequency but refers to an upper state A9 that is not defined.
		Files.writeString(doc, "<XSAMSData><Species><Atoms><Atom><ChemicalElement><ElementSymbol>O</ElementSymbol></ChemicalElement>"
				+ "<Isotope><Ion speciesID=\"Oplus\"><IonCharge>1</IonCharge>"
				+ "<AtomicState stateID=\"A0\"><AtomicNumericalData><StateEnergy><Value units=\"1/cm\">0</Value></StateEnergy>"
				+ "</AtomicNumericalData><AtomicQuantumNumbers><TotalAngularMomentum>1.5</TotalAngularMomentum></AtomicQuantumNumbers></AtomicState>"
				+ "<AtomicState stateID=\"A1\"><AtomicNumericalData><StateEnergy><Value units=\"1/cm\">10</Value></StateEnergy>"
				+ "</AtomicNumericalData><AtomicQuantumNumbers><TotalAngularMomentum>2.5</TotalAngularMomentum></AtomicQuantumNumbers></AtomicState>"
				+ "</Ion></Isotope></Atom></Atoms></Species><Processes><Radiative>"
				+ "<RadiativeTransition id=\"T1\"><EnergyWavelength><Wavenumber><Value units=\"1/cm\">10</Value></Wavenumber></EnergyWavelength>"
				+ "<UpperStateRef>A1</UpperStateRef><LowerStateRef>A0</LowerStateRef><SpeciesRef>Oplus</SpeciesRef></RadiativeTransition>"
				+ "<RadiativeTransition id=\"T2\"><EnergyWavelength><Wavelength><Value units=\"A\">2e7</Value></Wavelength></EnergyWavelength>"
				+ "<UpperStateRef>A1</UpperStateRef><LowerStateRef>A0</LowerStateRef><SpeciesRef>Oplus</SpeciesRef></RadiativeTransition>"
				+ "<RadiativeTransition id=\"T3\"><EnergyWavelength><Frequency><Value units=\"MHz\">1000</Value></Frequency></EnergyWavelength>"
				+ "<UpperStateRef>A9</UpperStateRef><LowerStateRef>A0</LowerStateRef><SpeciesRef>Oplus</SpeciesRef></RadiativeTransition>"
				+ "</Radiative></Processes></XSAMSData>");
		DataBaseConnection db = use(doc.toString());
		// The ion's name carries its charge as a trailing "+".
		assertEquals("O+", db.getMolName(1));
		// The weights are 2J+1, that is 4 and 6, and each excited level is scaled by exp(-c2·E/T)
		// with c2 = 1.4387769 cm·K. At E=10 and T=50 this gives 6·exp(-0.2878) ≈ 4.50, so Qt ≈
		// 8.50.
		assertEquals(4 + 6 * Math.exp(-1.4387769 * 10 / 50), db.buildQt(50, 1), 1e-12);

		List<LineDescriptionDB> lines = db.getLineDescriptionDB(db.getAllMoleculeDescriptionDB(), 0, 1e6, 0, MAX, 0, MAX);
		// T3 is dropped because its upper state is missing, which leaves T1 and T2.
		assertEquals(2, lines.size());
		// T2: 2e7 Å is 0.2 cm, which is 5 cm-1, times 29979.2458 MHz per cm-1 gives 149896.229
		// MHz. It comes first because it is the lower frequency.
		assertEquals(149896.229, lines.get(0).getFMHz(), 1e-6);
		// T1: 10 cm-1 × 29979.2458 = 299792.458 MHz.
		assertEquals(299792.458, lines.get(1).getFMHz(), 1e-6);
		// The upper-state weight is 2J+1 = 6 for J=2.5.
		assertEquals(6, lines.get(1).getIgu());
		assertEquals("2.5:1.5", lines.get(1).getQuanticNumbers());
	}
}

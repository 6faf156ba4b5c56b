/*
 * Checks the solver against CO data with three levels and one collision partner: excitation at low
 * and high density, optical depth and radiation temperature, escape probabilities per geometry,
 * and frequency selection. It also covers collision partner parsing, validation of collision files
 * and the column-order sub-matrix helpers. run fixes Tkin 20, Tbg 2.73, line width 1 and one
 * partner (id 1, H2), and varies density, column density, geometry and frequency window. escprob
 * reads its geometry from the static ObtetecData.method, which one test sets directly.
 */
package obtetec;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import obtetec.utils.MatrixDouble;
import obtetec.utils.MatrixInt;

class ObtetecImplTest {

	/** The home's molecular data: CO, three levels, one partner (H2). */
	static final String LAMDA = "src/main/home/database/lamda";

	private final IObtetec obtetec = new ObtetecImpl();

	/**
	 * Returns null rather than a list when the file is missing or no line falls in the window.
	 */
	private List<ObtetecOutputModel> run(String radat, String moleFile, double h2, double cdmol, int geometry,
			double fmin, double fmax) {
		ObtetecInputModel model = new ObtetecInputModel();
		model.setRadat(radat);
		model.setMoleFile(moleFile);
		model.setTkin(20);
		model.setTbg(2.73);
		model.setCdmol(cdmol);
		model.setDeltav(1.0);
		model.setGeometry(geometry);
		model.setFmin(fmin);
		model.setFmax(fmax);
		model.setPartners(List.of(new PartnerModel(1, "H2", h2)));
		model.setNpart(1);
		return obtetec.executeObtetec(model);
	}

	private List<ObtetecOutputModel> run(double h2, double cdmol, int geometry) {
		return run(LAMDA, "co.dat", h2, cdmol, geometry, 0, 1000);
	}

	/** Rayleigh-Jeans equivalent temperature of the 1-0 line at t. */
	private static double j10(double t) {
		// With hν/k = 5.532 K for the 1–0 line: j10(20) = 5.532/expm1(0.2766) ≈ 17.36 and
		// j10(2.73) ≈ 0.84, a contrast of about 16.5.
		return 5.532 / Math.expm1(5.532 / t);
	}

	@Test
	void excitationGoesFromBackgroundToKineticTemperatureWithDensity() {
		// At density 1e8 collisions set the populations: Boltzmann at 20 K with weights 1, 3, 5
		// over levels 0, 1, 2 gives 1, 2.275 and 2.18, which divided by 5.455 are 0.1833, 0.417
		// and 0.3997.
		List<ObtetecOutputModel> dense = run(1e8, 1e12, 1);
		for (ObtetecOutputModel line : dense) {
			assertEquals(20.0, line.getTex(), 0.05);
		}
		assertEquals(0.1833, dense.get(0).getPopLow(), 1e-3);
		assertEquals(0.4170, dense.get(0).getPopUp(), 1e-3);
		assertEquals(0.3997, dense.get(1).getPopUp(), 1e-3);

		// At 1e2 radiation dominates, so Tex stays just above the 2.73 background.
		for (ObtetecOutputModel line : run(1e2, 1e12, 1)) {
			assertTrue(line.getTex() > 2.73 && line.getTex() < 3.5, "Tex " + line.getTex());
		}
	}

	@Test
	void thickLinesSaturateAtThePlanckContrast() {
		ObtetecOutputModel thin = run(1e8, 1e12, 1).get(0);
		// Tau scales with column density: 6.29e-5 at 1e12 and 62.9 at 1e18. When thin, Tr is the
		// contrast times tau; when thick it saturates at the contrast, about 16.5. Intensity is
		// 1.0645 times Tr at width 1.
		assertEquals(6.29e-5, thin.getTau(), 0.05e-5);
		assertEquals((j10(20) - j10(2.73)) * thin.getTau(), thin.getTr(), 0.01e-3);
		assertEquals(1.0645 * thin.getTr(), thin.getIntensity(), 1e-9);

		ObtetecOutputModel thick = run(1e8, 1e18, 1).get(0);
		assertEquals(62.9, thick.getTau(), 0.5);
		assertEquals(j10(20) - j10(2.73), thick.getTr(), 0.01);
	}

	@Test
	void trappingGrowsFromSphereToExpandingSphereToSlab() {
		// At 1e3 with thick lines, trapping raises Tex of the 2–1 line toward 20, in the order
		// geometry 1, then 2, then 3.
		double sphere = run(1e3, 1e18, 1).get(1).getTex();
		double lvg = run(1e3, 1e18, 2).get(1).getTex();
		double slab = run(1e3, 1e18, 3).get(1).getTex();
		assertTrue(sphere < lvg && lvg < slab && slab < 20, sphere + " " + lvg + " " + slab);

		// Expected escape probabilities at tau 100 are 1.5/tau, 1/tau and 1/(3 tau) for methods 1
		// to 3, within 3%; at tau 1e-3 each is near 1.
		double[] thick = { 1.5 / 100, 1.0 / 100, 1.0 / 300 };
		for (int method = 1; method < 4; method++) {
			ObtetecData.method = method;
			assertEquals(1.0, Matrix.escprob(1e-3), 2e-3);
			assertEquals(thick[method - 1], Matrix.escprob(100), 0.03 * thick[method - 1]);
		}
	}

	@Test
	void frequencyRangeSelectsTheLines() {
		// Bounds given in reverse order still select the 2–1 line at 230.538, the only line
		// between 200 and 1000; a window from 300 to 1000 holds no line and gives null.
		List<ObtetecOutputModel> lines = run(LAMDA, "co.dat", 1e8, 1e12, 1, 1000, 200);
		assertEquals(1, lines.size());
		assertEquals(230.538, lines.get(0).getFrequency(), 1e-6);
		assertNull(run(LAMDA, "co.dat", 1e8, 1e12, 1, 300, 1000));
	}

	@Test
	void orthoAndParaH2FromTotalH2AndDensitiesOfEarlierRunsForgotten(@TempDir Path dir) throws Exception {
		String co = Files.readString(Path.of(LAMDA, "co.dat"));
		// Copies the H2 block twice as para (id 2) and ortho (id 3). run still passes a total-H2
		// partner, which must drive both; the 1e2 run after the 1e8 run stays cold, so no density
		// carries over between runs.
		String block = co.substring(co.indexOf("!COLLISIONS BETWEEN"));
		Files.writeString(dir.resolve("co2.dat"), co.substring(0, co.indexOf("!NUMBER OF COLL PARTNERS"))
				+ "!NUMBER OF COLL PARTNERS\n2\n" + block.replace("1 CO-H2", "2 CO-pH2")
				+ block.replace("1 CO-H2", "3 CO-oH2"));

		List<PartnerModel> partners = obtetec.getCollisionsPartners(dir.toString(), "co2.dat");
		assertEquals(List.of(2, 3), partners.stream().map(PartnerModel::getTypePartnerId).toList());
		assertEquals(List.of("p-H2", "o-H2"), partners.stream().map(PartnerModel::getTypePartner).toList());

		assertEquals(20.0, run(dir.toString(), "co2.dat", 1e8, 1e12, 1, 0, 1000).get(0).getTex(), 0.05);
		assertTrue(run(dir.toString(), "co2.dat", 1e2, 1e12, 1, 0, 1000).get(0).getTex() < 3.5);
	}

	@Test
	void partnersAndValidationOfCollisionFiles(@TempDir Path dir) throws Exception {
		List<PartnerModel> partners = obtetec.getCollisionsPartners(LAMDA, "co.dat");
		assertEquals(1, partners.size());
		assertEquals(1, partners.get(0).getTypePartnerId());
		assertEquals("H2", partners.get(0).getTypePartner());
		assertTrue(obtetec.validateCollisionFile(new File(LAMDA, "co.dat")));

		// A missing file gives nothing, not the previous molecule.
		assertNull(obtetec.getCollisionsPartners(LAMDA, "missing.dat"));
		assertFalse(obtetec.validateCollisionFile(new File(LAMDA, "missing.dat")));
		assertNull(run(LAMDA, "missing.dat", 1e8, 1e12, 1, 0, 1000));

		String co = Files.readString(Path.of(LAMDA, "co.dat"));
		Path blanks = dir.resolve("blanks.dat");
		// Extra spaces around the counts still pass validation.
		Files.writeString(blanks, co.replace("TRANS\n3\n", "TRANS\n3 \n").replace("TEMPS\n2\n", "TEMPS\n 2\n"));
		assertTrue(obtetec.validateCollisionFile(blanks.toFile()));

		Path tooManyLevels = dir.resolve("levels.dat");
		// Changing the level count to 300 makes validation fail.
		Files.writeString(tooManyLevels, co.replace("LEVELS\n3\n", "LEVELS\n300\n"));
		assertFalse(obtetec.validateCollisionFile(tooManyLevels.toFile()));

		Path truncated = dir.resolve("truncated.dat");
		// A file cut off before the collision temperatures fails validation.
		Files.writeString(truncated, co.substring(0, co.indexOf("!COLL TEMPS")));
		assertFalse(obtetec.validateCollisionFile(truncated.toFile()));
	}

	@Test
	void subMatricesTakeTheElementsInColumnOrderAndGiveThemBack() {
		// 3 x 3 numbered column by column; from (2,2) on come 5 6, then the whole third column 7 8 9
		MatrixDouble doubles = new MatrixDouble(3, 3);
		MatrixInt ints = new MatrixInt(3, 3);
		// Arrays are indexed from 1, so row 0 and column 0 stay unused; the value 3(j-1)+i numbers
		// the elements column by column.
		for (int j = 1; j < 4; j++) {
			for (int i = 1; i < 4; i++) {
				doubles.elements[i][j] = ints.elements[i][j] = 3 * (j - 1) + i;
			}
		}
		MatrixDouble subDoubles = doubles.subMatrix(2, 2, 2, 0);
		MatrixInt subInts = ints.subMatrix(2, 2, 2, 0);
		// The five elements 5 to 9 fill the sub-matrix's arrays along rows of three.
		assertArrayEquals(new double[][] { { 0, 0, 0, 0 }, { 0, 5, 6, 7 }, { 0, 8, 9, 0 } }, subDoubles.elements);
		assertArrayEquals(new int[][] { { 0, 0, 0, 0 }, { 0, 5, 6, 7 }, { 0, 8, 9, 0 } }, subInts.elements);

		MatrixDouble joinedDoubles = new MatrixDouble(3, 3);
		// rejoindre writes them back in column order from (2,2), so a fresh 3 x 3 gets 5 and 6 in
		// column 2, rows 2 and 3, and 7, 8, 9 down column 3.
		joinedDoubles.rejoindre(subDoubles, 2, 2, 2, 0);
		MatrixInt joinedInts = new MatrixInt(3, 3);
		joinedInts.rejoindre(subInts, 2, 2, 2, 0);
		assertArrayEquals(new double[][] { { 0, 0, 0, 0 }, { 0, 0, 0, 7 }, { 0, 0, 5, 8 }, { 0, 0, 6, 9 } }, joinedDoubles.elements);
		assertArrayEquals(new int[][] { { 0, 0, 0, 0 }, { 0, 0, 0, 7 }, { 0, 0, 5, 8 }, { 0, 0, 6, 9 } }, joinedInts.elements);
	}
}

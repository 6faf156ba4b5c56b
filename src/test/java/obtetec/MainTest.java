/*
 * Runs the command-line entry with a properties file and an output path, then checks the written
 * table for CO at high density. It expects two non-comment rows, the first for levels 1 and 0 at
 * 115.2712018, with column 5 near the kinetic 20 and column 7 near 1.04e-3.
 */
package obtetec;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {

	@Test
	void writesTheLineTableOfAParameterFile(@TempDir Path dir) throws Exception {
		Path params = dir.resolve("co.properties");
		Files.writeString(params, "radat=" + ObtetecImplTest.LAMDA + "\nmoleFile=co.dat\ntkin=20\ntbg=2.73\n"
				+ "cdmol=1e12\ndeltav=1.0\ngeometry=1\nfmin=0\nfmax=1000\ndensity.1=1e8\n");
		Path out = dir.resolve("co.out");

		Main.execute(new String[] { params.toString(), out.toString() });

		// Lines starting with # are headers; the remaining columns are split on runs of spaces.
		List<String> rows = Files.readAllLines(out).stream().filter(line -> !line.startsWith("#")).toList();
		assertEquals(2, rows.size());
		String[] first = rows.get(0).trim().split(" +");
		assertEquals("1", first[0]);
		assertEquals("0", first[1]);
		assertEquals(115.2712018, Double.parseDouble(first[3]), 1e-6);
		assertEquals(20.0, Double.parseDouble(first[5]), 0.05);
		assertEquals(1.04e-3, Double.parseDouble(first[7]), 0.02e-3);
	}
}

package cydevan.gui.plot.rotdiagram;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cydevan.common.Software;
import cydevan.gui.plot.rotdiagram.fit.FitRotationalRectangle;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The rotational diagram of the CO samples of delivery/data, made from T = 20 K and N = 1e16 cm-2.
 */
class RotationalDiagramTest {

	static final String OLD = new File(Software.getDataPath(), "co-lines-old.txt").getPath();

	static final String NEW = new File(Software.getDataPath(), "co-lines.txt").getPath();

	@Test
	void fitsTheCoSample() throws Exception {
		RotationalTableModel table = new RotationalTableModel();
		table.readDataFile(OLD, 0.0, false, RotationalTableView.GAUSSIAN_TYPE_DATA);
		RotationalModel model = new RotationalModel();
		assertFalse(model.buildXYSeries(table.getReadFile(), 0.0, false));
		assertEquals(3, model.getPoints().getItemCount());

		model.buildSelectionArea(new ArrayList<FitRotationalRectangle>(List.of(new FitRotationalRectangle(0, 30, 50, 40, Color.RED))));
		model.buildAreaFit(model.getListOfAreas());
		LineInformation fit = model.getListOfLines().get(0);
		System.out.println(fit.getTemperature() + " " + fit.getTemperatureMin() + " " + fit.getTemperatureMax() + " " + fit.getDensity() + " " + fit.getDensityMin() + " " + fit.getDensityMax());
		assertWithin(20, fit.getTemperatureMin(), fit.getTemperatureMax());
		assertWithin(1e16, fit.getDensityMin(), fit.getDensityMax());
	}

	static void assertWithin(double value, double min, double max) {
		assertTrue(min < value && value < max, value + " not in [" + min + ", " + max + "]");
	}
}

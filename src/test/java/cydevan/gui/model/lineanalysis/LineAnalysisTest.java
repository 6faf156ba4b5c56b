/*
 * Opens Models › Line analysis on the main PanelView through onEdt, loads the sample orion-co.fca
 * or a spectrum built in code, chooses the ISM template and presses Display, which selects a
 * LineSpectrumView tab with one CydevanPlot per catalogue line. display records the tab pane and
 * its count, and closeTabs uses them to remove what each test added. One test fits a Gaussian per
 * plot, saves each fit to a tab-separated file and reads that file into the rotational diagram to
 * check its temperature. Another saves a LineAnalysisModel configuration and loads it into a new
 * model without any window.
 */
package cydevan.gui.model.lineanalysis;

import static cydevan.Edt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cydevan.common.Constants;
import cydevan.common.CydevanSpectrum;
import cydevan.common.PointInformation;
import cydevan.common.Software;
import cydevan.common.axes.XAxisCydevan;
import cydevan.common.axes.YAxisCydevan;
import cydevan.gui.PanelView;
import cydevan.gui.fit.FitModelEnum;
import cydevan.gui.fit.ParamItem;
import cydevan.gui.plot.abstractplot.PlotFitControl;
import cydevan.gui.plot.curve.XYSpectrumSeries;
import cydevan.gui.plot.line.CydevanPlot;
import cydevan.gui.plot.line.LineSpectrumView;
import cydevan.gui.plot.rotdiagram.RotationalModel;
import cydevan.gui.plot.rotdiagram.RotationalTableModel;
import cydevan.gui.plot.rotdiagram.RotationalTableView;
import cydevan.gui.plot.rotdiagram.fit.FitRotationalRectangle;
import cydevan.gui.plot.util.InterValMarkerCydevan;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.Random;

import javax.swing.JTabbedPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Models › Line analysis as the main window opens it: Display gives one velocity plot per
 * catalogue line, each plot fits its line, and the saved line fit file is read by the rotational
 * diagram (run under xvfb-run).
 */
class LineAnalysisTest {

	@TempDir
	Path dir;

	/**
	 * Set by display; it stays null when a test never displays, and closeTabs then does nothing.
	 */
	private JTabbedPane tabs;

	/**
	 * Tab count before Display; tabs at this index and beyond belong to the test.
	 */
	private int before;


	/** Opens the line analysis of the main window on a spectrum, species of ISM, and displays. */
	private LineSpectrumView display(CydevanSpectrum spectrum, File file) throws Exception {
		// Swing components are created and used on the EDT; onEdt returns the value computed
		// there.
		PanelView panelView = onEdt(() -> PanelView.getInstance(null, false, null));
		tabs = panelView.getTabManager();
		before = tabs.getTabCount();
		return onEdt(() -> {
			LineAnalysisPanel panel = panelView.openLineAnalysis();
			// The data comes either from a file or from a spectrum given with a name of its own,
			// the name shown for the data.
			if (file != null) {
				panel.getControl().getModel().getTopModel().getLoadDataModel().loadFile(file);
			} else {
				panel.getControl().getModel().getTopModel().getLoadDataModel().setCydevanSpectrum(spectrum);
				panel.getControl().getModel().getTopModel().getLoadDataModel().setNameData("two CO lines");
			}
			panel.getTemplateCombo().setSelectedItem("ISM");
			panel.getButtonsPanel().getDisplayButton().doClick();
			// Display selects the tab it adds, so the selected component is the new view.
			return (LineSpectrumView) tabs.getSelectedComponent();
		});
	}

	@AfterEach
	void closeTabs() throws Exception {
		onEdt(() -> {
			// Removing at the same index each time works because later tabs shift down after each
			// removal.
			while (tabs != null && tabs.getTabCount() > before) {
				tabs.remove(before);
			}
			return null;
		});
	}

	/**
	 * Returns the x of the highest point, the first one on ties since the comparison is strict.
	 */
	private static double peakX(XYSpectrumSeries series) {
		int peak = 0;
		for (int i = 0; i < series.getItemCount(); i++) {
			peak = series.getY(i).doubleValue() > series.getY(peak).doubleValue() ? i : peak;
		}
		return series.getX(peak).doubleValue();
	}

	@Test
	void displayOfTheSampleGivesItsLineInKmPerSecond() throws Exception {
		LineSpectrumView view = display(null, new File(Software.getDataPath(), "orion-co.fca"));
		assertEquals("orion-co.fca", tabs.getTitleAt(tabs.getTabCount() - 1));
		List<CydevanPlot> plots = view.getModel().getListCydevanPlots();
		assertEquals(1, plots.size());
		assertEquals("CO(1 _ 0)", plots.get(0).getTitle());
		assertEquals("km/s", plots.get(0).getXAxisCydevan().getUnit().getValString());
		assertEquals(8, peakX(plots.get(0).getFileSpectrumSeries()), 1);
		PlotFitControl fit = view.getFitControls().get(0);
		// With no fitting component added, fit only sets this message on the panel.
		onEdt(() -> fit.fit());
		assertEquals("Add a component to fit.", fit.getPanel().getMessage());
	}

	@Test
	void configurationSavedIsLoadedBack() throws Exception {
		LineAnalysisModel model = new LineAnalysisModel();
		model.getTopModel().getLoadDataModel().loadFile(new File(Software.getDataPath(), "orion-co.fca"));
		model.setTemplate("ISM");
		// Only the second molecule is switched off, so after loading the first must still compute
		// and the second must not.
		model.getMolecules().get(1).setCompute(false);
		model.setHalfWidth(15);
		model.getThresholdModel().setEupMax(50);
		File config = dir.resolve("co.lam").toFile();
		model.saveConfig(config);

		LineAnalysisModel loaded = new LineAnalysisModel();
		loaded.loadConfig(config.getPath());
		assertEquals("orion-co.fca", loaded.getTopModel().getLoadDataModel().getNameData());
		// 40 channels show the data file was reloaded from the name stored in the configuration.
		assertEquals(40, loaded.getTopModel().getLoadDataModel().getCydevanSpectrum().getNbChannel());
		assertEquals("ISM", loaded.getTemplate());
		assertTrue(loaded.getMolecules().get(0).isCompute());
		assertFalse(loaded.getMolecules().get(1).isCompute());
		assertEquals(15, loaded.getHalfWidth());
		assertEquals(50, loaded.getThresholdModel().getEupMax());
		assertEquals(1, loaded.computeLines().size(), "CO 1-0 only");
	}

	/** CO 1-0 and 2-1 at 8 km/s, 3 km/s wide, 1 K and 2 K high, with noise. */
	private static CydevanSpectrum twoCoLines() {
		// Channels 0 to 199 hold CO 1-0 and 200 to 399 hold CO 2-1, each on v = -22 + 0.2 × (i mod
		// 200), from -22 to 17.8 km/s. Frequency is rest × (1 - v/c), so it falls as v rises; for
		// example, i = 150 gives v = 8, the line centre. The Gaussian exp(-4 ln2 ((v-8)/3)²) has a
		// FWHM of 3 km/s and a height of line+1, so 1 K and 2 K. Seed 5 makes the 0.02 K noise the
		// same on each run.
		double[] rest = { 115271.2018, 230538.0 };
		double[] f = new double[400];
		double[] y = new double[400];
		Random random = new Random(5);
		for (int i = 0; i < f.length; i++) {
			int line = i / 200;
			double v = -22 + 0.2 * (i % 200);
			f[i] = rest[line] * (1 - v / Constants.LIGHT_VELOCITY);
			y[i] = (line + 1) * Math.exp(-4 * Math.log(2) * Math.pow((v - 8) / 3, 2)) + 0.02 * random.nextGaussian();
		}
		return CydevanSpectrum.generateCydevanSpectrum("co", f, y, 8, XAxisCydevan.getXAxisFrequency(),
				YAxisCydevan.getYAxisKelvin());
	}

	@Test
	void eachLineOnItsOwnAxisFittedSavedAndReadByTheRotationalDiagram() throws Exception {
		LineSpectrumView view = display(twoCoLines(), null);
		List<CydevanPlot> plots = view.getModel().getListCydevanPlots();
		assertEquals(2, plots.size());
		File file = dir.resolve("co-fit.txt").toFile();
		view.getModel().getSaveFit().setLogParameters(file, false);
		for (int i = 0; i < 2; i++) {
			assertEquals(8, peakX(plots.get(i).getFileSpectrumSeries()), 0.3, "plot " + i + " on its line's velocities");
			PlotFitControl fit = view.getFitControls().get(i);
			onEdt(() -> {
				fit.getPanel().getFittingItemList().addFittingItem(FitModelEnum.GAUSS);
				// Only the 2-1 plot gets a selection from -5 to 20 km/s, so its moment flux is
				// taken inside it.
				if (fit.getPlot() == plots.get(1)) {
					fit.addSelection(new InterValMarkerCydevan(-5, 20));
				}
				// The fit is followed by a save, which appends one row for this line to the log
				// file set above.
				fit.fitCurrentClicked(new EventObject(this));
				fit.saveFitClicked(new EventObject(this));
				return null;
			});
			List<ParamItem> p = fit.getPanel().getListFittingItem().get(0).getParameters();
			// Parameters are amplitude, centre and FWHM; each must match the built line within
			// three standard deviations.
			assertEquals(i + 1, p.get(0).getValue(), 3 * p.get(0).getStdDev());
			assertEquals(8, p.get(1).getValue(), 3 * p.get(1).getStdDev());
			assertEquals(3, p.get(2).getValue(), 3 * p.get(2).getStdDev());
		}

		List<String> lines = Files.readAllLines(file.toPath());
		// The file holds one tag line, one header and one row per saved fit, so two fits give four
		// lines.
		assertEquals(4, lines.size(), "tag and molecule, header, a row per line: " + lines);
		assertEquals("28503\tCO", lines.get(0));
		// The moment flux, whole plot for 1-0, within the selection for 2-1 (velocity decreasing
		// with the channels).
		assertEquals(1.0645 * 3, Double.parseDouble(lines.get(2).split("\t")[21]), 0.1);
		String[] row = lines.get(3).split("\t");
		assertEquals(27, row.length);
		// A 2 K, 3 km/s Gaussian has a flux of 1.0645 × 2 × 3 ≈ 6.39 K km/s, in column 21.
		assertEquals(1.0645 * 2 * 3, Double.parseDouble(row[21]), 0.1);
		assertEquals("CO(2 _ 1)", row[1]);
		assertEquals(16.6, Double.parseDouble(row[3]), 0.1, "Eup (K)");
		assertEquals("apex", row[26]);

		RotationalTableModel table = new RotationalTableModel();
		table.readDataFile(file.getPath(), 0.0, false, RotationalTableView.GAUSSIAN_TYPE_DATA);
		List<PointInformation> points = table.getReadFile().getListPoints();
		assertEquals(2, points.size());
		// The fitted flux of a Gaussian: 1.0645 Io FWHM.
		assertEquals(1.0645 * 2 * 3, points.get(1).getW(), 0.2);
		RotationalModel diagram = new RotationalModel();
		assertFalse(diagram.buildXYSeries(table.getReadFile(), 0.0, false));
		// One selection area, from which buildAreaFit fits a line through the points it holds.
		diagram.buildSelectionArea(new ArrayList<FitRotationalRectangle>(
				List.of(new FitRotationalRectangle(0, 30, 50, 40, Color.RED))));
		diagram.buildAreaFit(diagram.getListOfAreas());
		// Fluxes 1:2 of CO 1-0 and 2-1: ln(Nu/gu) falls by ln 2 over their 11.06 K of Eup.
		assertEquals(11.06 / Math.log(2), diagram.getListOfLines().get(0).getTemperature(), 0.3);
	}
}

/*
 * Exercises the fit tab of FullSpectrumView on the orion-co.fca sample, with the GUI work done on
 * the Swing event thread. The first test fits with no component, which gives a message, then fits
 * with one Gaussian. It checks the sum curve in the centre dataset and the residual first in the
 * bottom dataset, subtracts the fit, goes back through the history model and saves the component
 * log. That log is read back after the event-thread block returns. The second test points the log
 * into a missing directory so the first save fails with a message, creates the directory, and
 * checks that the next save writes the header.
 */
package cydevan.gui.plot.full;

import static cydevan.Edt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cydevan.common.Software;
import cydevan.file.FileReaderCydevan;
import cydevan.gui.fit.FitModelEnum;
import cydevan.gui.fit.ParamItem;
import cydevan.gui.plot.curve.TypeCurve;
import cydevan.gui.plot.curve.XYSpectrumSeries;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EventObject;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Fit tab of the spectrum view on the CO sample: the fit on the plot and its residual below,
 * Subtract fit and History › Original, Save of the component log and a save that cannot write
 * (run under xvfb-run).
 */
class FullFitControlTest {

	@TempDir
	Path dir;

	/** The data curve shown: no fit, no residual. */
	private static XYSpectrumSeries shownData(FullSpectrumView view) {
		// Takes the first visible series of type DATA, passing over fit and residual curves; get
		// throws if no data curve is shown.
		return view.getVisibleSeries().stream().filter(s -> s.getTypeCurve() == TypeCurve.DATA).findFirst().get();
	}

	@Test
	void fitSubtractBackToOriginalAndSave() throws Exception {
		File log = dir.resolve("fit.log").toFile();
		// invokeAndWait reports any Throwable from the block as an InvocationTargetException, so
		// failed assertions inside still fail the test; checked exceptions are wrapped in
		// RuntimeException to fit Runnable.
		SwingUtilities.invokeAndWait(() -> {
			try {
				FullSpectrumView view = new FullSpectrumView(
						FileReaderCydevan.createCydevanSpectrumFromFile(new File(Software.getDataPath(), "orion-co.fca")));
				FullFitControl fit = view.getFitControl();
				XYSpectrumSeries data = view.getVisibleSeries().get(0);
				fit.fitCurrentClicked(new EventObject(this));
				assertEquals("Add a component to fit.", fit.getPanel().getMessage());

				fit.getPanel().getFittingItemList().addFittingItem(FitModelEnum.GAUSS);
				fit.fitCurrentClicked(new EventObject(this));
				List<ParamItem> p = fit.getPanel().getListFittingItem().get(0).getParameters();
				assertEquals(1.5, p.get(0).getValue(), 0.1);
				assertEquals(115268.1, p.get(1).getValue(), 0.1, "line centre (MHz)");
				assertTrue(view.getCenterDataset().indexOf(fit.getSum()) > 0);
				assertEquals(0, view.getBottomDataset().indexOf(fit.getResidual()));

				fit.substractFitClicked(new EventObject(this));
				XYSpectrumSeries subtracted = shownData(view);
				assertTrue(subtracted != data && subtracted.getMaxY() < 0.2, "the line is gone");
				// getOriginal is called only for its effect: the view must then show the very
				// series object first read, checked by identity with assertSame.
				fit.getPanel().getHistoryModel().getOriginal();
				assertSame(data, shownData(view));

				fit.getSaveFit().setLogParameters(log, false);
				fit.saveFitClicked(new EventObject(this));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		List<String> lines = Files.readAllLines(log.toPath());
		assertEquals("Comp\tProfile\tDegree\tRms\tIo\tIoErr\tXo\tXoErr\tFWHM_G\tFWHM_GErr\tFWHM_L\tFWHM_LErr", lines.get(0));
		String[] row = lines.get(1).split("\t");
		assertEquals("GAUSS", row[1]);
		assertEquals(1.5, Double.parseDouble(row[4]), 0.1, "Io");
		assertEquals(2.85, Double.parseDouble(row[8]), 0.1, "FWHM_G (MHz)");
	}

	@Test
	void saveThatCannotWriteSaysSoAndTheNextSaveWritesTheHeader() throws Exception {
		File log = dir.resolve("missing").resolve("fit.log").toFile();
		String message = onEdt(() -> {
			FullFitControl fit = new FullSpectrumView(
					FileReaderCydevan.createCydevanSpectrumFromFile(new File(Software.getDataPath(), "orion-co.fca"))).getFitControl();
			fit.getPanel().getFittingItemList().addFittingItem(FitModelEnum.GAUSS);
			fit.fitCurrentClicked(new EventObject(this));
			fit.getSaveFit().setLogParameters(log, false);
			fit.saveFitClicked(new EventObject(this));
			String failed = fit.getPanel().getMessage();
			// mkdir creates only the last directory level, which is enough because the temporary
			// directory already exists.
			log.getParentFile().mkdir();
			fit.saveFitClicked(new EventObject(this));
			return failed;
		});
		assertTrue(message.startsWith("Not saved: "), message);
		assertTrue(Files.readAllLines(log.toPath()).get(0).startsWith("Comp\tProfile"));
	}
}

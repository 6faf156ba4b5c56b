/*
 * Opens the shipped samples in FullSpectrumView and through the application's tab manager, and
 * checks what each path shows. show builds a view in a visible 1000x600 frame and paints it once
 * into an image, so the charts have data areas before zooms and notes; close disposes that frame
 * after each test. Tests that use PanelView read the new tab at the index equal to the tab count
 * before the action, and remove it in a finally block. Other tests cover saving in each format and
 * reading it back, changes of axis units, a note kept through a zoom, and the bottom plot
 * following the centre zoom.
 */
package cydevan.gui.plot.full;

import static cydevan.Edt.onEdt;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cydevan.common.CommentedSpectrum;
import cydevan.common.CydevanModel;
import cydevan.common.CydevanSpectrum;
import cydevan.common.Software;
import cydevan.common.axes.XAxisCydevan;
import cydevan.common.axes.X_AXIS;
import cydevan.common.axes.YAxisCydevan;
import cydevan.file.FileReaderCydevan;
import cydevan.gui.PanelView;
import cydevan.gui.menu.action.OpenAction;
import cydevan.gui.model.table.CydevanTableDisplayEvent;
import cydevan.gui.plot.popup.MessagePanel;
import cydevan.gui.plot.tools.Operation;
import cydevan.gui.plot.tools.ToolsModel;
import cydevan.gui.plot.tools.ViewType;
import cydevan.gui.util.UNIT;
import cydevan.vo.ReceiveFromVo;
import cydevan.vo.VoValue;

import java.awt.Color;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;

import org.astrogrid.samp.Message;
import org.jfree.data.Range;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The spectrum view of the shipped samples: opened through OpenAction, its axes, notes, stacked
 * plots and Save (run under xvfb-run).
 */
class FullSpectrumViewTest {

	@TempDir
	Path dir;

	/**
	 * Set only by show and disposed in close; it stays null in tests that work through PanelView
	 * alone.
	 */
	private JFrame frame;


	private static File sample(String name) {
		return new File(Software.getDataPath(), name);
	}

	private FullSpectrumView show(String name) throws Exception {
		// The view and its frame are built on the event thread through onEdt, and the lambda's
		// value is what show returns.
		return onEdt(() -> {
			FullSpectrumView view = new FullSpectrumView(FileReaderCydevan.createCydevanSpectrumFromFile(sample(name)));
			frame = new JFrame();
			frame.add(view);
			frame.setSize(1000, 600);
			frame.setVisible(true);
			frame.validate();
			// a first drawing, as on screen, gives the charts their data areas
			frame.getContentPane().paint(new BufferedImage(1000, 600, BufferedImage.TYPE_INT_RGB).getGraphics());
			return view;
		});
	}

	@AfterEach
	void close() throws Exception {
		if (frame != null) {
			onEdt(() -> {
				frame.dispose();
				return null;
			});
		}
	}

	@Test
	void openInATab() throws Exception {
		// The tab count read before opening is the index the new tab is expected at, and the same
		// index is removed in finally.
		PanelView panelView = onEdt(() -> PanelView.getInstance(null, false, null));
		JTabbedPane tabs = panelView.getTabManager();
		int before = tabs.getTabCount();
		onEdt(() -> {
			OpenAction.openCydevanFile(sample("orion-co.fca"), panelView);
			return null;
		});
		try {
			assertEquals(before + 1, tabs.getTabCount());
			assertEquals("orion-co.fca", tabs.getTitleAt(before));
			FullSpectrumView view = (FullSpectrumView) tabs.getComponentAt(before);
			assertEquals(40, view.getVisibleSeries().get(0).getItemCount());
			assertEquals(115261.0, view.getVisibleSeries().get(0).getX(0).doubleValue());
			assertEquals(0.02, view.getVisibleSeries().get(0).getY(0).doubleValue());
		} finally {
			onEdt(() -> {
				tabs.remove(before);
				return null;
			});
		}
	}

	@Test
	void sampLoadOpensATab() throws Exception {
		PanelView panelView = onEdt(() -> PanelView.getInstance(null, false, null));
		JTabbedPane tabs = panelView.getTabManager();
		File table = dir.resolve("sent.xml").toFile();
		Files.writeString(table.toPath(), "<?xml version='1.0'?>\n<VOTABLE version='1.3'><RESOURCE><TABLE name='sent'>"
				+ "<FIELD name='freq' datatype='double' unit='MHz' ucd='em.freq'/><FIELD name='t' datatype='double' unit='K'/>"
				+ "<DATA><TABLEDATA><TR><TD>100</TD><TD>1</TD></TR><TR><TD>101</TD><TD>2</TD></TR></TABLEDATA></DATA>"
				+ "</TABLE></RESOURCE></VOTABLE>\n");
		int before = tabs.getTabCount();
		// processCall is called directly, with null as its first argument and a message whose url
		// parameter is the file's URL, the way a SAMP hub would deliver a VOTable load.
		new ReceiveFromVo(new String[] { VoValue.VOTABLE_MTYPE }).processCall(null, "sender",
				new Message(VoValue.VOTABLE_MTYPE, Map.of("url", table.toURI().toURL().toString())));
		// An empty onEdt round trip lets work queued on the event thread by processCall run before
		// the tab title is read.
		onEdt(() -> null);
		try {
			assertEquals("sent.xml", tabs.getTitleAt(before));
		} finally {
			onEdt(() -> {
				tabs.remove(before);
				return null;
			});
		}
	}

	@Test
	void modelResultInATab() throws Exception {
		PanelView panelView = onEdt(() -> PanelView.getInstance(null, false, null));
		JTabbedPane tabs = panelView.getTabManager();
		CommentedSpectrum spectrum = new CommentedSpectrum(new ArrayList<>(), new double[] { 100, 101 }, new double[] { 1, 2 }, "model");
		spectrum.setVlsr(0.0);
		int before = tabs.getTabCount();
		onEdt(() -> {
			panelView.cydevanTableDisplayClicked(new CydevanTableDisplayEvent(this, new CydevanModel(spectrum), null, "LTE 1"));
			return null;
		});
		try {
			assertEquals("LTE 1", tabs.getTitleAt(before));
			assertEquals(2, ((FullSpectrumView) tabs.getComponentAt(before)).getVisibleSeries().get(0).getItemCount());
		} finally {
			onEdt(() -> {
				tabs.remove(before);
				return null;
			});
		}
	}

	@Test
	void saveAndReadAgain() throws Exception {
		FullSpectrumView view = show("orion-13co.fus");
		CydevanSpectrum original = FileReaderCydevan.createCydevanSpectrumFromFile(sample("orion-13co.fus"));
		// Each format is written and read back: frequency and intensity must match to 1e-9 and
		// vlsr must stay 8.0. Telescope metadata and LO frequency are checked only on the .fus
		// copy.
		for (String name : new String[] { "s.fus", "s.fca", "s.votable", "s.fits" }) {
			File file = dir.resolve(name).toFile();
			view.save(file);
			CydevanSpectrum read = FileReaderCydevan.createCydevanSpectrumFromFile(file);
			assertArrayEquals(original.getFrequency(), read.getFrequency(), 1e-9, name);
			assertArrayEquals(original.getIntensity(), read.getIntensity(), 1e-9, name);
			assertEquals(8.0, read.getVlsr(), name);
		}
		CydevanSpectrum fus = FileReaderCydevan.createCydevanSpectrumFromFile(dir.resolve("s.fus").toFile());
		assertEquals("30m", fus.getMetadata("telescope"));
		assertEquals(original.getLoFrequency(), fus.getLoFrequency(), 1e-6);

		File png = dir.resolve("s.png").toFile();
		view.save(png);
		// 0x89 is the first byte of the PNG signature. The PDF is read as ISO-8859-1 so that every
		// byte decodes and %PDF can be matched.
		assertEquals((byte) 0x89, Files.readAllBytes(png.toPath())[0]);
		File pdf = dir.resolve("s.pdf").toFile();
		view.save(pdf);
		assertTrue(Files.readString(pdf.toPath(), java.nio.charset.StandardCharsets.ISO_8859_1).startsWith("%PDF"));
		// Extensions that have no writer, .bas and .dat, must make save throw an IOException
		// rather than write anything.
		assertThrows(java.io.IOException.class, () -> view.save(dir.resolve("s.bas").toFile()));
		assertThrows(java.io.IOException.class, () -> view.save(dir.resolve("s.dat").toFile()));
	}

	@Test
	void axesUnits() throws Exception {
		FullSpectrumView view = show("orion-co.fca");
		// velocity about the middle of the band, 115270.75 MHz: the highest frequency comes first
		onEdt(() -> {
			view.setXAxis(XAxisCydevan.getXAxisCydevan(X_AXIS.VELOCITY, UNIT.KM_SEC_MOINS_1));
			return null;
		});
		assertEquals(-25.3574863, view.getVisibleSeries().get(0).getX(0).doubleValue(), 1e-6);
		// The intensities are unchanged by the axis change; 0.01 is a different first Y because
		// the first point is now the highest-frequency channel.
		assertEquals(0.01, view.getVisibleSeries().get(0).getY(0).doubleValue(), 1e-12);

		// wavelength c / f and wave number f / c: the shortest wavelength, the lowest wave number first
		onEdt(() -> {
			view.setXAxis(XAxisCydevan.getXAxisCydevan(X_AXIS.WAVE_LENGTH, UNIT.MM));
			return null;
		});
		assertEquals(2.6005479, view.getVisibleSeries().get(0).getX(0).doubleValue(), 1e-7);
		onEdt(() -> {
			view.setXAxis(XAxisCydevan.getXAxisCydevan(X_AXIS.WAVE_NUMBER, UNIT.CM_MINUS_1));
			return null;
		});
		// 29979.2458 is c in MHz·cm, so 115261 MHz gives 115261 / 29979.2458 ≈ 3.845 cm-1. In wave
		// number the first point is again the lowest frequency.
		assertEquals(115261.0 / 29979.2458, view.getVisibleSeries().get(0).getX(0).doubleValue(), 1e-9);

		onEdt(() -> {
			view.setXAxis(XAxisCydevan.getXAxisFrequency(UNIT.GHZ));
			view.setYAxis(YAxisCydevan.getYAxisCydevan("mK"));
			return null;
		});
		// MHz to GHz divides by 1000, so 115261 becomes 115.261; K to mK multiplies the first Y,
		// 0.02, by 1000 to give 20.
		assertEquals(115.261, view.getVisibleSeries().get(0).getX(0).doubleValue(), 1e-9);
		assertEquals(20.0, view.getVisibleSeries().get(0).getY(0).doubleValue(), 1e-9);
	}

	@Test
	void noteStaysThroughZoom() throws Exception {
		FullSpectrumView view = show("orion-co.fca");
		MessagePanel note = onEdt(() -> {
			// The note is placed at pixel (300, 200). After the zoom to 115265–115270 MHz, its
			// stored x value must still lie within 3 of 115267.
			MessagePanel panel = view.addNote("CO 1-0", new Point(300, 200));
			panel.getModel().setBold(true);
			panel.getModel().setColor(Color.RED);
			panel.editMessage();
			view.getCenterPanel().getChart().getXYPlot().getDomainAxis().setRange(115265, 115270);
			return panel;
		});
		assertTrue(view.getMessageControl().getImages().contains(note));
		assertSame(view.getMessageControl().getLayeredPane(), note.getParent());
		assertEquals("CO 1-0", note.getModel().getMessage());
		assertTrue(note.getModel().isBold());
		assertEquals(Color.RED, note.getModel().getColor());
		assertEquals(115267.0, note.getModel().getxValue(), 3.0);
	}

	@Test
	void resultsBelowFollowTheZoom() throws Exception {
		FullSpectrumView view = show("orion-co.fca");
		ToolsModel model = (ToolsModel) view.getToolsView().getControl().getModel();
		Range range = onEdt(() -> {
			// With BOTTOM_PLOT the Hanning result goes to the bottom dataset. The bottom chart's
			// domain range must then equal the range set on the centre axis.
			view.getControl().setViewType(ViewType.BOTTOM_PLOT);
			model.smoothHanning("orion-co", 1);
			view.getCenterPanel().getChart().getXYPlot().getDomainAxis().setRange(115265, 115270);
			return view.getPlotPane().getBottomComponent().getChart().getXYPlot().getDomainAxis().getRange();
		});
		assertEquals("Result smooth hanning 1", view.getBottomDataset().getSeries(0).getKey());
		assertEquals(new Range(115265, 115270), range);
	}
}

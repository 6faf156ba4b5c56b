/*
 * Drives the rotational diagram end to end on the event thread. The test clicks the Analysis menu
 * item, moves the new view out of the main window's tabs into its own frame, loads a data file and
 * drags boxes on the chart. It then checks the fitted results, a click on a point, a written file
 * and a file with a bad line. A toolkit-wide listener answers each dialog as it opens through
 * answer, which hands the shared chosen file to file choosers and records the titles of option
 * panes in messages. The last-folder properties file is saved at the start and put back in the
 * finally block, because the run may change it.
 */
package cydevan.gui.plot.rotdiagram;

import static cydevan.Edt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cydevan.common.Software;
import cydevan.gui.PanelView;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.XYPlot;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rotational diagram opened from the main window's menu and used with the mouse, as a user
 * does: the CO sample made from T = 20 K and N = 1e16 cm-2.
 */
class RotationalViewTest {

	/**
	 * JUnit creates this directory for the test and removes it afterwards; the written and the bad
	 * data files are made here.
	 */
	@TempDir
	Path dir;

	/** The file the next file chooser gets. */
	private File chosen;

	/** Titles of the message dialogs shown, each answered with its first option. */
	private final List<String> messages = new ArrayList<String>();

	/**
	 * Assigned inside the first onEdt lambda, which cannot assign a local, so it is a field; every
	 * later step reads it.
	 */
	private RotationalView view;

	private ChartPanel chartPanel;

	@Test
	void fitsBoxesDrawnOnTheCoSample() throws Exception {
		Path lastFolder = Path.of(Software.getPropertiesPath(), Software.LAST_FOLDER);
		// A null here records that the file did not exist, so the finally block deletes it instead
		// of writing it back.
		byte[] keptLastFolder = Files.exists(lastFolder) ? Files.readAllBytes(lastFolder) : null;
		// The listener fires while a dialog is opening, and a modal dialog's show does not return
		// until it closes, so the answer is posted with invokeLater to run once the dialog is up.
		AWTEventListener answer = e -> {
			if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof JDialog) {
				SwingUtilities.invokeLater(() -> answer((JDialog) e.getSource()));
			}
		};
		Toolkit.getDefaultToolkit().addAWTEventListener(answer, AWTEvent.WINDOW_EVENT_MASK);
		JFrame frame = new JFrame();
		try {
			PanelView panelView = onEdt(() -> PanelView.getInstance(null, false, null));
			JTabbedPane tabs = panelView.getTabManager();
			// The menu action adds its tab at the end, so the tab count before the click is the
			// index of the new tab.
			int before = tabs.getTabCount();
			onEdt(() -> {
				JMenu analysis = (JMenu) Arrays.stream(panelView.getMenuBar().getSubElements())
						.filter(menu -> ((JMenu) menu).getText().equals("Analysis")).findFirst().get();
				JMenuItem item = analysis.getItem(0);
				assertEquals("Rotational diagram", item.getText());
				item.doClick();
				assertEquals("Rotational diagram", tabs.getTitleAt(before));
				view = (RotationalView) tabs.getComponentAt(before);
				// The view leaves the tabs and is shown alone in a 1100 by 700 frame, so the chart
				// is laid out at a known size on screen.
				tabs.remove(before);
				frame.add(view);
				frame.setSize(1100, 700);
				frame.setVisible(true);
				chartPanel = find(view, ChartPanel.class);
				return null;
			});

			// answer gives this file to the chooser that the select button opens.
			chosen = new File(RotationalDiagramTest.OLD);
			onEdt(() -> {
				view.getDataPanel().getSelectDataFileButton().doClick();
				view.getDataPanel().getDisplayFileButton().doClick();
				return null;
			});
			assertEquals(3, view.getModel().getPoints().getItemCount());

			// A box from (0, 30) to (50, 40) in data units takes in all three points, and the fit
			// gives back T = 20 in column 1 and N = 1e16 in column 4.
			drag(0, 30, 50, 40);
			assertEquals(1, view.getResults().getRowCount());
			assertEquals("20", view.getResults().getValueAt(0, 1));
			assertEquals("1.0E16", view.getResults().getValueAt(0, 4));
			// a second box round 1-0 and 2-1, then one round 3-2 alone, which cannot be fitted
			drag(0, 33.5, 20, 40);
			// This box holds one point, too few for a line, so a Point Error dialog is the only
			// message and no row is added, leaving two.
			drag(30, 0, 40, 34);
			assertEquals(List.of("Point Error"), messages);
			assertEquals(2, view.getResults().getRowCount());
			// The second line's limits, 5.53 to 16.60, are not the box edges (the box starts at
			// 0), so the fitted range follows the points inside the box.
			LineInformation second = view.getModel().getListOfLines().get(1);
			assertEquals(5.5322, second.getXMinimum(), 1e-3);
			assertEquals(16.5963, second.getXMaximum(), 1e-3);

			// The first point's pixel gets a press, a release and a click, and the point info then
			// starts with that line's frequency and width.
			Point point = screen(view.getModel().getPoints().getX(0).doubleValue(), view.getModel().getPoints().getYValue(0));
			onEdt(() -> {
				for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED }) {
					chartPanel.dispatchEvent(new MouseEvent(chartPanel, id, 0, 0, point.x, point.y, 1, false, MouseEvent.BUTTON1));
				}
				return null;
			});
			assertTrue(view.getPointInfo().startsWith("ν = 115271.2018 (MHz) FWHM = 1.0 (km/s)"), view.getPointInfo());

			// The chooser opened by Write datafile saves into the temp directory.
			chosen = dir.resolve("written.txt").toFile();
			onEdt(() -> {
				find(view.getDataPanel(), javax.swing.JButton.class, "Write datafile").doClick();
				return null;
			});
			assertEquals("written.txt", find(view.getDataPanel(), javax.swing.JLabel.class, "written.txt").getText());
			List<String> source = Files.readAllLines(Path.of(RotationalDiagramTest.OLD));
			List<String> written = Files.readAllLines(chosen.toPath());
			// The header must match exactly. On the other lines the first four tab-separated
			// columns are compared as numbers to 1e-9, so a different number format still passes,
			// and the fifth is compared as text.
			assertEquals(source.get(0), written.get(0));
			for (int i = 1; i < source.size(); i++) {
				String[] was = source.get(i).split("\t");
				String[] row = written.get(i).split("\t");
				for (int c = 0; c < 4; c++) {
					assertEquals(Double.parseDouble(was[c]), Double.parseDouble(row[c]), 1e-9);
				}
				assertEquals(was[4], row[4]);
			}

			// a line of flux 0: the reader says so, and nothing is drawn
			chosen = dir.resolve("bad.txt").toFile();
			// Every 18.69 in the copied text becomes 0, which gives the zero-flux line.
			Files.writeString(chosen.toPath(), String.join("\n", source).replace("18.69", "0") + "\n");
			onEdt(() -> {
				view.getDataPanel().getSelectDataFileButton().doClick();
				view.getDataPanel().getDisplayFileButton().doClick();
				return null;
			});
			// The last dialog answered is Flux Error, and both the points and the fitted rows are
			// cleared.
			assertEquals("Flux Error", messages.get(messages.size() - 1));
			assertEquals(0, view.getModel().getPoints().getItemCount());
			assertEquals(0, view.getResults().getRowCount());
		} finally {
			// The listener belongs to the whole toolkit, so it is removed even when an assertion
			// fails.
			Toolkit.getDefaultToolkit().removeAWTEventListener(answer);
			onEdt(() -> {
				frame.dispose();
				return null;
			});
			if (keptLastFolder == null) {
				Files.deleteIfExists(lastFolder);
			} else {
				Files.write(lastFolder, keptLastFolder);
			}
		}
	}

	/**
	 * Runs on the event thread once a dialog has opened. A dialog that holds a file chooser gets
	 * chosen and is approved. A dialog whose first content component is an option pane has its
	 * title logged and is given OK_OPTION, which closes it. Any other dialog is left open.
	 */
	private void answer(JDialog dialog) {
		JFileChooser chooser = find(dialog, JFileChooser.class);
		if (chooser != null) {
			chooser.setSelectedFile(chosen);
			chooser.approveSelection();
		} else if (dialog.getContentPane().getComponent(0) instanceof JOptionPane) {
			messages.add(dialog.getTitle());
			((JOptionPane) dialog.getContentPane().getComponent(0)).setValue(JOptionPane.OK_OPTION);
		}
	}

	/**
	 * Drags the mouse on the plot from one corner to the other, in data units.
	 */
	private void drag(double x1, double y1, double x2, double y2) throws Exception {
		// Both corners are turned into pixels first, each after a fresh paint.
		Point from = screen(x1, y1);
		Point to = screen(x2, y2);
		onEdt(() -> {
			// Sends a press, one drag to the midpoint and a release. The drag carries
			// BUTTON1_DOWN_MASK as a real drag does, and the release has no modifiers because the
			// button is up by then.
			chartPanel.dispatchEvent(new MouseEvent(chartPanel, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK,
					from.x, from.y, 1, false, MouseEvent.BUTTON1));
			chartPanel.dispatchEvent(new MouseEvent(chartPanel, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK,
					(from.x + to.x) / 2, (from.y + to.y) / 2, 0, false, MouseEvent.NOBUTTON));
			chartPanel.dispatchEvent(new MouseEvent(chartPanel, MouseEvent.MOUSE_RELEASED, 0, 0, to.x, to.y, 1, false,
					MouseEvent.BUTTON1));
			return null;
		});
	}

	/**
	 * @return where a value of the plot is on the chart panel, once it is drawn
	 */
	private Point screen(double x, double y) throws Exception {
		return onEdt(() -> {
			// paintImmediately fills the rendering info with the current data area; before any
			// paint, or after the axes change, the area would be empty or out of date.
			chartPanel.paintImmediately(chartPanel.getBounds());
			Rectangle2D area = chartPanel.getChartRenderingInfo().getPlotInfo().getDataArea();
			XYPlot plot = view.getModel().getPlot();
			// valueToJava2D places the value inside the data area, and translateJava2DToScreen
			// applies the panel's scale and insets to give pixels on the panel.
			Point2D p = new Point2D.Double(plot.getDomainAxis().valueToJava2D(x, area, plot.getDomainAxisEdge()),
					plot.getRangeAxis().valueToJava2D(y, area, plot.getRangeAxisEdge()));
			return chartPanel.translateJava2DToScreen(p);
		});
	}

	/**
	 * Same search without a text condition.
	 */
	private static <T extends Component> T find(Container c, Class<T> type) {
		return find(c, type, null);
	}

	/** @return the first component of the type, whose text is the one given if any */
	private static <T extends Component> T find(Container c, Class<T> type, String text) {
		// Searches depth first and returns the first match in child order, or null. When text is
		// given, a match must be a button or else a JLabel, because of the cast.
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && (text == null || text.equals(child instanceof javax.swing.AbstractButton
					? ((javax.swing.AbstractButton) child).getText() : ((javax.swing.JLabel) child).getText()))) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

}

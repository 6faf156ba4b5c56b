/*
 * Drives LteObtetecPanel on the EDT through onEdt, either opened from the main menu or built
 * directly, usually loaded with co-lte.ltm and displayed. Each Display reaches events through the
 * listener added, and peak reads the highest channel of the latest one. displayLteThenEngine
 * checks the LTE line, then switches to the full engine with the partner density saved in the
 * collision dialog. It compares the result with a separate run of obtetec.Main on matching
 * parameters, computing the expected temperature with j. The other tests check that the collision
 * dialog keeps the density after a file is chosen again, that Save then Load gives the same
 * spectrum, and that a configuration naming missing files shows two dialogs and falls back.
 */
package cydevan.gui.model.lteradex;

import static cydevan.Edt.onEdt;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cydevan.common.CommentedSpectrum;
import cydevan.common.ComponentAlgo;
import cydevan.common.ComponentDescription;
import cydevan.common.Molecule;
import cydevan.common.MoleculeDescription;
import cydevan.common.Software;
import cydevan.gui.PanelView;
import cydevan.gui.help.SiteFixture;
import cydevan.gui.model.parameter.lteradexcomponent.EmAbTabbedPanelView.ComponentPanel;
import cydevan.gui.model.parameter.lteradexcomponent.OBTETECPartnerDialog;
import cydevan.gui.model.table.CydevanTableDisplayEvent;
import cydevan.gui.plot.full.FullSpectrumView;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import obtetec.Main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The LTE / non-LTE model panel opened from the menu: co-lte.ltm loaded, Display in LTE and through
 * the engine with the partner density saved in the collision dialog, a collision file chosen again
 * in that dialog, Save then Load, the messages of a load naming missing files (run under xvfb-run).
 */
class LteObtetecPanelTest {

	@TempDir
	Path dir;

	/**
	 * Every display event in order; the first Display is at index 0 and peak uses the last.
	 */
	private final List<CydevanTableDisplayEvent> events = new ArrayList<CydevanTableDisplayEvent>();


	/**
	 * Searches depth-first for the first button with this text and returns null when none matches.
	 * A JMenu's items sit in its popup and are not among its components, so they are checked
	 * through getMenuComponents.
	 */
	private static AbstractButton button(Container container, String text) {
		for (Component component : container.getComponents()) {
			if (component instanceof AbstractButton && text.equals(((AbstractButton) component).getText())) {
				return (AbstractButton) component;
			}
			if (component instanceof JMenu) {
				for (Component item : ((JMenu) component).getMenuComponents()) {
					if (item instanceof AbstractButton && text.equals(((AbstractButton) item).getText())) {
						return (AbstractButton) item;
					}
				}
			}
			// The recursive search runs twice on a match, once to test and once to return the
			// button.
			if (component instanceof Container && button((Container) component, text) != null) {
				return button((Container) component, text);
			}
		}
		return null;
	}

	/** The spectrum of the last Display: frequency and value of its highest channel */
	private double[] peak() {
		// Takes the first channel among those with the highest value.
		CommentedSpectrum spectrum = events.get(events.size() - 1).getCydevanModel().getSpectrumSignal();
		int max = 0;
		for (int i = 0; i < spectrum.getSize(); i++) {
			if (spectrum.getYOrigin()[i] > spectrum.getYOrigin()[max]) {
				max = i;
			}
		}
		return new double[] { spectrum.getFrequencySignal()[max], spectrum.getYOrigin()[max] };
	}

	/**
	 * Radiation temperature J(T) = T0 / (exp(T0/T) - 1), with T0 = hν/k; expm1 keeps precision
	 * when T0/T is small. At 115271.2 MHz, T0 ≈ 5.53 K, so J(2.73) ≈ 5.53 / 6.59 ≈ 0.84 K.
	 */
	private static double j(double t, double frequencyMHz) {
		double t0 = 6.626176e-34 * frequencyMHz * 1e6 / 1.380662e-23;
		return t0 / Math.expm1(t0 / t);
	}

	private LteObtetecPanel openFromMenu(PanelView panelView) throws Exception {
		JTabbedPane tabs = panelView.getTabManager();
		return onEdt(() -> {
			// The label ends in a single ellipsis character and must match exactly.
			button(panelView.getMenuBar(), "LTE / non-LTE model…").doClick();
			LteObtetecPanel panel = (LteObtetecPanel) tabs.getComponentAt(tabs.getTabCount() - 1);
			// The listener is added before loading, so the later Display reaches events.
			panel.getControl().getListeners().addCydevanTableDisplayListener(events::add);
			panel.getControl().loadConfig(new File(Software.getConfigPath(), "co-lte.ltm"));
			return panel;
		});
	}

	@Test
	void displayLteThenEngine() throws Exception {
		PanelView panelView = onEdt(() -> PanelView.getInstance(null, false, null));
		JTabbedPane tabs = panelView.getTabManager();
		int before = tabs.getTabCount();
		try {
			LteObtetecPanel panel = openFromMenu(panelView);
			onEdt(() -> {
				panel.getButtonsPanel().getDisplayButton().doClick();
				return null;
			});
			assertEquals(1, events.size());
			// Display adds a FullSpectrumView tab after the panel's own tab, so the count rises by
			// two.
			assertEquals(before + 2, tabs.getTabCount());
			assertEquals(events.get(0).getNameFrame(), tabs.getTitleAt(before + 1));
			assertTrue(tabs.getComponentAt(before + 1) instanceof FullSpectrumView);
			// 16.3 K diluted in the 21.8" beam of the 30m
			assertEquals(115271.2, peak()[0], 0.05);
			assertEquals(2.84, peak()[1], 0.02);

			// Full OBTETEC, the H2 density of the collision dialog
			ComponentPanel component = panel.getEmAbTabbedPanelView().getComponentPanels().get(0);
			onEdt(() -> {
				// collisionClicked opens the partner dialog for the first molecule; Save writes
				// its collision string with the H2 density, as the assertion below reads.
				component.getAlgoCombo().setSelectedItem(ComponentAlgo.FULL_OBTETEC_ALGO);
				panel.getEmAbTabbedPanelView().getControl().collisionClicked(component.getComponent().getMoleculeList().get(0),
						component.getTable());
				button(OBTETECPartnerDialog.getInstance().getContentPane(), "Save").doClick();
				panel.getButtonsPanel().getDisplayButton().doClick();
				return null;
			});
			assertEquals("co.dat&(H2;1.0E04)", component.getComponent().getMoleculeList().get(0).getCollision());
			assertEquals(2, events.size());

			Path params = dir.resolve("co.properties");
			// These parameters repeat the dialog's H2 density of 1e4, with tkin 20 and tbg 2.73,
			// so the standalone run can be compared with the panel's line.
			Files.writeString(params, "radat=" + Software.getLamdaPath() + "\nmoleFile=co.dat\ntkin=20\ntbg=2.73\n"
					+ "cdmol=1e17\ndeltav=1.0\ngeometry=1\nfmin=100\nfmax=300\ndensity.1=1e4\n");
			Path out = dir.resolve("co.out");
			Main.execute(new String[] { params.toString(), out.toString() });
			// The first line that is not a comment is split on spaces; columns 5 and 6 are read as
			// Tex and tau.
			String[] line = Files.readAllLines(out).stream().filter(l -> !l.startsWith("#")).findFirst().get().trim()
					.split(" +");
			double tex = Double.parseDouble(line[5]);
			double tau = Double.parseDouble(line[6]);
			assertEquals(19.85, tex, 0.05);
			// Beam width 1.22 λ/D in arcseconds: λ ≈ 2.60 mm over 30 m gives about 21.8".
			double theta = 1.22 * 2.99792458e8 / (115271.2018e6 * 30) * 180 / Math.PI * 3600;
			// Beam dilution 100/(100 + θ²) ≈ 100/575 ≈ 0.174 times (J(Tex) - J(2.73)) × (1 -
			// e^-tau). With Tex 19.85, J(Tex) ≈ 17.2 K, so the difference is about 16.4 K.
			double expected = 100 / (100 + theta * theta) * (j(tex, peak()[0]) - j(2.73, peak()[0])) * -Math.expm1(-tau);
			assertEquals(115271.2, peak()[0], 0.05);
			assertEquals(expected, peak()[1], 1e-3);
		} finally {
			// Tabs added by the test are removed even when an assertion fails.
			onEdt(() -> {
				while (tabs.getTabCount() > before) {
					tabs.remove(before);
				}
				return null;
			});
		}
	}

	@Test
	void collisionFileChosenAgainAfterNoCollisionHasItsDensities() throws Exception {
		MoleculeDescription co = new MoleculeDescription();
		co.setName("CO");
		co.setTag(28001);
		// The molecule starts with an H2 density that must survive choosing the file again.
		co.setCollision("co.dat&(H2;1.0E04)");
		LteObtetecPanel panel = onEdt(() -> new LteObtetecPanel());
		onEdt(() -> {
			panel.getEmAbTabbedPanelView().getControl().collisionClicked(co, new JTable());
			OBTETECPartnerDialog dialog = OBTETECPartnerDialog.getInstance();
			JComboBox<?> files = SiteFixture.find(dialog.getContentPane(), JComboBox.class).get(0);
			// Going through NO_COLLISION and back to co.dat must restore the densities of that
			// file.
			files.setSelectedItem(Molecule.NO_COLLISION);
			files.setSelectedItem("co.dat");
			button(dialog.getContentPane(), "Save").doClick();
			return null;
		});
		assertEquals("co.dat&(H2;1.0E04)", co.getCollision());
	}

	@Test
	void saveThenLoadGivesTheSameSpectrum() throws Exception {
		LteObtetecPanel panel = onEdt(() -> new LteObtetecPanel());
		File saved = dir.resolve("x.ltm").toFile();
		onEdt(() -> {
			panel.getControl().getListeners().addCydevanTableDisplayListener(events::add);
			panel.getControl().loadConfig(new File(Software.getConfigPath(), "co-lte.ltm"));
			LteObtetecModel model = panel.getControl().getModel();
			// The settings changed before the save must come back on load: fmax, EupMax and a
			// second, disabled component.
			model.getFrequencyModel().setFMax(115500);
			model.getThresholdModel().setEupMax(100);
			ComponentDescription second = model.getEmAbTabbedPanelModel().addComponent();
			second.setEnabled(false);
			panel.getControl().display();
			panel.getControl().saveConfig(saved);
			// These changes after the save are what loadConfig must undo.
			model.getFrequencyModel().setFMax(116000);
			model.getEmAbTabbedPanelModel().removeComponent(second);
			panel.getControl().loadConfig(saved);
			panel.getControl().display();
			return null;
		});
		LteObtetecModel model = panel.getControl().getModel();
		assertEquals(115500, model.getFrequencyModel().getFMax());
		assertEquals(100, model.getThresholdModel().getEupMax());
		assertEquals(2, model.getEmAbTabbedPanelModel().getComponents().size());
		assertTrue(model.getEmAbTabbedPanelModel().getComponents().get(0).isEnabled());
		assertFalse(model.getEmAbTabbedPanelModel().getComponents().get(1).isEnabled());
		assertEquals(2, panel.getEmAbTabbedPanelView().getComponentPanels().size());
		CommentedSpectrum first = events.get(0).getCydevanModel().getSpectrumSignal();
		CommentedSpectrum second = events.get(1).getCydevanModel().getSpectrumSignal();
		assertArrayEquals(first.getFrequencySignal(), second.getFrequencySignal());
		assertArrayEquals(first.getYOrigin(), second.getYOrigin());
		assertEquals(2.84, peak()[1], 0.02);
	}

	@Test
	void loadShowsMissingTelescopeAndContinuum() throws Exception {
		File config = dir.resolve("missing.ltm").toFile();
		// The copy names a telescope and a continuum that do not exist, so loading reports both.
		Files.writeString(config.toPath(), Files.readString(new File(Software.getConfigPath(), "co-lte.ltm").toPath())
				.replace("telescope=30m", "telescope=nosuch").replace("Continuum=Continuum 0 [K]", "Continuum=nosuch"));
		LinkedBlockingQueue<WindowEvent> opened = new LinkedBlockingQueue<WindowEvent>();
		// Catches each JDialog as it opens; loadConfig runs through invokeLater so the test thread
		// stays free to answer those dialogs.
		AWTEventListener listener = e -> {
			if (e.getID() == WindowEvent.WINDOW_OPENED && ((WindowEvent) e).getWindow() instanceof JDialog) {
				opened.add((WindowEvent) e);
			}
		};
		Toolkit.getDefaultToolkit().addAWTEventListener(listener, AWTEvent.WINDOW_EVENT_MASK);
		try {
			LteObtetecPanel panel = onEdt(() -> new LteObtetecPanel());
			SwingUtilities.invokeLater(() -> panel.getControl().loadConfig(config));
			for (String expected : new String[] { "Telescope file \"nosuch\" not found", "Continuum \"nosuch\"" }) {
				// poll returns null after 60 s without a dialog, and getWindow on it then fails
				// the test.
				JDialog dialog = (JDialog) opened.poll(60, TimeUnit.SECONDS).getWindow();
				JOptionPane pane = (JOptionPane) dialog.getContentPane().getComponent(0);
				assertTrue(pane.getMessage().toString().startsWith(expected), pane.getMessage().toString());
				// A plain message dialog has no options of its own and is answered OK; one with
				// options is answered with its "Cancel" option.
				SwingUtilities.invokeLater(() -> pane.setValue(pane.getOptions() == null ? JOptionPane.OK_OPTION : "Cancel"));
			}
			LteObtetecModel model = onEdt(() -> panel.getControl().getModel());
			// After both messages, the model holds apex and Continuum 0 [K] instead of the missing
			// names.
			assertEquals("apex", new File(model.getParametersModel().getSelectedTelescope()).getName());
			assertEquals("Continuum 0 [K]", model.getEmAbTabbedPanelModel().getComponents().get(0).getContinuumModel()
					.getSelectedContinuum());
		} finally {
			// The listener is removed so it does not collect windows opened by other tests.
			Toolkit.getDefaultToolkit().removeAWTEventListener(listener);
		}
	}
}

package cydevan.gui.template;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cydevan.common.MoleculeDescription;
import cydevan.common.Software;
import cydevan.gui.model.table.CydevanTableAbstract;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ManageTemplateControlTest {

	private static final String NAME = "TestPair";

	@AfterEach
	void removeTemplate() {
		new File(Software.getTemplateEnablePath(), "template" + NAME + ".tec").delete();
		new File(Software.getTemplateDisablePath(), "template" + NAME + ".tec").delete();
	}

	@Test
	void createsExportsReimportsWithConflictAndDeletesATemplate(@TempDir Path dir) throws Throwable {
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					run(dir);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	/**
	 * Runs on the event thread as the window's actions do.
	 */
	private void run(Path dir) throws Exception {
		new AppendTemplateListenerImpl().appendTemplateClicked(
				new AppendTemplateEvent(this, new ArrayList<MoleculeDescription>(), null));
		ManageTemplateControl control = ManageTemplateControl.getInstance();
		assertTrue(control.getManageTemplateControlFrame().isVisible());
		assertTrue(comboItems(control.getView().getTemplateComboBox()).contains("ISM"));

		ManageTemplateModel model = new ManageTemplateModel();
		assertTrue(control == ManageTemplateControl.getInstance(model));
		control.getView().getTemplateComboBox().setSelectedItem("ISM");
		List<MoleculeDescription> ism = new ArrayList<MoleculeDescription>();
		for (CydevanTableAbstract<MoleculeDescription> row : model.getSelectedSpeciesTableModel().getSourceList()) {
			row.getLine().setCompute(true);
			ism.add(row.getLine());
		}
		assertEquals(List.of(28503, 44501), ism.stream().map(MoleculeDescription::getTag).toList());

		control.addSelectedSpecies();
		control.addSelectedSpecies();
		assertEquals(2, model.getNewSpeciesTableModel().getRowCount());
		control.saveTemplate(NAME);
		assertTrue(new File(Software.getTemplateEnablePath(), "template" + NAME + ".tec").isFile());
		assertEquals(NAME, control.getView().getTemplateComboBox().getSelectedItem());
		assertEquals(2, model.getSelectedSpeciesTableModel().getRowCount());

		File exported = dir.resolve("exported.tec").toFile();
		control.exportTemplate(NAME, exported);
		Files.writeString(exported.toPath(), Files.readString(exported.toPath())
				+ "32504\tdemo\t-no-\t1.0E14\t1.0E-8\t0.0\t20.0\t20.0\t1.0\t10.0\t0.0\n");
		boolean[] asked = new boolean[1];
		Thread answer = new Thread(() -> answerMerge(asked));
		answer.start();
		control.importTemplates(exported);
		answer.join(10000);
		assertTrue(asked[0]);
		List<String> names = ListTemplateManager.getInstance().getTemplates();
		assertEquals(names.indexOf(NAME), names.lastIndexOf(NAME));
		List<MoleculeDescription> merged = model.getTemplateMoleculeList(NAME);
		assertEquals(List.of(28503, 44501, 32504), merged.stream().map(MoleculeDescription::getTag).toList());

		control.deleteTemplate();
		assertFalse(new File(Software.getTemplateEnablePath(), "template" + NAME + ".tec").exists());
		assertTrue(new File(Software.getTemplateDisablePath(), "template" + NAME + ".tec").isFile());
		assertFalse(comboItems(control.getView().getTemplateComboBox()).contains(NAME));
	}


	/**
	 * Waits for the conflict dialog, picks the merge and presses OK.
	 */
	private static void answerMerge(boolean[] asked) {
		for (int i = 0; i < 100 && !asked[0]; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof TemplateDialog && w.isShowing()) {
					asked[0] = true;
					TemplateDialog dialog = (TemplateDialog) w;
					SwingUtilities.invokeLater(() -> {
						dialog.getMergeRbtn().setSelected(true);
						findButton(dialog, "OK").doClick();
					});
				}
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private static AbstractButton findButton(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
				return (AbstractButton) child;
			}
			if (child instanceof Container) {
				AbstractButton b = findButton((Container) child, text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	private static List<Object> comboItems(JComboBox<?> combo) {
		List<Object> items = new ArrayList<Object>();
		for (int i = 0; i < combo.getItemCount(); i++) {
			items.add(combo.getItemAt(i));
		}
		return items;
	}
}

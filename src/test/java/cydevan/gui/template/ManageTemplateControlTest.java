/*
 * Drives the template manager end to end on the Swing event thread: it opens the manager the way
 * the main window does, builds a two-species template from ISM, and saves and exports it. It then
 * re-imports it with one extra row, which raises a conflict that is merged, and finally deletes
 * it. A window-event listener answers each modal dialog as it opens, so the blocking file choosers
 * and the conflict dialog return without a user. The chosen field carries the file for the next
 * chooser, and conflictAsked records that the conflict dialog appeared. The finally block removes
 * the listener, disposes windows the test opened, deletes the template file from both folders and
 * puts back the two properties files.
 */
package cydevan.gui.template;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cydevan.common.MoleculeDescription;
import cydevan.common.Software;
import cydevan.gui.model.table.CydevanTableAbstract;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The template manager as the main window opens it, with its file choosers and conflict dialog
 * answered as they open.
 */
class ManageTemplateControlTest {

	/**
	 * Saved files are named "template" + NAME + ".tec" in the enable folder, or in the disable
	 * folder once deleted.
	 */
	private static final String NAME = "TestPair";

	/** The file the next file chooser takes. */
	private File chosen;
	/**
	 * Set by answer only when the dialog titled "Templates Conflicts!" appears; checked after the
	 * import to prove the merge question was asked.
	 */
	private boolean conflictAsked;

	@Test
	void createsExportsReimportsWithConflictAndDeletesATemplate(@TempDir Path dir) throws Throwable {
		// The GUI may rewrite these two properties files, so their bytes are kept here and written
		// back, or the file is deleted if it did not exist, in the finally block.
		Path lastFolder = Path.of(Software.getPropertiesPath(), Software.LAST_FOLDER);
		Path history = Path.of(Software.getPropertiesPath(), "dbHistory.txt");
		byte[] keptLastFolder = Files.exists(lastFolder) ? Files.readAllBytes(lastFolder) : null;
		byte[] keptHistory = Files.exists(history) ? Files.readAllBytes(history) : null;
		// Windows displayable before the test starts; only windows outside this list are disposed
		// afterwards, so windows left by other tests survive.
		List<Window> open = displayable();
		// Called on the event thread inside the loop of the modal dialog that just opened.
		AWTEventListener listener = e -> {
			// WINDOW_OPENED is delivered from inside the modal loop; invokeLater queues answer
			// behind the current event so the dialog's components exist when it searches them.
			if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof JDialog) {
				SwingUtilities.invokeLater(() -> answer((JDialog) e.getSource()));
			}
		};
		Toolkit.getDefaultToolkit().addAWTEventListener(listener, AWTEvent.WINDOW_EVENT_MASK);
		try {
			// The whole scenario runs inside invokeAndWait; checked exceptions are wrapped here
			// and the InvocationTargetException is unwrapped below, so the test reports the
			// original failure.
			SwingUtilities.invokeAndWait(() -> {
				try {
					run(dir);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		} catch (InvocationTargetException e) {
			throw e.getCause();
		} finally {
			Toolkit.getDefaultToolkit().removeAWTEventListener(listener);
			// Disposal runs on the event thread, as Swing requires.
			SwingUtilities.invokeAndWait(() -> displayable().stream().filter(w -> !open.contains(w)).forEach(Window::dispose));
			// Both folders are cleared because Delete moves the file from the enable folder to the
			// disable folder, and a failed run may leave it in either.
			new File(Software.getTemplateEnablePath(), "template" + NAME + ".tec").delete();
			new File(Software.getTemplateDisablePath(), "template" + NAME + ".tec").delete();
			restore(lastFolder, keptLastFolder);
			restore(history, keptHistory);
		}
	}

	/**
	 * Runs on the event thread, as the window's actions do.
	 */
	private void run(Path dir) throws Exception {
		// Opens the manager as the main window's append-template action does, here with an empty
		// species list.
		new AppendTemplateListenerImpl()
				.appendTemplateClicked(new AppendTemplateEvent(this, new ArrayList<MoleculeDescription>(), null));
		ManageTemplateControl control = ManageTemplateControl.getInstance();
		JFrame frame = control.getManageTemplateControlFrame();
		assertTrue(frame.isVisible());
		ManageTemplatePanel view = (ManageTemplatePanel) frame.getContentPane();

		// getInstance with a new model must still return the existing control; the test then reads
		// the tables through this model.
		ManageTemplateModel model = new ManageTemplateModel();
		assertSame(control, ManageTemplateControl.getInstance(model));
		// ISM is expected to hold exactly CO (28503) and CS (44501); each row is marked to compute
		// before the two Add clicks below.
		view.getTemplateComboBox().setSelectedItem("ISM");
		List<String> species = new ArrayList<String>();
		for (CydevanTableAbstract<MoleculeDescription> row : model.getSelectedSpeciesTableModel().getSourceList()) {
			row.getLine().setCompute(true);
			species.add(row.getLine().getTag() + " " + row.getLine().getName());
		}
		assertEquals(List.of("28503 CO", "44501 CS"), species);

		// Two clicks give two rows in the new-species table, the count the saved template must
		// then show in the selected table.
		view.getAddButton().doClick();
		view.getAddButton().doClick();
		assertEquals(2, model.getNewSpeciesTableModel().getRowCount());
		view.getNameField().setText(NAME);
		// Saving writes template<NAME>.tec to the enable folder and selects the new name in the
		// combo box.
		view.getSaveButton().doClick();
		File saved = new File(Software.getTemplateEnablePath(), "template" + NAME + ".tec");
		assertTrue(saved.isFile());
		assertEquals(NAME, view.getTemplateComboBox().getSelectedItem());
		assertEquals(2, model.getSelectedSpeciesTableModel().getRowCount());

		File exported = dir.resolve("exported.tec").toFile();
		// The export chooser takes this file; the export must equal the saved file byte for byte.
		chosen = exported;
		view.getExportButton().doClick();
		assertArrayEquals(Files.readAllBytes(saved.toPath()), Files.readAllBytes(exported.toPath()));

		// An extra tab-separated row with tag 29501 makes the import clash with the existing name
		// while differing from it, so the conflict dialog opens and is answered Merge, then OK.
		Files.writeString(exported.toPath(), Files.readString(exported.toPath())
				+ "29501\tcydevan\t-no-\t1.0E15\t1.0E-6\t0.0\t20.0\t20.0\t1.0\t10.0\t0.0\n");
		view.getImportButton().doClick();
		assertTrue(conflictAsked);
		// After the merge the name appears only once in the list (indexOf equals lastIndexOf), and
		// the template holds the two original tags followed by the imported one.
		List<String> names = ListTemplateManager.getInstance().getTemplates();
		assertEquals(names.indexOf(NAME), names.lastIndexOf(NAME));
		List<Integer> merged = new ArrayList<Integer>();
		for (MoleculeDescription md : model.getTemplateMoleculeList(NAME)) {
			merged.add(md.getTag());
		}
		assertEquals(List.of(28503, 44501, 29501), merged);

		// Delete moves the file to the disable folder rather than removing it, and drops the name
		// from the combo box.
		view.getDeleteButton().doClick();
		assertFalse(saved.exists());
		assertTrue(new File(Software.getTemplateDisablePath(), saved.getName()).isFile());
		assertFalse(items(view.getTemplateComboBox()).contains(NAME));
	}

	/**
	 * Answers a file chooser with the chosen file and the conflict dialog with a merge; closes any
	 * other dialog, so that a failing step cannot leave the event thread waiting.
	 */
	private void answer(JDialog dialog) {
		// A JFileChooser inside the dialog marks it as a chooser; both the single and the multiple
		// selection are set, so either way of reading the result gets the chosen file.
		JFileChooser chooser = find(dialog, JFileChooser.class, null);
		if (chooser != null) {
			chooser.setSelectedFile(chosen);
			chooser.setSelectedFiles(new File[] { chosen });
			chooser.approveSelection();
		} else if ("Templates Conflicts!".equals(dialog.getTitle())) {
			conflictAsked = true;
			// Buttons are found by text prefix: Merge picks the option and OK closes the dialog.
			find(dialog, AbstractButton.class, "Merge").doClick();
			find(dialog, AbstractButton.class, "OK").doClick();
		} else {
			dialog.dispose();
		}
	}

	private static List<Window> displayable() {
		// Window.getWindows keeps disposed windows too, so windows that are no longer displayable
		// are filtered out.
		List<Window> windows = new ArrayList<Window>(Arrays.asList(Window.getWindows()));
		windows.removeIf(w -> !w.isDisplayable());
		return windows;
	}

	/**
	 * Depth-first search for the first component of the given type; the cast to AbstractButton
	 * means textStart may be non-null only when type is a button class. Returns null when nothing
	 * matches.
	 */
	private static <T extends Component> T find(Container c, Class<T> type, String textStart) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && (textStart == null || ((AbstractButton) child).getText().startsWith(textStart))) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type, textStart);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static List<Object> items(JComboBox<?> combo) {
		List<Object> items = new ArrayList<Object>();
		// Copies the items in order so that contains can be checked on them.
		for (int i = 0; i < combo.getItemCount(); i++) {
			items.add(combo.getItemAt(i));
		}
		return items;
	}

	private static void restore(Path path, byte[] content) throws Exception {
		// Null means the file did not exist before the test, so it is deleted rather than written.
		if (content == null) {
			Files.deleteIfExists(path);
		} else {
			Files.write(path, content);
		}
	}
}

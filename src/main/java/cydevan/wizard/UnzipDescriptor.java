/*
 * Installs the downloaded archive when its step is shown. The back and next buttons are disabled,
 * and the first .db entry is copied into the database folder. That file is checked as SQLite and
 * recorded in the user configuration as a relative path, and the archive is deleted. The wizard
 * then moves on to the finish step by itself. On failure an error dialog is shown and the wizard
 * is closed.
 */
package cydevan.wizard;

import cydevan.common.Software;
import cydevan.database.SqliteDataBaseConnection;
import cydevan.database.TypeDataBase;

import com.nexes.wizard.WizardPanelDescriptor;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Unpacks the downloaded line database into the home's database folder and makes it the one in
 * use; the archive is then deleted.
 */
public class UnzipDescriptor extends WizardPanelDescriptor {
	public static final String ID = "UNZIP PANEL";

	public UnzipDescriptor() {
		JLabel label = new JLabel("Installing the line database...");
		label.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		setPanelDescriptorIdentifier(ID);
		setPanelComponent(label);
	}

	@Override
	public Object getNextPanelDescriptor() {
		return FinishDescriptor.ID;
	}

	@Override
	public void displayingPanel() {
		getWizard().setBackButtonEnabled(false);
		getWizard().setNextFinishButtonEnabled(false);
		// Util.fileDownloads must already name the downloaded archive when this step is displayed.
		File zip = new File(Util.fileDownloads);
		try {
			String name = unzip(zip, new File(Software.getDatabasePath()));
			// A null name means the archive has no .db entry, and the SQLite check rejects a
			// copied file that is not a database; both lead to the error dialog.
			if (name == null || !SqliteDataBaseConnection.checkSQLiteFile(Software.getDatabasePath() + File.separator + name)) {
				throw new IOException(zip.getName() + " holds no line database.");
			}
			Software.getUserConfiguration().setDbnameEntry(TypeDataBase.SQLITE, "./" + name);
			zip.delete();
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null, e.getMessage(), Util.TITLE, JOptionPane.ERROR_MESSAGE);
			getWizard().close(2);
			// Returning here keeps the wizard from re-enabling Next and advancing after it was
			// closed.
			return;
		}
		getWizard().setNextFinishButtonEnabled(true);
		getWizard().clickNexButton();
	}

	/**
	 * Writes the first .db file of the archive into the folder.
	 *
	 * @return its name, null if the archive holds none
	 */
	private static String unzip(File zip, File folder) throws IOException {
		try (ZipFile file = new ZipFile(zip)) {
			for (ZipEntry entry : Collections.list(file.entries())) {
				// Only the last part of the entry's path is kept, so an entry such as data/x.db is
				// written straight into the folder as x.db.
				String name = new File(entry.getName()).getName();
				if (!entry.isDirectory() && name.endsWith(".db")) {
					// An existing file of the same name in the folder is overwritten.
					Files.copy(file.getInputStream(entry), new File(folder, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
					return name;
				}
			}
		}
		return null;
	}
}

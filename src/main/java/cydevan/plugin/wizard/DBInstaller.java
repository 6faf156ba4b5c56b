package cydevan.plugin.wizard;

import cydevan.common.Software;
import cydevan.database.InfoDataBase;
import cydevan.database.TypeDataBase;
import cydevan.gui.help.CydevanUpdateAutomatic;
import cydevan.tools.wizard.DBCompatibility;
import cydevan.wizard.CheckDBDescriptor;
import cydevan.wizard.ChoiceDescriptor;
import cydevan.wizard.ConnectDescriptor;
import cydevan.wizard.DownloadDescriptor;
import cydevan.wizard.FinishDescriptor;
import cydevan.wizard.UnzipDescriptor;
import cydevan.wizard.Util;

import alvolio.ia.gui.apps.plugin.PluginEnv;

import com.nexes.wizard.Wizard;
import com.nexes.wizard.WizardPanelDescriptor;

import java.awt.Frame;
import java.io.File;

import javax.swing.JOptionPane;

/**
 * Checks the line database in use against the download site's list and runs the database
 * wizard: the plug-in's install hook and the desktop program's Help menu start it.
 */
public class DBInstaller {
	/** The file of program and database versions never to check again, one pair a line. */
	private static final String IGNORE_FILE = "ignoreUpdate.txt";

	/**
	 * The plug-in's install hook: an SQLite line database that the site allows passes, else the
	 * wizard must finish.
	 *
	 * @return true if the plug-in may be installed
	 */
	public boolean install(PluginEnv env) {
		DBCompatibility check = check();
		return check == null || check.isCompatible() || runWizard(null, 0);
	}

	/**
	 * @return the check of the SQLite line database in use, null without a site or an SQLite
	 *         database
	 */
	public static DBCompatibility check() {
		if (!CydevanUpdateAutomatic.readSite() || InfoDataBase.getInstance().getTypeDb() != TypeDataBase.SQLITE) {
			return null;
		}
		return new DBCompatibility(Software.getUserConfiguration().getDbnameEntry(), Software.getVersion().trim(),
				Software.getPropertiesPath() + File.separator + IGNORE_FILE);
	}

	/**
	 * Runs the database wizard: check, choice, backup, download, unzip, finish.
	 *
	 * @param owner the window the wizard belongs to, or null
	 * @param step 1 to offer a newer line database, 0 to replace an incompatible one only
	 * @return true if the wizard finished
	 */
	public static boolean runWizard(Frame owner, int step) {
		String error = null;
		if (!CydevanUpdateAutomatic.readSite()) {
			error = CydevanUpdateAutomatic.NO_SITE;
		} else {
			File list = CheckDBDescriptor.downloadFile(Util.HTTP_DB_LINK);
			if (list == null) {
				error = CydevanUpdateAutomatic.unreachable();
			} else {
				list.delete();
			}
		}
		if (error != null) {
			JOptionPane.showMessageDialog(owner, error, Util.TITLE, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		Util.dbPath = Software.getUserConfiguration().getDbnameEntry();
		Util.cydevanVersion = Software.getVersion().trim();
		Util.step = step;
		Util.userAnswer = 0;
		Util.typeSetup = 0;
		Util.httpDownloads = "";
		Wizard wizard = new Wizard(owner);
		wizard.getDialog().setTitle(Util.TITLE);
		ConnectDescriptor connect = new ConnectDescriptor();
		DownloadDescriptor download = new DownloadDescriptor("Downloading the line database...");
		WizardPanelDescriptor[] panels = { new CheckDBDescriptor(),
				new ChoiceDescriptor(ChoiceDescriptor.UPDATE_CHOICE, "A newer line database is on the download site.", true),
				new ChoiceDescriptor(ChoiceDescriptor.SELECT_FOLDER, "The line database in use does not work with this version; a compatible one will be installed.", false),
				connect, download, new UnzipDescriptor(), new FinishDescriptor() };
		for (WizardPanelDescriptor panel : panels) {
			wizard.registerWizardPanel(panel.getPanelDescriptorIdentifier(), panel);
		}
		wizard.setCurrentPanel(CheckDBDescriptor.ID);
		int code = wizard.showModalDialog();
		if (code != Wizard.FINISH_RETURN_CODE) {
			connect.interrupt();
			download.interrupt();
		}
		return code == Wizard.FINISH_RETURN_CODE;
	}
}

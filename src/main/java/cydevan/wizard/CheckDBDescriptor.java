package cydevan.wizard;

import cydevan.tools.wizard.CydevanVersions;
import cydevan.tools.wizard.Compatibility;
import cydevan.tools.wizard.DatabaseVersion;
import cydevan.tools.wizard.DatabaseVersions;
import cydevan.gui.util.Debug;

import com.nexes.wizard.WizardPanelDescriptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.util.Date;

/**
 * Classe qui gere la verification de la compatibilite entre
 * la version choisie de Cydevan et les versions de Cydevan
 * en ligne.
 */
public class CheckDBDescriptor extends WizardPanelDescriptor
{
	public static final String ID = "CHECKDB PANEL";
	private CheckDBPanel panel;
	private Boolean isCompatible = true;
	private Boolean isMoreRecentDBAvailable = false;
	// chunk = 64kb for download file
	static final long DOWNLOAD_CHUNK_SIZE = 65536;

	/**
	 * Constructeur
	 */
	public CheckDBDescriptor()
	{
		panel = new CheckDBPanel();
		setPanelDescriptorIdentifier(ID);
		setPanelComponent(panel);
	}

	/**
	 * Connectez-vous au site web, téléchargent le fichier
	 * versions.xml et vérifiez si la version passée est une version
	 * Cydevan officiel ou non
	 * @param cydevanVersion la version de Cydevan a verifier
	 * @return true si la version est officielle, false sinon
	 */
	private boolean isOfficialCydevanVersion(String cydevanVersion) {
		// download "versions.xml" from internet
		File file = downloadFile(Util.HTTP_VERSION_LINK);
		/*
		 * Aucune connection URL (pas de connecton), retourner false
		 */
		if (file == null || !file.exists())
			return false;
		try {
			FileInputStream inputStream = new FileInputStream(file);
			CydevanVersions cydevan = new CydevanVersions(inputStream);
			inputStream.close();
			file.delete(); // supprime le fichier versions.xml tmp
			return cydevan.isOfficialVersion(cydevanVersion);
		} catch (FileNotFoundException e) {
			/*
			 * no URL connection
			 */
			return false;
		} catch (IOException e) {
			/*
			 * no URL connection
			 */
			return false;
		}
	}


	/**
	 * Verifier la compatibilite entre la version choisie de Cydevan et
	 * la version de la base installee, puis mettre a jour le panel
	 */
	private void CheckDB() {
		String dbVersion = new File(Util.dbPath).getName().split("\\.")[0];
		try {
			// download "databaseVersions.xml" from internet
			File file = downloadFile(Util.HTTP_DB_LINK);
			if (file != null) {
				/*
				 * on a une connection URL
				 */
				DatabaseVersions databaseVersions = new DatabaseVersions(file);
				if (databaseVersions != null && (databaseVersions.isOfficialVersion(dbVersion) == false || isOfficialCydevanVersion(Util.cydevanVersion) == false)) {
					/*
					 * la database ou la version de Cydevan ne fait pas partie des versions officielles
					 */
					isCompatible = true;
				} else {
					DatabaseVersion dbv = databaseVersions.getDatabaseVersion(dbVersion);
					if (dbv != null) {
						/*
						 * la database fait partie des bases officiels
						 */
						Compatibility c = new Compatibility(databaseVersions);
						isCompatible = c.isCompatible(Util.cydevanVersion, dbv.getVersion());
					}
					if (isCompatible && Util.step == 1) {
						/*
						 * on verifie si une version plus recente est disponibles
						 */
						DatabaseVersion latest = databaseVersions.getLastCompatibleDatabaseVersion(Util.cydevanVersion);
						if (latest.getVersion().compareTo(dbVersion) > 0)
							isMoreRecentDBAvailable = true;
					}
				}
				// supprime le fichier databaseVersion.xml tmp
				file.delete();
			}
		} catch (IOException e) {
			/*
			 * no URL connection
			 */
		} catch (Exception e) {
			// error in attribute value;
		}
		updatePanel();
	}

	/**
	 * Fonction pour retourner le prochain panel
	 */
	public Object getNextPanelDescriptor() {
		if (isCompatible) {
			if (isMoreRecentDBAvailable)
				return "UPDATE CHOICE";
			else
				return "FINISH PANEL";
		}
		return "SELECT FOLDER PANEL";
	}

	/**
	 * Fonction pour retourner le panel precedent
	 */
	public Object getBackPanelDescriptor() {
		return "SELECT DB FILE PANEL";
	}

	/**
	 * AboutToDisplayPanel()
	 */
	public void aboutToDisplayPanel()
	{
	}

	/**
	 * AboutToHidePanel()
	 */
	public void aboutToHidePanel()
	{
	}

	/**
	 * DisplayingPanel()
	 */
	public void displayingPanel()
	{
		getWizard().setBackButtonEnabled(false);
		getWizard().setNextFinishButtonEnabled(false);
		CheckDB();
	}

	/**
	 * updatePanel()
	 */
	private void updatePanel(){
		if (isCompatible){
			getWizard().setNextFinishButtonEnabled(true);
			getWizard().clickNexButton();
		} else {
			getWizard().setNextFinishButtonEnabled(true);
		}
	}

	/**
	 * Download le fichier et le sauvegarde dans users_home
	 * @param link l'URL du fichier
	 * @return le fichier downloades, ou null en cas d'erreur
	 */
	public static File downloadFile(String link){
		URL url = null;
		File file;

		try{
			url = new URL(link);
		} catch (MalformedURLException e){
			return null;
		}
		String id = String.valueOf(new Date().getTime());
	    try {
			file = File.createTempFile("cydevan"+id, ".xml", new File(System.getProperty("user.home")));
			Util.tempFile = file.getAbsolutePath();
			Debug.log(link+"; file downloaded = "+file.getAbsolutePath());
			try (ReadableByteChannel in = Channels.newChannel(url.openStream());
			    FileOutputStream fout = new FileOutputStream(file);
			    FileChannel channel = fout.getChannel()) {
            long written = 0;
            long size;
            // write file
            do {
                size = channel.transferFrom(in, written, DOWNLOAD_CHUNK_SIZE);
                written += size;
            } while (size!=0);
			}
            return file;
		} catch (IOException e) {
			/*
			 * no URL connection
			 */
			new File(Util.tempFile).delete();
			Util.tempFile = "";
			return null;
		}
	}


}

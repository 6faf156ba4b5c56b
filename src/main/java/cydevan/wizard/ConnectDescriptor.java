/*
 * Wizard step that fetches the online list of database versions and stores the download link for
 * the newest database compatible with the chosen Cydevan version in Util.httpDownloads, which the
 * download step reads next. displayingPanel drives the work: it disables both buttons, hides the
 * version widgets, then calls connectSoftwareSite. Any exception there shows an error dialog and
 * closes the wizard with code 2. After a successful fetch, the panel either advances at once or
 * hands off to merge, which can start a ConnectWorker that copies the Cydevan home into a backup
 * folder and clicks Next itself when done.
 */
package cydevan.wizard;

import cydevan.tools.wizard.DatabaseVersions;
import cydevan.gui.util.Debug;

import com.nexes.wizard.WizardPanelDescriptor;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.util.Date;

import javax.swing.JOptionPane;

public class ConnectDescriptor extends WizardPanelDescriptor{
	public static final String ID = "CONNECT INSTALLATION PANEL";
	// chunk = 64kb for download file
	static final long DOWNLOAD_CHUNK_SIZE = 65536;
	 // offline copy -- reading file in memorie parts of chunk size 16 MB
    static final long OFFLINE_CHUNK_SIZE = 16*1024*1024; 
	/**
	 * Static and public so ConnectWorker can switch the dialog cursor while its copy runs and
	 * restore it afterwards.
	 */
	public final static Cursor busyCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
	public final static Cursor defaultCursor = Cursor.getDefaultCursor();
	private ConnectPanel panel = new ConnectPanel();
	private DatabaseVersions versions;
	/**
	 * Kept so interrupt() can reach a running copy; it stays null when merge starts no worker.
	 */
	private ConnectWorker worker;
	/*
	 * Constructeur
	 */
	public ConnectDescriptor(){
		panel.versions.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e) {
			}
		});
		setPanelDescriptorIdentifier(ID);
		setPanelComponent(panel);
	}
	/*
	 * Fonction pour retourner le prochain panel
	 */
	public Object getNextPanelDescriptor(){
		// Always leads to the download step, which relies on Util.httpDownloads having been set by
		// connectSoftwareSite.
		return DownloadDescriptor.ID;
	}
	/*
	 * Fonction pour retourner le panel precedent
	 */
	public Object getBackPanelDescriptor(){
		return "SELECT FOLDER PANEL";
	}

	public void aboutToDisplayPanel(){}
	
	public void aboutToHidePanel(){}
	
	public void displayingPanel(){
		getWizard().setBackButtonEnabled(false);
		getWizard().setNextFinishButtonEnabled(false);
		panel.verInfo.setVisible(false);
		panel.versions.setVisible(false);
		panel.scroll.setVisible(false);
	    try {
	    	connectSoftwareSite();
	    } catch (Exception e){
	    	String s = e.toString();
	    	// for connection error
			if (e.getMessage() != null && e.getMessage().startsWith("")){
				s = e.getMessage().substring("".length());
			}
			JOptionPane.showMessageDialog(null, s, Util.TITLE, JOptionPane.ERROR_MESSAGE);
			getWizard().close(2);
			return;
	    }
	    getWizard().setBackButtonEnabled(false);
		getWizard().setNextFinishButtonEnabled(false);
		// With userAnswer 99 no copy is started and the panel moves on directly; otherwise merge
		// decides, and only the value 0 starts a copy.
		if (Util.userAnswer == 99){
			getWizard().setNextFinishButtonEnabled(true);
			getWizard().clickNexButton();
		} else {
			merge();
		}
	}
	
	/*
	 * Download le fichier et le sauvegarde dans users_home
	 */
	public static File downloadFile(String link) throws Exception{
		// Every failure (bad URL, temp file creation, network) propagates to the caller. The
		// prefix carries the current time in milliseconds, and createTempFile adds its own unique
		// part inside the user's home folder.
		URL url = new URL(link);
		File f = File.createTempFile("cydevan"+new Date().getTime(), ".xml", new File(System.getProperty("user.home")));
		Debug.log(link+"; file downloaded = "+f.getAbsolutePath());		
		try (ReadableByteChannel in = Channels.newChannel(url.openStream());
		    FileOutputStream fout = new FileOutputStream(f);
		    FileChannel channel = fout.getChannel()) {
	    long written = 0;
	    long size;
	    // write file
        do {
          // Each call copies at most 64 KiB at offset written, and the first zero-length transfer
          // ends the loop; a 150000-byte file takes 65536, 65536, 18928, then 0.
          size = channel.transferFrom(in, written, DOWNLOAD_CHUNK_SIZE);
          written += size;
        } while (size!=0);
		}
        return f;
	}
	
	/*
	 * Connect to Cydevan software site
	 */
	private void connectSoftwareSite() throws Exception{
		File f = downloadFile(Util.HTTP_DB_LINK);
		versions = new DatabaseVersions(f);
		// Picks the last database version compatible with Util.cydevanVersion and keeps only its
		// link for the download step.
		Util.httpDownloads = versions.getLastCompatibleDatabaseVersion(Util.cydevanVersion).getLink();
		if (f != null) f.delete();	// delete tmp file
	}
	
	/*
	 * Sauvegarder les fichiers de Cydevan dans le dossier backup
	 */
	private void merge(){
		// The target is a backup folder inside the source. ConnectWorker skips directories ending
		// in backup so the copy does not descend into its own output, and copyDb true keeps
		// top-level .db files.
		if (Util.userAnswer == 0){
			String source = Util.getCydevanHome();
			String target = Util.getCydevanHome()+File.separator+"backup";
			try{
				Debug.log("merging...");
				worker = new ConnectWorker(source, target, true, panel.copyingFile, getWizard());
				worker.execute();
			} catch (Exception e) {
				JOptionPane.showMessageDialog(null, e.toString(), Util.TITLE, JOptionPane.ERROR_MESSAGE);
				getWizard().close(2);
				return;
			}			
		}
	}
	
	
	/**
	 * Only raises the worker's stop flag, so done() will not advance the wizard; a worker that is
	 * null or already finished is left alone.
	 */
	public void interrupt(){
		if (worker != null && !worker.isDone())
			worker.interrupt();
	}
}

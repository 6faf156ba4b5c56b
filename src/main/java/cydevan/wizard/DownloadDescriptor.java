/*
 * Wizard step that downloads the database archive whose link ConnectDescriptor stored in
 * Util.httpDownloads into the Cydevan home folder, showing progress on a bar. displayingPanel
 * ensures the folder exists, names the target after the last segment of the link, records that
 * path in Util.fileDownloads, and starts a single DownloadWorker. The worker streams the file in
 * 64 KiB chunks and publishes running byte totals, which process turns into a percentage. Unless
 * stopped, done() sets the bar to 100 and clicks Next toward the unzip panel. Each failure path
 * shows a dialog and closes the wizard with code 2.
 */
package cydevan.wizard;

import cydevan.gui.util.Debug;

import com.nexes.wizard.WizardPanelDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

/**
 * Ce panel permet de download un fichier a partir d'un site web
 */
public class DownloadDescriptor extends WizardPanelDescriptor{
	public static final String ID = "DOWNLOAD PANEL";	
	static final long CHUNK_SIZE = 65536;
	private DownloadPanel panel;
	/**
	 * Sized to one slot; interrupt() still loops over it and stops the first unfinished worker.
	 */
	private DownloadWorker[] workers;

	/*
	 * Constructeur
	 */
	public DownloadDescriptor(String text){
		panel = new DownloadPanel(text);
		setPanelDescriptorIdentifier(ID);
		setPanelComponent(panel);
	}
	
	/*
	 * Fonction pour retourner le prochain panel
	 */
	@Override
	public Object getNextPanelDescriptor() {
		return "UNZIP PANEL";
	}
	/*
	 * Pas de panel precedent
	 */
	@Override
	public Object getBackPanelDescriptor() {
		return null;
	}
	/*
	 * Creer le dossier et lancer le telechargement
	 */
	public void displayingPanel(){
		getWizard().setBackButtonEnabled(false);
		getWizard().setNextFinishButtonEnabled(false);
		String link = "";
		try{
			// creer le dossier
			String folderName = Util.getCydevanHome();
			if (createFolder(folderName)){
				workers = new DownloadWorker[1];
				// download une base
				if (!Util.httpDownloads.equals("")) {
					link = Util.httpDownloads;
					// Takes the text after the last slash, so a link ending in /files/base1.tar.gz
					// saves as base1.tar.gz in the home folder.
					String file = new File(link).getName();
					Util.fileDownloads = folderName+File.separator+file;
					workers[0] = new DownloadWorker(link, Util.fileDownloads);
					workers[0].execute();
				} else {
					JOptionPane.showMessageDialog(null, "No line database to download.", Util.TITLE, JOptionPane.ERROR_MESSAGE);
					getWizard().close(2);
				}
			} else {
				JOptionPane.showMessageDialog(null, "Do not permit the named folder '"+folderName+"' to be created.", Util.TITLE, JOptionPane.ERROR_MESSAGE);
				getWizard().close(2);
			}
		} catch (Exception e){
			// The dialog type depends on Util.typeSetup: ERROR when it is 0, INFORMATION
			// otherwise; the wizard closes either way.
			JOptionPane.showMessageDialog(null, e.toString(), Util.TITLE, Util.typeSetup==0? JOptionPane.ERROR_MESSAGE : JOptionPane.INFORMATION_MESSAGE);
			getWizard().close(2);
		}
	}

	/*
	 * Creer le dossier à la destination specifie
	 */
	private boolean createFolder(String folder) throws NullPointerException, SecurityException{
		Debug.log("creating... "+folder);
		File f = new File(folder);
		// An existing folder counts as success; mkdir creates only the last element and returns
		// false when the parent is missing.
		if (f.exists()) return true;
		return f.mkdir();
	}
	
	/*
	 * Interrompre le processus
	 */
	public void interrupt(){
		// Returns after stopping the first worker that is not yet done.
		if (workers != null)
			for(int i=0; i<workers.length; i++)
				if (workers[i]!=null && !workers[i].isDone()){
					workers[i].interrupt();
					return;
				}
	}
	/*
	 * Download un fichier a partir d'un site web
	 */
	private class DownloadWorker extends SwingWorker<Void, Long>{
		/**
		 * Read before each chunk and in done(); setting it leaves a partial file and keeps the
		 * wizard from advancing.
		 */
		private volatile boolean readyToStop = false;
		private String source;
		private String target;
		private long totalBytes;
		
		/*
		 * Constructeur
		 */
		public DownloadWorker(String link, String target){
			this.source = link;
			this.target = target;
		}
		/*
		 * Interrompre le processus
		 */
		public void interrupt(){
			readyToStop = true;
		}
		/*
		 * Appeler par le pannelDescriptor
		 */
		@Override
		public Void doInBackground() {
			try{
				downloadFiles();
			} catch (Exception e) {
				JOptionPane.showMessageDialog(null, e.toString(), Util.TITLE, JOptionPane.ERROR_MESSAGE);
				readyToStop = true;
				getWizard().close(2);
			}
			return null;
		}
		
		/*
		 * Get la taille des fichier
		 */
		private long getFileSize(URL url) throws IOException{
			// Opens a separate connection just for the header; URLConnection returns -1 when the
			// server sends no length, and the int is widened to long.
			return url.openConnection().getContentLength();		 
		}
		/*
		 * Downloader un fichier
		 */
		private void downloadFiles() throws MalformedURLException, IOException, FileNotFoundException, Exception{
			URL url = new URL(source);
			totalBytes = getFileSize(url);
			Debug.log("bytes = "+totalBytes);
			
			try (ReadableByteChannel in = Channels.newChannel(url.openStream());
			    FileOutputStream fout = new FileOutputStream(target);
			    FileChannel channel = fout.getChannel()) {
	        long written = 0;
	        long size;
	        // write file
	        do {
	        	// An interrupt takes effect only at the next 64 KiB chunk boundary.
	        	if (readyToStop) break;
                size = channel.transferFrom(in, written, CHUNK_SIZE);
                written += size;
                // Publishes the running total, not the chunk size, so process needs only the
                // latest value.
                publish(written);
            }while (size != 0);
			}
		}

		@Override
        protected void process(List<Long> chunks) {
			// Converts the latest total to a percentage; 32768 of 131072 bytes gives 25.
			int val = (int) (100.0 * chunks.get(chunks.size()-1) / totalBytes);
            panel.progbar.setValue(val);
            panel.installingFile.setText(source);
        }
		
		/*
		 * Appeler a la fin du telechargement
		 */
		@Override
		protected void done() {
			try {
				// Skipped after an interrupt or a failure, and exceptions here are swallowed, so
				// the wizard stays on this step.
				if (!readyToStop){
					panel.progbar.setValue(100);
					getWizard().setNextFinishButtonEnabled(true);
					getWizard().clickNexButton();
				}
			} catch (Exception e ){}
		}
	}
}

/*
 * Copies a directory tree recursively on a SwingWorker background thread, publishes each copied
 * file's path to a label, and advances the wizard when the copy finishes. The call chain runs
 * doInBackground, then mergeFiles (which sets the wait cursor and restores it in finally), then
 * copy. The readyToStop flag is shared across threads: interrupt() or a failure sets it, and
 * done() reads it to decide whether to click Next. A failure shows an error dialog and closes the
 * wizard with code 2.
 */
package cydevan.wizard;

import com.nexes.wizard.Wizard;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

public class ConnectWorker extends SwingWorker<Void, String> {
	/**
	 * Volatile because interrupt() and the background thread write it while done() reads it on the
	 * event thread.
	 */
	private volatile boolean readyToStop = false;
	private String source;
	private String target;
	private boolean copyDb;
	private JLabel copyingFile;
	private Wizard wizard;
	/*
	 * Constructeur
	 */
	public ConnectWorker(String source, String target, boolean copyDb, JLabel copyingFile, Wizard wizard){
		this.source = source;
		this.target = target;
		this.copyDb = copyDb;
		this.copyingFile = copyingFile; 
		this.wizard = wizard;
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
			mergeFiles();
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, e.toString(), Util.TITLE, JOptionPane.ERROR_MESSAGE);
			// Set before closing so done() does not click Next after the failure.
			readyToStop = true;
			wizard.close(2);
			return null;
		} 
		return null;
	}
	/*
	 * Fusionner les fichiers telecharges et l'ancien Cydevan 
	 */
	private void mergeFiles() throws Exception{
		try{
		    // curseur d'attente
			wizard.getDialog().setCursor(ConnectDescriptor.busyCursor);		
			copy(source, target, copyDb);
		} catch (Exception e) {
			throw e;
		} finally {
			// curseur par defaut
			wizard.getDialog().setCursor(ConnectDescriptor.defaultCursor);
		}
		
	}
	/*
	 * Copier recursivement les fichiers de source vers target,
	 * sans les dossiers backup ni les archives .tar.gz
	 */
	private void copy(String source, String target, boolean copyDb) throws Exception{
		File dir = new File(target);
			// mkdir creates only the last path element; an existing target is accepted and files
			// in it are overwritten.
			dir.mkdir();
		File[] files = new File(source).listFiles();
		 if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					// Matching is on the end of the absolute path, so any directory whose name
					// ends with backup is skipped at every depth, including the target folder
					// inside the source.
					if (!file.getAbsolutePath().endsWith("backup")){
						// Subfolders always recurse with copyDb true, so .db files are filtered
						// only at the top level when copyDb is false.
						copy(file.getAbsolutePath(), target+File.separator+file.getName(), true);
					}
				} else {					
					if (file.getAbsolutePath().endsWith(".tar.gz")) continue;
					if (file.getAbsolutePath().endsWith(".db") && !copyDb) continue;
					publish(file.getAbsolutePath());
					try (FileChannel inputChannel = new FileInputStream(file.getAbsolutePath()).getChannel();
						FileChannel outputChannel = new FileOutputStream(target+File.separator+file.getName()).getChannel()) {
					long position = 0;
					while (true) {
		                // Copies in 16 MiB steps until a transfer returns 0; a 40 MiB file takes
		                // 16, 16, 8, then 0 MiB.
		                long size = outputChannel.transferFrom(inputChannel, position, ConnectDescriptor.OFFLINE_CHUNK_SIZE);
					    position += size;
					    if (size == 0) 
			              break;
					}
					}
				}
			}
		}		
	}
	
	 /*
     * Message showed in the progress gui
     * 
     */
    @Override
    protected void process(List<String> message) {
        // Afficher le dernier message attribué
        String status = message.get(message.size() - 1);
        // Only the last path of each published batch is shown, since intermediate ones would be
        // overwritten at once.
        copyingFile.setText("merging: "+status);
    }
	/*
	 * Appeler a la fin du traitement
	 */
	@Override
	protected void done() {
		try {
			// Any exception from the wizard is swallowed here, so a failure while advancing leaves
			// the panel as it is.
			if (!readyToStop){
				wizard.setNextFinishButtonEnabled(true);
				wizard.clickNexButton();
			}
		} catch (Exception e ){}
	}

}

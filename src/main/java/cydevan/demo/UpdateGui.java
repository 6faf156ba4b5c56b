/*
 * Shows a modal dialog with an indeterminate progress bar while an UpdateThread fetches the online
 * file list and the files it names, then either closes itself or replaces its content with an
 * error message and two buttons. The constructor starts the worker before making the dialog
 * visible, because setVisible on a modal dialog blocks until dispose. The worker reports from its
 * own thread through notifyEndOfWork, which reposts the handling to the event thread. Success
 * disposes the dialog, releasing the caller; any failure status leaves it open until the user
 * picks Exit or Start.
 */
package cydevan.demo;

import cydevan.gui.help.CydevanUpdateAutomatic;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Demo GUI for the files download
 * 
 *
 */
public class UpdateGui extends JDialog implements ThreadCompleteListener {

	private static final long serialVersionUID = 1L;
	private JLabel label;
	private JPanel southPanel;
	private UpdateThread thread;

	/**
	 * Construct
	 * @param parent 
	 */
	public UpdateGui(Frame parent) {
		super(parent, "Cydevan demo files downloader", true);//true for modal
		// Closing the window does nothing, so the dialog ends only through the worker's success or
		// one of the two buttons.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setSize(new Dimension(460, 220));
		getContentPane().setLayout(new BorderLayout());
		
		this.label = new JLabel("<html>CYDEVAN was launched in online mode who require some additional files. They will be downloaded automatically.<br><br>Some features are only available in the full version of CYDEVAN. You can download it from http://downloads.example.</html>");
		this.label.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		getContentPane().add(this.label, BorderLayout.CENTER);
		
		this.southPanel = new JPanel();
		this.southPanel.setBorder(BorderFactory.createEmptyBorder(0, 20, 20, 20));
		getContentPane().add(this.southPanel, BorderLayout.SOUTH);
		
		JProgressBar progressBar = new JProgressBar();
		progressBar.setIndeterminate(true);
		this.southPanel.add(progressBar);
		
		// Must run before setVisible below, which does not return until the dialog is disposed.
		startThread();
		
		this.setVisible(true);
	}

	private void startThread() {
		// The list location is the update site root with "online/filesList.xml" appended.
		this.thread = new UpdateThread(CydevanUpdateAutomatic.getSite() + "online/filesList.xml");
		// Registered before start so that even a worker finishing at once still reaches this
		// dialog.
		this.thread.addListener(this);
		this.thread.start();
	}

	@Override
	public void notifyEndOfWork(final Thread t) {
		// On the event thread, which shows this dialog: an end before the dialog shows would
		// otherwise be lost and leave the modal dialog open.
		SwingUtilities.invokeLater(() -> endOfWork(t));
	}

	private void endOfWork(Thread t) {
		// Notifications from any other kind of thread are ignored and leave the dialog unchanged.
		if (t instanceof UpdateThread) {
			int statut = ((UpdateThread) t).getStatut();
			if (statut == UpdateThread.NO_ERROR) {
				stopThread();
				this.dispose();

			} else {
				String error;
				if (statut == UpdateThread.XML_DOWNLOAD_ERROR) {
					error = "<html>There was an error while downloading files. Please check your internet connection then restart CYDEVAN.";
				} else if (statut == UpdateThread.XML_PARSING_ERROR) {
					error = "<html>There was an error while parsing the xml file. Please restart CYDEVAN. If the problem occur again, please inform the CYDEVAN team.";
				} else if (statut == UpdateThread.PROCESSING_ERROR) {
					error = "<html>There was an error while creating the files. Please check your filesystem (space, right to write on it...) then restart CYDEVAN.";
				} else {
					error = "There was an unknown error...";
				}
				// Appended to every message, whatever the status.
				error += "<br><br>You can try to start CYDEVAN anyway but we can not ensure it will work properly...</html>";

				this.label.setText(error);
				// Removes the progress bar so the buttons take its place in the south panel.
				this.southPanel.removeAll();

				//Cancel button
				JButton buttonExit = new JButton("Exit");
				buttonExit.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// Exit ends the whole JVM with status 0.
						System.exit(0);
					}
				});

				//OK button
				JButton buttonYes = new JButton("Start");
				buttonYes.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// Start only disposes the dialog, letting the caller continue with
						// whatever files were obtained.
						UpdateGui.this.dispose();
					}
				});

				//Add all button to the fake panel
				JPanel userValidationPanel = new JPanel(new BorderLayout());
				JPanel buttonPanel = new JPanel();
				buttonPanel.add(buttonExit);
				buttonPanel.add(buttonYes);
				userValidationPanel.add(buttonPanel, BorderLayout.CENTER);
				this.southPanel.add(userValidationPanel);

				repaint();
				stopThread();
			}
		}
	}

	private void stopThread() {
		// Drops the reference only; by this point the worker has already finished its run.
		this.thread = null;
	}
}

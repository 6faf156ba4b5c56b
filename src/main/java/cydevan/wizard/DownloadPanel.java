package cydevan.wizard;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Panel of the download step: a text, the file being downloaded and the progress in percent.
 */
public class DownloadPanel extends JPanel {
	public JProgressBar progbar = new JProgressBar(0, 100);
	public JLabel installingFile = new JLabel("...");

	public DownloadPanel(String text) {
		super(new GridLayout(3, 1, 5, 5));
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		add(new JLabel(text));
		add(installingFile);
		progbar.setStringPainted(true);
		add(progbar);
	}
}

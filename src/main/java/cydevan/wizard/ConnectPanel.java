/*
 * Builds the Swing layout of the connect step: a 128-pixel download icon on the west and, in the
 * center, a GridBag column with a title, a status line and a database-version combo above a
 * scrollable text area. The fields are public so ConnectDescriptor can hide the combo, the text
 * area and its scroll pane, and so ConnectWorker can write copy progress into copyingFile.
 */
package cydevan.wizard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class ConnectPanel extends JPanel{	
	public JLabel copyingFile;
	public JComboBox versions;
	public JTextArea verInfo;
	public JScrollPane scroll;
	
	/*
	 * Constructeur
	 */
	public ConnectPanel() {
		initComponents();
	}
	/*
	 * Initialize GUI
	 */
	private void initComponents(){
		setLayout(new BorderLayout());
		
		// icone a gauche
		JPanel iconPanel = new JPanel(new BorderLayout());
		JLabel iconLabel = new JLabel(Util.createImageIcon("download128.png"));
		iconLabel.setVerticalAlignment(SwingConstants.TOP);
		iconPanel.add(iconLabel, BorderLayout.CENTER);
		iconPanel.setPreferredSize(new Dimension(128,128));
		add(iconPanel, BorderLayout.WEST);
		
		// text au center
		JPanel p = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		// title
		JPanel temp = new JPanel();
		temp.setLayout(new BoxLayout(temp, BoxLayout.PAGE_AXIS));
		JLabel titleLabel = new JLabel("Connect to the server");
		titleLabel.setFont(new Font("Serif", Font.BOLD, 18));
		titleLabel.setForeground(Color.BLUE);
		temp.add(titleLabel);
		// Blank labels act as vertical spacers inside the page-axis box.
		temp.add(new JLabel(" "));
		// details
		temp.add(new JLabel("Setup is preparing installation."));
		temp.add(new JLabel(" "));
		// Shows "..." until ConnectWorker.process replaces it with "merging: " followed by the
		// path of the file being copied.
		copyingFile = new JLabel("...");
		temp.add(copyingFile);
		
		Util.setConstraints(gbc, 0, 0, 3*7, 1, 1);
		p.add(temp, gbc);
		
		// liste qui contient les versions de la database
		temp = new JPanel(new BorderLayout());
		versions = new JComboBox();
		versions.setEditable(false);
		temp.add(versions,BorderLayout.NORTH);
		verInfo = new JTextArea("");
		verInfo.setEditable(false);
		verInfo.setWrapStyleWord(true);
		scroll = new JScrollPane(verInfo, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// The minimum size keeps the text area usable at 400x90 when the dialog shrinks, while 160
		// pixels is the height requested normally.
		scroll.setMinimumSize(new Dimension(400,90)); 
		scroll.setPreferredSize(new Dimension(400,160));  
		temp.add(scroll,BorderLayout.CENTER);
		
		Util.setConstraints(gbc, 0, 1, 3*7, 1, 1);
		p.add(temp, gbc);

		add(p, BorderLayout.CENTER);
	}
}

/*
 * Modal options dialog with three tabs: seven syntax colors, a cleanup of automatic script
 * backups, and a switch for clearing script variables automatically. Each color sits in a
 * ColorButton that keeps a default and a current value. Current values are loaded from options.txt
 * in the script folder at construction and are written back, one decimal line per button, only
 * when OK is pressed, after which the view's editors are refreshed. The constructor builds the
 * components, marks the dialog modal and then queues sizing and display on the Swing event thread.
 * The auto-clean switch takes effect at once, both in JythonModel and in jython.properties.
 */
package cydevan.gui.scripts;

import cydevan.common.Software;
import cydevan.gui.util.Debug;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

/**
 * Brings up GUI for choosing syntax coloring
 * Window which allows user to choose coloring for keywords, comment, string, number,
 * 		method, variable and attribute.
 * 
 * Also give option to remove backup files.
 * 
 */
public class JythonOptions extends JDialog{
	private JythonControl control;

	private JPanel coloring;
	private ColorButton keywordButton;
	private ColorButton commentButton;
	private ColorButton stringButton;
	private ColorButton numberButton;
	private ColorButton methodButton;
	private ColorButton varButton;
	private ColorButton attrButton;

	/**
	 * Fixes the line order of options.txt: line n of the file belongs to buttons[n], because
	 * reading and writing both walk this array, so reordering it would shift colors between
	 * categories.
	 */
	private ColorButton[] buttons;

	private JTabbedPane tabs;
	
	private JCheckBox varCleanCheckBox;
	
	public JythonOptions(JythonControl control){
		this.control = control;
		initComponents();
		setModal(true);			// reject every actions except this dialog
		start();
	}
	
	private void initComponents(){
		coloring = new JPanel();
		coloring.setLayout(new BoxLayout(coloring, BoxLayout.PAGE_AXIS));

		// Colors are ARGB ints with full alpha, and these values are also what Use defaults
		// restores.
		keywordButton = addLabelColorButton("Keyword", new Color(0xFF0033CC));
		commentButton = addLabelColorButton("Comment", new Color(0xFFBB002E));
		stringButton = addLabelColorButton("String", new Color(0xFF339900));
		numberButton = addLabelColorButton("Number", new Color(0xFF660066));
		methodButton = addLabelColorButton("Method", new Color(0xFFB03060));
		varButton = addLabelColorButton("Variable", new Color(0xFF808080));
		attrButton = addLabelColorButton("Attribute", new Color(0xFF666600));

		coloring.add(Box.createGlue());
		buttons = new ColorButton[]{
				keywordButton, commentButton, stringButton, numberButton, methodButton, varButton, attrButton
				};
		// Must follow the array setup above, since the reader walks buttons.
		readColorsFromFile();

		JPanel backupPanel = new JPanel();
		backupPanel.setLayout(new BoxLayout(backupPanel, BoxLayout.PAGE_AXIS));
		JButton cleanButton = new JButton("Clean up");
		cleanButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				removeBackupFiles();
			}
		});
		backupPanel.add(new JLabel("Removes files automatically backed by CYDEVAN."));
		backupPanel.add(cleanButton);

		JPanel buttonPanel = new JPanel(new BorderLayout());
		JButton okButton = new JButton("OK");
		okButton.setPreferredSize(new Dimension(100,24));
		okButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Nothing reaches disk before OK; Cancel and the close box only dispose, leaving
				// options.txt as it was.
				writeColorsToFile();			// write to file
				control.getView().refreshAllEditors();	
				exit();
			}
		});

		JButton cancelButton = new JButton("Cancel");
		cancelButton.setPreferredSize(new Dimension(100,24));
		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				exit();
			}
		});

		JButton defaultsButton = new JButton("Use defaults");
		defaultsButton.setPreferredSize(new Dimension(150,24));
		defaultsButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				restoreToDefaultColor();
			}
		});
		JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonsPanel.add(defaultsButton);
		buttonsPanel.add(okButton);
		buttonsPanel.add(cancelButton);
		buttonPanel.add(buttonsPanel, BorderLayout.CENTER);
		buttonPanel.add(new JSeparator(), BorderLayout.NORTH);
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(25,0,0,0));

		JPanel variablePanel = new JPanel();
		// Starts from the value JythonModel currently holds rather than re-reading the properties
		// file.
		varCleanCheckBox = new JCheckBox("Automatically clean variables", JythonModel.getAutoCleanVar());
		varCleanCheckBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				boolean selected = varCleanCheckBox.isSelected();
				setAutoCleanVar(selected);
			}
		});
		variablePanel.add(varCleanCheckBox);

		tabs = new JTabbedPane();
		tabs.setBorder(UIManager.getBorder("OptionPane.border"));				// match the border
		tabs.addTab("Syntax Coloring", coloring);
		tabs.addTab("Backup", backupPanel);
		tabs.addTab("Variable", variablePanel);

		Container contentPane = getContentPane();
		contentPane.add(tabs, BorderLayout.CENTER);
		contentPane.add(buttonPanel, BorderLayout.SOUTH);
	}
	
	/**
	 * Updates the in-memory flag first, then rewrites jython.properties by loading what is there,
	 * changing only the clearVar key and storing the whole set, so other keys in the file survive.
	 * A missing or unreadable file yields an empty set, and write errors are ignored, so the model
	 * flag changes even when the file does not.
	 */
	private void setAutoCleanVar(boolean flag) {
		JythonModel.setAutoCleanVar(flag);
		
		// write to the properties' files
		Properties prop = new Properties();
		String filename = Software.getPropertiesPath() + File.separator + "jython.properties";
		FileReader fin = null;
		try {
			fin = new FileReader(filename);
			prop.load(fin);
			fin.close();
		} catch (IOException e) {}
		finally {
			try {
				if (fin != null) fin.close();
			} catch (IOException e) {}
		}
		BufferedOutputStream bos = null;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(filename));
			prop.setProperty("clearVar", String.valueOf(flag));
			prop.store(bos, null);
		} catch (IOException e) {}
		finally {
			try {
				if (bos != null) bos.close();
			} catch (IOException e) {}
		}
	}
	
	/**
	 * Deletes only plain files directly inside the backup folder; subfolders are skipped, and
	 * nothing happens when the folder does not exist.
	 */
	private void removeBackupFiles() {
		File dir = new File(Software.getScriptPath() + File.separator + "backup");
		if (!dir.exists()) return;
		
		File[] files = dir.listFiles();
		for (File f : files) {
			if (!f.isFile()) continue;
			f.delete();
		}
	}

	/**
	 * Resets the in-memory colors only; the repaint is needed because restoreColor does not redraw
	 * the buttons itself.
	 */
	protected void restoreToDefaultColor() {
		for (int i=0; i<buttons.length; i++) buttons[i].restoreColor();
		coloring.repaint();
	}
	
	protected void writeColorsToFile() {
		BufferedWriter fout = null;
		try {
			fout = new BufferedWriter(
					new FileWriter(Software.getScriptPath() + File.separator + "options.txt")
					);
			for (int i=0; i<buttons.length; i++) buttons[i].writeColorToFile(fout);
		} catch (IOException ex) {
			Debug.log("JythonOptions/writeColorsToFile: " + ex.toString());
		} finally {
			try {
				if (fout != null) fout.close();
			} catch (IOException e) {}
		}
	}

	/**
	 * Reads one line per button in array order. A missing file or a shorter file leaves the
	 * remaining buttons at their defaults, and a blank line leaves only that button's default. A
	 * line that is not an integer ends the loop, so that button and all later ones keep their
	 * defaults. For example, the keyword default 0xFF0033CC is stored as -16763956, which parseInt
	 * and new Color turn back into the same color.
	 */
	private void readColorsFromFile() {
		BufferedReader fin = null;
		try {
			fin = new BufferedReader(
					new FileReader(Software.getScriptPath() + File.separator + "options.txt")
					);
			try {
				String line;
				for (int i=0; i<buttons.length; i++) {
					if ((line = fin.readLine()) != null && !line.trim().equals("")) {
						buttons[i].setColor(new Color(Integer.parseInt(line)));
					}
				}
			} catch (java.io.IOException ex) {
			} catch (NumberFormatException ex) {
				Debug.log("JythonOptions/readColorsFromFile: " + ex.toString());
			}
		} catch (FileNotFoundException e) {
			Debug.log("JythonOptions/readColorsFromFile: " + e.toString());
		} finally {
			try {
				if (fin != null) fin.close();
			} catch (IOException e) {}
		}
	}

	private ColorButton addLabelColorButton(String s, Color c) {
		JLabel label = new JLabel(s);
		label.setPreferredSize(new Dimension(100,24));

		ColorButton colorButton = new ColorButton(c);

		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
		p.add(label);				// label
		p.add(colorButton);			// button
		coloring.add(p);

		return colorButton;
	}

	private void createAndShowGUI() {
		setTitle("Options");
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setLocationRelativeTo(control.getView());
		
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {			// no need to consume event
				super.windowClosing(e);
				exit();
			}
		});
		// pack then resizes the dialog to its preferred size, so the final size comes from the
		// components.
		setSize(new Dimension(400,400));
		pack();
		// The dialog is modal, so this call blocks on the event thread until exit disposes it.
		setVisible(true);
	}
	
	public void start() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				createAndShowGUI();
			}
		});
	}
	
	/**
	 * Logs free heap before and after disposing, for debugging.
	 */
	private void exit() {
		Debug.log("before GC: "+ Runtime.getRuntime().freeMemory());
		dispose();
		Debug.log("after GC: "+ Runtime.getRuntime().freeMemory());
	}

	// GUI for Color button
	class ColorButton extends JButton{
		private Color defaultColor;				// set color to default
		private Color color;					// set color to user preference

		private static final int DX = 10;		
		private static final int DY = 5;		// button

		/**
		 * Paints its current color as an inset swatch and opens a color chooser on click; a
		 * cancelled chooser returns null, which leaves the color unchanged.
		 */
		public ColorButton(Color color){
			this.defaultColor = color;
			this.color = color;
			setPreferredSize(new Dimension(100,24));
			addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e){
					Color newColor = JColorChooser.showDialog(
							ColorButton.this, 
							"Choose Color", 
							ColorButton.this.color);
					if (newColor!=null) ColorButton.this.color = newColor;
				}
			});
		}

		public void paintComponent(Graphics g){
			super.paintComponent(g);
			Dimension d = getSize();
			g.setColor(color);
			// The swatch is inset DX on the sides and DY at top and bottom, so a 100x24 button
			// gets a fill at (10,5) of 80x14.
			g.fillRect(DX, DY, d.width-2*DX, d.height-2*DY);		// color inside button
			g.setColor(Color.BLACK);
			g.drawRect(DX, DY, d.width-2*DX, d.height-2*DY);		// black border
		}

		public void setColor(Color newColor){
			color = newColor;
		}
		
		public void restoreColor(){		// default
			color = defaultColor;
		}

		public void writeColorToFile(BufferedWriter fout) throws IOException {
			// getRGB gives the signed ARGB int, written in decimal so readColorsFromFile can parse
			// it with Integer.parseInt.
			fout.write(color.getRGB() + "" + JythonModel.NEW_LINE);
		}
	}

}

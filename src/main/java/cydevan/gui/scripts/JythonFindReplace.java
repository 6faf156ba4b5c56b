/*
 * Provides one Find/Replace dialog for the script editor of the view reached through
 * JythonControl. createInstance builds the dialog the first time and otherwise shows it again;
 * construction builds the components, and start defers showing to the Swing event thread, where
 * the option checkboxes are restored from find.ini in the script folder and clipboard text is
 * pasted into both fields. Searches compile the literal find text into a regular expression and
 * scan the whole document forward from the caret or backward to the last match before it, with an
 * optional wrap to the start or end. Each option toggle and each close writes the options back to
 * find.ini.
 */
package cydevan.gui.scripts;

import cydevan.common.Software;
import cydevan.gui.util.Debug;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * A tool class using to find and replace string in the script editor
 */

public class JythonFindReplace extends JDialog{

	/**
	 * Gives access to the view whose editor text pane is searched and edited.
	 */
	private JythonControl control;
	private JComboBox findCB;
	private JComboBox replaceCB;
	private JCheckBox caseSensitive;
	private JCheckBox wholeWord;
	private JCheckBox wrapSearch;
	private JCheckBox forward;
	private JButton findButton;
	private JButton replaceButton;
	private JButton replaceFindButton;
	private JButton replaceAllButton;
	private JLabel info;
	
	/**
	 * created and jfr form a single-instance guard: while created is true, createInstance reuses
	 * jfr instead of building another dialog; exit sets it back to false.
	 */
	private static boolean created = false;
	private static JythonFindReplace jfr = null;
	
	public JythonFindReplace(JythonControl control){
		this.control = control;
		initComponents();
		start();
	}
	
	private void initComponents(){
		Container cp = getContentPane();
		GridLayout gl = new GridLayout(2, 1); 
		gl.setVgap(5);
		JPanel find = new JPanel(gl);
		Box findBox = new Box(BoxLayout.X_AXIS); 
		JLabel findLabel = new JLabel("Find:");
		findLabel.setPreferredSize(new Dimension(100, 32));
		findBox.add(findLabel); 
		findCB = new JComboBox();
		findCB.setPreferredSize(new Dimension(400, 32));
		findCB.setEditable(true);
		((JTextComponent)findCB.getEditor().getEditorComponent()).getDocument().addDocumentListener(new DocumentListener(){

			// Each edit of the find text re-checks it, so the four action buttons are enabled only
			// while it is non-empty.
			@Override
			public void removeUpdate(DocumentEvent e) {
				checkInputs();
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				checkInputs();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				checkInputs();
			}});
		// Pressing Enter in the find field runs the same search as the Find button.
		findCB.getEditor().addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				find();				
			}});
		findBox.add(findCB);
		find.add(findBox);
		
		Box replaceBox = new Box(BoxLayout.X_AXIS); 
		JLabel replaceLabel = new JLabel("Replace with:");
		replaceLabel.setPreferredSize(new Dimension(100, 32));
		replaceBox.add(replaceLabel); 
		replaceCB = new JComboBox();
		replaceCB.setPreferredSize(new Dimension(400, 32));
		replaceCB.setEditable(true);
		replaceBox.add(replaceCB);
		find.add(replaceBox);
		find.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		// These states are defaults; loadDialog overrides them when the dialog is shown, and each
		// toggle saves all four flags at once.
		caseSensitive = new JCheckBox("Case sensitive", true);
		caseSensitive.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				saveDialog();
			}});
		wholeWord = new JCheckBox("Whole word");
		wholeWord.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				saveDialog();
			}});
		wrapSearch = new JCheckBox("Wrap search", true);
		wrapSearch.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				saveDialog();
			}});
		forward = new JCheckBox("Forward search", true);
		forward.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				saveDialog();
			}});
		Box opt = new Box(BoxLayout.Y_AXIS); 
		opt.add(Box.createVerticalStrut(10));
		opt.add(caseSensitive);
		opt.add(wholeWord);
		opt.add(wrapSearch);
		opt.add(forward);
		opt.add(Box.createGlue());
		opt.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		
		
		findButton = new JButton("Find");
		findButton.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				find();
			}
		});
		replaceButton = new JButton("Replace");
		replaceButton.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				replace();
			}
		});
		replaceFindButton = new JButton("Replace/Find");
		replaceFindButton.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				replaceAndFind();
			}
		});
		replaceAllButton = new JButton("Replace All");
		replaceAllButton.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				replaceAll();				
			}
		});
		JButton closeButton = new JButton("Close");
		closeButton.setPreferredSize(new Dimension(100, 24));
		closeButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				exit();
			}
		});
		Box buttons = new Box(BoxLayout.X_AXIS); 
		info = new JLabel("");
		buttons.add(info);
		buttons.add(Box.createGlue());
		buttons.add(findButton);
		buttons.add(replaceButton);
		buttons.add(replaceFindButton);
		buttons.add(replaceAllButton);
		buttons.add(closeButton);
		buttons.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		
		cp.setLayout(new BorderLayout());
		cp.add(find, BorderLayout.NORTH);
		cp.add(opt, BorderLayout.CENTER);
		cp.add(buttons, BorderLayout.SOUTH);
	}

	private void saveDialog(){
		FileWriter writer = null;
		try {
			// One line of four space-separated flags in the order case, whole word, wrap, forward;
			// for example "1 0 1 1" means case sensitive, not whole word, wrap on, forward.
			writer = new FileWriter(Software.getScriptPath() + File.separator + "find.ini");
			writer.write(caseSensitive.isSelected() ? '1' : '0');
			writer.write(' ');
			writer.write(wholeWord.isSelected() ? '1' : '0');
			writer.write(' ');
			writer.write(wrapSearch.isSelected() ? '1' : '0');
			writer.write(' ');
			writer.write(forward.isSelected() ? '1' : '0');
			writer.write(JythonModel.NEW_LINE);
		} catch (IOException e) {
			// Write failures are only logged, and the dialog keeps working with the options
			// unsaved.
			Debug.log("saveDialog: " + e);
		}finally{
			if(writer != null){
				try {
					writer.close();
				} catch (IOException e) {}
			}
		}
	}
	
	private void loadDialog(){
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(Software.getScriptPath() + File.separator + "find.ini"));
			try {
				// The line must split on single spaces into exactly four fields, or the current
				// checkbox states stay; a missing file is only logged.
				String[] words = reader.readLine().split("[ ]");
				if(words != null && words.length == 4){
					// Any field other than "1", including "0", clears the box.
					caseSensitive.setSelected(words[0].equals("1") ? true : false);
					wholeWord.setSelected(words[1].equals("1") ? true : false);
					wrapSearch.setSelected(words[2].equals("1") ? true : false);
					forward.setSelected(words[3].equals("1") ? true : false);
				}
			} catch (IOException e) {}
		} catch (FileNotFoundException e) {
			Debug.log("loadDialog: " + e);
		}finally{
			if(reader != null){
				try {
					reader.close();
				} catch (IOException e) {}
			}
		}
	}
	
	private void exit(){
		// Reset before dispose so the next createInstance builds a new dialog rather than showing
		// this disposed one.
		created = false;
		saveDialog();
		dispose();
	}
	
	private void checkInputs(){
		// getItem returns the editor's current text, so this follows typing before the combo box
		// commits an item.
		if(!findCB.getEditor().getItem().equals(""))
			setEnabledButtons(true, true, true, true);
		else
			setEnabledButtons(false, false, false, false);			
	}
	
	private void setEnabledButtons(boolean findB, boolean replaceB, boolean replaceFindB, boolean replaceAllB){
		findButton.setEnabled(findB);
		replaceButton.setEnabled(replaceB);
		replaceFindButton.setEnabled(replaceFindB);
		replaceAllButton.setEnabled(replaceAllB);
	}
	
	private void find(){
		String string = findCB.getEditor().getItem().toString();
		info.setText("");
		JTextPane scriptEditor = control.getView().getEditor();
		Document doc = scriptEditor.getDocument();
		// The caret is the search start. A forward hit is selected start then end, leaving the
		// caret after the match so the next Find moves past it; a backward hit leaves the caret at
		// the match start so the next backward Find looks before it.
		int selectionEnd = scriptEditor.getCaretPosition();
		try {
			String content = doc.getText(0, doc.getLength());
			if(forward.isSelected()){
				int offset = smartSearch(content, string, selectionEnd, caseSensitive.isSelected(), wholeWord.isSelected());
				if (offset >= 0) {
					// SETTING SELECTION TO NEW WORD
					scriptEditor.setSelectionStart(offset);
					scriptEditor.setSelectionEnd(offset + string.length());
			    }else{
			    	// The message is set first and stays if the wrapped search also fails; a
			    	// wrapped hit replaces it.
			    	info.setText("String Not Found");
			    	if(wrapSearch.isSelected()){
			      		// Wrapping forward restarts at offset 0; wrapping backward starts from
			      		// content.length(), which yields the last match in the text.
			      		offset = smartSearch(content, string, 0, caseSensitive.isSelected(), wholeWord.isSelected());
			      		if (offset >= 0) {
			      			scriptEditor.setSelectionStart(offset);
			      			scriptEditor.setSelectionEnd(offset + string.length());
			      			info.setText("Wrapped search");
			      		}
			      	}
			    }				
			}else{
				int offset = smartBackwardSearch(content, string, selectionEnd, caseSensitive.isSelected(), wholeWord.isSelected());
				if (offset >= 0) {
					scriptEditor.setCaretPosition(offset + string.length());
					scriptEditor.moveCaretPosition(offset);
			    }else{
			    	info.setText("String Not Found");
			    	if(wrapSearch.isSelected()){
			      		offset = smartBackwardSearch(content, string, content.length(), caseSensitive.isSelected(), wholeWord.isSelected());
			      		if (offset >= 0) {
			      			scriptEditor.setCaretPosition(offset + string.length());
			      			scriptEditor.moveCaretPosition(offset);
			      			info.setText("Wrapped search");
			      		}
			      	}
			    }				
			}
		} catch (BadLocationException e) {
	    	e.printStackTrace();
		}
	}
	
  private static int smartSearch(String content, String criteria,
      int offset, boolean caseSensitive, boolean wordOnly) {
    Pattern pattern;
    // (?i) turns on case-insensitive matching; Pattern.quote makes the criteria literal, so "a.b"
    // matches only "a.b" and not "axb".
    String matchStr = caseSensitive ? "" : "(?i)";
    // With wordOnly the match must sit between word boundaries: "cat" is found in "a cat" but not
    // in "concat".
    if (wordOnly) {
      pattern = Pattern.compile(matchStr + "\\b(" + Pattern.quote(criteria) + ")\\b");
    } else
      pattern = Pattern.compile(matchStr + "(" + Pattern.quote(criteria) + ")");
    Matcher m = pattern.matcher(content);
    // return first occurrence at or after offset
    if (m.find(offset))
      return m.start();
    else
      return -1;
  }
  
  private static int smartBackwardSearch(String content, String criteria,
	      int offset, boolean caseSensitive, boolean wordOnly) {
	    Pattern pattern;
	    String matchStr = caseSensitive ? "" : "(?i)";
	    if (wordOnly) {
	      pattern = Pattern.compile(matchStr + "\\b(" + Pattern.quote(criteria) + ")\\b");
	    } else
	      pattern = Pattern.compile(matchStr + "(" + Pattern.quote(criteria) + ")");
	    Matcher m = pattern.matcher(content);
	    // return last occurrence before offset
	    int last = -1;
	    // Matches are scanned from the start, keeping the last one that starts before offset, and
	    // the scan stops at the first match at or after offset. Example: matches at 3, 10 and 20
	    // with offset 15 give 10; with offset 2 the result is -1.
	    while(m.find()){
	    	if(m.start() < offset) last = m.start();
	    	else return last;
	    }
	    return last;
	  }
  
	private void replace(){
		JTextPane scriptEditor = control.getView().getEditor();
		String string = replaceCB.getEditor().getItem().toString();
	    // Whatever is selected is replaced, and the inserted text is then selected with the caret
	    // at its end for forward search or at its start for backward, so a following find
	    // continues in the search direction.
	    int offset = scriptEditor.getSelectionStart();
	    scriptEditor.replaceSelection(string);
	    if(forward.isSelected()){
	    	scriptEditor.setSelectionStart(offset);
	    	scriptEditor.setSelectionEnd(offset + string.length());
	    }else{
	    	scriptEditor.setCaretPosition(offset + string.length());
	    	scriptEditor.moveCaretPosition(offset);
	    }
	}
	
	private void replaceAndFind(){
		// The selection left by replace makes find start beyond the new text in the chosen
		// direction.
		replace();
		find();
	}
	
	private void replaceAll(){
		String string = findCB.getEditor().getItem().toString();
		String newString = replaceCB.getEditor().getItem().toString();
		info.setText("");
		JTextPane scriptEditor = control.getView().getEditor();
		Document doc = scriptEditor.getDocument();
		int selectionEnd = scriptEditor.getCaretPosition();
		try {
			// Searches run on this copy of the text, which is edited in step with the document so
			// that its offsets keep matching the editor's after each replacement.
			StringBuilder content = new StringBuilder(doc.getText(0, doc.getLength()));
			int offset = smartSearch(content.toString(), string, 0, caseSensitive.isSelected(), wholeWord.isSelected());
			if (offset >= 0) {
				do{
					scriptEditor.setSelectionStart(offset);
					scriptEditor.setSelectionEnd(offset + string.length());
					// Replaces the match just selected with the replace text.
					replace();
	      			// Without this mirror edit, later offsets would point into the old text:
	      			// replacing "ab" with "x" in "ab ab" gives "x ab", so the next match is at 2,
	      			// not 3. Skipping the inserted text also lets replacing "a" with "aa" end
	      			// instead of matching its own output.
	      			content.replace(offset, offset + string.length(), newString);
	      			// The next search starts after the inserted text.
	      			offset = smartSearch(content.toString(), string, offset + newString.length(), caseSensitive.isSelected(), wholeWord.isSelected());
			    }while(offset >= 0);
				// The caret goes back to where it was before Replace All, or to the end of a text
				// that became shorter.
				scriptEditor.setCaretPosition(Math.min(selectionEnd, doc.getLength()));
			}else{
			    // Nothing is changed when the text holds no match.
			    info.setText("String Not Found");
			}
		} catch (BadLocationException e) {
	    	e.printStackTrace();
		}
	}
	
	
	private void createAndShowGUI() {
		setTitle("Find/Replace");
		
		// Closing from the title bar does nothing on its own; the window listener below sends it
		// through exit, which saves the options and resets the guard.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		setLocationRelativeTo(control.getView());
		setAlwaysOnTop(true);
		// Buttons start disabled; pasting non-empty clipboard text into the find field then fires
		// the document listener, which enables them.
		setEnabledButtons(false, false, false, false);
		// Options are restored before the clipboard text is pasted into both fields and selected,
		// so typing replaces the pasted text.
		loadDialog();
		((JTextComponent)findCB.getEditor().getEditorComponent()).paste();
		((JTextComponent)findCB.getEditor().getEditorComponent()).selectAll();

		((JTextComponent)replaceCB.getEditor().getEditorComponent()).paste();
		((JTextComponent)replaceCB.getEditor().getEditorComponent()).selectAll();
		addWindowListener(new WindowAdapter(){
			@Override
			public void windowClosing(WindowEvent e) {
				super.windowClosing(e);
				exit();
			}
		});
		setPreferredSize(new Dimension(700,280));
		pack();
		setVisible(true);
	}

	public void start() {
		// The dialog is built on the Swing event thread, so the constructor returns before the
		// dialog is visible.
		SwingUtilities.invokeLater(new Runnable(){
			public void run() {createAndShowGUI();}
		});
	}
	
	public static void createInstance(JythonControl control){
		// When the dialog already exists, the control argument is not used; the existing dialog is
		// shown again and brought to the front.
		if(!created) {
			created = true;
			jfr = new JythonFindReplace(control);
		}else{
			jfr.setVisible(true);
			jfr.toFront();
		}
	}
}

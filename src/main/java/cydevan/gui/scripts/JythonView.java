package cydevan.gui.scripts;

import cydevan.common.Software;
import cydevan.gui.util.CydevanRessource;
import cydevan.gui.util.Debug;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.TabSet;
import javax.swing.text.TabStop;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * Creates the view for the script panel.
 */
public class JythonView extends JPanel {
    // Dimensions of the panel
    private static final int WIDTH = 1024;
    private static final int HEIGHT = 700;

    // ArrayList of editors, line numbers and components (JPanel) for each
    // editor
    private ArrayList<JTextPane> editors;
    /**
     * These three lists are parallel and indexed by tab position. Entry i of each list belongs to
     * tab i of tabbedPaneTop, and index 0 is the "open a new tab" pseudo tab. Any add or remove
     * must touch all three lists and the tab at the same index.
     */
    private ArrayList<JList> lines;
    private ArrayList<JPanel> tabComponents;

    // Tabbed pane for editors
    private JTabbedPane tabbedPaneTop;
    // Context menu for the editor
    private JPopupMenu editorPopup;

    // Console text area
    private JTextArea console;
    // Scroll bars for the text area
    private JScrollPane consoleScroll;
    // Tabbed pane to manage several component in the bottom
    // (for now: just the console)
    private JTabbedPane tabbedPaneBottom;
    // Context menu for the console
    private JPopupMenu consolePopup;

    // Split pane to put the editors and console together
    private JSplitPane splitPane;

    // Buttons of the toolbar
    private JButton newButton, loadScriptButton, saveScriptButton,
            saveAsScriptButton, printButton;
    private JButton undoButton, redoButton;
    private JButton incrementalSearchButton;
    private JButton findAndReplaceButton, goToLineButton;
    private JButton shiftLeftButton, shiftRightButton;
    private JButton stopButton, runButton, runAllButton;
    private JButton clearVarButton;

    // Field of the incremental search
    private JTextField incrementalSearchTextField = null;

    // Model, controller and parent component of the view
    private JythonModel model;
    private JythonControl control;
    private JythonFrame frame;

    // Miscellaneous objects
    private final ImageIcon arrowIcon;

    // Whether to display invisibles characters (tab and space) or not
    private boolean seeInvisibleCharacters;

    // /////////////////////////////////////////////
    // INITIALIZATION
    // /////////////////////////////////////////////

    /**
     * Creates the view and initializes all the graphical components.
     */
    public JythonView() {
	seeInvisibleCharacters = false;

	// Assigned before initComponents because the line-number renderers built there draw this icon.
	arrowIcon = CydevanRessource.createImageIcon("runlast16.gif");

	model = new JythonModel();
	// initComponents runs before control exists. The listeners it installs read the control field
	// only when an event fires, by which time it has been assigned.
	initComponents();
	control = new JythonControl(this, model);
    }

    /**
     * Links the script panel with its parent frame and loads the last scripts
     * editors.
     * 
     * @param frame
     *            the parent frame
     */
    public void setParentFrame(JythonFrame frame) {
	Debug.log("setParentFrame");
	this.frame = frame;

	((TabbedPaneClose) tabbedPaneTop).setParentPanel(this);

	// The frame is stored first, so getFrame() already returns it while the last scripts are
	// loaded.
	control.loadLastScripts();
    }

    /**
     * Initializes all the components.
     */
    private void initComponents() {
	// Main view panel
	setLayout(new BorderLayout());
	Dimension dim = new Dimension(WIDTH, HEIGHT);
	setSize(dim);
        setPreferredSize(dim);

	// Text editor top
	editors = new ArrayList<JTextPane>();
	lines = new ArrayList<JList>();
	tabComponents = new ArrayList<JPanel>();
	// The first editor is created empty
	createEmptyEditor();
	// The second is a normal one
	createCompleteEditor();

	// Built after the editor lists because the script tab added at index 1 takes its component
	// from getTabComponent(1). The pseudo tab at index 0 has no component.
	tabbedPaneTop = new TabbedPaneClose();
	tabbedPaneTop.addTab("", CydevanRessource.createImageIcon("newtab.gif"),
		null, "Open a new tab");
	tabbedPaneTop.addTab("new.py", null, getTabComponent(1), null);
	// Put the focus on the first normal editor
	tabbedPaneTop.setSelectedIndex(1);

	// Listener on top tabbed pane to handle the creation of a new editor
	tabbedPaneTop
		.addChangeListener((ChangeListener) tabbedPaneTop);

	// Text area for Jython shell
	console = new JTextArea() {
	    public synchronized void append(String str) {
		if (str != null) {
		    Document doc = getDocument();

		    // Once the combined length would reach the int limit, the oldest half is dropped
		    // first. That is Integer.MAX_VALUE / 2 = 1073741823 characters, which keeps the
		    // document length within int range.
		    if (doc.getLength() + str.length() >= Integer.MAX_VALUE) {
			try {
			    // trim a large chunk off of the beginning
			    doc.remove(0, Integer.MAX_VALUE / 2);
			} catch (BadLocationException e) {
			    e.printStackTrace();
			}
		    }

		    super.append(str);
		    // keep the text scrolled to the end
		    select(doc.getLength(), doc.getLength());
		}
	    }
	};
	console.setFont(new Font(JythonModel.FONTNAME, Font.PLAIN,
		JythonModel.FONT_SIZE));
	// This is the prompt marker. printlnSign writes the same marker after a line break.
	console.setText("$$$ ");
	console.addMouseListener(new MouseAdapter() {
	    public void mouseClicked(MouseEvent e) {
		// Right-click
		if (e.getButton() == MouseEvent.BUTTON3)
		    consolePopup.show(e.getComponent(), e.getX(), e.getY());
		// Double click or CTRL+LEFT click: select the line if it is an
		// error line
		else if (e.getButton() == MouseEvent.BUTTON1
			&& (e.getClickCount() == 2 || e.isControlDown()))
		    control.selectErrorLine();
	    }
	});
	console.addKeyListener(new KeyAdapter() {
	    public void keyPressed(KeyEvent e) {
		control.keyPressedInConsole(e);
	    }

	    public void keyTyped(KeyEvent e) {
		control.keyTypedInConsole(e);
	    }
	});

	// Filter to prevent multiline copy-paste:
	// only the first line of the inserted text is kept
	((AbstractDocument) console.getDocument())
		.setDocumentFilter(new DocumentFilter() {
		    // Only replace is filtered, which covers typing and pasting. JTextArea.append goes
		    // through insertString, so multi-line output written by print and println still
		    // reaches the console intact.
		    public void replace(FilterBypass fb, int offset,
			    int length, String text, AttributeSet attrs)
			    throws BadLocationException {
			// The -1 limit keeps trailing empty strings, so "abc\n" splits into ["abc", ""] and
			// counts as two lines; without it the trailing newline would be dropped from the count
			// and pass through unfiltered. Only the text before the first line break is inserted.
			// A paste of "a\nb" inserts just "a".
			if (text.split("\r\n|\r|\n", -1).length > 1) {
			    super.replace(
				    fb,
				    offset,
				    length,
				    text.split("\r\n|\r|\n", -1)[0],
				    attrs);
			} else {
			    super.replace(fb, offset, length, text, attrs);
			}
		    }
		});

	// Scrollbars for the console
	consoleScroll = new JScrollPane(console,
		JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
		JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
	// The console never shrinks below 170 pixels in height when the divider moves.
	consoleScroll.setMinimumSize(new Dimension(WIDTH, 170));
	createEmptyBorder(consoleScroll);

	// Tabulated pane which contains the console in the bottom
	tabbedPaneBottom = new JTabbedPane();
	tabbedPaneBottom.addTab("Console",
		CydevanRessource.createImageIcon("console_view.gif"),
		consoleScroll, null);
	createEmptyBorder(tabbedPaneBottom);

	// Split pane to separate the text process panel from the console
	splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, tabbedPaneTop,
		tabbedPaneBottom);
	splitPane.setOneTouchExpandable(true);
	// All the extra space is given to the editor when resizing
	splitPane.setResizeWeight(1);
	add(splitPane, BorderLayout.CENTER);

	createToolbar();

	// Creates the contextual menu
	createConsolePopup();
	createEditorPopup();

	// Applies the changes
	revalidate();
    }

    // /////////////////////////////////////////////
    // EDITOR
    // /////////////////////////////////////////////

    /**
     * Creates a new empty editor.
     */
    private void createEmptyEditor() {
	// Placeholder for tab 0. It is a plain JTextPane, not a MyTextEditor, so code that casts
	// editors must skip index 0.
	editors.add(new JTextPane());
	lines.add(new JList());
	tabComponents.add(new JPanel());
    }

    /**
     * Creates a new editor for Jython code.
     */
    protected void createCompleteEditor() {
	// Creates the file document that makes the syntactic and visual analysis
	MySyntaxDocument document = new MySyntaxDocument();
	String scriptPath = Software.getScriptPath() + File.separator;
	// Preloads the automatic completion and the syntactic coloration
	document.setMethodsList(scriptPath + "methods.txt");
	document.setVariablesList(scriptPath + "variables.txt");
	document.setAttributesList(scriptPath + "attributes.txt");
	document.setKeywordsList(scriptPath + "keywords.txt");
	document.setClassesList(scriptPath + "classes.txt");
	document.setColors(scriptPath + "options.txt");

	// Text editor to write the scripts
	JTextPane editor = new MyTextEditor() {
	    /**
	     * Keeps long lines unwrapped so the editor scrolls horizontally.
	     * 
	     * @return false
	     */
	    public boolean getScrollableTracksViewportWidth() {
		// Returning false stops line wrapping, so long lines extend past the viewport and need the
		// horizontal bar.
		return false;
	    }
	};
	editor.setFont(new Font(JythonModel.FONTNAME, Font.PLAIN,
		JythonModel.FONT_SIZE));
	editor.setBackground(Color.white);
	editor.setText("");
	editor.addMouseListener(new MouseAdapter() {
	    public void mouseClicked(MouseEvent e) {
		// Right-clicks to display the contextual menu
		if (e.getButton() == MouseEvent.BUTTON3)
		    editorPopup.show(e.getComponent(), e.getX(), e.getY());
	    }
	});
	// Applies the options
	editor.setEditorKit(new ExtendedEditorKit(document));
	((MyTextEditor) editor).initHighLighter();
	// Sets the right number of white space for tabulations
	setTabs(editor, 4);
	editor.putClientProperty("invisible chars", true);
	editor.putClientProperty(JythonControl.NEVER_SAVED, true);

	// Scroll bars for the editor
	final JScrollPane editorScroll = new JScrollPane(editor,
		JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
		JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
	// The unbounded minimum width lets the editor claim all available width.
	editorScroll.setMinimumSize(new Dimension(Integer.MAX_VALUE, 170));
	editorScroll.getViewport().setBackground(Color.WHITE);
	createEmptyBorder(editorScroll);
	editorScroll.addMouseListener(new MouseAdapter() {
	    public void mouseClicked(MouseEvent e) {
		// Right-clicks to display the contextual menu
		if (e.getButton() == MouseEvent.BUTTON3)
		    editorPopup.show(e.getComponent(), e.getX(), e.getY());
		// Single click to put the focus on the editor
		else if (e.getButton() == MouseEvent.BUTTON1)
		    editorScroll.getViewport().getView().requestFocus();
	    }
	});

	// Panel of numbered lines
	final JList line = new JList(new DefaultListModel() {
	    // The list ignores any stored elements and renders only the row index, so setSize alone
	    // sets how many numbers appear. Index 0 shows "01", and index 99 shows "100".
	    public String getElementAt(int index) {
		return String.format("%02d", 1 + index);
	    }
	});
	line.setFont(new Font(JythonModel.FONTNAME, Font.PLAIN,
		JythonModel.FONT_SIZE));
	// The cell height equals one text line in the shared editor font, so each number lines up with
	// its editor line.
	line.setFixedCellHeight(line.getFontMetrics(line.getFont()).getHeight());
	line.setFixedCellWidth(45);
	line.setForeground(Color.black);
	line.setBackground(new Color(240, 240, 240));
	line.setAlignmentX(JComponent.CENTER_ALIGNMENT);
	line.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	line.setCellRenderer(new DefaultListCellRenderer() {
	    private final Color selColor = new Color(200, 200, 255);

	    public Component getListCellRendererComponent(JList list,
		    Object value, int index, boolean isSelected,
		    boolean cellHasFocus) {
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(new JLabel(value.toString()), BorderLayout.WEST);
		// Highlights the selected line with an arrow
		if (isSelected) {
		    panel.add(new JLabel(arrowIcon), BorderLayout.EAST);
		    panel.setBackground(selColor);
		    ((MyTextEditor) getEditor()).setSelectedLine(index + 1);
		}
		panel.setOpaque(true);
		return panel;
	    }
	});
	((DefaultListModel) line.getModel()).setSize(1);

	final JScrollPane lineScroll = new JScrollPane(line,
		JScrollPane.VERTICAL_SCROLLBAR_NEVER,
		JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
	// The scrolls follow the editor’s scrolls
	lineScroll.getVerticalScrollBar().setModel(
		editorScroll.getVerticalScrollBar().getModel());
	lineScroll.setBorder(new EmptyBorder(new Insets(4, 0, 0, 0)));
	
	// Horizontal scroll
	JScrollBar horScrollBar;
	// Because the editor scroll pane never shows its horizontal bar, this separate bar shares its
	// model. Placed at SOUTH, it spans the full width, including the line-number column.
	horScrollBar = new JScrollBar(JScrollBar.HORIZONTAL);
	horScrollBar.setModel(editorScroll.getHorizontalScrollBar().getModel());

	// Assembles the different bits to create the component
	JPanel tabComponent = new JPanel(new BorderLayout());
	tabComponent.add(editorScroll, BorderLayout.CENTER);
	tabComponent.add(lineScroll, BorderLayout.WEST);
	tabComponent.add(horScrollBar, BorderLayout.SOUTH);

	// Creates the listeners to save the editor state and the undo-redo
	((MyTextEditor) editor).setLine(line);
	createListenerForEditorDocument(editor);
	// Installed after the document listener and line list, so every editor is fully wired before
	// it is stored.
	createUndoRedo(editor);
	// Updates the keys’ bindings
	addBinding(editor);
	
	// Stores the various components created
	editors.add(editor);
	lines.add(line);
	tabComponents.add(tabComponent);
    }

    /**
     * Removes the editor, its numbered lines and its tab component.
     * 
     * @param index
     *            the index of the editor to be deleted
     */
    public void removeEditor(int index) {
	// Indices of all later editors shift down by one. The caller must remove the matching tab from
	// tabbedPaneTop so tab positions and list positions stay aligned.
	editors.remove(index);
	lines.remove(index);
	tabComponents.remove(index);
    }

    /**
     * Refreshes the syntax document of every editor.
     */
    public void refreshAllEditors() {
	// Skips the first editor, which is the empty one
	for (int i = 1; i < editors.size(); i++) {
	    MySyntaxDocument doc = (MySyntaxDocument) ((MyTextEditor) editors
		    .get(i)).getDocument();
	    doc.setColors(Software.getScriptPath() + File.separator
		    + "options.txt");
	    doc.refresh();
	}
    }

    /**
     * Refreshes the syntax document of the current editor.
     */
    public void refreshCurrentEditor() {
	// Only valid while a script tab is selected. At index 0 the cast to MyTextEditor rejects the
	// placeholder pane.
	int index = tabbedPaneTop.getSelectedIndex();
	MySyntaxDocument doc = (MySyntaxDocument) ((MyTextEditor) editors
		.get(index)).getDocument();
	doc.setColors(Software.getScriptPath() + File.separator
		+ "options.txt");
	doc.refresh();
    }

    /**
     * Creates the contextual menu of the console.
     */
    private void createConsolePopup() {
	consolePopup = new JPopupMenu();

	JMenuItem clearPopupItem = new JMenuItem("Clear", CydevanRessource
		.createImageIcon("close_color.gif"));
	clearPopupItem.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		control.clearConsole();
	    }
	});
	consolePopup.add(clearPopupItem);
    }

    /**
     * Creates the contextual menu of the editor.
     */
    private void createEditorPopup() {
	editorPopup = new JPopupMenu();

	JMenuItem runSelectionPopupItem = new JMenuItem("Run", CydevanRessource
		.createImageIcon("run16.gif"));
	runSelectionPopupItem.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		control.runScript(true);
	    }
	});

	JMenuItem runPopupItem = new JMenuItem("Run All", CydevanRessource
		.createImageIcon("runAll16.gif"));
	runPopupItem.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		control.runScript(false);
	    }
	});

	JMenuItem stopPopupItem = new JMenuItem("Stop", CydevanRessource
		.createImageIcon("stop16.gif"));
	stopPopupItem.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		control.stopScript();
	    }
	});

	JMenuItem cutPopupItem = new JMenuItem("Cut", CydevanRessource
		.createImageIcon("cut_edit16.gif"));
	cutPopupItem.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		control.cutEdit();
	    }
	});

	JMenuItem copyPopupItem = new JMenuItem("Copy", CydevanRessource
		.createImageIcon("copy_edit16.gif"));
	copyPopupItem.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		control.copyEdit();
	    }
	});

	JMenuItem pastePopupItem = new JMenuItem("Paste", CydevanRessource
		.createImageIcon("paste_edit16.gif"));
	pastePopupItem.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		control.pasteEdit();
	    }
	});

	JMenuItem findPopupItem = new JMenuItem("Find/Replace", CydevanRessource
		.createImageIcon("search16.gif"));
	findPopupItem.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		control.findReplace();
	    }
	});

	JMenuItem commentOutPopupItem = new JMenuItem("Toggle Comment",
		CydevanRessource.createImageIcon("comment16.gif"));
	commentOutPopupItem.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		control.commentOut();
	    }
	});

	JMenuItem clearPopupItem = new JMenuItem("Clear", CydevanRessource
		.createImageIcon("close_color.gif"));
	clearPopupItem.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		control.clearScript();
	    }
	});

	JMenuItem seeInvisibleCharPopupItem = new JMenuItem("Show/hide invisible characters",
	CydevanRessource.createImageIcon("mark16.png"));
	seeInvisibleCharPopupItem.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		// A single flag is shared by all editors. Each menu use flips it and passes the new state
		// to the controller.
		seeInvisibleCharacters = !seeInvisibleCharacters;
		control.displayInvisibleChars(seeInvisibleCharacters);
	    }
	});


	JMenuItem optionsPopupItem = new JMenuItem("Options",
		CydevanRessource
			.createImageIcon("preferences16.png"));
	optionsPopupItem.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		control.options();
	    }
	});

	JMenuItem saveallPopupItem = new JMenuItem("Save All", CydevanRessource
		.createImageIcon("saveall16.gif"));
	saveallPopupItem.addActionListener(new ActionListener() {
	    // This uses the same save-all path as Ctrl+Shift+S, without a save-as prompt.
	    public void actionPerformed(ActionEvent e) {
		saveAll(false);
	    }
	});

	editorPopup.add(runSelectionPopupItem);
	editorPopup.add(runPopupItem);
	editorPopup.add(stopPopupItem);
	editorPopup.addSeparator();
	editorPopup.add(cutPopupItem);
	editorPopup.add(copyPopupItem);
	editorPopup.add(pastePopupItem);
	editorPopup.addSeparator();
	editorPopup.add(findPopupItem);
	editorPopup.add(commentOutPopupItem);
	editorPopup.add(clearPopupItem);
	editorPopup.add(seeInvisibleCharPopupItem);
	editorPopup.addSeparator();
	editorPopup.add(optionsPopupItem);
	editorPopup.add(saveallPopupItem);
    }

    /**
     * Creates a listener for the edition of the editor in order to know if the
     * document is modified or not and to indicate that to the tabbed pane.
     * 
     * @param editor
     *            the editor whose document must be watched
     */
    private void createListenerForEditorDocument(final JTextPane editor) {
	// The number of lines can be computed by checking the number of element
	// in the default root
	editor.getDocument().addDocumentListener(new DocumentListener() {
	    public void removeUpdate(DocumentEvent e) {
		setStar();
	    }

	    public void insertUpdate(DocumentEvent e) {
		setStar();
	    }

	    public void changedUpdate(DocumentEvent e) {
		// Modification of attributes is not taken in account since they
		// do not modify the text content of the editor
	    }

	    /** Indicates that the file has been modified */
	    private void setStar() {
		// The root element has one child per line. An empty document gives 1, and "a\nb" gives 2.
		int lineNumber = editor.getDocument().getDefaultRootElement()
			.getElementCount();
		MyTextEditor txtEditor = (MyTextEditor) editor;
		((DefaultListModel) txtEditor.getLine().getModel())
			.setSize(lineNumber);
		// Refreshes the tab display only if the editor was unmodified
		// otherwise, for each keystroke an additional star would appear
		if (!txtEditor.isModified()) {
		    txtEditor.setModified(true);
		    refreshEditorTab();
		}
	    }
	});
    }

    /** Deletes the border of a JComponent */
    private void createEmptyBorder(JComponent c) {
	c.setBorder(BorderFactory.createEmptyBorder());
    }

    // /////////////////////////////////////////////
    // TOOLBAR
    // /////////////////////////////////////////////

    /** Creates the tool bar for the view */
    private void createToolbar() {
	// Empty toolbar
	JToolBar jToolBar = new JToolBar();
	FlowLayout layout = new FlowLayout();
	layout.setAlignment(FlowLayout.LEFT);
	jToolBar.setLayout(layout);
	jToolBar.setOpaque(false);
	jToolBar.setBorderPainted(false);
	jToolBar.setFloatable(false);
	add(jToolBar, BorderLayout.PAGE_START);

	// Create a new editor
	newButton = new JButton(CydevanRessource.createImageIcon("new16.gif"));
	newButton.setToolTipText("New... (Ctrl+N)");
	setCorrectParametersToButton(newButton);
	newButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent event) {
		((TabbedPaneClose) tabbedPaneTop).appendDefaultTab();
	    }
	});

	// Opens a script file
	loadScriptButton = new JButton(CydevanRessource
		.createImageIcon("openFile16.gif"));
	loadScriptButton.setToolTipText("Load Script (Ctrl+O)");
	setCorrectParametersToButton(loadScriptButton);
	loadScriptButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent event) {
		control.loadScript();
	    }
	});

	// Saves a script file
	saveScriptButton = new JButton(CydevanRessource
		.createImageIcon("save16.gif"));
	saveScriptButton.setToolTipText("Save (Ctrl+S)");
	setCorrectParametersToButton(saveScriptButton);
	saveScriptButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent event) {
		control.saveScript(false);
	    }
	});

	// Saves a script file in a specified file
	saveAsScriptButton = new JButton(CydevanRessource
		.createImageIcon("saveAs16.gif"));
	saveAsScriptButton.setToolTipText("Save As...");
	setCorrectParametersToButton(saveAsScriptButton);

	saveAsScriptButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent event) {
		control.saveScript(true);
	    }
	});

	// Prints the script to the printer
	printButton = new JButton(CydevanRessource.createImageIcon("print16.gif"));
	printButton.setToolTipText("Print (Ctrl-P)");
	setCorrectParametersToButton(printButton);
	printButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent event) {
		control.print();
	    }
	});

	// Undoes the last modification
	undoButton = new JButton(CydevanRessource.createImageIcon("undo16.gif"));
	undoButton.setToolTipText("Undo (Ctrl-Z)");
	setCorrectParametersToButton(undoButton);
	undoButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent event) {
		// Checking canUndo first keeps the button from acting when the undo history is empty.
		if (((MyTextEditor) getEditor()).canUndo())
		    ((MyTextEditor) getEditor()).undo();
	    }
	});

	// Redoes the last modification
	redoButton = new JButton(CydevanRessource.createImageIcon("redo16.gif"));
	redoButton.setToolTipText("Redo (Ctrl-Y)");
	setCorrectParametersToButton(redoButton);
	redoButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent event) {
		if (((MyTextEditor) getEditor()).canRedo())
		    ((MyTextEditor) getEditor()).redo();
	    }
	});

	// Incremental search mode
	incrementalSearchButton = new JButton(CydevanRessource
		.createImageIcon("incrementalSearch16.gif"));
	incrementalSearchButton.setToolTipText("Incremental Search (Ctrl-I)");
	setCorrectParametersToButton(incrementalSearchButton);
	incrementalSearchButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent event) {
		control.incrementalSearch();
	    }
	});

	// Find/replace mode with a pop-up menu
	findAndReplaceButton = new JButton(CydevanRessource
		.createImageIcon("search16.gif"));
	findAndReplaceButton.setToolTipText("Find/Replace... (Ctrl-F)");
	setCorrectParametersToButton(findAndReplaceButton);
	findAndReplaceButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent event) {
		control.findReplace();
	    }
	});

	// Go-to-line action with a pop-up menu
	goToLineButton = new JButton(CydevanRessource
		.createImageIcon("goToLine16.gif"));
	goToLineButton.setToolTipText("Go To Line (Ctrl-L)");
	setCorrectParametersToButton(goToLineButton);
	goToLineButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent event) {
		goToLine();
	    }
	});

	// Shifts the selected text to the left
	shiftLeftButton = new JButton(CydevanRessource
		.createImageIcon("shiftLeft16.gif"));
	shiftLeftButton.setToolTipText("Shift Left");
	setCorrectParametersToButton(shiftLeftButton);
	shiftLeftButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent event) {
		control.shiftTab();
	    }
	});

	// Shifts the selected text to the right
	shiftRightButton = new JButton(CydevanRessource
		.createImageIcon("shiftRight16.gif"));
	shiftRightButton.setToolTipText("Shift Right");
	setCorrectParametersToButton(shiftRightButton);
	shiftRightButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent event) {
		control.tab(true);
	    }
	});

	// Stops the execution on process
	stopButton = new JButton(CydevanRessource.createImageIcon("stop16.gif"));
	stopButton.setToolTipText("Stop");
	setCorrectParametersToButton(stopButton);

	// Stop and clear-variables start disabled until updateButtonStatus enables them.
	stopButton.setEnabled(false);
	stopButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent event) {
		control.stopScript();
	    }
	});

	// Runs the selected Jython code whether there is a selection or not
	runButton = new JButton(CydevanRessource.createImageIcon("run16.gif"));
	runButton.setToolTipText("Run (F5)");
	setCorrectParametersToButton(runButton);

	runButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent event) {
		control.runScript(true);
	    }
	});

	// Runs the whole script
	runAllButton = new JButton(CydevanRessource.createImageIcon("runAll16.gif"));
	runAllButton.setToolTipText("Run All (Ctrl+F5)");
	setCorrectParametersToButton(runAllButton);

	runAllButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent event) {
		control.runScript(false);
	    }
	});

	// Clears the Jython variables
	clearVarButton = new JButton(CydevanRessource.createImageIcon("remove.gif"));
	clearVarButton.setToolTipText("Delete all Jython variables (Ctrl+F11)");
	setCorrectParametersToButton(clearVarButton);
	clearVarButton.setEnabled(false);

	clearVarButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent event) {
		JythonEval.clearVar();
	    }
	});

	// Adds the buttons to the tool bar
	jToolBar.add(newButton);
	jToolBar.add(loadScriptButton);
	jToolBar.add(saveScriptButton);
	jToolBar.add(saveAsScriptButton);
	jToolBar.add(printButton);
	jToolBar.addSeparator();
	jToolBar.add(undoButton);
	jToolBar.add(redoButton);
	jToolBar.add(incrementalSearchButton);
	jToolBar.add(findAndReplaceButton);
	jToolBar.add(goToLineButton);
	jToolBar.add(shiftLeftButton);
	jToolBar.add(shiftRightButton);
	jToolBar.addSeparator();
	jToolBar.add(stopButton);
	jToolBar.add(runButton);
	jToolBar.add(runAllButton);
	jToolBar.addSeparator();
	jToolBar.add(clearVarButton);
	jToolBar.addSeparator();
	jToolBar.addSeparator();

	// Creates the text field for incremental search
	jToolBar.add(getIncrementalSearchTextField());
	// Hidden until incremental search makes it visible.
	getIncrementalSearchTextField().setVisible(false);
    }

    /**
     * Applies a basic format to the buttons of the toolbar
     * 
     * @param button
     *            the button to be formatted
     */
    private void setCorrectParametersToButton(JButton button) {
	button.setOpaque(false);
	button.setContentAreaFilled(false);
	button.setBorderPainted(false);
    }

    /**
     * Provides the controller associated to the view.
     * 
     * @return the controller
     */
    public JythonControl getControl() {
	return control;
    }

    /**
     * Provides the editor of the currently edited script.
     * 
     * @return the text pane
     */
    public JTextPane getEditor() {
	// The returned pane is indexed by the selected tab. While tab 0 is selected, this returns the
	// placeholder JTextPane.
	return editors.get(tabbedPaneTop.getSelectedIndex());
    }

    /**
     * Checks whether the current editor has unsaved changes or not.
     * 
     * @return true if the document is modified and needs to be saved
     */
    public boolean isEditorModified() {
	return ((MyTextEditor) editors.get(tabbedPaneTop.getSelectedIndex()))
		.isModified();
    }

    /**
     * Sets the modification parameter of the editor.
     * 
     * @param modified
     *            whether the current document is modified or not
     */
    public void setEditorModified(boolean modified) {
	((MyTextEditor) editors.get(tabbedPaneTop.getSelectedIndex())).setModified(modified);
    }

    /**
     * Provides the component that contains the editor shown in the tab
     * 
     * @param index
     *            the index of the tab
     * @return the component associated to the tab
     */
    public JPanel getTabComponent(int index) {
	return tabComponents.get(index);
    }

    /**
     * Indicates that the title of the tab is not up to date.
     */
    public void refreshEditorTab() {
	// Appends a star to the tab title if needed
	int index = tabbedPaneTop.getSelectedIndex();
	if (isEditorModified()) {
	    String str = tabbedPaneTop.getTitleAt(index);
	    // Each call prepends a "*" while the editor is modified, so this method must be called
	    // only once per transition to modified.
	    tabbedPaneTop.setTitleAt(index, "*" + str);
	}
	((JPanel) tabbedPaneTop.getTabComponentAt(index)).revalidate();
    }

    /**
     * Creates the undo-redo system to keep trace of the modified and execute the
     * two operations.
     * 
     * @param editor
     *            the editor that needs an undo-redo system
     */
    public void createUndoRedo(JTextPane editor) {
	((MyTextEditor) editor)
		.setCompoundUndoManager(new CompoundUndoManager(editor));
    }

    /**
     * Adds specific keys’ bindings for the editor to make easier the user’s
     * task.
     */
    private void addBinding(final JTextPane editor) {
	// Defines the map between KeyStroke and action
	InputMap im = editor.getInputMap();
	ActionMap am = editor.getActionMap();

	// UNDO
	im.put(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK),
		"Ctrl-Z");
	am.put("Ctrl-Z", new AbstractAction() {
	    public void actionPerformed(ActionEvent e) {
		// Undo can still fail after canUndo returns true. The failure is logged and the document
		// is left as it was.
		try {
		    if (((MyTextEditor) editor).canUndo())
			((MyTextEditor) editor).undo();
		} catch (CannotUndoException ex) {
		    Debug.log("Unable to undo: " + ex);
		    ex.printStackTrace();
		}
	    }
	});

	// REDO
	im.put(KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_MASK),
		"Ctrl-Y");
	am.put("Ctrl-Y", new AbstractAction() {
	    public void actionPerformed(ActionEvent e) {
		// Redo can still fail after canRedo returns true. The failure is logged and the document
		// is left as it was.
		try {
		    if (((MyTextEditor) editor).canRedo())
			((MyTextEditor) editor).redo();
		} catch (CannotRedoException ex) {
		    Debug.log("Unable to redo: " + ex);
		    ex.printStackTrace();
		}
	    }
	});

	// FIND
	im.put(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK),
		"Ctrl-F");
	am.put("Ctrl-F", new AbstractAction() {
	    public void actionPerformed(ActionEvent e) {
		control.findReplace();
	    }
	});

	// COMMENT
	AbstractAction comment = new AbstractAction() {
	    public void actionPerformed(ActionEvent e) {
		control.commentOut();
	    }
	};
	// Two key bindings share the comment-out action
	im.put(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK
		| InputEvent.SHIFT_MASK), "Ctrl-Shift-C");
	// The same action object is shared by both comment bindings.
	am.put("Ctrl-Shift-C", comment);

	im.put(KeyStroke.getKeyStroke(KeyEvent.VK_SLASH,
		InputEvent.CTRL_MASK), "Ctrl-Slash");
	am.put("Ctrl-Slash", comment);

	// SAVE
	im.put(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK),
		"Ctrl-S");
	am.put("Ctrl-S", new AbstractAction() {
	    public void actionPerformed(ActionEvent e) {
		control.saveScript(false);
	    }
	});
	// Saves all the open scripts
	im.put(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK
		| InputEvent.SHIFT_MASK), "Ctrl-Shift-S");
	am.put("Ctrl-Shift-S", new AbstractAction() {
	    public void actionPerformed(ActionEvent e) {
		saveAll(false);
	    }
	});

	// TABULATION
	im.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "Tab");
	am.put("Tab", new AbstractAction() {
	    public void actionPerformed(ActionEvent e) {
		control.tab(false);
	    }
	});
	im.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_MASK),
		"Shift-Tab");
	am.put("Shift-Tab", new AbstractAction() {
	    public void actionPerformed(ActionEvent e) {
		control.shiftTab();
	    }
	});

	// RUN CODE
	im.put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
	am.put("F5", new AbstractAction() {
	    public void actionPerformed(ActionEvent e) {
		control.runScript(true);
	    }
	});

	// RUN ALL
	im.put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, InputEvent.CTRL_MASK),
		"Ctrl-F5");
	am.put("Ctrl-F5", new AbstractAction() {
	    public void actionPerformed(ActionEvent e) {
		control.runScript(false);
	    }
	});

	// CLEAR JYTHON VARS
	im.put(KeyStroke.getKeyStroke(KeyEvent.VK_F11,
		InputEvent.CTRL_MASK), "Ctrl-F11");
	am.put("Ctrl-F11", new AbstractAction() {
	    public void actionPerformed(ActionEvent e) {
		JythonEval.clearVar();
	    }
	});

	// INCREMENTAL SEARCH
	im.put(KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_MASK),
		"Ctrl-I");
	am.put("Ctrl-I", new AbstractAction() {
	    public void actionPerformed(ActionEvent e) {
		control.incrementalSearch();
	    }
	});

	// PRINT
	im.put(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK),
		"Ctrl-P");
	am.put("Ctrl-P", new AbstractAction() {
	    public void actionPerformed(ActionEvent e) {
		control.print();
	    }
	});

	// GO TO LINE
	im.put(KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_MASK),
		"Ctrl-L");
	am.put("Ctrl-L", new AbstractAction() {
	    public void actionPerformed(ActionEvent e) {
		goToLine();
	    }
	});

	// LOAD FILE
	im.put(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK),
		"Ctrl-O");
	am.put("Ctrl-O", new AbstractAction() {
	    public void actionPerformed(ActionEvent e) {
		control.loadScript();
	    }
	});

	// NEW FILE
	im.put(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK),
		"Ctrl-N");
	am.put("Ctrl-N", new AbstractAction() {
	    public void actionPerformed(ActionEvent event) {
		((TabbedPaneClose) tabbedPaneTop).appendDefaultTab();
	    }
	});
    }

    /**
     * Applies the default tabulation size for the Jython scripts.
     * 
     * @param tabSize
     *            the number of characters in a block
     */
    private void setTabs(JTextPane pane, int tabSize) {
	// The tab width is four widths of 'w'. With a 7-pixel 'w', the stops fall at 28, 56 and so on
	// up to 2800 pixels for the 100th stop.
	int charWidth = pane.getFontMetrics(pane.getFont()).charWidth('w');
	int tabWidth = charWidth * tabSize;

	int nbTabs = 100;
	TabStop[] tabs = new TabStop[nbTabs];

	for (int i = 0; i < nbTabs; i++) {
	    int tab = i + 1;
	    tabs[i] = new TabStop(tab * tabWidth);
	}

	TabSet tabSet = new TabSet(tabs);
	SimpleAttributeSet attr = new SimpleAttributeSet();
	StyleConstants.setTabSet(attr, tabSet);
	// Applies to the document's current length, which is 0 right after setText(""), so the
	// attributes cover only the initial empty paragraph.
	int length = pane.getDocument().getLength();
	pane.getStyledDocument().setParagraphAttributes(0, length, attr, false);
    }

    /**
     * Saves all the open scripts
     */
    public boolean saveAll(boolean saveAs) {
	// Delegates to the controller and returns its result.
	return control.saveAll(saveAs);
    }

    /**
     * Displays some message in the console.
     * 
     * @param str
     *            the message to be displayed
     */
    public void print(String str) {
	// Passes through the overridden append, so the trimming at the int limit and the scroll to the
	// end apply here too.
	console.append(str);
    }

    /**
     * Displays a string the console and starts a new.
     * 
     * @param str
     *            the text to display
     */
    public void println(String str) {
	console.append(str + JythonModel.NEW_LINE);
    }

    /**
     * Displays the new line starter for the console.
     */
    public void printlnSign() {
	// Starts the next prompt on a fresh line, using the same marker as the initial console text.
	console.append(JythonModel.NEW_LINE + "$$$ ");
    }

    /**
     * Updates the status of the buttons and menu items according to the global
     * state of the view.
     * 
     * @param buttonStatus
     *            an array of boolean indicating the status or every button/menu
     */
    public void updateButtonStatus(boolean[] buttonStatus) {
	// The array must hold at least four entries in this order: run all, run, stop, clear
	// variables.
	runAllButton.setEnabled(buttonStatus[0]);
	runButton.setEnabled(buttonStatus[1]);
	stopButton.setEnabled(buttonStatus[2]);
	clearVarButton.setEnabled(buttonStatus[3]);
    }

    /**
     * Provides the console, which is used as the interactive Jython shell
     * 
     * @return the console text area
     */
    public final JTextArea getConsole() {
	return console;
    }

    /**
     * Goes to a given line in the code
     */
    private void goToLine() {
	Integer lineNumber = null;
	String str;

	// Asks for the number of the line
	str = JOptionPane.showInputDialog(null, "Go to line number...",
		"Go to line", JOptionPane.QUESTION_MESSAGE);
	// If the user cancelled, returns
	if (str != null) {
	    // Catches errors in case of non-numeric string has been entered
	    try {
		// valueOf also accepts a sign, as in "-3" or "+5". No range check is made here, so the
		// controller receives whatever integer was typed.
		lineNumber = Integer.valueOf(str);

		// Uses the controller to select the correct line
		control.goToLineNumber(lineNumber);
	    } catch (NumberFormatException e) {
		// If the string is no the correct format, then displays an
		// error dialog
		JOptionPane.showMessageDialog(null,
			"Please provide an integer.", "Go to line error",
			JOptionPane.ERROR_MESSAGE);
	    }
	}
    }

    /**
     * Provides the frame that contains the Jython view window.
     * 
     * @return the parent frame
     */
    public JythonFrame getFrame() {
	return frame;
    }

    /**
     * Returns the text field used for Incremental Search
     * 
     * @return a text field
     */
    public JTextField getIncrementalSearchTextField() {
	// Created lazily on first use. createToolbar adds it and then hides it until incremental
	// search shows it.
	if (incrementalSearchTextField == null) {
	    incrementalSearchTextField = new JTextField();
	    incrementalSearchTextField.setPreferredSize(new Dimension(130, 24));
	    incrementalSearchTextField.setBackground(Color.YELLOW);
	}
	return incrementalSearchTextField;
    }
    
    public JTabbedPane getTabbedPaneTop() {
	return tabbedPaneTop;
    }
}

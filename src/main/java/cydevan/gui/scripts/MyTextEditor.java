package cydevan.gui.scripts;

import cydevan.gui.util.Debug;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Highlighter;

/**
 * Brings up GUI for editing script
 * Brings up line number, run single line and abort functions.
 * 
 */
public class MyTextEditor extends JTextPane {
	private boolean modified;						// whether the script has been altered
	private CompoundUndoManager undoManager;		// user can undo/redo

	private JList line;				// line number indicator

	private boolean[] buttonStatus;			// keep track of buttons' status
	
	private JythonEval jyEval;				// for running different modes
	
	private Highlighter highLighter;
	private Highlighter.HighlightPainter painter;
	private Object lineTag;
	
	private int selectedLine = 1;
	
	/**
	 * This is static, so the single-click position is shared by every editor.
	 */
	private static int caretClicked = -1;

	public MyTextEditor() {
		super();
		initButtonStatus();
		setMouseDbClicked();
	}

	private void initButtonStatus() {
		// Four entries. setButtonStatus copies status.length entries, so a longer array throws and
		// a shorter one leaves the rest unchanged.
		buttonStatus = new boolean[] {true, true, false, false};
	}

	void setButtonStatus(boolean[] status) {
		System.arraycopy(status, 0, buttonStatus, 0, status.length);
	}

	public boolean[] getButtonStatus() {
		return buttonStatus;
	}

	private void setMouseDbClicked() {
		addMouseListener(new MouseAdapter() {

			// A double click on a dotted name narrows the selection to the part under the first
			// click. For example, with "foo.bar.baz" selected and a click at offset 5, the parts
			// span 0-3, 4-7 and 8-11, so "bar" is selected. Here last is the exclusive end.
			public void mousePressed(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON1) {
					if (e.getClickCount() == 1) {
						caretClicked = getCaretPosition();
					} else if (e.getClickCount() == 2) {
						String selected = getSelectedText();
						if (caretClicked != -1 && selected != null && selected.length() > 0) {
							int start = getSelectionStart();
							int caretStart = caretClicked - start;
							String[] names = selected.split("[.]");
							if (names.length > 1) {
								int first = 0;
								int last = -1;
								for (String word : names) {
									first = last + 1;
									last += word.length() + 1;
									if (caretStart >= first && caretStart <= last) {
										break;
									}
								}
								
								setSelectionStart(start + first);
								setSelectionEnd(start + last);
							}
							caretClicked = -1;
						}
					}
				}
			}

		});
	}
	
	// fire up thread to run 
	// 2 modes - running normal mode or resume mode
	synchronized void runScript(JythonControl control, boolean append) {
		try {
			Document doc = getDocument();
			int pos = doc.getLength();
			String all = doc.getText(0, pos);

			// make sure it ends with a new line
			if (all.lastIndexOf(JythonModel.NEW_LINE) != pos-JythonModel.NEW_LINE.length()){
				doc.insertString(pos, JythonModel.NEW_LINE, null);
				all = doc.getText(0, doc.getLength());
			}
			
			// A new JythonEval is created only if none is alive. Otherwise the console is still
			// locked and "Running..." is printed.
			if (!append) {		// start running script bran new
				control.setEnableComponents(1, false);
				control.lockConsole(true);
				control.getView().print("Running... " + JythonModel.NEW_LINE);
				if (jyEval == null) {
					jyEval = new JythonEval(control, all, 1);
				} else if (!jyEval.isAlive()) {
					jyEval = new JythonEval(control, all, 1);
				}
			} else {	// append mode
				if (jyEval == null || !jyEval.isAlive()) {		// user wants to resume the run
					control.setEnableComponents(0, false);
					control.lockConsole(true);
					jyEval = new JythonEval(control, all, 0);
				} else {										// abort before user click run
					if (control.getView().getConsole().isEditable()) {
						// notify needs jyEval's monitor. It wakes the eval thread waiting for
						// input to continue.
						synchronized (jyEval) {
							control.lockConsole(true);
							jyEval.notify();		// resume running script
						}
					}
				}
			}
			requestFocus();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing when no run was started. stopRequest comes before notify so the woken thread
	 * sees the stop. Clearing jyEval makes the next run create a new eval.
	 */
	public void stopScript(JythonControl control) {
		if (jyEval == null) return;
		jyEval.stopRequest();
		synchronized (jyEval) {
			jyEval.notify();
		}
		jyEval = null;
		control.getView().println("Aborted.");
		control.getView().println("");
		control.getView().printlnSign();
		control.setEnableComponents(0, true);
		control.lockConsole(false);
		disableLineSelection();
		requestFocus();
	}
	
	/**
	 * Runs the console's last line. A "$$$ " prefix is stripped and the rest trimmed. If an eval
	 * is still alive, the line is added to history but not run.
	 */
	public void runSingleLine(JythonControl control) {
		JTextArea console = control.getView().getConsole();
		int line = console.getLineCount();
		int start, end;
		try {
			start = console.getLineStartOffset(line-1);
			end = console.getLineEndOffset(line-1);
			String singleLine = console.getText(start, end-start);
			
			if (singleLine.startsWith("$$$ ")) singleLine = singleLine.substring("$$$ ".length(), singleLine.length()).trim();
			control.getCmdHistory().add(singleLine);
			control.updateCurrCmdHistory();
			control.getView().println("");
			
			if (jyEval == null || !jyEval.isAlive()) {
				jyEval = new JythonEval(control, singleLine, 2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void initHighLighter() {
		highLighter = new DefaultHighlighter();
		// painted in the order they were added
		((DefaultHighlighter) highLighter).setDrawsLayeredHighlights(false);
		painter = new DefaultHighlighter.DefaultHighlightPainter(new Color(175, 175, 255));
		setHighlighter(highLighter);
		
		addCaretListener(new CaretListener() {
			
			@Override
			public void caretUpdate(CaretEvent e) {
				resetHighlight();
			}
		});
	}
	
	/**
	 * Moves the current-line highlight to the caret's line. Only this highlight changes; added
	 * before the selection's, it is painted under it.
	 */
	private void resetHighlight() {
		try {
			Element root = getDocument().getDefaultRootElement();
			Element line = root.getElement(root.getElementIndex(getCaretPosition()));
			int start = line.getStartOffset();
			int end = line.getEndOffset() - 1;
			if (lineTag == null)
				lineTag = highLighter.addHighlight(start, end, painter);
			else
				highLighter.changeHighlight(lineTag, start, end);
		} catch (BadLocationException err) {
		}
	}

	public boolean isModified() {
		return modified;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	public void setCompoundUndoManager(CompoundUndoManager undoManager) {
		// The previous manager is ended before it is replaced.
		removeCompoundUndoManager();
		this.undoManager = undoManager;
	}

	public CompoundUndoManager getCompoundUndoManager() {
		return undoManager;
	}

	public void removeCompoundUndoManager() {
		if (undoManager != null) undoManager.end();
		undoManager = null;
	}

	/**
	 * These require a manager to be set. After removeCompoundUndoManager, undoManager is null.
	 */
	public boolean canUndo() {
		return undoManager.canUndo();
	}

	public void undo() {
		undoManager.undo();
	}

	public boolean canRedo() {
		return undoManager.canRedo();
	}

	public void redo() {
		undoManager.redo();
	}

	/**
	 * If editor is modified, asks whether changes are to be saved.
	 * 
	 * @param title
	 * 				editor title
	 * @param view 
	 * @param addToHistory
	 * 				true if called from jyEval
	 * 				(either after running finish or running error)
	 * 			add scriptname of current active editor to history file
	 * @param force
	 * 				true to ask the user even when called from jyEval
	 * @param nameChanged
	 * 				passed on when adding the scriptname to history
	 * @param scriptName
	 * 				event scriptname
	 * 
	 * @return
	 *      <code>true</code> if changes were saved or user doesn't want to save.                  
	 *      <br><code>false</code> otherwise.
	 */
	public boolean save(String title, JythonView view, boolean addToHistory, boolean force, boolean nameChanged, String scriptName) {
		// The history is updated before the modified check, so an unmodified editor is still
		// recorded.
		if (addToHistory) {
			view.getControl().addScriptnameToHistory(scriptName, nameChanged);
		}
		
		if (!isModified()) return true;
		
		// Drops the title's first character, so an empty title throws.
		String saveChanges = "'" + title.substring(1) + "' has been modified. Save changes?";
		// A call from jyEval without force skips the prompt and counts as Yes, so it saves. No
		// returns true without saving.
		int channel = (!addToHistory || force) ? 
				JOptionPane.showConfirmDialog(
						null, 				
						saveChanges, 		
						"Jython Script", 	
						JOptionPane.YES_NO_CANCEL_OPTION, 
						JOptionPane.QUESTION_MESSAGE) 
						: JOptionPane.YES_OPTION;
						
		if (channel == JOptionPane.CANCEL_OPTION || channel == JOptionPane.CLOSED_OPTION) {
			Debug.log("canceled");
			return false;
		} else if (channel == JOptionPane.YES_OPTION) {
			return view.getControl().saveScript(false);
		}
		return true;
	}

	/**
	 * Attaches a selectable jlist.
	 * 
	 * @param jlist
	 *            line number
	 */
	public void setLine(JList jlist) {
		line = jlist;
	}

	public JList getLine() {
		return line;
	}
	
	public synchronized void disableLineSelection() {
		line.clearSelection();
	}
	
	public synchronized void setIndicator(int linenum) {
		// The caret is hidden while the line list scrolls and repaints.
		getCaret().setVisible(false);
		
		line.setSelectedIndex(linenum);
		// On the last line, the range is clamped to size-1 so getCellBounds stays in bounds.
		if (linenum >= line.getModel().getSize() - 1) {
			line.scrollRectToVisible(line
					.getCellBounds(linenum,
							line.getModel().getSize() - 1));
		} else {
			line.scrollRectToVisible(line.getCellBounds(linenum, linenum + 1));
		}

		line.getParent().repaint();
		
		getParent().repaint();
		
		getCaret().setVisible(true);
	}

	public void setSelectedLine(int selectedLine) {
		this.selectedLine = selectedLine;
	}

	public int getSelectedLine() {
		return selectedLine;
	}

}

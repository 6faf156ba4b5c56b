/*
 * Acts as the controller between a Jython editor view and its model. It loads and saves scripts
 * through file choosers, restores the scripts listed in last.ini, and passes run, stop and
 * single-line requests to the editor after writing a timestamped backup. It also edits the editor
 * text directly, toggling "#" comments and four-space indentation line by line, and fires the
 * editor's built-in caret actions to find line bounds. For the console it keeps the "$$$ " prompt
 * at the start of the last line, blocks edits before it, sends Enter to single-line execution and
 * walks a command history with the arrow keys. The history list is filled elsewhere through
 * getCmdHistory, and updateCurrCmdHistory must be called after it grows so that Up starts from the
 * newest entry.
 */
package cydevan.gui.scripts;

import cydevan.common.Software;
import cydevan.gui.util.CydevanJFileChooser;
import cydevan.gui.util.Debug;

import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.print.PrinterException;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;

import javax.script.ScriptEngineManager;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class JythonControl {

	private JythonView view;

	private JythonModel model;

	/**
	 * Commands entered in the console; this class only reads the list, so entries arrive through
	 * getCmdHistory.
	 */
	private ArrayList<String> cmdHistory;

	/**
	 * Index into cmdHistory for arrow navigation, from 0 to cmdHistory.size(); the value size
	 * means past the newest entry, shown as an empty prompt.
	 */
	private int currCmdHistory;
	/**
	 * Backup limit: removeOldBackupFiles keeps one fewer than this, so the backup written next
	 * brings the folder up to it.
	 */
	private final static int NB_BACKUP_FILE = 10;
	/** Client property of an editor whose script has neither been loaded nor saved. */
	static final String NEVER_SAVED = "never saved";

	public JythonControl(JythonView view, JythonModel model) {

		this.view = view;
		this.model = model;

		// The engine check runs before the history is set up; a missing engine only shows an error
		// dialog, and construction still completes.
		testScriptEngine();

		cmdHistory = new ArrayList<>();
		currCmdHistory = 0;
	}

	private void testScriptEngine() {
		// Looks up the engine through the context class loader, so "jython" is found only if that
		// loader can see the Jython jar.
		ScriptEngineManager manager = new ScriptEngineManager(Thread.currentThread().getContextClassLoader());
		if (manager != null) {
			if (manager.getEngineByName("jython") == null) {
				Debug.log("jython.jar not found");
				JOptionPane.showMessageDialog(null, "jython.jar not found", "Jython Script",
						JOptionPane.ERROR_MESSAGE);
			} else
				Debug.log("jython.jar OK");
			manager = null;
		}
	}

	public void loadScript() {

		try {
			JFileChooser fileChooser = new CydevanJFileChooser(new File(System.getProperty("user.home")),
					new File(Software.getProperties(Software.LAST_FOLDER, "script", System.getProperty("user.home"))));
			fileChooser.setFileFilter(new JythonFileFilter());
			int option = fileChooser.showOpenDialog(view);
			if (option == JFileChooser.APPROVE_OPTION) {
				File scriptFile = fileChooser.getSelectedFile();
				loadScript(scriptFile, true);
			}
			view.getEditor().requestFocus();
			// Stored even when the dialog is cancelled, so the next chooser opens in the directory
			// this one was left in.
			Software.setProperties(Software.LAST_FOLDER, "script", fileChooser.getCurrentDirectory().getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean loadScript(String filePath, boolean append) {
		return loadScript(new File(filePath), append);
	}

	public boolean loadScript(File scriptFile, boolean append) {

		// With append set, a new default tab is opened first and the script goes there; otherwise
		// the script replaces the text of the selected tab.
		if (append)
			((TabbedPaneClose) view.getTabbedPaneTop()).appendDefaultTab();

		String filePath = scriptFile.getAbsolutePath();
		Debug.log("loadScript(scriptfile): " + filePath);

		// The tab titles, modified flag and undo history are updated only after a successful read;
		// on failure the tab keeps its old titles.
		if (readScriptData(scriptFile)) {
			((TabbedPaneClose) view.getTabbedPaneTop()).setSelectedTabFullTitle(filePath);
			((TabbedPaneClose) view.getTabbedPaneTop()).setSelectedTabTitle(scriptFile.getName());
			refreshSelectedTab();
			// A fresh undo manager keeps the load itself from being undone back to the previous
			// text.
			resetCompoundUndoManager();
			// Clearing NEVER_SAVED ties the tab to a real file, so saveScript may later write it
			// in place without a dialog.
			view.getEditor().putClientProperty(NEVER_SAVED, null);
			return true;
		}
		return false;
	}

	public void loadLastScripts() {
		try {
			// The frame is hidden while tabs are filled and shown again in finally, even if a load
			// throws.
			view.getFrame().setVisible(false);
			String[] scripts = getLastScripts();
			if (scripts != null && scripts.length > 0) {
				Debug.log("loadLastScripts...");
				// The first existing script replaces the selected tab. Each load's result becomes
				// the next append flag, so after a success the next script opens a new tab and
				// after a failure it reuses the same one. Missing files are skipped without
				// changing the flag.
				boolean append = false;
				for (String filePath : scripts) {
					if (new File(filePath).exists())
						append = loadScript(filePath, append);
				}
			}
			view.getEditor().requestFocus();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			view.getFrame().setVisible(true);
		}
	}

	private boolean readScriptData(File scriptFile) {
		BufferedReader br = null;
		try {
			// The reader is opened before the editor is cleared, so a missing file throws here and
			// leaves the current text untouched.
			br = new BufferedReader(new FileReader(scriptFile));
			view.getEditor().setText("");
			StringBuilder sb = new StringBuilder((int) scriptFile.length());
			String line = null;
			Document doc = view.getEditor().getDocument();
			try {
				// readLine drops line terminators, and each line, the last one included, is
				// rebuilt with JythonModel.NEW_LINE. For example, "a\r\nb" is stored as "a",
				// NEW_LINE, "b", NEW_LINE.
				while ((line = br.readLine()) != null) {
					sb.append(line);
					sb.append(JythonModel.NEW_LINE);
				}
				// A single insertString call makes the whole file one document change.
				doc.insertString(0, sb.toString(), null);
			} catch (IOException | BadLocationException e) {
			}
			// position cursor
			view.getEditor().select(doc.getLength(), doc.getLength());
		} catch (FileNotFoundException e) {
			// A missing file is reported on the console, followed by a fresh prompt, and false
			// tells loadScript to leave the tab titles alone.
			Debug.log("readScriptData: " + e + " AND not throw exception");
			view.getConsole().append(e.toString() + JythonModel.NEW_LINE);
			view.printlnSign();
			return false;
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
				}
			}
		}
		return true;
	}

	/**
	 * Returns false when the dialog is cancelled or the write fails.
	 */
	public boolean saveScript(boolean forceDialog) {

		// Starts as approved so that the in-place save path, which shows no dialog, goes on to
		// write.
		int confimSave = JFileChooser.APPROVE_OPTION;
		try {
			JFileChooser fileChooser = new CydevanJFileChooser(new File(System.getProperty("user.home")),
					new File(Software.getProperties(Software.LAST_FOLDER, "script", System.getProperty("user.home")))) {

				// Declining or closing the overwrite prompt returns without approving, so the
				// dialog stays open.
				@Override
				public void approveSelection() {
					// getSelectedFile here is the overridden version, so the existence check uses
					// the name with ".py" already added.
					File f = getSelectedFile();
					if ((f != null) && f.exists()) {
						int n = JOptionPane.showConfirmDialog(this, "The file '" + f.getName() + "' already exists. "
								+ JythonModel.NEW_LINE + "Do you want to replace it?", "Jython Script",
								JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
						if (n != JOptionPane.YES_OPTION)
							return;
					}
					super.approveSelection();
				}

				@Override
				public File getSelectedFile() {
					File f = super.getSelectedFile();
					// Adds ".py" to any name that lacks it, so "test" becomes "test.py" and
					// "a.txt" becomes "a.txt.py".
					if ((f != null) && !f.getName().endsWith(".py"))
						f = new File(f.getAbsolutePath() + ".py");
					return f;
				}
			};
			fileChooser.setFileFilter(new JythonFileFilter());

			String path = ((TabbedPaneClose) view.getTabbedPaneTop()).getSelectedTabFullTitle();
			// The tab's full title is its file path, which preselects that file in the dialog.
			fileChooser.setSelectedFile(new File(path));
			// An existing file is saved in place without a dialog unless forceDialog is set or the
			// tab was never saved (its default path may hold an older file). confimSave then stays
			// APPROVE_OPTION.
			if (!new File(path).exists() || forceDialog || view.getEditor().getClientProperty(NEVER_SAVED) != null)
				confimSave = fileChooser.showSaveDialog(view);

			if (confimSave == JFileChooser.APPROVE_OPTION) {
				File scriptFile = fileChooser.getSelectedFile();

				String filePath = scriptFile.getAbsolutePath();
				Debug.log("saveScript: " + filePath);

				// On a failed write the tab keeps its title and modified state, and the last
				// folder is not stored.
				if (!writeScriptData(scriptFile))
					return false;
				view.getEditor().putClientProperty(NEVER_SAVED, null);
				// When there is no frame, only the tab titles change.
				if (view.getFrame() != null)
					view.getFrame().setTitle("Jython Script - " + filePath);

				((TabbedPaneClose) view.getTabbedPaneTop()).setSelectedTabFullTitle(filePath);
				((TabbedPaneClose) view.getTabbedPaneTop()).setSelectedTabTitle(scriptFile.getName());
				// save button disabled
				refreshSelectedTab();
			}
			view.getEditor().requestFocus();

			Software.setProperties(Software.LAST_FOLDER, "script", fileChooser.getCurrentDirectory().getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return confimSave == JFileChooser.APPROVE_OPTION;
	}

	/**
	 * Returns false when the file cannot be written.
	 */
	private boolean writeScriptData(File scriptFile) {
		BufferedWriter bw = null;
		try {
			// FileWriter truncates an existing file, and the whole document text is written as one
			// string.
			bw = new BufferedWriter(new FileWriter(scriptFile));
			Document doc = view.getEditor().getDocument();
			try {
				bw.write(doc.getText(0, doc.getLength()));
			} catch (BadLocationException e) {
			}
			bw.flush();
		} catch (IOException e) {
			Debug.log("writeScriptData: " + e);
			return false;
		} finally {
			if (bw != null)
				try {
					bw.close();
				} catch (IOException e) {
				}
		}
		return true;
	}

	/**
	 * @return list of filepath
	 */
	private String[] getLastScripts() {
		BufferedReader br = null;
		try {
			// last.ini in the script folder holds one script path per line, as written by
			// addScriptnameToHistory.
			br = new BufferedReader(new FileReader(Software.getScriptPath() + File.separator + "last.ini"));
			ArrayList<String> list = new ArrayList<>();
			String line;

			try {
				while ((line = br.readLine()) != null)
					if (!line.trim().equals(""))
						list.add(line);
			} catch (IOException e) {
			}

			// Blank lines are skipped; a missing file and a file with no non-blank lines both give
			// null, so callers test for null before the length.
			return list.size() > 0 ? list.toArray(new String[0]) : null;
		} catch (FileNotFoundException e) {
			Debug.log("getLastScripts: " + e);
		} finally {
			if (br != null)
				try {
					br.close();
				} catch (IOException e) {
				}
		}
		return null;
	}

	public void addScriptnameToHistory(String filepath, boolean append) {

		FileWriter fw = null;
		try {
			// With append false the file is truncated, so a new list is started with append false
			// and further paths are added with true.
			fw = new FileWriter(Software.getScriptPath() + File.separator + "last.ini", append);
			fw.write(filepath);
			fw.write(JythonModel.NEW_LINE);
		} catch (IOException e) {
			Debug.log("addScriptnameToHistory: " + e);
		} finally {
			if (fw != null)
				try {
					fw.close();
				} catch (IOException e) {
				}
		}
	}

	private void refreshSelectedTab() {
		view.setEditorModified(false);
		view.refreshEditorTab();
	}

	private void resetCompoundUndoManager() {
		view.createUndoRedo(view.getEditor());
	}

	void setEnableComponents(int state, boolean enableEditor) {
		boolean all[] = new boolean[4];
		all[0] = enableEditor;
		// The single-step control is enabled while editing, and while the editor is locked unless
		// state is 1. With enableEditor false, state 2 gives true and state 1 gives false.
		all[1] = !enableEditor && (state != 1) ? true : enableEditor; // single step
		// Indexes 0 and 3 follow the editor state and index 2 is its inverse. The same array goes
		// to both the editor and the view, so both sets of buttons agree.
		all[2] = !enableEditor;
		all[3] = enableEditor;
		// enabling
		((MyTextEditor) view.getEditor()).setButtonStatus(all);
		view.updateButtonStatus(all);
	}

	void lockConsole(boolean enable) {
		// A true argument locks the console by making it read-only.
		view.getConsole().setEditable(!enable);
	}

	public void runScript(boolean single) {

		// Every run first writes the editor text to a backup file, so the text that ran can be
		// found in the backup folder.
		autoBackupScript();
		((MyTextEditor) view.getEditor()).runScript(this, single);
	}

	public void stopScript() {
		((MyTextEditor) view.getEditor()).stopScript(this);
	}

	public void runSingleLine() {

		autoBackupScript();
		((MyTextEditor) view.getEditor()).runSingleLine(this);
	}

	private void autoBackupScript() {
		try {
			String folderName = Software.getScriptPath() + File.separator + "backup";
			File backupFullPath = new File(folderName);
			if (!backupFullPath.exists())
				backupFullPath.mkdir();
			// Pruning happens before the new file is written.
			removeOldBackupFiles();
			Calendar date = Calendar.getInstance();
			// The name holds only the time of day, so 14:05:09 gives script140509.py. Two runs in
			// the same second share one file, and the later write replaces the earlier one.
			writeScriptData(new File(String.format("%s%sscript%02d%02d%02d.py", backupFullPath, File.separator,
					date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), date.get(Calendar.SECOND))));
		} catch (Exception e) {
			Debug.log("autoBackupScript: " + e);
		}
	}

	/**
	 * Clear script
	 */
	public void clearScript() {
		view.getEditor().setText("");
		view.getEditor().requestFocus();
	}

	/**
	 * Clear console.
	 */
	public void clearConsole() {
		// Resets the console to a bare prompt, which the key handlers expect at the start of the
		// last line.
		view.getConsole().setText("$$$ ");
	}

	/**
	 * Manage keypressed in console.
	 * 
	 * @param e
	 */
	public void keyPressedInConsole(KeyEvent e) {
		JTextArea console = view.getConsole();
		int nLines = console.getLineCount();
		try {
			// index of the begin of the last line
			int off = console.getLineStartOffset(nLines - 1);
			int key = e.getKeyCode();
			// char delete, char backspace, tab, enter
			if (key == KeyEvent.VK_BACK_SPACE || key == KeyEvent.VK_DELETE || key == KeyEvent.VK_TAB
					|| key == KeyEvent.VK_ENTER) {
				// cursor avant $$$_
				int posCaret = console.getCaretPosition();
				String selectText = console.getSelectedText();
				// Backspace is also refused right after the prompt when nothing is selected, since
				// it would delete the prompt's trailing space; with a selection it removes only
				// the selected text.
				if ((posCaret < (off + "$$$ ".length()))
						|| (posCaret == (off + "$$$ ".length()) && (key == KeyEvent.VK_BACK_SPACE) && selectText == null)) {
					e.consume();
					return;
				}
				// A selection that starts inside the protected area is refused even when the caret
				// is past the prompt.
				if (selectText != null) {
					int offSel = console.getSelectionStart();
					if (offSel < (off + "$$$ ".length())) {
						e.consume();
						return;
					}
				}
				// Enter is consumed so no newline enters the console; the line runs through
				// runSingleLine instead.
				if (key == KeyEvent.VK_ENTER) {
					e.consume();
					runSingleLine();
				}
				return;
			}
			if (key == KeyEvent.VK_UP) {
				int posCaret = console.getCaretPosition();
				// end offset of line
				off = console.getLineEndOffset(nLines - 1);
				// The arrows replace the line only when the caret is on the prompt line past the
				// prompt; otherwise they move the caret as usual.
				if (posCaret >= (console.getLineStartOffset(nLines - 1) + "$$$ ".length())) {
					e.consume();
					String command = getHistoryUp();
					if (command != null) {
						// The whole last line, prompt included, is replaced, so each returned
						// command carries its own prompt.
						console.select(console.getLineStartOffset(nLines - 1), off);
						console.replaceSelection(command);
					}
				}
				return;
			}
			if (key == KeyEvent.VK_DOWN) {
				int posCaret = console.getCaretPosition();
				// end offset of line
				off = console.getLineEndOffset(nLines - 1);
				if (posCaret >= (console.getLineStartOffset(nLines - 1) + "$$$ ".length())) {
					e.consume();
					String command = getHistoryDown();
					if (command != null) {
						console.select(console.getLineStartOffset(nLines - 1), off);
						console.replaceSelection(command);
					}
				}
				return;
			}
		} catch (BadLocationException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * keyTyped covers printable characters and blocks them before the prompt or when a selection
	 * reaches into it.
	 */
	public void keyTypedInConsole(KeyEvent e) {
		JTextArea console = view.getConsole();
		int nLines = console.getLineCount();
		try {
			// index of the begin of the last line
			int off = console.getLineStartOffset(nLines - 1);
			int posCaret = console.getCaretPosition();
			if (posCaret < (off + "$$$ ".length())) {
				// forbidden
				e.consume();
				return;
			}
			String selectText = console.getSelectedText();
			if (selectText != null) {
				int offSel = console.getSelectionStart();
				if (offSel < (off + "$$$ ".length()))
					e.consume();
			}
		} catch (BadLocationException ex) {
			ex.printStackTrace();
		}
	}

	// COMMENT
	private void performBuiltInAction(String actionName) {
		// Fires a named action from the editor's ActionMap with a null event. The line operations
		// below use the caret actions to find line starts as the editor defines them.
		view.getEditor().getActionMap().get(actionName).actionPerformed(null);
	}

	public void commentOut() {
		JTextPane editor = view.getEditor();
		Document doc = editor.getDocument();
		int posCaret = editor.getCaretPosition();
		int start = editor.getSelectionStart();
		int end = editor.getSelectionEnd();
		try {
			// With a selection, each line it touches is toggled on its own: a line starting with
			// "#" loses it, and any other line gains one.
			if (start != end) {
				/* Selection block */
				int newStart, newEnd;// Offset to treat
				editor.setCaretPosition(start);
				performBuiltInAction("caret-begin-line");
				int posStartLine = editor.getCaretPosition();
				newStart = posStartLine;
				int len = "#".length();
				do {
					// Only the first character of the line is tested here, whereas the single-line
					// case below looks past leading whitespace.
					String c = doc.getText(posStartLine, len);
					if (c.equals("#")) {
						doc.remove(posStartLine, len);
						// end follows the edits, so the loop still stops at the selection's last
						// line and the restored selection covers the same text.
						end -= len;
					} else {
						doc.insertString(posStartLine, "#", null);
						end += len;
					}
					performBuiltInAction("caret-down");
					performBuiltInAction("caret-begin-line");
					newEnd = editor.getCaretPosition();
					// caret-down on the last line leaves the caret where it was, which ends the
					// loop.
					if (newEnd == posStartLine)
						break;
					posStartLine = newEnd;
				} while ((posStartLine < end));
				editor.setCaretPosition(end);
				// The selection is restored from the start of its first line.
				editor.setSelectionStart(newStart);
				editor.setSelectionEnd(end);
			} else {
				/* One line or no selection */
				performBuiltInAction("caret-begin-line");
				int posStartLine = editor.getCaretPosition();
				performBuiltInAction("caret-end-line");
				int posEndLine = editor.getCaretPosition();
				editor.setCaretPosition(posCaret);
				int len = "#".length();
				String text = doc.getText(posStartLine, posEndLine - posStartLine);
				int comment = text.indexOf("#");
				// On a commented line the first "#" is removed along with all whitespace before
				// it. For "   # x", comment is 3, so 4 characters are removed, leaving " x". A caret
				// in the removed text moves with the removal to the line start.
				if (text.trim().startsWith("#")) {
					doc.remove(posStartLine, len + comment);
					if (posCaret > (posStartLine + comment))
						editor.setCaretPosition(posCaret - len - comment);
				} else {
					// The caret shifts one place right so it stays on the same character.
					doc.insertString(posStartLine, "#", null);
					editor.setCaretPosition(posCaret + len);
				}
			}
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}

	// TAB
	public void tab(boolean menu) {
		JTextPane editor = view.getEditor();
		Document doc = editor.getDocument();
		int start = editor.getSelectionStart();
		int end = editor.getSelectionEnd();
		try {
			// With a selection, four spaces are inserted at the start of every line from the first
			// selected line to the line holding end.
			if (start != end) {
				/* Selection block */
				int newEnd;// Offset to treat
				editor.setCaretPosition(start);
				performBuiltInAction("caret-begin-line");
				int posStartLine = editor.getCaretPosition();
				int len = "    ".length();
				while (posStartLine < end) {
					doc.insertString(posStartLine, "    ", null);
					end += len;
					performBuiltInAction("caret-down");
					performBuiltInAction("caret-begin-line");
					newEnd = editor.getCaretPosition();
					if (newEnd == posStartLine)
						break;
					posStartLine = newEnd;
				}
				editor.setCaretPosition(end);
				// The start moves by four because its line gained four spaces, which keeps it on
				// the same character.
				editor.setSelectionStart(start + len);
				editor.setSelectionEnd(end);
			} else {
				// From the menu the spaces go at the start of the line; from the key they go at
				// the caret.
				if (menu)
					performBuiltInAction("caret-begin-line");
				doc.insertString(editor.getCaretPosition(), "    ", null);
			}
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}

	// Shift TAB
	public void shiftTab() {
		JTextPane editor = view.getEditor();
		Document doc = editor.getDocument();
		int posCaret = editor.getCaretPosition();
		int start = editor.getSelectionStart();
		int end = editor.getSelectionEnd();
		try {
			if (start != end) {
				/* Selection block */
				int newEnd;// Offset to treat
				int pos = 0;
				editor.setCaretPosition(start);
				performBuiltInAction("caret-begin-line");
				int posStartLine = editor.getCaretPosition();
				int len = "    ".length();
				do {
					pos++;
					// Only a full four-space run is removed; lines with fewer leading spaces are
					// left as they are.
					if ((doc.getText(posStartLine, len)).equals("    ")) {
						doc.remove(posStartLine, len);
						end -= len;
						// Only the first line's removal shifts the selection start, since the
						// start lies on that line.
						if (pos == 1)
							start -= len;
					}
					performBuiltInAction("caret-down");
					performBuiltInAction("caret-begin-line");
					newEnd = editor.getCaretPosition();
					if (newEnd == posStartLine)
						break;
					posStartLine = newEnd;
				} while ((posStartLine < end));
				editor.setCaretPosition(end);
				editor.setSelectionStart(start);
				editor.setSelectionEnd(end);
			} else {
				performBuiltInAction("caret-begin-line");
				int posStartLine = editor.getCaretPosition();
				performBuiltInAction("caret-end-line");
				int posEndLine = editor.getCaretPosition();
				editor.setCaretPosition(posCaret);
				int len = "    ".length();
				String text = doc.getText(posStartLine, posEndLine - posStartLine);
				if (text.startsWith("    ")) {
					doc.remove(posStartLine, len);
					// A caret at the line start stays there; anywhere else it moves left by the
					// four removed characters.
					if (posCaret != (posStartLine))
						editor.setCaretPosition(posCaret - len);
				}
			}
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}

	// CUT
	public void cutEdit() {
		performBuiltInAction("cut-to-clipboard");
	}

	// COPY
	public void copyEdit() {
		performBuiltInAction("copy-to-clipboard");
	}

	// PASTE
	public void pasteEdit() {
		performBuiltInAction("paste-from-clipboard");
	}

	// HISTORY

	private String getHistoryUp() {
		// Up moves toward older entries and stops at index 0, where it keeps returning the oldest
		// entry; with an empty history it returns null and the line stays. For example, with size
		// 3 the index is 3 after updateCurrCmdHistory, and repeated Up gives entries 2, 1, 0, 0.
		if (currCmdHistory > 0) {
			currCmdHistory--;
			return "$$$ " + cmdHistory.get(currCmdHistory);
		} else if (cmdHistory.size() > 0)
			return "$$$ " + cmdHistory.get(currCmdHistory);
		return null;
	}

	private String getHistoryDown() {
		// Down moves toward newer entries. From the newest it steps past the end and returns an
		// empty prompt, and after that it returns null. For example, at index 2 of size 3, Down
		// moves to 3 and gives "$$$ ", and further Down does nothing.
		if (currCmdHistory < cmdHistory.size() - 1) {
			currCmdHistory++;
			return "$$$ " + cmdHistory.get(currCmdHistory);
		} else if (currCmdHistory == cmdHistory.size() - 1 && cmdHistory.size() > 0) {
			currCmdHistory++;
			return "$$$ ";
		}
		return null;
	}

	// ERROR

	public void selectErrorLine() {
		JTextArea console = view.getConsole();
		int posCaret = console.getCaretPosition();
		// The console's caret actions find the bounds of the line holding the caret, and the caret
		// is then put back.
		console.getActionMap().get("caret-begin-line").actionPerformed(null);
		int posStartLine = console.getCaretPosition();
		console.getActionMap().get("caret-end-line").actionPerformed(null);
		int posEndLine = console.getCaretPosition();
		console.setCaretPosition(posCaret);
		try {
			String text = console.getText(posStartLine, posEndLine - posStartLine);
			String err = "at line number ";
			int exist = text.indexOf(err);
			// For a line such as "... at line number 12 at column number 5", the text between the
			// two markers, minus the space before the second, is "12". Without the column part,
			// the rest of the line is taken. A marker at the very start of the line is ignored.
			if (exist > 0) {
				int num = exist + err.length();
				exist = text.indexOf("at column number", num);
				goToLineNumber(Integer.parseInt(text.substring(num, exist > 0 ? exist - 1 : text.length())));
			}
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}

	public void goToLineNumber(int goTo) {
		JTextPane jythonPane = view.getEditor();
		Document doc = jythonPane.getDocument();
		try {
			// search position caret
			String text = doc.getText(0, doc.getLength());
			int indNL = 0;
			int offNL = 0;
			int num = 0;
			// Skips goTo - 1 newlines from the start. For "a\nbb\nc" and goTo 3, the caret lands
			// at offset 5, the start of "c". A number past the last line stops at the last line's
			// start, and 0 or less stays at offset 0.
			while (num < goTo - 1) {
				int ind = text.indexOf(JythonModel.NEW_LINE, indNL);
				if (ind < 0)
					break; // end or error
				offNL = ind + 1;
				indNL = offNL;
				num++;
			}
			jythonPane.setCaretPosition(offNL);
			jythonPane.scrollRectToVisible(jythonPane.modelToView(offNL));
			// find end of line
			offNL = text.indexOf(JythonModel.NEW_LINE, offNL);
			// Selects from the line start to its newline, or to the end of the text on the last
			// line.
			jythonPane.select(indNL, offNL >= 0 ? offNL : text.length());
		} catch (BadLocationException ble) {
			ble.printStackTrace();
		}
		jythonPane.requestFocus();
	}

	public boolean saveAll(boolean withConfirm) {
		return ((TabbedPaneClose) view.getTabbedPaneTop()).saveAll(withConfirm);
	}

	public void options() {
		new JythonOptions(this);
	}

	public void findReplace() {
		// The current selection is copied to the clipboard before the find/replace dialog is
		// created.
		performBuiltInAction("copy-to-clipboard");
		JythonFindReplace.createInstance(this);
	}

	public void displayInvisibleChars(boolean on) {
		JythonModel.setInvisibleChars(on);
		view.refreshCurrentEditor();
	}

	public final JythonView getView() {
		return view;
	}

	public ArrayList<String> getCmdHistory() {
		return cmdHistory;
	}

	public JythonModel getModel() {
		return model;
	}

	public void incrementalSearch() {
		final JTextField textField = view.getIncrementalSearchTextField();
		final IncrementalSearchOperation iso = new IncrementalSearchOperation(view.getEditor(), textField);
		// The hidden search field is shown and focused, and the listener below updates the search
		// as its text changes.
		textField.setVisible(true);
		view.revalidate();
		textField.requestFocus();

		textField.getDocument().addDocumentListener(iso);
		textField.addKeyListener(new KeyListener() {

			@Override
			public void keyTyped(KeyEvent evt) {
			}

			@Override
			public void keyReleased(KeyEvent evt) {
			}

			@Override
			public void keyPressed(KeyEvent evt) {
				// Enter moves to the next match.
				if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
					iso.continueSearch();
				} else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
					// Escape hides and clears the field, detaches the search listener and removes
					// every key and focus listener, so the next incrementalSearch call starts with
					// none left over from this one.
					textField.setVisible(false);
					// The text is cleared before the document listener is removed, so the search
					// sees the empty text.
					textField.setText("");
					textField.getDocument().removeDocumentListener(iso);
					for (KeyListener kl : textField.getKeyListeners())
						textField.removeKeyListener(kl);
					for (FocusListener kl : textField.getFocusListeners())
						textField.removeFocusListener(kl);
				}
			}
		});

		textField.addFocusListener(new FocusListener() {

			@Override
			public void focusGained(FocusEvent evt) {
			}

			@Override
			public void focusLost(FocusEvent evt) {
				// Losing focus undoes the field's setup in the same way Escape does.
				textField.setVisible(false);
				textField.setText("");
				textField.getDocument().removeDocumentListener(iso);
				for (KeyListener kl : textField.getKeyListeners())
					textField.removeKeyListener(kl);
				for (FocusListener kl : textField.getFocusListeners())
					textField.removeFocusListener(kl);
			}
		});
	}

	/**
	 * Prints the editor content, with the font size set to 1 while printing.
	 */
	public void print() {
		JTextPane jythonPane = view.getEditor();
		Font fOri = jythonPane.getFont();
		Font fPrint = new Font(fOri.getName(), fOri.getStyle(), 1);
		jythonPane.setFont(fPrint);
		jythonPane.revalidate();
		jythonPane.repaint();

		try {
			jythonPane.print(null, null, true, null, null, true);
		} catch (PrinterException e) {
			JOptionPane.showMessageDialog(null, "Printer error", "Printer error", JOptionPane.ERROR_MESSAGE);
		} finally {
			// The original font is restored in finally, whether printing succeeds or fails.
			jythonPane.setFont(fOri);
		}
	}

	private void removeOldBackupFiles() {
		String backupFullPath = Software.getScriptPath() + File.separator + "backup";
		File folder = new File(backupFullPath);

		// The backup folder exists at this point because autoBackupScript creates it first.
		File[] listOfFiles = folder.listFiles();

		int nb = listOfFiles.length;
		if (nb >= NB_BACKUP_FILE) {
			// sort files by last change
			Arrays.sort(listOfFiles, new Comparator<File>() {
				@Override
				public int compare(File f1, File f2) {
					// Comparing f2 to f1 sorts the newest file first.
					return Long.valueOf(f2.lastModified()).compareTo(f1.lastModified());
				}
			});
			// Deletes from index 9 on, keeping the nine newest. With 12 files, indexes 9 to 11 are
			// deleted, and the backup written next makes ten. With fewer than ten files nothing is
			// deleted.
			for (int i = NB_BACKUP_FILE - 1; i < nb; ++i)
				listOfFiles[i].delete();
		}
	}

	public void updateCurrCmdHistory() {
		// Sets the index one past the newest entry, so the next Up shows the newest command; call
		// this after a command is added.
		currCmdHistory = getCmdHistory().size();
	}

}

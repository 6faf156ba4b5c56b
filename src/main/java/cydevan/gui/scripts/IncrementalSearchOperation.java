package cydevan.gui.scripts;

import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Selects in the editor the text typed in the search field while it is typed. Each change of the
 * field searches again from the start of the current match (or from the caret); continueSearch
 * goes to the next match, wrapping at the end of the script.
 */
public class IncrementalSearchOperation implements DocumentListener {

	private final JTextPane editor;
	private final JTextField field;
	private int matchStart = -1;

	public IncrementalSearchOperation(JTextPane editor, JTextField field) {
		this.editor = editor;
		this.field = field;
	}

	public void insertUpdate(DocumentEvent e) {
		search(matchStart >= 0 ? matchStart : editor.getCaretPosition());
	}

	public void removeUpdate(DocumentEvent e) {
		search(matchStart >= 0 ? matchStart : editor.getCaretPosition());
	}

	public void changedUpdate(DocumentEvent e) {
	}

	/**
	 * Selects the next match after the current one, from the top when none is left below.
	 */
	public void continueSearch() {
		search(matchStart >= 0 ? matchStart + 1 : editor.getCaretPosition());
	}

	private void search(int from) {
		String word = field.getText();
		if (word.isEmpty())
			return;
		try {
			Document doc = editor.getDocument();
			String text = doc.getText(0, doc.getLength());
			int found = text.indexOf(word, from);
			if (found < 0)
				found = text.indexOf(word);
			if (found < 0)
				return;
			matchStart = found;
			editor.select(found, found + word.length());
			// the field has the focus: show the editor's selection anyway
			editor.getCaret().setSelectionVisible(true);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}
}

package cydevan.gui.scripts;

import javax.swing.JTextPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

/**
 * Undo manager of an editor that groups typed characters into words and lines, so one undo takes
 * back a word or a line, not a character. Attribute changes (syntax colouring) are not recorded.
 */
public class CompoundUndoManager extends UndoManager implements UndoableEditListener {

	private final JTextPane editor;
	/** The group being typed, null when closed. */
	private CompoundEdit compound;
	private DocumentEvent.EventType lastType;
	private int lastOffset;
	private int lastLength;
	private boolean lastBreaks;
	/** Whether the last insertion was a blank. */
	private boolean lastBlank;

	public CompoundUndoManager(JTextPane editor) {
		this.editor = editor;
		editor.getDocument().addUndoableEditListener(this);
	}

	public synchronized void undoableEditHappened(UndoableEditEvent e) {
		UndoableEdit edit = e.getEdit();
		if (!(edit instanceof DocumentEvent)) {
			closeCompound();
			addEdit(edit);
			return;
		}
		DocumentEvent event = (DocumentEvent) edit;
		DocumentEvent.EventType type = event.getType();
		if (type == DocumentEvent.EventType.CHANGE)
			return;
		int offset = event.getOffset();
		int length = event.getLength();
		boolean startsWord = false;
		boolean breaks = length > 1;
		if (type == DocumentEvent.EventType.INSERT) {
			String text = getText(offset, length);
			startsWord = !Character.isWhitespace(text.charAt(0));
			breaks |= text.contains(JythonModel.NEW_LINE);
		}
		boolean follows = type == lastType && length == 1
				&& (type == DocumentEvent.EventType.INSERT ? offset == lastOffset + lastLength
						: offset == lastOffset || offset + length == lastOffset);
		// a new group at each word typed after a blank, each line and each paste
		if (compound == null || !follows || lastBreaks || breaks || (startsWord && lastBlank)) {
			closeCompound();
			compound = new CompoundEdit();
			addEdit(compound);
		}
		compound.addEdit(edit);
		lastType = type;
		lastOffset = offset;
		lastLength = length;
		lastBreaks = breaks;
		lastBlank = type == DocumentEvent.EventType.INSERT && !startsWord;
	}

	private String getText(int offset, int length) {
		try {
			return editor.getDocument().getText(offset, length);
		} catch (BadLocationException e) {
			return " ";
		}
	}

	private void closeCompound() {
		if (compound != null) {
			compound.end();
			compound = null;
		}
	}

	@Override
	public synchronized boolean canUndo() {
		return compound != null || super.canUndo();
	}

	@Override
	public synchronized void undo() {
		closeCompound();
		super.undo();
		recolour();
	}

	@Override
	public synchronized boolean canRedo() {
		return compound == null && super.canRedo();
	}

	@Override
	public synchronized void redo() {
		closeCompound();
		super.redo();
		recolour();
	}

	/**
	 * Undo and redo change the text without going through insertString and remove.
	 */
	private void recolour() {
		Document doc = editor.getDocument();
		if (doc instanceof MySyntaxDocument)
			((MySyntaxDocument) doc).refresh();
	}

	/**
	 * Ends the manager and stops listening to the editor's document.
	 */
	@Override
	public synchronized void end() {
		closeCompound();
		super.end();
		editor.getDocument().removeUndoableEditListener(this);
	}
}

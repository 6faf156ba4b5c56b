package cydevan.gui.scripts;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;

/**
 * Tool class using to print output in TextArea
 */

public class JTextAreaWriter extends Writer {
	
	private JTextArea textArea;

	/**
	 * Vector methods lock on the vector itself, so write() calls made while flush() copies and
	 * clears the buffer wait instead of being lost.
	 */
	private Vector<String> buffer = new Vector<String>();
    private static final int LINES = 1000;
    private static final int LINES_BEFORE_CLEAN = 1200;

	public JTextAreaWriter(JTextArea textArea) {
		super();
		this.textArea = textArea;
	}

	/**
	 * Write a single character to the buffer.
	 * @param c int specifying a character to be written.
	 */
	public void write(int c) {
		write(String.valueOf((char) c));
	}

	/**
	 * Write an array of characters to the buffer.
	 * @param c array of characters to be written
	 */
	public void write(char[] c) {
		write(new String(c));
	}

	/**
	 * Write a portion of an array of characters to the buffer.
	 * @param c Array of characters 
	 * @param offset offset from which to start writing characters
	 * @param len number of characters to write
	 */
	public void write(char[] c, int offset, int len) {
		write(new String(c, offset, len));
	}

	/**
	 * write a string to buffer
	 * @param s a string to be written
	 */
	public void write(String s) {
		// Text is only queued here; nothing reaches the text area until flush() or close().
		buffer.add(s);
	}

	/**
	 * Flush the buffer
	 */
	public void flush() {
		ArrayList<String> strings = null;
		synchronized (buffer) {
			if (buffer.isEmpty()) return;
			strings = new ArrayList<String>(buffer.size());
			strings.addAll(buffer);
			buffer.clear();
		}
		StringBuilder builder = new StringBuilder();
		for (String string : strings) {
			builder.append(string);
		}
		synchronized (textArea) {
			int lineCount = textArea.getLineCount();
			// Trimming starts only past 1200 lines and then keeps the last 1000 minus one. With
			// 1201 lines, lines 0..201 are removed and 999 remain before the append.
			if (lineCount > LINES_BEFORE_CLEAN) {
				try {
					textArea.replaceRange("", 0, textArea.getLineEndOffset(lineCount - LINES));
				} catch (BadLocationException e) {}
			}
			textArea.append(builder.toString());
		}
	}
	
	/**
	 * Closes the stream, flushing it first.
	 */

	public void close() {
		flush();
	}
}

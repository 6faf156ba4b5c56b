package cydevan.gui.scripts;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * Document of a script editor that colours Python keywords, comments, strings, numbers and the
 * words of the editor's lists (methods, variables, attributes, classes). The lines touched by an
 * edit are coloured again once the edit is done; an edit that adds or removes a triple quote
 * colours again down to the end of the text.
 */
public class MySyntaxDocument extends DefaultStyledDocument {

	/** Colours of options.txt, in its order: keyword, comment, string, number, method, variable, attribute. */
	private static final int[] DEFAULT_COLORS = { -16763956, -4521938, -13395712, -10092442, -5230496, -8355712,
			-10066432 };

	private Set<String> keywords = new HashSet<String>();
	private Set<String> methods = new HashSet<String>();
	private Set<String> variables = new HashSet<String>();
	private Set<String> attributes = new HashSet<String>();
	private Set<String> classes = new HashSet<String>();

	private final AttributeSet normal = style(Color.BLACK, false);
	private AttributeSet keyword, comment, string, number, method, variable, attribute, classStyle;

	public MySyntaxDocument() {
		setColors(DEFAULT_COLORS);
	}

	public void setMethodsList(String path) {
		methods = readList(path);
	}

	public void setVariablesList(String path) {
		variables = readList(path);
	}

	public void setAttributesList(String path) {
		attributes = readList(path);
	}

	public void setKeywordsList(String path) {
		keywords = readList(path);
	}

	public void setClassesList(String path) {
		classes = readList(path);
	}

	/**
	 * One word a line; blank lines and lines starting with '#' are skipped. A missing file gives
	 * an empty list.
	 */
	private static Set<String> readList(String path) {
		Set<String> words = new HashSet<String>();
		try (BufferedReader in = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
			String line;
			while ((line = in.readLine()) != null) {
				line = line.trim();
				if (!line.isEmpty() && !line.startsWith("#"))
					words.add(line);
			}
		} catch (IOException e) {
		}
		return words;
	}

	/**
	 * Reads the colours of options.txt: one Color.getRGB() a line. A missing or blank line keeps
	 * the default colour; reading stops at the first line that is not a number.
	 */
	public void setColors(String path) {
		int[] rgb = DEFAULT_COLORS.clone();
		try (BufferedReader in = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
			String line;
			for (int i = 0; i < rgb.length && (line = in.readLine()) != null; i++) {
				if (!line.trim().isEmpty())
					rgb[i] = Integer.parseInt(line.trim());
			}
		} catch (IOException | NumberFormatException e) {
		}
		setColors(rgb);
	}

	private void setColors(int[] rgb) {
		keyword = style(new Color(rgb[0]), false);
		comment = style(new Color(rgb[1]), false);
		string = style(new Color(rgb[2]), false);
		number = style(new Color(rgb[3]), false);
		method = style(new Color(rgb[4]), false);
		variable = style(new Color(rgb[5]), false);
		attribute = style(new Color(rgb[6]), false);
		classStyle = style(new Color(rgb[0]), true);
	}

	private static AttributeSet style(Color color, boolean bold) {
		SimpleAttributeSet set = new SimpleAttributeSet();
		StyleConstants.setFontFamily(set, JythonModel.FONTNAME);
		StyleConstants.setFontSize(set, JythonModel.FONT_SIZE);
		StyleConstants.setForeground(set, color);
		StyleConstants.setBold(set, bold);
		return set;
	}

	@Override
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		super.insertString(offs, str, a);
		if (str != null)
			colour(offs, offs + str.length(), str);
	}

	@Override
	public void remove(int offs, int len) throws BadLocationException {
		String removed = getText(offs, len);
		super.remove(offs, len);
		colour(offs, offs, removed);
	}

	/**
	 * Colours the whole text again.
	 */
	public void refresh() {
		try {
			colour(getText(0, getLength()), 0, getLength());
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}

	private void colour(int start, int end, String changed) throws BadLocationException {
		Element root = getDefaultRootElement();
		int from = root.getElement(root.getElementIndex(start)).getStartOffset();
		int to = Math.min(root.getElement(root.getElementIndex(end)).getEndOffset(), getLength());
		String text = getText(0, getLength());
		String lines = text.substring(from, to);
		if (hasTripleQuote(changed) || hasTripleQuote(lines))
			to = getLength();
		colour(text, from, to);
	}

	private static boolean hasTripleQuote(String text) {
		return text.contains("\"\"\"") || text.contains("'''");
	}

	/**
	 * Sets the styles of the characters from 'from' to 'to', reading the text from its start so
	 * that strings opened above are known.
	 */
	private void colour(String text, int from, int to) {
		setCharacterAttributes(from, to - from, normal, true);
		int n = text.length();
		int i = 0;
		while (i < to) {
			char c = text.charAt(i);
			int j = i + 1;
			AttributeSet style = null;
			if (c == '#') {
				j = text.indexOf('\n', i);
				j = j < 0 ? n : j;
				style = comment;
			} else if (c == '"' || c == '\'') {
				j = stringEnd(text, i);
				style = string;
			} else if (isWordChar(c)) {
				while (j < n && isWordChar(text.charAt(j)))
					j++;
				style = Character.isDigit(c) ? number : wordStyle(text.substring(i, j));
			}
			if (style != null && j > from) {
				int s = Math.max(i, from);
				setCharacterAttributes(s, Math.min(j, to) - s, style, true);
			}
			i = j;
		}
	}

	private AttributeSet wordStyle(String word) {
		if (keywords.contains(word))
			return keyword;
		if (methods.contains(word))
			return method;
		if (variables.contains(word))
			return variable;
		if (attributes.contains(word))
			return attribute;
		if (classes.contains(word))
			return classStyle;
		return null;
	}

	private static boolean isWordChar(char c) {
		return Character.isLetterOrDigit(c) || c == '_';
	}

	/**
	 * @return the offset after the string starting at i: a triple-quoted string may hold new
	 *         lines, a one-quote string ends with its line
	 */
	private static int stringEnd(String text, int i) {
		char c = text.charAt(i);
		String triple = "" + c + c + c;
		String quote = text.startsWith(triple, i) ? triple : String.valueOf(c);
		int n = text.length();
		int j = i + quote.length();
		while (j < n) {
			char d = text.charAt(j);
			if (d == '\\')
				j += 2;
			else if (text.startsWith(quote, j))
				return j + quote.length();
			else if (d == '\n' && quote.length() == 1)
				return j;
			else
				j++;
		}
		return n;
	}
}

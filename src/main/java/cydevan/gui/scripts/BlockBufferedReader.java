package cydevan.gui.scripts;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Reads a script block by block, a block being what the engine can run alone: a column-0 line
 * with its indented lines, its continuation lines (open brackets, trailing backslash,
 * triple-quoted strings) and its elif/else/except/finally lines. A blank or comment line followed
 * by a line of the same statement stays inside; other blank lines and column-0 comment lines are
 * blocks of their own. Plain reading gives the whole text.
 */
public class BlockBufferedReader extends BufferedReader {

	private static final Pattern CLAUSE = Pattern.compile("(elif|else|except|finally)\\b");

	/** Lines read ahead and not yet in a block. */
	private final Deque<String> pending = new ArrayDeque<String>();
	private int blockCount;
	/** Open string delimiter carried to the next line, or null. */
	private String quote;
	private int depth;

	public BlockBufferedReader(BufferedReader in) {
		super(in);
	}

	/**
	 * @return the next block, its lines joined by a new line without a final one, or null when no
	 *         block is left
	 */
	public String getBlock() throws IOException {
		String line = nextLine();
		blockCount = 0;
		if (line == null)
			return null;
		List<String> lines = new ArrayList<String>();
		lines.add(line);
		quote = null;
		depth = 0;
		boolean open = scan(line);
		if (!open && (line.trim().isEmpty() || line.startsWith("#")))
			return join(lines);
		boolean decorator = line.startsWith("@");
		List<String> held = new ArrayList<String>();
		while ((line = nextLine()) != null) {
			if (!open && (line.trim().isEmpty() || line.startsWith("#"))) {
				held.add(line);
				continue;
			}
			if (!open && !decorator && !Character.isWhitespace(line.charAt(0)) && !CLAUSE.matcher(line).lookingAt()) {
				pending.addFirst(line);
				break;
			}
			lines.addAll(held);
			held.clear();
			lines.add(line);
			decorator = !open && line.startsWith("@");
			open = scan(line);
		}
		for (int i = held.size() - 1; i >= 0; i--)
			pending.addFirst(held.get(i));
		return join(lines);
	}

	/**
	 * @return the number of lines of the block last returned by getBlock
	 */
	public int getBlockCount() {
		return blockCount;
	}

	/**
	 * @return true when no block is left
	 */
	public boolean isEof() throws IOException {
		if (!pending.isEmpty())
			return false;
		String line = readLine();
		if (line == null)
			return true;
		pending.addLast(line);
		return false;
	}

	private String nextLine() throws IOException {
		return pending.isEmpty() ? readLine() : pending.pollFirst();
	}

	private String join(List<String> lines) {
		blockCount = lines.size();
		return String.join(JythonModel.NEW_LINE, lines);
	}

	/**
	 * Follows strings and brackets through a line.
	 *
	 * @return true when the statement goes on at the next line
	 */
	private boolean scan(String line) {
		int n = line.length();
		int i = 0;
		boolean comment = false;
		while (i < n) {
			char c = line.charAt(i);
			if (quote != null) {
				if (c == '\\') {
					i += 2;
				} else if (line.startsWith(quote, i)) {
					i += quote.length();
					quote = null;
				} else {
					i++;
				}
				continue;
			}
			if (c == '#') {
				comment = true;
				break;
			}
			if (c == '"' || c == '\'') {
				String triple = "" + c + c + c;
				quote = line.startsWith(triple, i) ? triple : String.valueOf(c);
				i += quote.length();
				continue;
			}
			if ("([{".indexOf(c) >= 0)
				depth++;
			else if (")]}".indexOf(c) >= 0 && depth > 0)
				depth--;
			i++;
		}
		// past the end: a backslash ended the line inside a string
		boolean escaped = i > n;
		boolean backslash = escaped || (!comment && quote == null && line.endsWith("\\"));
		// a one-quote string ends with its line unless the line ends with a backslash
		if (quote != null && quote.length() == 1 && !escaped)
			quote = null;
		return depth > 0 || quote != null || backslash;
	}
}

package cydevan.gui.model.table;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Date;

/**
 * Convenience class for writing property files. The underlying writer must be
 * always closed by the caller, since this is not done automatically.
 */
public class BufferedWriterProperty extends BufferedWriter {

	public BufferedWriterProperty(Writer out) throws IOException {
		this(out, true);
	}

	/**
	 * When date is true, a "# " line with the current date and time is written first. The
	 * one-argument constructor always writes it.
	 */
	public BufferedWriterProperty(Writer out, boolean date) throws IOException {
		super(out);
		if (date) {
			write("# " + new Date() + "\n");
		}
	}

	public void writeProperty(String name, String value) throws IOException {
		write(name + "=" + value);
		newLine();
	}
	
	/**
	 * The title already ends in "\n" and newLine() adds another separator, so a blank line follows
	 * each title.
	 */
	public void writeTitle(String title) throws IOException {
		write("# "+title+"\n");
		newLine();
	}

}

package cydevan.gui.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * File operations of the program.
 */
public class FileUtils {

	/**
	 * Copies a file, replacing the destination when it exists.
	 *
	 * @param from
	 *            the file to copy
	 * @param to
	 *            the copy
	 * @throws IOException
	 *             If the copy fails
	 */
	public static void copy(File from, File to) throws IOException {
		Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}

package cydevan.gui.util;

import cydevan.common.Software;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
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

	/**
	 * Gives the file of a location: a file path or file: URL as it is, else the download of the URL
	 * under the last name of its path ("download" when it has none), renamed with a number when
	 * that name is taken.
	 *
	 * @param location
	 *            a path or a URL
	 * @param tmp
	 *            true: into the home's tmp folder, deleted at exit; false: into the data folder
	 * @return the file, null when the download fails
	 */
	public static File downloadAndRenameIfNeeded(String location, boolean tmp) {
		try {
			if (new File(location).exists()) {
				return new File(location);
			}
			URL url = new URL(location);
			if ("file".equals(url.getProtocol())) {
				return new File(url.toURI());
			}
			return download(location, tmp);
		} catch (IOException | URISyntaxException e) {
			return null;
		}
	}

	/**
	 * Copies what a URL holds into a file named after the last name of its path ("download" when
	 * it has none), renamed with a number when that name is taken.
	 *
	 * @param location
	 *            a URL
	 * @param tmp
	 *            true: into the home's tmp folder, deleted at exit; false: into the data folder
	 * @return the file, null when the download fails
	 */
	public static File download(String location, boolean tmp) {
		try {
			URL url = new URL(location);
			File folder = tmp ? new File(Software.getCydevanPath(), "tmp") : new File(Software.getDataPath());
			folder.mkdirs();
			String name = new File(url.getPath()).getName();
			if (name.isEmpty()) {
				name = "download";
			}
			File file = new File(folder, name);
			for (int i = 1; file.exists(); i++) {
				file = new File(folder, i + "_" + name);
			}
			InputStream in = url.openStream();
			try {
				Files.copy(in, file.toPath());
			} finally {
				in.close();
			}
			return file;
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Moves a file, making the destination's folders and replacing a file there.
	 *
	 * @return true on success
	 */
	public static boolean move(File from, File to) {
		try {
			to.getAbsoluteFile().getParentFile().mkdirs();
			Files.move(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}

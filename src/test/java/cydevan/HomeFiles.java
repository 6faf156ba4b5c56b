/*
 * Snapshots the listed files and puts them back: keep records each file's bytes, or null when the
 * file is absent, and restore writes those bytes back or deletes the file. Call keep before
 * restore, because unset entries are null and would delete existing files.
 */
package cydevan;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/** Keeps files of the home and puts them back, removing those that did not exist. */
public class HomeFiles {
	private final Path[] paths;
	private final byte[][] contents;

	public HomeFiles(String... names) {
		paths = new Path[names.length];
		contents = new byte[names.length][];
		for (int i = 0; i < names.length; i++) {
			paths[i] = Path.of(names[i]);
		}
	}

	public void keep() throws IOException {
		for (int i = 0; i < paths.length; i++) {
			contents[i] = Files.exists(paths[i]) ? Files.readAllBytes(paths[i]) : null;
		}
	}

	public void restore() throws IOException {
		for (int i = 0; i < paths.length; i++) {
			// A null snapshot means the file did not exist, so anything created since is removed.
			if (contents[i] == null) {
				Files.deleteIfExists(paths[i]);
			} else {
				Files.write(paths[i], contents[i]);
			}
		}
	}
}

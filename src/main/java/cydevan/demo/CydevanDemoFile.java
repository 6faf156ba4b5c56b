package cydevan.demo;

import cydevan.common.Software;
import cydevan.gui.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Manage the transfer of a file
 * 
 *
 */
public class CydevanDemoFile {

	/**
	 * Every local path is built under this directory. It is read once, when the class loads.
	 */
	private static final String LOCAL_CYDEVAN_DIRECTORY = Software.getOnlineModePath();

	/**
	 * The file local partial path
	 * eg : lib/example/toto.xml
	 */
	private String localPartialPath;
	
	/**
	 * The url to download this file.
	 */
	private String url;
	
	/**
	 * The checksum of the server file.
	 */
	private String checksum;
	
	/**
	 * Indidact the the file is properties file.
	 */
	private boolean propertiesFile;

	/**
	 * Create a new CydevanDemoFile
	 * @param localPartialPath
	 * @param url
	 * @param checksum
	 * @param propertiesFile
	 */
	public CydevanDemoFile(String localPartialPath, String url, String checksum, boolean propertiesFile) {
		super();
		this.localPartialPath = localPartialPath;
		this.url = url;
		this.checksum = checksum;
		this.propertiesFile = propertiesFile;
	}
	
	/**
	 * Return the absolute local path.
	 * @return
	 */
	public String getLocalPath() {
		return LOCAL_CYDEVAN_DIRECTORY + File.separator + this.localPartialPath;
	}
	
	/**
	 * Return true if the file exist for this user.
	 * @return
	 */
	public boolean existLocaly() {
		File file = getLocalFile();
		return file != null && file.exists();
	}

	/**
	 * Return the local file if it stays inside the local directory, null otherwise.
	 * @return
	 */
	private File getLocalFile() {
		File file = new File(getLocalPath());
		try {
			String basePath = new File(LOCAL_CYDEVAN_DIRECTORY + File.separator).getCanonicalPath();
			// The trailing separator stops a sibling directory that shares the prefix from passing
			// the startsWith test, e.g. base "/a/online/" rejects "/a/online2/x".
			if (!basePath.endsWith(File.separator)) {
				basePath += File.separator;
			}
			// Canonical paths resolve ".." and links, so a partial path such as "../x" that ends
			// outside the base directory gives null.
			if (file.getCanonicalPath().startsWith(basePath)) {
				return file;
			}
		} catch (IOException e) {
			// A path that cannot be canonicalised is treated as outside the directory.
			return null;
		}
		return null;
	}
	
	/**
	 * Return true if the local file has the same checksum than the one propose by the server.
	 * @return
	 */
	public boolean isTheSameChecksum() {
		String currentCheckSum;
		File localFile = getLocalFile();
		if (localFile == null) {
			return false;
		}
		try {
			// Any failure reading or hashing the file counts as a mismatch.
			currentCheckSum = getHex(createChecksum(localFile.getPath()));
		} catch (Exception e) {
			return false;
		}
		// getHex returns lower case and equals is case-sensitive, so the server checksum must be
		// the lower-case hex of the MD5 digest.
		return this.checksum.equals(currentCheckSum);
	}
	
	/**
	 * Delete the local file.
	 * If no file return false.
	 * @return
	 */
	public boolean delete() {
		if (!existLocaly()) {
			return false;
		}
		
		File file = getLocalFile();
		return file != null && file.delete();
	}
	
	/**
	 * Download the file from the server.
	 * @return
	 */
	public boolean download() {
		File localFile = getLocalFile();
		if (localFile == null) {
			return false;
		}
		// Returns false if the download gives null or the move onto the checked local file fails.
		File fileDownloaded = FileUtils.download(this.url, false);
		if (fileDownloaded == null) {
			return false;
		} else {
			return FileUtils.move(fileDownloaded, localFile);
		}
	}
	
	/**
	 * Streams the file in 1024-byte chunks into MD5 until read returns -1. Errors on close are
	 * ignored.
	 */
	private static byte[] createChecksum(String filename) throws NoSuchAlgorithmException, IOException {
		InputStream fis = null;
		try {
			fis = new FileInputStream(filename);

			byte[] buffer = new byte[1024];
			MessageDigest complete = MessageDigest.getInstance("MD5");
			int numRead;
			do {
				numRead = fis.read(buffer);
				if (numRead > 0) {
					complete.update(buffer, 0, numRead);
				}
			} while (numRead != -1);

			return complete.digest();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {}
			}
		}

	}
	
	/**
	 * The output is always twice the input length, so a 16-byte MD5 digest gives 32 characters.
	 */
	private static String getHex(byte[] rawValue) {
		if (rawValue == null) {
			throw new IllegalArgumentException("The rawValue argument cannot be null.");
		}

		StringBuilder hex = new StringBuilder(2 * rawValue.length);
		for (byte b : rawValue) {
			// Each byte gives two digits, high nibble first, e.g. 0x3A gives "3A", which becomes
			// "3a" after lower-casing.
			hex.append("0123456789ABCDEF".charAt((b & 0xF0) >> 4)).append("0123456789ABCDEF".charAt((b & 0x0F)));
		}

		return hex.toString().toLowerCase();
	}
	
	public boolean isPropertiesFile() {
		return this.propertiesFile;
	}
}

/*
 * Keeps, for each database type, the list of paths used before. They are stored as tab-separated
 * type and path lines in a file in the properties directory and cached in a map. The one shared
 * instance reads the file lazily: getDb rereads it only after it has changed, and addDatabase
 * forces a full reread to check for duplicates before it appends. clear() empties the cache so
 * that the next read starts over.
 */
package cydevan.gui.configuration;

import cydevan.common.Software;
import cydevan.database.TypeDataBase;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseHistory {

	private static final String fileName = "dbHistory.txt";
	private static final int INDICE_TYPE = 0;
	private static final int INDICE_PATH = 1;

	private File dbHistoryFile;
	/**
	 * -1 means never read, so the modification time of any existing file is newer and causes a
	 * parse.
	 */
	private long lastReadTime = -1;
	private Map<TypeDataBase, List<String>> map;

	private static DatabaseHistory instance;

	private DatabaseHistory() {

		String historyPath = Software.getPropertiesPath() + File.separator + fileName;
		dbHistoryFile = new File(historyPath);
		map = new HashMap<TypeDataBase, List<String>>();
	}

	public static DatabaseHistory getInstance() {
		if (instance == null) {
			instance = new DatabaseHistory();
		}
		return instance;
	}

	public List<String> getDb(TypeDataBase type) {
		if (readFile() && map.containsKey(type)) {
			// This is the cached list itself, so changes a caller makes to it stay in the cache
			// until the next reread.
			return map.get(type);
		} else {
			return new ArrayList<String>(0);
		}
	}

	public boolean addDatabase(TypeDataBase type, String path) {

		if (type == TypeDataBase.NO) {
			return false;
		}

		// Clearing first makes readFile parse the file again even if its timestamp is unchanged,
		// so the duplicate check sees the file's current contents.
		clear();
		FileWriter writer = null;

		readFile();

		if (exists(type, path)) {
			return false;
		} else if (type == TypeDataBase.SQLITE) {
			File dbFile = new File(path);
			if (!dbFile.exists()) {
				return false;
			}
		}

		try {
			writer = new FileWriter(dbHistoryFile, true);
			writer.append(type + "\t" + path + "\n");

		} catch (IOException e) {
			return false;
		} finally {
			if (writer != null) {
				try {
					writer.close();
				}
				catch (IOException e) {}
			}
		}

		return true;
	}

	private boolean readFile() {
		if (dbHistoryFile.exists()) {

			// Only a file modified after the previous read time is parsed again; otherwise the
			// cached map is kept and the method still returns true.
			if (dbHistoryFile.lastModified() > lastReadTime) {
				lastReadTime = System.currentTimeMillis();
				map.clear();

				BufferedReader reader = null;

				try {
					reader = new BufferedReader(new InputStreamReader(new FileInputStream(dbHistoryFile)));

					String line = reader.readLine();
					while (line != null) {

						String[] tab = line.split("\t");

						if (tab.length >= 2) {

							// A type name that is not a TypeDataBase constant throws
							// IllegalArgumentException, which is not caught here.
							TypeDataBase td = TypeDataBase.valueOf(tab[INDICE_TYPE]);
							String path = tab[INDICE_PATH].trim();

							if (!map.containsKey(td)) {
								map.put(td, new ArrayList<String>());
							}
							// No duplicate
							if (!map.get(td).contains(path)) {
								map.get(td).add(path);
							}

						}

						line = reader.readLine();

					}
				} catch (FileNotFoundException e) {
					return false;
				} catch (IOException e) {
					return false;
				} finally {
					if (reader != null) {
						try {
							reader.close();
						}
						catch (IOException e) {}
					}
				}
			}
		} else {
			return false;
		}

		return true;

	}

	public boolean exists(TypeDataBase type, String db) {
		if (map.containsKey(type) && map.get(type).contains(db)) {
			return true;
		}
		return false;
	}

	/**
	 * Searches every type but only the cached map, so the result reflects the last read, not the
	 * file.
	 */
	public boolean exists(String db) {

		for (List<String> collec : map.values()) {
			if (collec.contains(db)) {
				return true;
			}
		}

		return false;
	}

	public void clear() {
		map.clear();
		lastReadTime = -1;

	}

}

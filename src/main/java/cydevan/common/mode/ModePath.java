package cydevan.common.mode;

import cydevan.common.Software;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Paths of the files of a CYDEVAN home (application or online mode).
 */
public class ModePath {
    /** The database folder name. */
    private static final String DATABASE_FOLDER = "database";
    /** Logger. */
    private static final Logger logger = Logger.getLogger(ModePath.class);
    /** The CYDEVAN home. */
    private final String path;

    /**
     * Constructor.
     *
     * @param path
     *            the CYDEVAN home
     */
    public ModePath(String path) {
        this.path = path;
    }

    /**
     * Returns the log4j configuration file.
     *
     * @return the URL of properties/log4j.xml
     */
    public URL getLog4j() {
        try {
            return new URL("file:" + getPropertiesFile("log4j.xml").getPath());
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /**
     * Returns the path of a database file of the home.
     *
     * @param name
     *            the database file name
     * @return the path database/name
     */
    public String getBdd(String name) {
        return path + File.separator + DATABASE_FOLDER + File.separator + name;
    }

    /**
     * Reads a properties file of the properties folder.
     *
     * @param fileName
     *            the file name
     * @return the properties, empty if the file does not exist, null on a read error
     */
    public Properties getProperties(String fileName) {
        Properties properties = new Properties();
        File file = getPropertiesFile(fileName);
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException e) {
                logger.error("Cannot read " + file, e);
                return null;
            }
        }
        return properties;
    }

    /**
     * Writes a properties file of the properties folder.
     *
     * @param fileName
     *            the file name
     * @param properties
     *            the properties to save
     */
    public void saveProperties(String fileName, Properties properties) {
        File file = getPropertiesFile(fileName);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, null);
        } catch (IOException e) {
            logger.error("Cannot write " + file, e);
        }
    }

    private File getPropertiesFile(String fileName) {
        return new File(path + File.separator + Software.PROPERTIES_FOLDER, fileName);
    }
}

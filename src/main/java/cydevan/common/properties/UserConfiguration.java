package cydevan.common.properties;

import cydevan.common.Software;
import cydevan.common.mode.ModeUtil;
import cydevan.database.InfoDataBase;
import cydevan.database.TypeDataBase;

import java.util.Properties;

/**
 * The local user configuration of CYDEVAN, kept in properties/cydevan.properties.
 */
public class UserConfiguration {
    /** Key of the database type. */
    public static final String SGBD = "sgbd";
    /** Key of the database name. */
    public static final String DATABASE_NAME = "dataBaseName";
    /** Key of the SAMP start. */
    public static final String SAMP_AUTO_START = "sampAutoStart";
    /** Key of the test mode. */
    public static final String TEST_MODE = "testMode";

    /**
     * Constructor.
     *
     * @param path
     *            the CYDEVAN home
     * @param modeUtil
     *            the mode util
     */
    public UserConfiguration(String path, ModeUtil modeUtil) {
    }

    /**
     * Returns the database name; a "./name" is the file database/name of the home.
     *
     * @return the database name, "" if none
     */
    public String getDbnameEntry() {
        return resolveDbname(getProperty(DATABASE_NAME, ""));
    }

    /**
     * Stores the database type and name, and makes them the current database.
     *
     * @param type
     *            the database type
     * @param dbname
     *            the database name
     */
    public void setDbnameEntry(TypeDataBase type, String dbname) {
        Properties properties = CydevanConfiguration.getCydevanProperties();
        properties.setProperty(SGBD, type.name());
        properties.setProperty(DATABASE_NAME, dbname);
        save(properties);
        InfoDataBase.getInstance().setDataBaseType(type.name(), resolveDbname(dbname));
    }

    public boolean isSampOnAutoStart() {
        return Boolean.parseBoolean(getProperty(SAMP_AUTO_START, "false"));
    }

    public void setSampOnAutoStart(boolean sampOnAutoStart) {
        Properties properties = CydevanConfiguration.getCydevanProperties();
        properties.setProperty(SAMP_AUTO_START, String.valueOf(sampOnAutoStart));
        save(properties);
    }

    public boolean isTestMode() {
        return Boolean.parseBoolean(getProperty(TEST_MODE, "false"));
    }

    /**
     * Resolves a "./name" database name to the file database/name of the home.
     *
     * @param dbname
     *            the database name
     * @return the resolved name
     */
    public static String resolveDbname(String dbname) {
        if (dbname != null && dbname.startsWith("./")) {
            return Software.getModePath().getBdd(dbname.substring(2));
        }
        return dbname;
    }

    private String getProperty(String key, String defaultValue) {
        return CydevanConfiguration.getCydevanProperties().getProperty(key, defaultValue);
    }

    private void save(Properties properties) {
        Software.getModePath().saveProperties(CydevanConfiguration.CYDEVAN_PROPERTIES, properties);
    }
}

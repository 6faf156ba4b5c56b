package cydevan.common;

import cydevan.common.mode.ModePath;
import cydevan.common.mode.ModeObtetecManager;
import cydevan.common.mode.ModeUtil;
import cydevan.common.properties.CydevanConfiguration;
import cydevan.common.properties.UserConfiguration;
import cydevan.database.InfoDataBase;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;

/**
 * Information on the software.
 * 
 */
public class Software {
    /** Software name. */
    public static final String NAME = "CYDEVAN";
    /** Software extended name. */
    public static final String NAME_EXT = "CYDEVAN Interactive Spectrum Analyzer";
    /** The CYDEVAN path. */
    private static String cydevanPath = null;
    /** The config folder name. */
    private static final String CONFIG_FOLDER = "config";
    /** The continuum folder name. */
    private static final String CONTINUUM_FOLDER = "continuum";
    /** The telescope folder name. */
    private static final String TELESCOPE_FOLDER = "telescope";
    /** The template folder name. */
    private static final String TEMPLATE_FOLDER = "template";
    /** The template enable folder name. */
    private static final String ENABLE_TEMPLATE_FOLDER = "enable";
    /** The template disable folder name. */
    private static final String DISABLE_TEMPLATE_FOLDER = "disable";
    /** The save folder name. */
    private static final String SAVE_FOLDER = "save";
    /** The database folder name. */
    private static final String DATABASE_NAME = "database";
    /** The properties folder name. */
    public static final String PROPERTIES_FOLDER = "properties";
    /** The lamda folder name. */
    public static final String LAMDA_FOLDER = "lamda";
    /** The lamda user folder name. */
    private static final String LAMDA_USER_FOLDER = "lamda_user";
    /** The properties file which contains last user path. */
    public static final String LAST_FOLDER = "lastFolder.properties";
    /** The property obtetec. */
    public static final String OBTETEC_PROPERTY = "OBTETEC";
    /** The property for openRecent Files. */
    public static final String USER_OPEN_RECENT_FILE = "openRecent.properties";

    /** Mode Path. */
    private static ModePath modePath = null;
    /** Mode OBTETEC. */
    private static ModeObtetecManager modeObtetecManager = null;
    /** Mode Util. */
    private static ModeUtil modeUtil = null;
    /** The local user configuration of CYDEVAN. */
    private static UserConfiguration userConfiguration = null;
    /** The local custom configuration of CYDEVAN. */
    private static CydevanConfiguration cydevanConfiguration = null;
    /** Is the application in online mode. */
    private static boolean isOnlineMode = false;
    /** The database folder name. */
    private static final String DATABASE_FOLDER = "database";

    static {
        // On class load, paths, managers and logging are set up in application mode. setOnlineMode
        // repeats this for the online path.
        setApp();
    }

    /**
     * Get the CYDEVAN path.
     * 
     * @return the CYDEVAN path
     */
    public static String getCydevanPath() {
        // The path is computed once and cached. setOnlineMode clears the cache so the path is
        // computed again.
        if (cydevanPath == null) {
            if (isOnlineMode()) {
                cydevanPath = getOnlineModePath();
            } else {
                try {
                    // The URL of this class's own .class file shows where the jar or the classes
                    // directory lies, for example "cydevan/common/Software.class".
                    String classResource = Software.class.getName().replace('.', '/') + ".class";
                    ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
                    URL url = null;
                    try {
                        url = classLoader.getResource(classResource);
                    } catch (Exception e) {
                        System.out.println("Error when getResource" + classResource);
                        try {
                            url = classLoader.getResource("cydevan/gui/fit");
                        } catch (Exception e1) {
                            System.out.println("Error when getResourcecassis/gui/fit");
                        }
                    }
                    String path = "";
                    if (url != null) {
                        // Decoding turns escapes such as %20 back into the characters of the real
                        // file path.
                        String location = URLDecoder.decode(url.toString(), "UTF-8");
                        String folder;
                        // The CYDEVAN path is the parent of the folder holding the jar or the classes
                        if (location.startsWith("jar:file:")) {
                            // A location without '!' or '/' makes substring throw. The exception
                            // is caught below and leaves cydevanPath null, so the next call tries
                            // again.
                            String jarPath = location.substring("jar:file:".length(), location.indexOf('!'));
                            folder = jarPath.substring(0, jarPath.lastIndexOf('/'));
                        } else {
                            // "file:/opt/app/bin/cydevan/common/Software.class" gives folder
                            // "/opt/app/bin/cydevan/common". Stripping the package path gives
                            // "/opt/app/bin", whose parent is "/opt/app".
                            String filePath = location.substring("file:".length(), location.length());
                            folder = filePath.substring(0, filePath.lastIndexOf('/'));
                            Package pack = Software.class.getPackage();
                            if (null != pack) {
                                String packagePath = pack.getName().replace('.', '/');
                                if (folder.endsWith(packagePath)) {
                                    folder = folder.substring(0, folder.length() - packagePath.length() - 1);
                                }
                            }
                        }
                        path = new File(folder).getParent();
                    }
                    cydevanPath = path;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (StringIndexOutOfBoundsException e) {
                }
            }
        }
        return cydevanPath;
    }

    /**
     * Returns the template enable path.
     * 
     * @return the template enable path
     */
    public static String getTemplateEnablePath() {
        return getTemplatePath() + File.separator + ENABLE_TEMPLATE_FOLDER;
    }

    /**
     * Returns the template disable path.
     * 
     * @return the template disable path
     */
    public static String getTemplateDisablePath() {
        return getTemplatePath() + File.separator + DISABLE_TEMPLATE_FOLDER;
    }

    /**
     * Returns the lamda path.
     * 
     * @return the lamda path
     */
    public static String getLamdaPath() {
        return getCydevanPath() + File.separator + DATABASE_NAME
                + File.separator + LAMDA_FOLDER;
    }

    /**
     * Returns the log path.
     * 
     * @return the log path
     */
    public static String getLogPath() {
        return getCydevanPath() + File.separator + DATABASE_NAME
                + File.separator + LAMDA_FOLDER;
    }

    /**
     * Returns the properties path.
     * 
     * @return the properties path
     */
    public static String getPropertiesPath() {
        return getCydevanPath() + File.separator + PROPERTIES_FOLDER;
    }

    /**
     * Returns the lamda user path.
     * 
     * @return the lamda user path
     */
    public static String getLamdaUserPath() {
        return getCydevanPath() + File.separator + DATABASE_NAME
                + File.separator + LAMDA_USER_FOLDER;
    }

    /**
     * Returns the help path.
     * 
     * @return the help path
     */
    public static String getHelpPath() {
        return getCydevanPath() + File.separator + "doc" + File.separator
                + "help";
    }

    /**
     * Returns the data path.
     * 
     * @return the data path
     */
    public static String getDataPath() {
        return getCydevanPath() + File.separator + "delivery" + File.separator
                + "data";
    }

    /**
     * Returns the config path.
     * 
     * @return the config path
     */
    public static String getConfigPath() {
        return getCydevanPath() + File.separator + "delivery" + File.separator
                + CONFIG_FOLDER;
    }

    /**
     * Returns the continuum path.
     * 
     * @return the continuum path
     */
    public static String getContinuumPath() {
        return getCydevanPath() + File.separator + "delivery" + File.separator
                + CONTINUUM_FOLDER;
    }

    /**
     * Returns the database path.
     * 
     * @return the database path
     */
    public static String getDatabasePath() {
        return getCydevanPath() + File.separator + DATABASE_NAME;
    }

    /**
     * Returns the save path.
     * 
     * @return the save path
     */
    public static String getSavePath() {
        return getCydevanPath() + File.separator + "delivery" + File.separator
                + SAVE_FOLDER;
    }

    /**
     * Returns the telescope path.
     * 
     * @return the telescope path
     */
    public static String getTelescopePath() {
        return getCydevanPath() + File.separator + "delivery" + File.separator
                + TELESCOPE_FOLDER;
    }

    /**
     * Returns the Template Path.
     * 
     * @return Template Path
     */
    public static String getTemplatePath() {
        return getDatabasePath() + File.separator + TEMPLATE_FOLDER;
    }

    /**
     * Returns the Script Path.
     * 
     * @return Script Path
     */
    public static String getScriptPath() {
        return getCydevanPath() + File.separator + "delivery" + File.separator
                + "script";
    }

    /**
     * Set the online mode.
     */
    public static void setOnlineMode() {
        // The cache still holds the application path. Without this reset, getCydevanPath would keep
        // returning it.
        isOnlineMode = true;
        // reset init cache param
        cydevanPath = null;
        setCommon(getCydevanPath());
    }

    /**
     * Set the application.
     */
    public static void setApp() {
        isOnlineMode = false;
        cydevanPath = null;
        setCommon(getCydevanPath());
    }

    /**
     * Set the common param for used for application and online mode.
     * 
     * @param path
     *            path
     */
    private static void setCommon(String path) {
        // ModePath must exist before InitLog4j runs, because InitLog4j reads the log4j file
        // location from it. UserConfiguration needs modeUtil.
        modePath = new ModePath(path);
        modeUtil = new ModeUtil(path);
        userConfiguration = new UserConfiguration(path, modeUtil);
        InitLog4j();
        // Dropping the configuration makes getCydevanConfiguration rebuild it for the new path on
        // its next call.
        cydevanConfiguration = null;
        modeObtetecManager = new ModeObtetecManager();
    }

    /**
     * Is the application in online mode.
     * 
     * @return true, if is online mode
     */
    public static boolean isOnlineMode() {
        return isOnlineMode;
    }

    /**
     * Returns the modePath.
     * 
     * @return the modePath
     */
    public static final ModePath getModePath() {
        return modePath;
    }

    /**
     * Returns the OBTETEC molecules manager.
     * 
     * @return mode OBTETEC
     */
    public static ModeObtetecManager getObtetecMoleculesManager() {
        return modeObtetecManager;
    }

    /**
     * Get the local user configuration of CYDEVAN.
     * 
     * @return the UserConfiguration
     */
    public static final UserConfiguration getUserConfiguration() {
        return userConfiguration;
    }

    /**
     * Returns the mode util.
     * 
     * @return Mode Util
     */
    public static final ModeUtil getModeUtil() {
        return modeUtil;
    }

    /**
     * Get the local custom configuration of CYDEVAN.
     * 
     * @return the CydevanConfiguration
     */
    public static CydevanConfiguration getCydevanConfiguration() {
        // The configuration is created on the first request after each setCommon.
        if (cydevanConfiguration == null) {
            cydevanConfiguration = new CydevanConfiguration();
        }
        return cydevanConfiguration;
    }

    /**
     * Set the data base type.
     */
    public static void setDataBaseType() {
        Properties pr = CydevanConfiguration.getCydevanProperties();
        if (pr != null) {
            String sgbd = pr.getProperty(UserConfiguration.SGBD);
            String dataBaseName = UserConfiguration.resolveDbname(pr.getProperty(UserConfiguration.DATABASE_NAME));
            InfoDataBase.getInstance().setDataBaseType(sgbd, dataBaseName);
        }
    }

    /**
     * Set log4J.
     */
    public static void InitLog4j() {
        try {
            // Any exception here is swallowed, and this call leaves log4j unconfigured.
            File xmlLog4j = new File(getModePath().getLog4j().getFile());
            if (xmlLog4j.exists()) {
                DOMConfigurator.configure(getModePath().getLog4j());
                Logger.getLogger(Software.class).info(getCydevanPath() + File.separator + PROPERTIES_FOLDER + File.separator + "log4j.xml");
            } 
        } catch (Exception ex) {
        }
    }

    /**
     * Get the version.
     * 
     * @return the version
     */
    public static String getVersion() {
        return "Cydevan-3.6-140219-build5092 ";
    }

    /**
     * Gets the society.
     * 
     * @return the society
     */
    public static String getSociety() {
        return "IRAP";
    }

    /**
     * Gets the year.
     * 
     * @return the year
     */
    public static String getYear() {
        return "2014";
    }

    /**
     * Gets the online mode project path.
     * 
     * @return the online mode project path.
     */
    public static String getOnlineModePath() {
        // os.name starting with "Windows" selects %APPDATA%\cassis. Any other system uses
        // ~/.cydevan.
        if (System.getProperty("os.name").startsWith("Windows")) {
            return System.getenv("APPDATA") + File.separator + "cydevan";
        }
        return System.getProperty("user.home") + File.separator + ".cydevan";
    }

    /**
     * Return the property value for the field of file properties.
     * 
     * @param nameProperty
     *            the name property file
     * @param propertyName
     *            the name of property
     * @param defaultValue
     *            the default value
     * @return the property value
     */
    public static String getProperties(final String nameProperty,
            final String propertyName, final String defaultValue) {
        // When the properties file cannot be loaded, the result is the empty string, not
        // defaultValue.
        String name = "";
        Properties properties = getModePath().getProperties(nameProperty);
        if (properties != null) {
            name = properties.getProperty(propertyName, defaultValue);
        }
        return name;
    }

    /**
     * This method add the missing property name in the properties properties
     * file.
     * 
     * @param nameProperty
     *            the property properties
     * @param propertyName
     *            properties properties name
     * @param propertyValue
     *            the new value for the property
     */
    public static void setProperties(String nameProperty, String propertyName,
            String propertyValue) {
        Properties properties = getModePath().getProperties(nameProperty);
        // When the properties file cannot be loaded, nothing is set and nothing is saved.
        if (properties != null) {
            properties.setProperty(propertyName, propertyValue);
            getModePath().saveProperties(nameProperty, properties);
        }
    }

    /**
     * Get the friendly version.
     * 
     * @return the friendly version
     * 
     */
    public static String getFriendlyVersion() {
        // The version is split on '-' and its second field is shown, so "A-3.6-B" gives "Cydevan
        // 3.6". Online mode always gives "Cydevan Online".
        String[] split = Software.getVersion().split("-");
        String ret = "Cydevan ";
        if (split.length >= 2 && !isOnlineMode()) {
            ret += split[1];
        } else if (isOnlineMode()) {
            ret += "Online";
        }
        return ret;
    }

}

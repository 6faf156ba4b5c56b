package cydevan.common.properties;

import cydevan.common.OBTETECMolecules;
import cydevan.common.Software;
import cydevan.common.mode.ModeObtetecManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * The local custom configuration of CYDEVAN: its properties files.
 */
public class CydevanConfiguration {
    /** The CYDEVAN properties file name. */
    public static final String CYDEVAN_PROPERTIES = "cydevan.properties";
    /** Logger. */
    private static final Logger logger = Logger.getLogger(CydevanConfiguration.class);

    /**
     * Returns the CYDEVAN properties, read again on each call.
     *
     * @return the properties of properties/cydevan.properties
     */
    public static Properties getCydevanProperties() {
        return Software.getModePath().getProperties(CYDEVAN_PROPERTIES);
    }

    /**
     * Returns the OBTETEC molecules properties.
     *
     * @return the properties of database/lamda/moleculesObtetec.properties, never null
     */
    public static Properties getMoleculesObtetecProperties() {
        Properties properties = new Properties();
        File file = new File(Software.getLamdaPath(), ModeObtetecManager.MOLECULES_FILE);
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException e) {
                logger.error("Cannot read " + file, e);
            }
        }
        if (properties.getProperty(OBTETECMolecules.NB_MOLES_PROPERTY) == null) {
            properties.setProperty(OBTETECMolecules.NB_MOLES_PROPERTY, "0");
        }
        return properties;
    }
}

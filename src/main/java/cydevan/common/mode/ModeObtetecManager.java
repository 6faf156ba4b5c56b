/*
 * Keeps the OBTETEC molecules properties file in step with a list of molecules. toProperties
 * flattens the list into keys: a molecule count, one name key per molecule numbered from 1, and
 * per molecule, suffixed by its name, a LAMDA file count, each non-null file numbered from 1, and
 * the collision and tags when set. checkObtetecPropertiesFile compares only key sets against the
 * file as read and rewrites it when a key of the list is absent. saveToPropertiesFile replaces the
 * whole file with the list's keys, so keys of molecules no longer listed are dropped.
 */
package cydevan.common.mode;

import cydevan.common.MoleculeLAMDACASSIS;
import cydevan.common.OBTETECMolecules;
import cydevan.common.Software;
import cydevan.common.properties.CydevanConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Keeps the OBTETEC molecules properties file (database/lamda) in step with the molecules list.
 */
public class ModeObtetecManager {
    /** The molecules properties file name. */
    public static final String MOLECULES_FILE = "moleculesObtetec.properties";
    /** Logger. */
    private static final Logger logger = Logger.getLogger(ModeObtetecManager.class);

    /**
     * Writes the file back when a key that the list implies is missing.
     *
     * @param molecules
     *            the molecules
     */
    public void checkObtetecPropertiesFile(List<MoleculeLAMDACASSIS> molecules) {
        Properties current = CydevanConfiguration.getMoleculesObtetecProperties();
        // Only keys are compared: a changed value under an existing key, such as another file
        // name, leaves the file as it is.
        if (!current.keySet().containsAll(toProperties(molecules).keySet())) {
            try {
                saveToPropertiesFile(molecules);
            } catch (IOException e) {
                // A write failure is only logged; the caller sees no error.
                logger.error("Cannot complete " + MOLECULES_FILE, e);
            }
        }
    }

    /**
     * Rewrites the molecules properties file.
     *
     * @param molecules
     *            the molecules
     * @throws IOException
     *             if the file cannot be written
     */
    public void saveToPropertiesFile(List<MoleculeLAMDACASSIS> molecules) throws IOException {
        File file = new File(Software.getLamdaPath(), MOLECULES_FILE);
        // Creates the folder when missing; the result is ignored, so a failure surfaces when the
        // stream opens.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            toProperties(molecules).store(out, null);
        }
    }

    private static Properties toProperties(List<MoleculeLAMDACASSIS> molecules) {
        Properties properties = new Properties();
        properties.setProperty(OBTETECMolecules.NB_MOLES_PROPERTY, String.valueOf(molecules.size()));
        for (int i = 0; i < molecules.size(); i++) {
            MoleculeLAMDACASSIS mol = molecules.get(i);
            String name = mol.get_CYDEVANName();
            // Numbered from 1: the second molecule named X gives MOLECULE_CYDEVAN_PROPERTY + "2" =
            // X. The other keys end with the name, so two molecules with one name overwrite each
            // other's keys.
            properties.setProperty(OBTETECMolecules.MOLECULE_CYDEVAN_PROPERTY + (i + 1), name);
            List<String> files = mol.getFichierLAMDA();
            // The count includes null entries, which get no key: files [a, null, c] give count 3
            // and keys 1 and 3 only.
            properties.setProperty(OBTETECMolecules.NB_FICHIER_LAMDA_PROPERTY + name, String.valueOf(files.size()));
            for (int j = 0; j < files.size(); j++) {
                if (files.get(j) != null) {
                    properties.setProperty(OBTETECMolecules.FICHIER_LAMDA_PROPERTY + (j + 1) + name, files.get(j));
                }
            }
            // Collision and tags are written only when set, so a missing key stands for null.
            if (mol.getCollision() != null) {
                properties.setProperty(OBTETECMolecules.COLLISION_PROPERTY + name, mol.getCollision());
            }
            if (mol.getTags() != null) {
                properties.setProperty(OBTETECMolecules.TAGS_PROPERTY + name, mol.getTags());
            }
        }
        return properties;
    }
}

package cydevan.common;

import cydevan.common.properties.CydevanConfiguration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * 
 * OBTETEC molecules.
 * 
 *
 */
public class OBTETECMolecules {
    /** init flag. */
    private static boolean initFlag = false;
    /** property. */
    public static final String NB_MOLES_PROPERTY = "nbmoles";
    /** Molecule CYDEVAN property. */
    public static final String MOLECULE_CYDEVAN_PROPERTY = "mole";
    /** Number of the file Lamda property. */
    public static final String NB_FICHIER_LAMDA_PROPERTY = "nbfichiers_";
    /** List of files Lamda property. */
    public static final String FICHIER_LAMDA_PROPERTY = "fichier_";
    /** Collision property. */
    public static final String COLLISION_PROPERTY = "collision_";
    /** Tags property. */
    public static final String TAGS_PROPERTY = "tag_";
    /** List of molecules. */
    private static List<MoleculeLAMDACASSIS> molecules = null;
    /** Logger. */
    private static final Logger logger = Logger
            .getLogger(OBTETECMolecules.class);

    static {
        // The list is built once, when the class is first loaded, so every static lookup below
        // finds it populated.
        initialize();
    }

    /**
     * Initialize the OBTETEC Molecules.
     */
    @SuppressWarnings("unchecked")
    private static void initialize() {
        // initFlag keeps a repeated call from rebuilding the list and rechecking the properties
        // file.
        if (!initFlag) {
            Properties properties = CydevanConfiguration
                    .getMoleculesObtetecProperties();
            molecules = new ArrayList<MoleculeLAMDACASSIS>();

            // Creation des molecules
            int nbMoles = Integer.parseInt(properties
                    .getProperty(NB_MOLES_PROPERTY));
            // Molecules are numbered from 1. With nbmoles=3 the keys read are mole1, mole2 and
            // mole3. A missing or non-numeric nbmoles makes parseInt throw during class loading.
            for (int i = 1; i < nbMoles + 1; i++) {
                String molecule = properties
                        .getProperty(MOLECULE_CYDEVAN_PROPERTY + i);
                // Recherche du nombre de fichiers
                String nbFichiersProperty = properties
                        .getProperty(NB_FICHIER_LAMDA_PROPERTY + molecule);
                // The remaining keys are the prefix followed by the molecule's CYDEVAN name, such
                // as "collision_" + name. A missing key gives null.
                String fichierCollision = properties
                        .getProperty(COLLISION_PROPERTY + molecule);
                String tag = properties.getProperty(TAGS_PROPERTY + molecule);
                // A molecule without an nbfichiers_ entry has exactly one LAMDA file.
                int nbFichiers = 1;
                if (nbFichiersProperty != null) {
                    nbFichiers = Integer.parseInt(nbFichiersProperty);
                }
                // Recherche de la liste de fichier LAMDA
                List<String> fichiers = new ArrayList<String>();
                // The index comes before the molecule name, so the second file of molecule "CO" is
                // read from "fichier_2CO". A missing key adds null to the list.
                for (int j = 1; j < nbFichiers + 1; j++) {
                    String fichier = properties
                            .getProperty(FICHIER_LAMDA_PROPERTY + j + molecule);
                    fichiers.add(fichier);
                }
                MoleculeLAMDACASSIS mole = new MoleculeLAMDACASSIS(molecule,
                        fichiers, fichierCollision, tag);
                molecules.add(mole);
            }
            // Complétion du fichier properties si necessaires
            Software.getObtetecMoleculesManager().checkObtetecPropertiesFile(
                    molecules);
            // The flag is set only after checkObtetecPropertiesFile returns. If that call throws,
            // the flag stays false.
            initFlag = true;
        }
    }

    /**
     * Returns the molecules.
     * 
     * @return the molecules
     */
    public static List<MoleculeLAMDACASSIS> getMolecules() {
        // This returns the shared list itself, so entries added or removed by the methods below
        // show through it.
        return molecules;
    }

    /**
     * Sub de la chaine de caracteres contenant une virgule.
     * 
     * @param name
     *            the name of molecule
     * @return name of molecule
     */
    public static String subStringCommaInName(String name) {
        name = validateSpaceInName(name);
        // Only the part before the first comma is kept, so "X,level" becomes "X". A name without a
        // comma is returned as is.
        if (name.indexOf(',') != -1) {
            return name.substring(0, name.indexOf(','));
        }
        return name;
    }

    /**
     * remplace le caractere ' ' par '_'.
     * 
     * @param name
     *            the string to replace
     * @return string with "_ instead ' ' "
     */
    public static String validateSpaceInName(String name) {
        // replaceAll takes a regular expression, but a single space has no special meaning there.
        // "a b c" becomes "a_b_c".
        return name.replaceAll(" ", "_");
    }

    /**
     * Teste si le nom de la molecule CYDEVAN est contenu dans la liste des
     * molecules.
     * 
     * @param nameMole
     *            name of molecule
     * @param tag
     *            tag of molecule
     * @return true if the name of the molecule is into the list of molecules,
     *         false else
     */
    public static boolean isOBTETECMolecules(String nameMole, String tag) {
        // En CYDEVAN on teste le nom de la molecule sans les informations
        // concernant le niveau
        String nameMolTest = subStringCommaInName(nameMole);
        // A name match is not enough; the tag must also be among the molecule's tags. Entries
        // sharing a name are checked until one carries the tag.
        for (int i = 0; i < molecules.size(); i++) {
            MoleculeLAMDACASSIS mol = molecules.get(i);
            if (nameMolTest.equals(mol.get_CYDEVANName())) {
                if (mol.getTags().contains(tag)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Retourne les fichiers de la molecule ou null si elle n'existe pas.
     * 
     * @param nameMole
     *            name of molecule
     * @return the molecule file for this molecule name
     */
    public static List<String> cydevanNameToMoleFile(String nameMole) {
        // en CYDEVAN on teste le nom de la molecule sans les informations
        // concernant le niveau
        String nameMolTest = subStringCommaInName(nameMole);
        // This returns the live file list of the first entry whose name matches, or null when none
        // matches.
        for (int i = 0; i < molecules.size(); i++) {
            MoleculeLAMDACASSIS mol = molecules.get(i);
            if (nameMolTest.equals(mol.get_CYDEVANName())) {
                return mol.getFichierLAMDA();
            }
        }
        return null;
    }

    /**
     * Ajout un fichier collision.
     * 
     * @param fichier
     *            Le fichier contenant les tables LAMDA ou fichier de column
     * @param nameMole
     *            Nom de la molecule a donner a CYDEVAN
     * @param tag
     *            the tag.
     * @param collision
     *            le fichier des coefficients de collision
     * @throws IOException
     *             if an error occurred.
     */
    public static void addNewOBTETECMoleculeIntoCYDEVAN(String fichier,
            String nameMole, String tag, String collision) throws IOException {
        // The part after the first comma is dropped, so level variants of one molecule share a
        // single entry.
        String nameMolTest = subStringCommaInName(nameMole);
        // en CYDEVAN on teste le nom de la molecule sans les informations
        // concernant le niveau

        for (int i = 0; i < molecules.size(); i++) {
            MoleculeLAMDACASSIS mol = molecules.get(i);
            if (mol.get_CYDEVANName().equals(nameMolTest)) {
                // On ajoute le fichier LAMDA si il n'existe pas deja
                List<String> lamdaFiles = mol.getFichierLAMDA();
                // A file already present leaves both the list and the properties file unchanged.
                for (int j = 0; j < lamdaFiles.size(); j++) {
                    if (lamdaFiles.get(j).equals(fichier)) {
                        logger.info("Collision file is already exists.");
                        return;
                    }
                }
                // The file is added to the existing entry. The tag and collision arguments are not
                // used in this case.
                lamdaFiles.add(fichier);
                // Ecriture dans le fichier
                Software.getObtetecMoleculesManager()
                        .saveToPropertiesFile(molecules);
                // Returning here means the new-molecule branch below runs only when no entry
                // matched.
                return;
            }
        }
        // molecule inexistante on la cree
        List<String> fichiers = new ArrayList<String>();
        fichiers.add(fichier);
        MoleculeLAMDACASSIS newMolecule = new MoleculeLAMDACASSIS(nameMolTest,
                fichiers, collision, tag);
        molecules.add(newMolecule);
        // Ecriture dans le fichier
        Software.getObtetecMoleculesManager().saveToPropertiesFile(molecules);
    }

    /**
     * Suprime un fichier collision.
     * 
     * @param fichier
     *            Le fichier contenant les tables LAMDA ou fichier de column
     * @param nameMole
     *            Nom de la molecule a donner a CYDEVAN
     * @throws IOException
     *             if an error occurred.
     */
    public static void deleteLamdaFileInCydevan(String fichier, String nameMole)
            throws IOException {
        String nameMolTest = subStringCommaInName(nameMole);
        // en CYDEVAN on teste le nom de la molecule sans les informations
        // concernant le niveau

        for (int i = 0; i < molecules.size(); i++) {
            MoleculeLAMDACASSIS mol = molecules.get(i);
            if (mol.get_CYDEVANName().equals(nameMolTest)) {
                // On suprime le fichier s'il existe
                List<String> lamdaFiles = mol.getFichierLAMDA();
                for (int j = 0; j < lamdaFiles.size(); j++) {
                    if (lamdaFiles.get(j).equals(fichier)) {
                        // This removes by index j.
                        lamdaFiles.remove(j);
                        // Ecriture dans le fichier
                        if (lamdaFiles.size() == 0) {
                            // A molecule left with no LAMDA file is dropped from the list before
                            // saving.
                            molecules.remove(i);
                        }
                        Software.getObtetecMoleculesManager()
                                .saveToPropertiesFile(molecules);
                        return;
                    }
                }
                // After this message the search goes on with later entries of the same name.
                logger.info("Collision file isn't exists");
            }

        }
        logger.info("Molecule isn't exists");
    }

    /**
     * retourne les collisions par defaut d'une molecule CYDEVAN.
     * 
     * @param name
     *            the name of the molecule
     * @return the collision file for this molecule or null if the molecule does
     *         not exist
     */
    public static String getCollisionParDefault(String name) {
        // En CYDEVAN on teste le nom de la molecule sans les informations
        // concernant le niveau
        String nameMolTest = subStringCommaInName(name);
        // This returns the first matching entry's collision file, or null when no name matches.
        for (int i = 0; i < molecules.size(); i++) {
            MoleculeLAMDACASSIS mol = molecules.get(i);
            if (mol.get_CYDEVANName().equals(nameMolTest)) {
                return mol.getCollision();
            }
        }
        return null;
    }

}

/*
 * Covers where configuration lives and how it round-trips. Properties files are read from and
 * written to the home's properties folder. A component's saved text is loaded back into a
 * component shown in a sorted table. The user configuration changes the database type and resolves
 * "./" names against the database folder. The case that rewrites the shared properties saves the
 * home files with HomeFiles first and restores them in finally, along with the previous database.
 */
package cydevan.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cydevan.HomeFiles;
import cydevan.common.properties.CydevanConfiguration;
import cydevan.database.InfoDataBase;
import cydevan.database.TypeDataBase;
import cydevan.gui.model.table.BufferedWriterProperty;
import cydevan.gui.model.table.CydevanTableRowSorter;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

/**
 * Where the configuration is read and written: the properties folder of the home; a model
 * component read back from what it saved.
 */
class ConfigurationTest {

    /**
     * The main properties file of the home, which the database case changes and HomeFiles puts
     * back.
     */
    private static final File PROPERTIES = new File(Software.getPropertiesPath(), "cydevan.properties");

    @Test
    void propertiesAreReadAndWrittenInTheHome() throws Exception {
        // The file is deleted first so the first read must fall back to the given default.
        File file = new File(Software.getPropertiesPath(), "configurationTest.properties");
        file.delete();
        assertEquals("default", Software.getProperties("configurationTest.properties", "script", "default"));

        Software.setProperties("configurationTest.properties", "script", "/data/scripts");
        assertTrue(file.exists());
        assertEquals("/data/scripts", Software.getProperties("configurationTest.properties", "script", "default"));
        // The logging configuration file named by the mode path must also exist in the home.
        assertTrue(new File(Software.getModePath().getLog4j().getFile()).exists());
        file.delete();
    }

    @Test
    void aComponentLoadedWithoutSpeciesEmptiesItsTable() throws Exception {
        // A component with no species is saved through the property writer and parsed back as
        // Properties.
        StringWriter saved = new StringWriter();
        try (BufferedWriterProperty bwp = new BufferedWriterProperty(saved)) {
            new ComponentDescription("Component 1", new ArrayList<MoleculeDescription>(), 7.5e22, 0.0).saveConfig(bwp);
        }
        Properties p = new Properties();
        p.load(new StringReader(saved.toString()));

        ComponentDescription shown = new ComponentDescription("Component 1",
                new ArrayList<MoleculeDescription>(List.of(new MoleculeDescription())), 7.5e22, 0.0);
        // The table has a row sorter attached, so its row count is read through the sorter and
        // must follow the model.
        JTable table = new JTable(shown.getCydevanTableMoleculeModel());
        table.setRowSorter(new CydevanTableRowSorter<MoleculeDescription>(shown.getCydevanTableMoleculeModel()));
        assertEquals(1, table.getRowCount());
        // Loading the empty configuration clears the single shown molecule, which drops the sorted
        // table from 1 row to 0.
        shown.loadConfig(p);
        assertEquals(0, table.getRowCount());
    }

    @Test
    void userConfigurationSwitchesTheDatabaseAndResolvesHomeNames() throws Exception {
        HomeFiles home = new HomeFiles(PROPERTIES.getPath(), Software.getPropertiesPath() + "/dbHistory.txt");
        home.keep();
        // The current type and name are captured before anything changes, so the finally block can
        // switch back to them.
        TypeDataBase type = InfoDataBase.getInstance().getTypeDb();
        String name = InfoDataBase.getInstance().getDbname();
        try {
            // The "sgbd" property stores the type name NO, and "dataBaseName" keeps the raw
            // "./other.db". getDbnameEntry resolves that name against the database folder, and the
            // live database type switches to NO.
            Software.getUserConfiguration().setDbnameEntry(TypeDataBase.NO, "./other.db");
            assertEquals("NO", CydevanConfiguration.getCydevanProperties().getProperty("sgbd"));
            assertEquals("./other.db", CydevanConfiguration.getCydevanProperties().getProperty("dataBaseName"));
            assertEquals(Software.getDatabasePath() + File.separator + "other.db",
                    Software.getUserConfiguration().getDbnameEntry());
            assertEquals(TypeDataBase.NO, InfoDataBase.getInstance().getTypeDb());

            assertFalse(Software.getUserConfiguration().isSampOnAutoStart());
            // Changing another setting rewrites the properties but must keep the database name as
            // it was.
            Software.getUserConfiguration().setSampOnAutoStart(true);
            assertTrue(Software.getUserConfiguration().isSampOnAutoStart());
            assertEquals("./other.db", CydevanConfiguration.getCydevanProperties().getProperty("dataBaseName"));
        } finally {
            // The database is reset first, and the files are restored afterwards, so the restored
            // home files are the last thing written.
            InfoDataBase.getInstance().setDataBaseType(type.name(), name);
            home.restore();
        }
    }
}

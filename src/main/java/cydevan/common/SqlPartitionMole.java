package cydevan.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

import obtetec.utils.StringUtils;

/**
 * 
 * SqlPartitionMoles class. Utilitaire pour les données import de fichier de partition Sql
 * 
 */
public class SqlPartitionMole {


    /**
     * ZPT (K) defaut.
     */
    public static final double[] ZPT = { 1000.0, 500.0, 300.0,
        225.0, 150.0, 75.0, 37.5, 18.75, 9.375 };

    
    /** Logger. */
    private static final Logger logger = Logger.getLogger(SqlPartitionMole.class);
    
    /** Liste des Sql Partion Mole. */
    private static List<Integer> sqlPartitionMoleList; 
    
    /** was the folder read. */
    private static boolean firstReaded = true;
    
    /** Chemin d'acces au sql Partition Mole. */
    private static final String SQL_PART_MOLE_PATH = Software.getCydevanPath()
    + File.separator + "database" + File.separator + "sqlPartitionMole";
    
    /** tableau des zpt. */
    private double[] zptArray = null;
    
    /** tableau des zpl. */
    private double[] zplArray = null;
    
     
    /**
     * Constructeur.
     * 
     */
    public SqlPartitionMole() {
       
    }
    
    /**
     * @return the zptArray
     */
    public double[] getZptArray() {
        return zptArray;
    }

    /**
     * @return the zplArray
     */
    public double[] getZplArray() {
        return zplArray;
    }

     /**
     * Return the sql partition Mole tag list.
     * 
     * @return the sql partition Mole tag list.
     */
    public static List<Integer> getSqlPartionMoleTagList() {
        // The directory is read only once. Later calls return the cached list, even when the
        // directory was missing, so files added afterwards are not seen.
        if (firstReaded) {
            sqlPartitionMoleList = new ArrayList<Integer>();
            File path = new File(SQL_PART_MOLE_PATH);
            if (!path.exists()) {
                firstReaded = false;
                return sqlPartitionMoleList;
            }
            String[] listOfFiles = path.list(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.endsWith(".txt");
                }
            });
            for (int i = 0; i < listOfFiles.length; i++) {
                // Dropping ".txt" leaves the tag, so "42.txt" gives 42. Names that are not
                // integers are skipped.
                String tag = listOfFiles[i].substring(0,
                        listOfFiles[i].length() - 4);
                try {
                    Integer value = Integer.parseInt(tag);
                    sqlPartitionMoleList.add(value);
                } catch (NumberFormatException nfe) {
                    logger.debug("Sql partion file name invalid.");
                }

            }
            firstReaded = false;
        }
        return sqlPartitionMoleList;
    }
    
    /**
     * Is the tag in the sql partition mole list.
     * 
     * @param tag
     *            the tag
     * @return the boolean
     */
    public static boolean inSqlPartitionMoleList(int tag) {
        sqlPartitionMoleList = getSqlPartionMoleTagList();
        return sqlPartitionMoleList.contains(tag);
    }

    /**
     * Charger le fichier de partition pour le tag. 
     * @param tag tag
     */
    public void loadSqlPartitionMoleFile(int tag) {
        // This reads the cached tag list directly, so the list must have been loaded first. An
        // unknown tag leaves both arrays unchanged.
        if (sqlPartitionMoleList.contains(tag)) {
            List<Double> listZPT = new ArrayList<Double>();
            List<Double> listZPL = new ArrayList<Double>();
            
            
            File sqlpartitionMoleFile = new File(SQL_PART_MOLE_PATH + File.separator
            + Integer.toString(tag) + ".txt"); 

            
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(
                        sqlpartitionMoleFile));

                // The first two lines are skipped as a header.
                reader.readLine();
                reader.readLine();
                String theLine = null;
                StringUtils stringUtils = new StringUtils();
                while ((theLine = reader.readLine()) != null) {
                    theLine = stringUtils.reduce(theLine);
                    if (theLine.isEmpty()) {
                        continue;
                    }
                    // Each other line must hold the ZPT value in its first space-separated
                    // field and the ZPL value in its second.
                    String[] split = theLine.split(" ");
                    Double aZPT = Double.parseDouble(split[0]);
                    Double aZPL = Double.parseDouble(split[1]);
                    listZPT.add(aZPT);
                    listZPL.add(aZPL);
                }
                int nbPoints = listZPT.size();
                // The arrays are replaced only after every line has parsed, so a malformed line
                // keeps any previous arrays.
                zptArray = new double[nbPoints];
                zplArray = new double[nbPoints];
                // Stored by descending temperature, as MoleculeDescriptionDB.sqlPartitionFunction2
                // needs, whatever the file order.
                Integer[] order = new Integer[nbPoints];
                for (int i = 0; i < nbPoints; i++) {
                    order[i] = i;
                }
                Arrays.sort(order, (a, b) -> Double.compare(listZPT.get(b), listZPT.get(a)));
                for (int i = 0; i < nbPoints; i++) {
                    zptArray[i] = listZPT.get(order[i]);
                    zplArray[i] = listZPL.get(order[i]);
                }
             
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                logger.debug("Format sqlPartionMole file invalid.");
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                }
            }

        }
    }

}

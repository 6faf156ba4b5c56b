/*
 * Base for the rotational-diagram line-file readers. A subclass's readFile calls the base readFile
 * to reset the per-read state, stores each raw line in fileInput, and turns data rows into
 * PointInformation through addPointInformation. writeDataFile later needs that stored state, such
 * as fileInput, the tag and the selected component. The telescope map and componentSelected
 * persist across reads on the same instance. Static helpers tell the two file formats apart, order
 * points by frequency and ask the user for a replacement telescope.
 */
package cydevan.gui.plot.rotdiagram.file;

import cydevan.common.PointInformation;
import cydevan.common.Software;
import cydevan.common.UtilArrayList;
import cydevan.gui.util.CydevanJFileChooser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

public abstract class ReadFileData {

    protected static Logger logger = Logger.getLogger(ReadFileData.class);

    protected String file;
    protected String nameMol = "";
    /**
     * Parsed from the first line by the subclass readers; null until a read has passed that line.
     */
    protected Integer tag;
    // List of PointInformation
    protected ArrayList<PointInformation> listPoints = new ArrayList<>();
    /**
     * Set when a flux is <= 0, when no replacement telescope is chosen, or when exactly one point
     * was read; readFile clears it.
     */
    protected boolean cancel;
    protected String typeData;
    /**
     * Every line of the last read file, in order, headers included; ReadNewFile.writeDataFile
     * rewrites the output from these lines.
     */
    protected ArrayList<String> fileInput = new ArrayList<>();

    /**
     * Maps a telescope name not found on disk to the path the user picked. It is never cleared, so
     * a choice is reused by later reads on this instance.
     */
    protected Map<String, String> map = new HashMap<>();

    protected List<Integer> componentsList = new ArrayList<>();
    /**
     * Only rows with this component number become points in ReadNewFile; set it before readFile
     * for it to take effect.
     */
    protected int componentSelected = 1;


    /**
     * listPoints gets a new list rather than being cleared, so a list returned earlier by
     * getListPoints keeps its old points. The other arguments are unused here.
     */
    public void readFile(String file, Double sourceSize, boolean taTmb, String typeData) throws IOException {
        this.cancel = false;
        this.typeData = typeData;
        this.file = file;
        listPoints = new ArrayList<>();
        fileInput.clear();
        componentsList.clear();
    }


    public void addPointInformation(Double sourceSize, boolean taTmb, Double nu, Double fwhm, Double intensity,
            Double intervalMin, String nameTelescope) {
        // The point is still added after the dialog; callers have to check isCancel.
        if (intensity <= 0) {
            JOptionPane.showMessageDialog(null, "One or more lines flux are <= 0. Cydevan cannot continue.", "Flux Error",
                    JOptionPane.ERROR_MESSAGE);
            cancel = true;
        }

        // A zero error becomes 1% of the flux: flux 200 gives error 2.
        if (intervalMin == 0) {
            // default value
            intervalMin = new Double(0.01 * intensity);
        }
        // The error is capped below the flux: flux 10 with error 12 becomes 9.5.
        if (intervalMin >= intensity) {
            intervalMin = new Double(0.95 * intensity);
            logger.error("Some flux errors on the file are superior or equal to flux, they have been changed to 0.95*flux in the computation");
        }

        PointInformation pointLoad = new PointInformation(intensity, nu, intervalMin, nameTelescope, fwhm, sourceSize, taTmb, false);

        listPoints.add(pointLoad);
    }


    /**
     * The first line is skipped and only the second is tested for a leading '#'. A file with fewer
     * than two lines gives false, and a file that cannot be opened shows a dialog and also gives
     * false.
     */
    public static boolean isNewDataFile(String file) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Error while opening file.", null, JOptionPane.ERROR_MESSAGE, null);
            return false;
        }

        boolean newFile = false;
        try {
            reader.readLine();
            String line = reader.readLine();
            if (line != null) {
                newFile = line.startsWith("#");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        logger.debug("New file rotdiagram :" + newFile);
        return newFile;
    }


    /**
     * Returns a fit-type label such as "Gaussian Fit" for the given file.
     */
    public abstract String getTypeData(String line);


    public String getNameMol() {
        return nameMol;
    }


    public Integer getTag() {
        return tag;
    }


    /**
     * Returns the live list, not a copy.
     */
    public final ArrayList<PointInformation> getListPoints() {
        return listPoints;
    }


    public abstract void writeDataFile(File fileOutput, String nom, ArrayList<PointInformation> listPoints,
            ArrayList<PointInformation> listOtherPoints) throws IOException;


    /**
     * sort the points in function of nu in the list
     */
    public static ArrayList<PointInformation> sortPoints(ArrayList<PointInformation> list) {
        // listValue starts as 0..size-1; after quicksortindex it is read as the order in which to
        // take the original points, lowest nu first.
        Iterator<PointInformation> it = list.iterator();
        int size = list.size();
        double[] listIndex = new double[size];
        int[] listValue = new int[size];
        int compt = 0;
        while (it.hasNext()) {
            PointInformation point = it.next();
            listIndex[compt] = point.getNu();
            listValue[compt] = compt;
            compt++;
        }
        UtilArrayList.quicksortindex(listIndex, listValue, 0, size - 1);

        // The result is a new list; the argument list keeps its order.
        ArrayList<PointInformation> listBis = new ArrayList<>();
        for (int n = 0; n < list.size(); n++) {
            listBis.add(list.get(listValue[n]));
        }

        return listBis;
    }


    /**
     * Returns the absolute path of the chosen file, or "" when the dialog is closed without a
     * choice; the readers treat "" as a cancel.
     */
    public static String selectTelescope(String oldTelescope) {

        JFileChooser fc = new CydevanJFileChooser(new File(Software.getTelescopePath()), new File(oldTelescope));
        fc.setDialogTitle("Telescope " + oldTelescope + " do not exist, select a new one.");
        int returnVal = fc.showOpenDialog(null);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            return file.getAbsolutePath();
        }

        return "";
    }


    /** @return true when the last read was stopped: a flux <= 0, or no telescope chosen */
    public boolean isCancel() {
        return cancel;
    }


    public int getComponentSelected() {
        return componentSelected;
    }


    public void setComponentSelected(int componentSelected) {
        this.componentSelected = componentSelected;
    }


    /**
     * Filled during a read with each component number in order of first appearance, including
     * components that are not selected.
     */
    public List<Integer> getComponentsList() {
        return componentsList;
    }

    public String getFilePath() {
        return file;
    }
}

/*
 * Reads the five-column format: a first line of molecule then tag, in reverse order to
 * ReadNewFile, then rows of nu, FWHM, flux, error and telescope. Every five-column row becomes a
 * point, with no component filter and no unit check. writeDataFile builds a fresh file from the
 * points instead of replaying fileInput, and getTypeData always reports a Gaussian fit.
 */
package cydevan.gui.plot.rotdiagram.file;

import cydevan.common.PointInformation;
import cydevan.common.Software;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JOptionPane;

public class ReadOldFile extends ReadFileData {

    @Override
    public void readFile(String file, Double sourceSize, boolean taTmb, String typeData) throws IOException {

        super.readFile(file, sourceSize, taTmb, typeData);
        BufferedReader reader = null;
        int first = -1;
        String line = "";
        try {

            reader = new BufferedReader(new FileReader(file));

            while ((line = reader.readLine()) != null) {

                fileInput.add(line);
                // read each line of the table
                String tab[] = line.split("\t");
                // A missing or non-integer tag falls to the outer catch, which shows the
                // opening-error dialog and returns.
                if (first == -1) {
                    String molecule = tab[0];
                    String tag = tab[1];
                    nameMol = molecule;
                    this.tag = new Integer(tag);
                    first = 0;
                    continue;
                }

                // Rows with any other column count, blank lines included, are skipped and not
                // counted.
                if (tab.length != 5) {
                    continue;
                }
                // After a cancel the remaining lines are only stored in fileInput.
                if (cancel) {
                    continue;
                }

                // fill the list
                try {

                    // read the telescope
                    String nameTelescope = tab[4];

                    // Check if the telescope exists
                    if (!new File(nameTelescope).exists() && !new File(Software.getTelescopePath() + File.separator + nameTelescope).exists()) {
                        // Same telescope lookup as ReadNewFile: an earlier choice for a missing
                        // name is reused, and an empty choice ends the read.
                        if (!map.containsKey(nameTelescope)) {
                            String telescope = selectTelescope(nameTelescope);
                            if (!telescope.equals("")) {
                                map.put(nameTelescope, telescope);
                                nameTelescope = telescope;
                            } else {
                                cancel = true;
                                // Returning here also skips the single-point check below.
                                return;
                            }
                        } else {
                            nameTelescope = map.get(nameTelescope);
                        }
                    }

                    // read the Nu
                    String nuString = tab[0];
                    double nu = new Double(nuString);
                    // read the FWHM
                    String fwhmString = tab[1];
                    double fwhm = new Double(fwhmString);
                    // read the Flux
                    String intensityString = tab[2];
                    double intensity = new Double(intensityString);
                    // read the Error
                    String intervalMinString = tab[3];
                    double intervalMin = new Double(intervalMinString);

                    addPointInformation(sourceSize, taTmb, new Double(nu), new Double(fwhm), new Double(intensity), Double.valueOf(intervalMin),
                            nameTelescope);
                    // count the number of point read
                    first++;

                } catch (Exception e1) {
                    logger.error("Error during Rotational Diagram processing", e1);
                }
            }
        } catch (Exception e2) {
            JOptionPane.showMessageDialog(null, "Error while opening file.", null, JOptionPane.ERROR_MESSAGE, null);
            return;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                }
            }
        }

        // Exactly one point cancels; zero points do not.
        if (first == 1) {
            JOptionPane.showMessageDialog(null, "There is only one value in the file. Cydevan cannot continue", "Line File Error",
                    JOptionPane.ERROR_MESSAGE);
            cancel = true;
        }
    }


    @Override
    public void writeDataFile(File fileOutput, String nom, ArrayList<PointInformation> listPoints,
            ArrayList<PointInformation> listOtherPoints) throws IOException {
        // A header must have been read first, or getTag() is null and this throws
        // NullPointerException.
        String tag = getTag().toString();

        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter(fileOutput));
            // Name first, then tag, the order readFile expects; the name is the argument nom, not
            // nameMol.
            writer.write(nom + "\t" + tag + "\n");

            for (PointInformation point : listPoints) {
                // Computed values replace flux and error, written by Double.toString: 0.0001 comes
                // out as "1.0E-4", which readFile can parse back.
                writer.write(point.getNu() + "\t" + point.getFWHM() + "\t" + point.getWCalc() + "\t" + point.getIntervalCalc() + "\t"
                        + point.getTelescope() + "\n");
                writer.flush();
            }
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {

                }
            }
        }
    }


    @Override
    public String getTypeData(String fileName) {
        // Ignores fileName, as this format only holds Gaussian fits.
        return "Gaussian Fit";
    }

}

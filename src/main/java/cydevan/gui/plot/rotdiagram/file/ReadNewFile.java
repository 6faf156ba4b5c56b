/*
 * Reads the tab-separated fit table: the first line holds tag and molecule, the second is a header
 * whose column 13 names the intensity unit, which must be K, and data rows start with a component
 * number. readFile picks the flux, error and width columns from the data type and getPoints turns
 * rows of the selected component into points that also carry the line name and Aij. writeDataFile
 * replays the stored raw lines and puts computed values into those rows. getTypeData guesses the
 * fit type from the third line's area and width columns.
 */
package cydevan.gui.plot.rotdiagram.file;

import cydevan.common.PointInformation;
import cydevan.common.RotationNewFormatPointInformation;
import cydevan.common.Software;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JOptionPane;

public class ReadNewFile extends ReadFileData {

    @Override
    public void readFile(String file, Double sourceSize, boolean taTmb, String typeData) throws IOException {

        super.readFile(file, sourceSize, taTmb, typeData);
        // analyze the file type
        int indNuWeight = 0;
        int indNuInt = 0;

        // indexDataDesc is the column read as the width; -1 means combining columns 9 and 11. "1st
        // moment" reads flux from 21 and error from 22, and every other type reads them from 15
        // and 16.
        int indexDataDesc = -1;
        if (typeData.equals("1st moment")) {
            indexDataDesc = 19;
            indNuInt = 21;
            indNuWeight = 22;
        } else {
            indNuInt = 15;
            indNuWeight = 16;
            // The match is exact, so the "Voight Fit" returned by getTypeData lands here with
            // indexDataDesc -1.
            if (typeData.equals("Gaussian Fit")) {
                indexDataDesc = 9;
            } else if (typeData.equals("Lorentzian Fit")) {
                indexDataDesc = 11;
            }
            // otherwise (Voigt) both areas are combined
        }

        getPoints(sourceSize, taTmb, indNuInt, indNuWeight, indexDataDesc);
    }


    // read points
    private void getPoints(Double sourceSize, boolean taTmb, int indNuInt, int indNuWeight, int indexDataDesc) throws IOException {
        BufferedReader reader = null;
        // first is -1 until the tag line is read, then counts added points; second turns to 1 once
        // the header line is read.
        int first = -1;
        int second = 0;
        String line;
        try {
             // On failure the method returns without setting cancel, and listPoints stays empty.
             reader = new BufferedReader(new FileReader(file));
        } catch (Exception e3) {
            JOptionPane.showMessageDialog(null, "Error while opening file.", null, JOptionPane.ERROR_MESSAGE, null);
            return;
        }

        try {
            while ((line = reader.readLine()) != null) {
                fileInput.add(line);
                // read each line of the table
                String tab[] = line.split("\t");
                if (first == -1) {
                    // A tag that is not an integer throws NumberFormatException out of readFile,
                    // as only the row parsing below catches exceptions.
                    String tag = tab[0];
                    String molecule = tab[1];
                    this.tag = new Integer(tag);
                    nameMol = molecule;
                    first = 0;
                    continue;
                }

                if (second == 0) {
                    String unitName = "";
                    // "Int[K]" and "Int(K)" both give "K"; a header shorter than 14 columns gives
                    // "unknown".
                    if (tab.length >= 14) {
                        unitName = tab[13];
                    }
                    String unit = "unknown";
                    if (unitName.contains("[")) {
                        unit = unitName.replaceAll("^Int\\[", "");
                        unit = unit.replaceAll("\\]$", "");
                    } else if (unitName.contains("(")) {
                        unit = unitName.replaceAll("^Int\\(", "");
                        unit = unit.replaceAll("\\)$", "");
                    }

                    if (!unit.equals("K")) {
                        JOptionPane.showMessageDialog(null,
                                "The rotational diagram can only use file with unit in K.\nThe detected unit is " + unit + ". Exiting.",
                                "Line File Error", JOptionPane.ERROR_MESSAGE);
                        // Reading stops here with only two lines in fileInput, cancel unset and no
                        // points.
                        return;
                    }
                    second = 1;
                    continue;
                }

                // After a cancel, the remaining lines are still stored in fileInput but are not
                // parsed, nor are lines without a component number (blank ones too).
                if (cancel || !tab[0].matches("[+-]?\\d+")) {
                    continue;
                }

                // Select only the selected components
                int component = Integer.valueOf(tab[0]);
                if (!componentsList.contains(component)) {
                    componentsList.add(component);
                }
                if (componentSelected != component) {
                    continue;
                }

                // fill the list
                try {
                    String name = tab[1];
                    // read the Aij
                    String aijString = tab[4];
                    Double aij = new Double(aijString);
                    // read the Nu
                    String nuString = tab[2];
                    double nu = new Double(nuString);
                    double desired;
                    // The two areas are combined as sqrt(a*a + b*b): 3 and 4 give 5.
                    if (indexDataDesc == -1) {
                        // voight
                        String weightStringTemp1 = tab[9];
                        String weightStringTemp2 = tab[11];
                        desired = Math.sqrt((new Double(weightStringTemp1) * new Double(weightStringTemp1))
                                + (new Double(weightStringTemp2) * new Double(weightStringTemp2)));
                    } else {
                        String weightString = tab[indexDataDesc];
                        desired = Double.valueOf(weightString);
                    }
                    // read the Flux
                    String intensityString = tab[indNuInt];
                    double intensity = new Double(intensityString);
                    // read the Error
                    String intervalMinString = tab[indNuWeight];
                    double intervalMin = new Double(intervalMinString);
                    // read the telescope
                    String nameTelescope = tab[26];

                    // The name is accepted as a path or under the telescope directory. Otherwise
                    // the user is asked once per name, and later rows reuse the map entry. An
                    // empty choice sets cancel and ends the read, keeping the points already
                    // added.
                    if (!new File(nameTelescope).exists() && !new File(Software.getTelescopePath() + File.separator + nameTelescope).exists()) {
                        if (!map.containsKey(nameTelescope)) {
                            String telescope = selectTelescope(nameTelescope);
                            if (!telescope.equals("")) {
                                map.put(nameTelescope, telescope);
                                nameTelescope = telescope;
                            } else {
                                cancel = true;
                                return;
                            }
                        } else {
                            nameTelescope = map.get(nameTelescope);
                        }
                    }
                    // The computed width goes in as the fwhm argument.
                    addPointInformation(sourceSize, taTmb, new Double(nu), Double.valueOf(desired), new Double(intensity), new Double(intervalMin), nameTelescope, name, aij);

                    // count the number of point read
                    first++;
                } catch (Exception e) {
                    e.printStackTrace();
                    logger.error("Error during Rotational Diagram processing", e);
                }
            }
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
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

    /**
     * Does the same flux and error checks as the base method, but also stores the line name and
     * the Aij.
     */
    public void addPointInformation(Double sourceSize, boolean taTmb, Double nu, Double fwhm, Double intensity, Double intervalMin,
            String nameTelescope, String name, double aij) {
        if (intensity <= 0) {
            JOptionPane.showMessageDialog(null, "One or more lines flux are <= 0. Cydevan cannot continue.", "Flux Error",
                    JOptionPane.ERROR_MESSAGE);
            cancel = true;
        }

        if (intervalMin == 0) {
            // default value
            intervalMin = new Double(0.01 * intensity);
        }
        if (intervalMin >= intensity) {
            intervalMin = new Double(0.95 * intensity);
            logger.error("Some flux errors on the file are superior or equal to flux, they have been changed to 0.95*flux in the computation");
        }

        // Same flux and error rules as the base method, but the point also stores name and aij.
        RotationNewFormatPointInformation pointLoad = new RotationNewFormatPointInformation(intensity, nu, intervalMin, nameTelescope, fwhm,
                sourceSize, taTmb, false, name, aij);

        listPoints.add(pointLoad);
    }


    @Override
    public void writeDataFile(File fileOutput, String nom, ArrayList<PointInformation> listPoints,
            ArrayList<PointInformation> listOtherPoints) throws IOException {
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        decimalFormatSymbols.setDecimalSeparator('.');
        // Four decimals with '.': 12.345678 is written as "12.3457".
        DecimalFormat decimalFormat = new DecimalFormat("##0.0000", decimalFormatSymbols);
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter(fileOutput));
            Iterator<PointInformation> iter = listPoints.iterator();
            Iterator<PointInformation> iterOtherPoints = listOtherPoints.iterator();
            PointInformation point = null;
            PointInformation otherPoint = null;
            // Each row of the selected component uses up one point from each list, so both lists
            // need one point per such row, in file order.
            for (int i = 0; i < fileInput.size(); i++) {
                String line = fileInput.get(i);

                // The header, lines without a component number (blank ones too) and the rows of other
                // components are copied as they are.
                if (i < 2 || !line.split("\t")[0].matches("[+-]?\\d+") || Integer.parseInt(line.split("\t")[0]) != componentSelected) {
                    writer.write(line + "\n");
                    writer.flush();
                } else {

                    // Both iterators throw NoSuchElementException when a list has fewer points
                    // than there are such rows.
                    point = iter.next();
                    otherPoint = iterOtherPoints.next();

                    String tabNewFileInput[] = line.split("\t");
                    // When column 2 differs from the point's nu, writing stops with an error. The file
                    // then keeps only the lines written so far.
                    if (new Double(tabNewFileInput[2]).doubleValue() != point.getNu()) {
                        throw new IOException("Error during the save");
                    }

                    // Columns 21 and 22 always take the first list and 15 and 16 the second,
                    // whatever the type was at read time.
                    tabNewFileInput[21] = decimalFormat.format(point.getWCalc());
                    tabNewFileInput[22] = decimalFormat.format(point.getIntervalCalc());

                    tabNewFileInput[15] = decimalFormat.format(otherPoint.getWCalc());
                    tabNewFileInput[16] = decimalFormat.format(otherPoint.getIntervalCalc());

                    // String.split dropped trailing empty columns, so a row that ended in empty
                    // fields is written back without them.
                    StringBuffer newLine = new StringBuffer();
                    newLine.append(tabNewFileInput[0]);
                    for (int n = 1; n < tabNewFileInput.length; n++) {
                        newLine.append("\t").append(tabNewFileInput[n]);
                    }
                    writer.write(newLine.toString() + "\n");
                    writer.flush();
                }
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
        // Reads the third line, which is the first row after the header, independently of the file
        // field. Both Lorentzian area and width (columns 11 and 12) at zero mean Gaussian; both
        // Gaussian ones (9 and 10) at zero mean Lorentzian. Any other pair gives "Voight Fit".
        // Fewer than three lines or 13 columns give null; a non-numeric cell throws
        // NumberFormatException to the caller.
        BufferedReader reader = null;
        String line = "";
        try {
            reader = new BufferedReader(new FileReader(fileName));
            reader.readLine();
            reader.readLine();
            line = reader.readLine();
            if (line == null) {
                return null;
            }
            String[] tab = line.split("\t");
            double valLorAera = Double.parseDouble(tab[11]);
            double valLorWdh = Double.parseDouble(tab[12]);
            double valGausAera = Double.parseDouble(tab[9]);
            double valGausWdh = Double.parseDouble(tab[10]);

            if (valLorAera == 0 && valLorWdh == 0) {
                return "Gaussian Fit";
            } else if (valGausAera == 0 && valGausWdh == 0) {
                return "Lorentzian Fit";
            } else {
                return "Voight Fit";
            }

        } catch (IOException e) {
            JOptionPane.showMessageDialog(null, "Error while opening file.", null, JOptionPane.ERROR_MESSAGE, null);
            return null;
        } catch (ArrayIndexOutOfBoundsException e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }

    }
}

package cydevan.database;

import cydevan.common.LineDescription;
import cydevan.common.UtilArrayList;
import cydevan.gui.plot.sorting.SORTING_PLOT;

import java.util.Iterator;
import java.util.List;

public class UtilDatabase
{
    /**
     * Checks the quantic numbers against the thresholds.
     * 
     * @param quanticNumbers
     *            quantic numbers to check
     * @param thresholds
     *            threshold
     * @return true if all quantic numbers from quanticNumbers are within the thresholds
     */
    public static boolean isInThresholdQn(String quanticNumbers, List<String> thresholds)
    {
        // thresholds holds four entries per quantum number: the minimum and maximum for the first
        // half of the values, then the minimum and maximum for the second half. For example,
        // "3:1:2:0" gives nbPlace 2, and 8 thresholds cover both numbers.
        int nbDelim = thresholds.size() / 4;

        boolean isSup = true;

        String[] values = quanticNumbers.split(":");
        int nbPlace = values.length / 2;

        // Only the first min(nbPlace, nbDelim) numbers are checked, and the loop stops at the
        // first bound that fails.
        for (int i = 0; i < Math.min(nbPlace, nbDelim) && isSup; i++)
        {
            isSup = isSup && isQnumberSup(values[i], thresholds.get(i * 4));
            isSup = isSup && isQnumberInf(values[i], thresholds.get(i * 4 + 1));

            isSup = isSup && isQnumberSup(values[i + nbPlace], thresholds.get(i * 4 + 2));
            isSup = isSup && isQnumberInf(values[i + nbPlace], thresholds.get(i * 4 + 3));

        }

        return isSup;
    }

    /**
     * Test if quantic number is superior to threshold value. Quantic number value can be a string that evaluate a parity.
     * 
     * @param number
     *            quantic number to check
     * @param threshold
     *            threshold
     * @return true if it is superior
     */
    private static boolean isQnumberSup(String number, String threshold)
    {
        // "*" accepts anything. "+", "-" and " " require that exact parity string.
        if (threshold.equals("*"))
            return true;

        if (threshold.equals("+") || threshold.equals("-") || threshold.equals(" "))
            return threshold.equals(number);

        double thres = 0;
        try
        {
            if (threshold.indexOf('/') != -1)
            {
                String[] str = threshold.split("/");
                if (str.length != 2)
                    throw new NumberFormatException();
                // Fractions are evaluated, so "3/2" gives 1.5.
                thres = Double.parseDouble(str[0]) / Double.parseDouble(str[1]);
            } else
            {
                thres = Double.parseDouble(threshold);
            }

            return Double.parseDouble(number) >= thres;
        } catch (NumberFormatException e)
        {
            // can not describe condition
        }

        // A threshold or number that does not parse leaves the condition unconstrained.
        return true;
    }

    /**
     * Test if quantic number is inferior to threshold value. Quantic number value can be a string that evaluate a parity.
     * 
     * @param qnumber
     *            quantic number to check
     * @param limitInf
     *            threshold
     * @return true if it is inferior
     */
    private static boolean isQnumberInf(String qnumber, String limitInf)
    {
        double n = 0;
        if (limitInf.equals("*"))
            return true;

        if (limitInf.equals("+") || limitInf.equals("-") || limitInf.equals(" "))
            return limitInf.equals(qnumber);

        try
        {

            if (limitInf.indexOf('/') != -1)
            {
                String[] str = limitInf.split("/");
                if (str.length != 2)
                    throw new NumberFormatException();

                n = Double.parseDouble(str[0]) / Double.parseDouble(str[1]);
            } else
            {
                n = Double.parseDouble(limitInf);
            }

            return Double.parseDouble(qnumber) <= n;
        } catch (NumberFormatException e)
        {
            // can not describe condition
        }
        return true;
    }

    /**
     * Sorts the lines according to the sorting plot, by order of growth
     * 
     * @param lines
     *            the lines
     * @param sortingPlot
     *            the sorting plot
     * @return Index of line order
     */
    public static int[] sortLines(List<LineDescription> lines, SORTING_PLOT sortingPlot)
    {
        int nb = lines.size();
        // An empty list gives null, not an empty array.
        if (nb <= 0)
            return null;
        double listPosVal[] = new double[nb];
        int index[] = new int[nb];
        // Remplir les tableaux listPosVal et index par l'index et la valeur
        int i = 0;
        for (LineDescription line : lines)
        {
            if (sortingPlot.equals(SORTING_PLOT.SORTING_FREQUENCY))
                listPosVal[i] = line.getObsFrequency();
            else if (sortingPlot.equals(SORTING_PLOT.SORTING_EUP))
                listPosVal[i] = line.getEUpK();
            else if (sortingPlot.equals(SORTING_PLOT.SORTING_AIJ))
                listPosVal[i] = -line.getAij();

            // index starts as 0..nb-1, so after sorting it gives the positions in lines in sorted
            // order.
            index[i] = i;
            i++;

        }

        UtilArrayList.quicksortindex(listPosVal, index, 0, nb - 1);

        return index;
    }

    private static boolean isAllAsterisk(List<String> thresholds)
    {
        for (String str : thresholds)
        {
            if (!"*".equals(str))
                return false;
        }
        return true;
    }

    /**
     * Remove line whose quantic number are not in threshold of given quantic number
     * 
     * @param lines
     *            lines
     * @param thresholds
     *            threshold list of quantic number
     */
    public static void removeLineOverQuantumFilter(List<LineDescription> lines, List<String> thresholds)
    {
        // thresholds not set
        if (thresholds == null || isAllAsterisk(thresholds))
            return;

        if (thresholds != null)
        {
            for (Iterator<LineDescription> it = lines.iterator(); it.hasNext();)
            {
                // line qn
                if (!isInThresholdQn(it.next().getQuanticN(), thresholds))
                { // qn not in threshold
                    it.remove(); // remove line
                }
            }
        }
    }
}

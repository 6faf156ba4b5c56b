package cydevan.common;

/**
 * New format to Rotation species data point information .
 * 
 */

public class RotationNewFormatPointInformation extends PointInformation {
    /**
     * serialVersionUID.
     */
    private static final long serialVersionUID = 1L;

    /** The molecule name for the computed point. */
    private String moleNameQuantique;
    /** The Aij. */
    private double aij;

    /**
     * Constructor of RotationNewFormatPointInformation.
     */
    public RotationNewFormatPointInformation() {
    }

    /**
     * Constructor of the new format for rotation point information.
     * 
     * @param frequency
     *            the frequency
     * @param intensity
     *            the intensity
     * @param eup
     *            the eup
     * @param informationText
     *            the information text
     * @param ladeupTemp
     *            the ladeup temp
     * @param tbTemp
     *            the tb temp
     * @param isHeader
     *            the header flag
     * @param visible
     *            the visible flag
     * @param moleculeName
     *            the molecule name
     * @param aij
     *            the aij
     */
    public RotationNewFormatPointInformation(double frequency,
            double intensity, double eup, String informationText,
            double ladeupTemp, double tbTemp, boolean isHeader, boolean visible,
            String moleculeName, double aij) {
        // The base class stores the point data shared by all formats. Only the molecule name and
        // Aij are kept here.
        super(frequency, intensity, eup, informationText, ladeupTemp, tbTemp,
                isHeader, visible);
        this.moleNameQuantique = moleculeName;
        this.aij = aij;
    }

    /**
     * return the Aij.
     * 
     * @return the Aij
     */
    public double getAij() {
        return aij;
    }

    /**
     * returns the molecule name for the lamda file.
     * 
     * @return the molecule name for this point
     */
    public String getMoleNameQuantique() {
        return moleNameQuantique;
    }

    /**
     * set the molecule name.
     * 
     * @param moleculeName
     *            the molecule name to set
     */
    public void setMoleNameQuantique(String moleculeName) {
        this.moleNameQuantique = moleculeName;
    }

    /**
     * set the Aij.
     * 
     * @param aij
     *            the aij to set
     */
    public void setAij(double aij) {
        this.aij = aij;
    }

    @Override
    public int hashCode() {
        int prime = 31;
        int result = super.hashCode();
        long temp;
        // The 64 bits of aij are folded into an int by xor-ing the high and low halves.
        temp = Double.doubleToLongBits(aij);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        // A null molecule name contributes 0 instead of throwing.
        result = prime * result
                + ((moleNameQuantique == null) ? 0 : moleNameQuantique.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // The base class comparison comes first. The Aij value and the molecule name must also
        // match.
        boolean res = super.equals(obj);

        RotationNewFormatPointInformation opi = (RotationNewFormatPointInformation) obj;
        return res && (aij == opi.aij)
                && (moleNameQuantique.equals(opi.moleNameQuantique));
    }

}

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
     * @param w
     *            the flux
     * @param nu
     *            the frequency in MHz
     * @param intervalFile
     *            the flux error
     * @param telescope
     *            the telescope
     * @param fWHM
     *            the FWHM
     * @param sizeSource
     *            the source size
     * @param taTmbSelect
     *            the Ta/Tmb flag
     * @param isDoubleEup
     *            the double Eup flag
     * @param moleculeName
     *            the molecule name
     * @param aij
     *            the aij
     */
    public RotationNewFormatPointInformation(double w,
            double nu, double intervalFile, String telescope,
            double fWHM, double sizeSource, boolean taTmbSelect, boolean isDoubleEup,
            String moleculeName, double aij) {
        // The base class stores the point data shared by all formats. Only the molecule name and
        // Aij are kept here.
        super(w, nu, intervalFile, telescope, fWHM, sizeSource,
                taTmbSelect, isDoubleEup);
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
        // The base class comparison comes first, and it checks the class. The Aij value and the
        // molecule name must also match, a null name only another null name.
        if (!super.equals(obj)) {
            return false;
        }

        RotationNewFormatPointInformation opi = (RotationNewFormatPointInformation) obj;
        return (aij == opi.aij)
                && (moleNameQuantique == null ? opi.moleNameQuantique == null
                        : moleNameQuantique.equals(opi.moleNameQuantique));
    }

}

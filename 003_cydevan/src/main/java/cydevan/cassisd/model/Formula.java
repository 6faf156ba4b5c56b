package cydevan.cassisd.model;

/**
 * Physical formulas of the line catalogues.
 */
public class Formula {
    /** Planck constant (J s). */
    public static final double H = 6.626176e-34;
    /** Speed of light (m/s). */
    public static final double C = 2.99792458e8;
    /** Boltzmann constant (J/K). */
    public static final double K = 1.380662e-23;

    /**
     * Lower energy in J.
     *
     * @param eCm
     *            the lower energy (cm-1)
     * @param x
     *            an offset (cm-1)
     * @return the lower energy (J)
     */
    public static double calcELowJ(double eCm, double x) {
        return (eCm + x) * 100 * H * C;
    }

    /**
     * Upper energy in J.
     *
     * @param eLowJ
     *            the lower energy (J)
     * @param fMHz
     *            the frequency (MHz)
     * @return the upper energy (J)
     */
    public static double calcEUpJ(double eLowJ, double fMHz) {
        return eLowJ + H * fMHz * 1e6;
    }

    /**
     * Einstein A coefficient from a catalogue intensity.
     *
     * @param intensity
     *            the intensity (nm2 MHz) at temperature t
     * @param fMHz
     *            the frequency (MHz)
     * @param q
     *            the partition function at temperature t
     * @param gUp
     *            the upper degeneracy
     * @param eLowJ
     *            the lower energy (J)
     * @param t
     *            the temperature (K)
     * @param eUpJ
     *            the upper energy (J)
     * @return the Einstein A coefficient (s-1)
     */
    public static double calcAEinstein(double intensity, double fMHz, double q, double gUp, double eLowJ, double t,
            double eUpJ) {
        return 2.7964e-16 * intensity * fMHz * fMHz * q
                / (gUp * (Math.exp(-eLowJ / (K * t)) - Math.exp(-eUpJ / (K * t))));
    }

    /**
     * A draw of white noise: a Gaussian value of mean 0.
     *
     * @param sigma
     *            the standard deviation
     * @return the noise value
     */
    public static double calcWhiteNoise(double sigma) {
        return RANDOM.nextGaussian() * sigma;
    }

    private static final java.util.Random RANDOM = new java.util.Random();
}

package cydevan.cassisd.model;

import cydevan.common.Constants;
import cydevan.common.UtilArrayList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

    /** 8 pi k / (h c^3) in cgs units: N_u = CSTE_ROT_DIAGRAM nu^2 W / A_ul. */
    private static final double CSTE_ROT_DIAGRAM = 3.4698922526153217E-15 / (6.626205E-27 * Math.pow(2.99792458E10, 3));

    /**
     * @param eJ
     *            an energy (J)
     * @return the energy in K
     */
    public static double calcEUpk(double eJ) {
        return eJ / K;
    }

    /**
     * ln(N_u / g_u) of a line.
     *
     * @param nuHz
     *            the frequency (Hz)
     * @param w
     *            the integrated intensity (K cm/s)
     * @param aij
     *            the Einstein A coefficient (s-1)
     * @param igu
     *            the upper degeneracy
     * @param sourceSize
     *            the source size ("), 0 for no beam dilution
     * @param diameter
     *            the telescope diameter (m), 0 when unknown
     * @return ln(N_u / g_u), N_u in cm-2
     */
    public static double calcLnNuOnGu(double nuHz, double w, double aij, double igu, double sourceSize, Double diameter) {
        return Math.log(CSTE_ROT_DIAGRAM * nuHz * nuHz * w * beamDilution(nuHz, sourceSize, diameter) / (aij * igu));
    }

    /**
     * N_u / g_u of lines at one frequency, less the constant 8 pi k / (h c^3).
     *
     * @param sumAigu
     *            the sum of A_ij g_u of the lines
     * @return nu^2 W f / sum(A_ij g_u), f the beam dilution factor
     */
    public static double calcNuOnGu(double nuHz, double w, double aij, double igu, double sumAigu, double sourceSize,
            double diameter) {
        return nuHz * nuHz * w * beamDilution(nuHz, sourceSize, diameter) / sumAigu;
    }

    /**
     * @return (theta_s^2 + theta_b^2) / theta_s^2, theta_b = 1.22 c / (nu D) the beam; 1 when the source
     *         size or the diameter is not given
     */
    private static double beamDilution(double nuHz, double sourceSize, Double diameter) {
        if (sourceSize <= 0 || diameter == null || diameter <= 0) {
            return 1;
        }
        double beam = 1.22 * C / (nuHz * diameter) * 180 / Math.PI * 3600;
        return (sourceSize * sourceSize + beam * beam) / (sourceSize * sourceSize);
    }

    /**
     * @param fwhm
     *            a line width (km/s)
     * @param nuMHz
     *            the frequency (MHz)
     * @return the width in MHz
     */
    public static double calcDeltaNu(double fwhm, double nuMHz) {
        return nuMHz * fwhm / Constants.LIGHT_VELOCITY;
    }

    /**
     * Ta to Tmb: the flux and its error divided by the efficiency Beff/Feff interpolated at nu.
     *
     * @param frequencies
     *            the frequencies (MHz) of the telescope file
     * @param efficiencies
     *            Beff/Feff at these frequencies
     * @return [w / eff, error / eff]
     */
    public static ArrayList<Double> calcTaTmb(double nuMHz, double w, double error, List<Double> frequencies,
            List<Double> efficiencies) {
        double[] f = new double[frequencies.size()];
        double[] e = new double[f.length];
        for (int i = 0; i < f.length; i++) {
            f[i] = frequencies.get(i);
            e[i] = efficiencies.get(i);
        }
        UtilArrayList.quicksortTab2(f, e, 0, f.length - 1);
        int i = 0;
        while (i < f.length - 2 && f[i + 1] < nuMHz) {
            i++;
        }
        double eff = f.length == 1 || f[i + 1] == f[i] ? e[i] : e[i] + (nuMHz - f[i]) / (f[i + 1] - f[i]) * (e[i + 1] - e[i]);
        return new ArrayList<Double>(Arrays.asList(w / eff, error / eff));
    }

    private static final java.util.Random RANDOM = new java.util.Random();
}

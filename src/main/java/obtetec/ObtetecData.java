package obtetec;

import java.util.List;

/**
 * The state of one run, shared by ReadData, Background, Matrix and ObtetecImpl. Arrays are
 * indexed from 1; slot 0 is unused.
 */
public class ObtetecData {

	public static boolean debug = false;

	public static String radat;
	public static String molfile;
	public static String specref;
	public static double amass;

	/** Kinetic temperature (K). */
	public static double tkin;
	/** Background temperature (K). */
	public static double tbg;
	/** Column density (cm-2). */
	public static double cdmol;
	/** Line width, FWHM (cm/s). */
	public static double deltav;
	/** Frequency range (GHz). */
	public static double fmin;
	public static double fmax;
	/** Geometry: 1 uniform sphere, 2 expanding sphere (LVG), 3 slab. */
	public static int method;

	public static int nlev;
	public static int nline;
	public static int npart;
	public static int ncoll;
	public static int ntemp;
	public static double totdens;

	/** Densities (cm-3) by partner id: 1 H2, 2 p-H2, 3 o-H2, 4 e, 5 H, 6 He, 7 H+. */
	public static double[] density = new double[8];
	public static List<PartnerModel> listPartners;

	/** Levels: energy (cm-1), statistical weight, fractional population, total collision rate (s-1). */
	public static double[] eterm = new double[200];
	public static double[] gstat = new double[200];
	public static double[] xpop = new double[200];
	public static double[] ctot = new double[200];
	public static String[] qnum = new String[200];
	/** crate[i][j]: collision rate from level i to level j (s-1). */
	public static double[][] crate = new double[200][200];

	/** Lines: upper and lower level, Einstein A (s-1), frequency (GHz), Eup (K), wavenumber (cm-1). */
	public static int[] iupp = new int[2000];
	public static int[] ilow = new int[2000];
	public static double[] aeinst = new double[2000];
	public static double[] spfreq = new double[2000];
	public static double[] eup = new double[2000];
	public static double[] xnu = new double[2000];
	/** Excitation temperature (K) and line-centre optical depth. */
	public static double[] tex = new double[2000];
	public static double[] taul = new double[2000];
	/** Background intensity behind the source and seen by the molecules (erg s-1 cm-2 Hz-1 sr-1). */
	public static double[] backi = new double[2000];
	public static double[] totalb = new double[2000];
}

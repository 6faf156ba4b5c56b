package obtetec;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import obtetec.utils.FileUtils;
import obtetec.utils.ObtetecPath;

/**
 * The engine's command line: obtetec.Run PARAMS [OUT].
 * <p>
 * PARAMS is a properties file (read from standard input when no argument is given) with the keys
 * radat (folder of the molecular data files), moleFile, tkin (K), tbg (K), cdmol (cm-2), deltav
 * (km/s), geometry (1 sphere, 2 expanding sphere, 3 slab), fmin and fmax (GHz) and one
 * density.&lt;id&gt; (cm-3) per collision partner (1 H2, 2 p-H2, 3 o-H2, 4 e, 5 H, 6 He, 7 H+).
 * The line table is written to OUT, else to standard output.
 */
public class Main {

	private static String outFile;
	private static PrintStream out;

	public static void initConfig(String obtetecPath, String outFile) {
		ObtetecPath.setPath(obtetecPath);
		Main.outFile = outFile;
		out = System.out;
	}

	/**
	 * Opens the output file given to initConfig, if any.
	 */
	public static void openFile() {
		if (outFile != null) {
			FileUtils fileUtils = new FileUtils(outFile);
			fileUtils.openOutFile();
			out = fileUtils.getOutPS();
		}
	}

	public static void execute(String[] args) {
		Properties params = new Properties();
		ObtetecInputModel model = new ObtetecInputModel();
		List<PartnerModel> partners = new ArrayList<PartnerModel>();
		try {
			InputStream in = args.length > 0 ? new FileInputStream(args[0]) : System.in;
			params.load(in);
			in.close();
			model.setRadat(params.getProperty("radat", "."));
			model.setMoleFile(params.getProperty("moleFile", ""));
			model.setTkin(number(params, "tkin"));
			model.setTbg(number(params, "tbg"));
			model.setCdmol(number(params, "cdmol"));
			model.setDeltav(number(params, "deltav"));
			model.setGeometry((int) number(params, "geometry"));
			model.setFmin(number(params, "fmin"));
			model.setFmax(number(params, "fmax"));
			for (int id = 1; id < 8; id++) {
				String density = params.getProperty("density." + id);
				if (density != null) {
					partners.add(new PartnerModel(id, null, Double.parseDouble(density)));
				}
			}
		} catch (IOException | RuntimeException e) {
			System.err.println("Bad or missing parameter: " + e);
			System.err.println("Usage: obtetec.Run PARAMS [OUT]");
			System.exit(1);
		}
		model.setPartners(partners);
		model.setNpart(partners.size());

		ArrayList<ObtetecOutputModel> lines = new ObtetecImpl().executeObtetec(model);
		if (lines == null) {
			System.err.println("No line computed: molecular data file not read or no line between fmin and fmax.");
			System.exit(1);
		}

		initConfig(null, args.length > 1 ? args[1] : null);
		openFile();
		if (out == null) {
			System.exit(1);
		}
		out.printf(Locale.US, "# %s  Tkin=%g K  Tbg=%g K  N=%g cm-2  dv=%g km/s  geometry=%d%n", ObtetecData.molfile,
				model.getTkin(), model.getTbg(), model.getCdmol(), model.getDeltav(), model.getGeometry());
		out.printf(Locale.US, "# %-8s %-8s %10s %14s %12s %10s %11s %11s %11s %11s %11s %11s%n", "Up", "Low", "Eup(K)",
				"Freq(GHz)", "Wavel(um)", "Tex(K)", "Tau", "T_R(K)", "Pop_up", "Pop_low", "W(K*km/s)",
				"Flux(erg/cm2/s)");
		for (ObtetecOutputModel line : lines) {
			out.printf(Locale.US, "  %-8s %-8s %10.3f %14.6f %12.4f %10.4f %11.4e %11.4e %11.4e %11.4e %11.4e %11.4e%n",
					line.getQnumUp(), line.getQnumLow(), line.getEup(), line.getFrequency(), line.getWavelength(),
					line.getTex(), line.getTau(), line.getTr(), line.getPopUp(), line.getPopLow(),
					line.getIntensity(), line.getFlux());
		}
		out.flush();
		if (out != System.out) {
			out.close();
		}
	}

	private static double number(Properties params, String key) {
		String value = params.getProperty(key);
		if (value == null) {
			throw new IllegalArgumentException("missing " + key);
		}
		return Double.parseDouble(value);
	}
}

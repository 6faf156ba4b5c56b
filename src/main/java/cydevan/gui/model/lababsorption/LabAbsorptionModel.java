package cydevan.gui.model.lababsorption;

import cydevan.cassisd.model.Formula;
import cydevan.common.ChannelDescription;
import cydevan.common.CommentedSpectrum;
import cydevan.common.ContinuumParameters;
import cydevan.common.CydevanException;
import cydevan.common.LineDescription;
import cydevan.common.MoleculeDescription;
import cydevan.database.AccessDataBase;
import cydevan.database.DataBaseConnection;
import cydevan.database.LineDescriptionDB;
import cydevan.database.MoleculeDescriptionDB;
import cydevan.database.SimpleMoleculeDescriptionDB;
import cydevan.gui.model.SpeciesModel;
import cydevan.gui.model.parameter.continuum.ContinuumModel;
import cydevan.gui.model.parameter.frequency.FrequencyModel;
import cydevan.gui.model.parameter.noise.NoiseModel;
import cydevan.gui.model.table.CydevanTableMolecule;

import java.util.ArrayList;
import java.util.List;

/**
 * A laboratory absorption cell: a gas of the species of the table, at their mole fractions, of
 * temperature T, total pressure P and length l, in front of a continuum. Each line of the
 * catalogue absorbs with the cross-section sigma = c2 / (8 pi nu2) A gu / Q(T) exp(-Elow / kT) (1
 * - exp(-h nu / kT)), in a pseudo-Voigt profile of the Doppler HWHM nu / c sqrt(2 ln2 kT / m)
 * and the pressure HWHM gamma_self P; tau = l n sigma phi, n = x P / kT, and each channel is the
 * continuum times exp(-tau).
 */
public class LabAbsorptionModel extends SpeciesModel {

	/** Pa in one Torr */
	private static final double TORR = 101325.0 / 760;
	/** The atomic mass unit (kg) */
	private static final double AMU = 1.66053907e-27;
	private static final double LN2 = Math.log(2);
	/** Lines as far as this many widths out of the band are taken for their wings */
	private static final double WINGS = 100;

	private static final String[] COLUMN_NAMES = { "Species", "Tag", "Database", "Compute", "Mole fraction",
			"γ self (MHz/Torr)", "Mass (amu)" };

	private final NoiseModel noiseModel = new NoiseModel();
	private final ContinuumModel continuumModel = new ContinuumModel(new ContinuumParameters("Continuum 1 [K]"));
	/** (K) */
	private double temperature = 300;
	/** (Torr) */
	private double pressure = 1;
	/** (cm) */
	private double length = 10;

	public LabAbsorptionModel() {
		super(COLUMN_NAMES, new Integer[] { CydevanTableMolecule.NAME_INDICE, CydevanTableMolecule.TAG_INDICE,
				CydevanTableMolecule.DATA_SOURCE_INDICE, CydevanTableMolecule.COMPUTE_INDICE,
				CydevanTableMolecule.RELATIVE_ABUNDANCE_INDICE, CydevanTableMolecule.GAMMA_SELF_MEAN_INDICE,
				CydevanTableMolecule.MOLECULAR_MASS_INDICE });
	}

	public NoiseModel getNoiseModel() {
		return noiseModel;
	}

	public ContinuumModel getContinuumModel() {
		return continuumModel;
	}

	public double getTemperature() {
		return temperature;
	}

	public void setTemperature(double temperature) {
		this.temperature = temperature;
	}

	public double getPressure() {
		return pressure;
	}

	public void setPressure(double pressure) {
		this.pressure = pressure;
	}

	public double getLength() {
		return length;
	}

	public void setLength(double length) {
		this.length = length;
	}

	@Override
	public String getTitle() {
		return "Lab absorption";
	}

	@Override
	public CommentedSpectrum computeSpectrum() throws CydevanException {
		FrequencyModel band = getFrequencyModel();
		double fMin = band.getFMin();
		double width = band.getDF();
		double nb = Math.floor((band.getFMax() - fMin) / width + 1e-9) + 1;
		if (!(width > 0) || !(band.getFMax() > fMin) || nb > ChannelDescription.NB_CHANNEL_LIMIT_SIZE) {
			throw new CydevanException("The band needs fMin < fMax and a channel width > 0, with at most "
					+ ChannelDescription.NB_CHANNEL_LIMIT_SIZE + " channels.");
		}
		if (!(temperature > 0) || pressure < 0 || length < 0) {
			throw new CydevanException("The cell needs T > 0, P >= 0 and a length >= 0.");
		}
		double[] tau = new double[(int) nb];
		List<LineDescription> lines = new ArrayList<LineDescription>();
		DataBaseConnection db = AccessDataBase.getDataBaseConnection();
		double kT = Formula.K * temperature;
		for (MoleculeDescription molecule : getComputedSpecies()) {
			SimpleMoleculeDescriptionDB simple = new SimpleMoleculeDescriptionDB(molecule.getTag(), molecule.getName());
			MoleculeDescriptionDB moleculeDB = db.getMoleculeDescriptionDB(simple);
			if (moleculeDB == null) {
				throw new CydevanException("The species " + molecule.getName() + " (" + molecule.getTag()
						+ ") is not in the catalogue.");
			}
			double q = moleculeDB.buildQt(temperature);
			double mass = (molecule.getMolecularMass() > 0 ? molecule.getMolecularMass() : moleculeDB.getMolecularMass()) * AMU;
			if (!(q > 0) || !(mass > 0)) {
				throw new CydevanException("No partition function or mass for " + molecule.getName() + ".");
			}
			double doppler = Math.sqrt(2 * LN2 * kT / mass) / Formula.C;
			double margin = WINGS * (band.getFMax() * doppler + molecule.getGammaSelfMean() * pressure);
			double column = length * 1e-2 * molecule.getRelativeAbundance() * pressure * TORR / kT;
			for (LineDescriptionDB line : db.getLineDescriptionDB(simple, fMin - margin, band.getFMax() + margin,
					getThresholdModel().getEupMin(), getThresholdModel().getEupMax(), getThresholdModel().getAijMin(),
					getThresholdModel().getAijMax())) {
				double nu = line.getFMHz() * 1e6;
				double sigma = Formula.C * Formula.C / (8 * Math.PI * nu * nu) * line.getAint() * line.getIgu() / q
						* Math.exp(-Formula.calcELowJ(line.getElow(), 0) / kT) * -Math.expm1(-Formula.H * nu / kT);
				double gamma = line.getGammaSelf() != 0 ? line.getGammaSelf() : molecule.getGammaSelfMean();
				for (int i = 0; i < tau.length; i++) {
					tau[i] += column * sigma * voigt((fMin + i * width) * 1e6 - nu, nu * doppler, gamma * pressure * 1e6);
				}
				if (line.getFMHz() >= fMin && line.getFMHz() <= band.getFMax()) {
					lines.add(new LineDescription(line.getFMHz(), line.getEup(), line.getAint(), line.getQuanticNumbers(),
							molecule.getName(), molecule.getTag()));
				}
			}
		}
		List<ChannelDescription> channels = new ArrayList<ChannelDescription>(tau.length);
		for (int i = 0; i < tau.length; i++) {
			channels.add(new ChannelDescription(fMin + i * width, width, Math.exp(-tau[i])));
		}
		try {
			ChannelDescription.multiContinuumToChannel(channels, continuumModel.getContinuumParams());
		} catch (Exception e) {
			throw new CydevanException("The continuum " + continuumModel.getSelectedContinuum() + " can't be read: "
					+ e.getMessage());
		}
		ChannelDescription.addNoise(channels, noiseModel.getNoise());
		CommentedSpectrum spectrum = new CommentedSpectrum(lines, channels, getTitle());
		spectrum.setVlsr(0.0);
		return spectrum;
	}

	/**
	 * The pseudo-Voigt profile (Thompson, Cox and Hastings) normalised to 1.
	 *
	 * @param x the offset from the line centre (Hz)
	 * @param g the Gaussian HWHM (Hz), > 0
	 * @param l the Lorentzian HWHM (Hz)
	 * @return the profile (Hz-1)
	 */
	static double voigt(double x, double g, double l) {
		double f = Math.pow(Math.pow(g, 5) + 2.69269 * Math.pow(g, 4) * l + 2.42843 * Math.pow(g, 3) * l * l
				+ 4.47163 * g * g * Math.pow(l, 3) + 0.07842 * g * Math.pow(l, 4) + Math.pow(l, 5), 0.2);
		double r = l / f;
		double eta = 1.36603 * r - 0.47719 * r * r + 0.11116 * r * r * r;
		return eta * f / (Math.PI * (x * x + f * f)) + (1 - eta) * Math.sqrt(LN2 / Math.PI) / f * Math.exp(-LN2 * x * x / (f * f));
	}
}

package cydevan.cassisd.model.synthetic;

import cydevan.cassisd.model.Formula;
import cydevan.common.ChannelDescription;
import cydevan.common.CommentedComponentsSpectrum;
import cydevan.common.ComponentDescription;
import cydevan.common.ComponentDescription.TypeCompo;
import cydevan.common.CydevanException;
import cydevan.common.LineDescription;
import cydevan.common.Molecule;
import cydevan.common.MoleculeDescription;
import cydevan.common.OBTETECMolecules;
import cydevan.common.ParameterDescription;
import cydevan.database.AccessDataBase;
import cydevan.database.DataBaseConnection;
import cydevan.database.LineDescriptionDB;
import cydevan.database.MoleculeDescriptionDB;
import cydevan.database.SimpleMoleculeDescriptionDB;
import cydevan.gui.model.parameter.frequency.TypeFrequency;
import cydevan.gui.model.parameter.telescope.TelescopeModel;
import cydevan.gui.model.parameter.threshold.ThresholdModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import obtetec.ObtetecInputModel;
import obtetec.ObtetecOutputModel;
import obtetec.PartnerModel;

/**
 * The model spectrum of components of species: in local thermodynamic equilibrium from the line
 * catalogue of AccessDataBase, or non-LTE through the engine (ObtetecModel) with each species'
 * collision file and partner densities (LTE_OBTETEC_ALGO: the species that have a collision file;
 * FULL_OBTETEC_ALGO: all species).
 * <p>
 * Use: {@code new SyntheticSpectrum(fMin, fMax, channelWidth, typeFrequency)}, then the optional
 * {@link #setThresholds(ThresholdModel)}, {@link #setImin(double)}, {@link #setNoise(double)},
 * {@link #setParameters(Map, String)}, then {@link #compute(List, String)}. A component built in
 * code needs, per species (MoleculeDescription): name and tag of the catalogue, compute true,
 * density N(Sp) (cm-2), temperature Tex (K), velocity dispersion FWHM (km/s), source size (");
 * and its own Vlsr (km/s), Tbg (K), TypeCompo, continuum and algorithm (FULL_LTE_ALGO when built).
 * Only enabled components are computed; each adds its continuum.
 * <p>
 * Per line: tau0 = c3 A gu N exp(-Eup/Tex) (exp(h nu/k Tex) - 1) / (8 pi nu3 Q(Tex) 1.0645 dV),
 * a Gaussian in frequency of FWHM nu dV / c; per species T = eta (S - J(Tbg)) (1 - exp(-tau)),
 * J(T) = (h nu/k) / (exp(h nu/k T) - 1), S the tau-weighted J(Tex) of its lines, eta = size2 /
 * (size2 + beam2) with beam = 1.22 c / (nu D), D the "telaper" parameter (0: eta = 1). An
 * absorption component sees its continuum behind it. On the sky, nu = nu0 (1 - Vlsr / c).
 */
public class SyntheticSpectrum {

	/** 4 ln 2 of a Gaussian given by its FWHM */
	private static final double FOUR_LN2 = 4 * Math.log(2);
	/** Lines are drawn up to this many FWHM from their centre */
	private static final double PROFILE_WIDTH = 5;
	private static final double ARCSEC = Math.PI / 180 / 3600;

	private final double fMin;
	private final double fMax;
	private final double channelWidth;
	private final TypeFrequency typeFrequency;

	private double eupMin = 0;
	private double eupMax = Double.MAX_VALUE;
	private double aijMin = 0;
	private double aijMax = Double.MAX_VALUE;
	private double imin = 0;
	private double noise = 0;
	private double telescopeDiameter = 0;
	private String efficiencyTelescope = null;

	/**
	 * @param fMin first channel (MHz)
	 * @param fMax last channel at most (MHz)
	 * @param channelWidth (MHz)
	 * @param typeFrequency REST: lines at their catalogue frequency; SKY: shifted by each
	 *            component's Vlsr
	 */
	public SyntheticSpectrum(double fMin, double fMax, double channelWidth, TypeFrequency typeFrequency) {
		this.fMin = fMin;
		this.fMax = fMax;
		this.channelWidth = channelWidth;
		this.typeFrequency = typeFrequency;
	}

	/**
	 * Only lines within the Eup (K) and Aij (s-1) bounds of the model are computed.
	 */
	public void setThresholds(ThresholdModel threshold) {
		eupMin = threshold.getEupMin();
		eupMax = threshold.getEupMax();
		aijMin = threshold.getAijMin();
		aijMax = threshold.getAijMax();
	}

	/**
	 * @param imin (K) lines peaking lower are left out of the line list (they stay in the spectrum)
	 */
	public void setImin(double imin) {
		this.imin = imin;
	}

	/**
	 * @param noise rms (mK) of the white noise added; 0 adds none
	 */
	public void setNoise(double noise) {
		this.noise = noise;
	}

	/**
	 * @param parameters "telaper": the dish diameter (m) of the beam dilution, 0 or missing for
	 *            none; the key "tmbTa" present: the result is converted from Tmb to Ta by
	 *            Beff/Feff of efficiencyTelescope
	 * @param efficiencyTelescope the telescope file of the efficiencies, read when "tmbTa" is
	 *            present
	 */
	public void setParameters(Map<String, ParameterDescription> parameters, String efficiencyTelescope) {
		ParameterDescription aperture = parameters.get("telaper");
		telescopeDiameter = aperture == null ? 0 : aperture.getValue();
		this.efficiencyTelescope = parameters.containsKey("tmbTa") ? efficiencyTelescope : null;
	}

	/**
	 * Computes the spectrum of the enabled components.
	 *
	 * @param components the components; they are not changed
	 * @param title the title of the spectrum
	 * @return the spectrum (K) with, as its components, copies of the enabled components holding
	 *         only their computed species and their lines; its Vlsr is the first one's
	 * @throws CydevanException with a message for the user when the band or a species can't be
	 *             computed
	 */
	public CommentedComponentsSpectrum compute(List<ComponentDescription> components, String title)
			throws CydevanException {
		List<ChannelDescription> channels = createChannels();
		double[] intensity = new double[channels.size()];
		ArrayList<ComponentDescription> computed = new ArrayList<ComponentDescription>();
		List<LineDescription> allLines = new ArrayList<LineDescription>();
		try {
			for (ComponentDescription component : components) {
				if (!component.isEnabled()) {
					continue;
				}
				ComponentDescription clone = (ComponentDescription) component.clone();
				clone.keepOnlyComputeMoleculeList();
				ArrayList<LineDescription> lines = new ArrayList<LineDescription>();
				for (MoleculeDescription molecule : clone.getMoleculeList()) {
					addSpecies(clone, molecule, computeLines(clone, molecule), channels, intensity, lines);
				}
				clone.setListOfLines(lines);
				allLines.addAll(lines);
				computed.add(clone);
			}
			for (int i = 0; i < intensity.length; i++) {
				channels.get(i).setIntensity(intensity[i]);
			}
			for (ComponentDescription component : computed) {
				ChannelDescription.addContinuumToChannel(channels, component.getContinuumModel().getContinuumParams());
			}
			if (efficiencyTelescope != null) {
				convertTmbToTa(channels);
			}
		} catch (CydevanException e) {
			throw e;
		} catch (Exception e) {
			throw new CydevanException("The model can't be computed: " + e.getMessage());
		}
		ChannelDescription.addNoise(channels, noise);

		CommentedComponentsSpectrum spectrum = new CommentedComponentsSpectrum(allLines, channels, title);
		spectrum.setListOfComponent(computed);
		spectrum.setVlsr(computed.isEmpty() ? 0.0 : computed.get(0).getVlsr());
		spectrum.setTypeFreq(typeFrequency);
		return spectrum;
	}

	private List<ChannelDescription> createChannels() throws CydevanException {
		if (!(channelWidth > 0) || !(fMax > fMin)) {
			throw new CydevanException("The band needs fMin < fMax and a channel width > 0.");
		}
		double nb = Math.floor((fMax - fMin) / channelWidth + 1e-9) + 1;
		if (nb > ChannelDescription.NB_CHANNEL_LIMIT_SIZE) {
			throw new CydevanException("The band holds " + (long) nb + " channels, more than "
					+ ChannelDescription.NB_CHANNEL_LIMIT_SIZE + ": widen the channels or narrow the band.");
		}
		List<ChannelDescription> channels = new ArrayList<ChannelDescription>((int) nb);
		for (int i = 0; i < nb; i++) {
			channels.add(new ChannelDescription(fMin + i * channelWidth, channelWidth, 0));
		}
		return channels;
	}

	/**
	 * A line as computed: catalogue values, its excitation temperature and centre optical depth.
	 */
	private static class ComputedLine {
		final double frequency;
		final double eup;
		final double aij;
		final String quanticNumbers;
		final double tex;
		final double tau;

		ComputedLine(double frequency, double eup, double aij, String quanticNumbers, double tex, double tau) {
			this.frequency = frequency;
			this.eup = eup;
			this.aij = aij;
			this.quanticNumbers = quanticNumbers;
			this.tex = tex;
			this.tau = tau;
		}
	}

	/**
	 * @return the lines of a species in the band, at their rest frequency (MHz)
	 */
	private List<ComputedLine> computeLines(ComponentDescription component, MoleculeDescription molecule)
			throws CydevanException {
		String collision = molecule.getCollision();
		if ("-yes-".equals(collision)) {
			collision = OBTETECMolecules.getCollisionParDefault(molecule.getName());
		}
		boolean noFile = collision == null || collision.startsWith(Molecule.NO_COLLISION);
		if (component.isFullLteMode() || component.isLteObtetecMode() && noFile) {
			return computeLteLines(component, molecule);
		}
		if (noFile) {
			throw new CydevanException("Full OBTETEC needs a collision file, and " + molecule.getName()
					+ " has none: choose one in its Collision cell or compute it in LTE.");
		}
		return computeObtetecLines(component, molecule, collision);
	}

	/**
	 * @return the lines of the engine for a species, with its collision file and partners
	 */
	private List<ComputedLine> computeObtetecLines(ComponentDescription component, MoleculeDescription molecule,
			String collision) throws CydevanException {
		String moleFile = ObtetecModel.getMoleFileFromCollision(collision);
		String radat = ObtetecModel.getRadat(moleFile);
		if (!new File(radat, moleFile).isFile()) {
			throw new CydevanException("The collision file " + moleFile + " of " + molecule.getName() + " is not in " + radat + ".");
		}
		ObtetecInputModel input = new ObtetecInputModel();
		input.setRadat(radat);
		input.setMoleFile(moleFile);
		input.setTkin(molecule.getTKin());
		input.setCdmol(molecule.getDensity());
		input.setDeltav(molecule.getVelocityDispersion());
		input.setTbg(component.getTbg());
		double[] band = restBand(component, molecule);
		input.setFmin(band[0] / 1000);
		input.setFmax(band[1] / 1000);
		input.setGeometry(component.isSlabMode() ? 3 : component.isExpandingSphereMode() ? 2 : 1);
		List<PartnerModel> partners = ObtetecModel.getPartnersFromCollision(collision);
		input.setPartners(partners);
		input.setNpart(partners.size());
		ObtetecModel engine = new ObtetecModel();
		List<ObtetecOutputModel> output = engine.executeObtetec(input);
		List<ComputedLine> lines = new ArrayList<ComputedLine>();
		if (output != null) {
			for (ObtetecOutputModel line : output) {
				double aij = engine.getAeinst(line.getFrequency());
				if (line.getEup() >= eupMin && line.getEup() <= eupMax && aij >= aijMin && aij <= aijMax) {
					lines.add(new ComputedLine(line.getFrequency() * 1000, line.getEup(), aij,
							line.getQnumUp() + ":" + line.getQnumLow(), line.getTex(), line.getTau()));
				}
			}
		}
		return lines;
	}

	/**
	 * @return the rest frequency (MHz) seen at frequency (MHz) in the frame of the spectrum
	 */
	private double toRest(double frequency, ComponentDescription component) {
		return typeFrequency == TypeFrequency.SKY ? frequency / (1 - component.getVlsr() * 1e3 / Formula.C) : frequency;
	}

	/**
	 * @return the band searched in the catalogue (MHz, rest frame), wings included
	 */
	private double[] restBand(ComponentDescription component, MoleculeDescription molecule) {
		double margin = PROFILE_WIDTH * molecule.getVelocityDispersion() * 1e3 / Formula.C;
		return new double[] { toRest(fMin, component) * (1 - margin), toRest(fMax, component) * (1 + margin) };
	}

	private List<ComputedLine> computeLteLines(ComponentDescription component, MoleculeDescription molecule)
			throws CydevanException {
		DataBaseConnection db = AccessDataBase.getDataBaseConnection();
		SimpleMoleculeDescriptionDB simple = new SimpleMoleculeDescriptionDB(molecule.getTag(), molecule.getName());
		MoleculeDescriptionDB moleculeDB = db.getMoleculeDescriptionDB(simple);
		if (moleculeDB == null) {
			throw new CydevanException("The species " + molecule.getName() + " (" + molecule.getTag()
					+ ") is not in the catalogue.");
		}
		double tex = molecule.getTemperature();
		double q = moleculeDB.buildQt(tex);
		double[] band = restBand(component, molecule);
		List<LineDescriptionDB> catalogueLines = db.getLineDescriptionDB(simple, band[0], band[1], eupMin, eupMax,
				aijMin, aijMax);
		if (catalogueLines == null || !(q > 0) || !(tex > 0)) {
			return Collections.emptyList();
		}
		double dv = molecule.getVelocityDispersion() * 1e3;
		double n = molecule.getDensity() * 1e4;
		List<ComputedLine> lines = new ArrayList<ComputedLine>();
		for (LineDescriptionDB line : catalogueLines) {
			double nu = line.getFMHz() * 1e6;
			double tau = Math.pow(Formula.C, 3) * line.getAint() * line.getIgu() * n * Math.exp(-line.getEup() / tex)
					* Math.expm1(Formula.H * nu / (Formula.K * tex)) / (8 * Math.PI * Math.pow(nu, 3) * q * 1.0645 * dv);
			lines.add(new ComputedLine(line.getFMHz(), line.getEup(), line.getAint(), line.getQuanticNumbers(), tex, tau));
		}
		return lines;
	}

	/**
	 * Adds the intensity of a species' lines to the channels, and its lines peaking at Imin or
	 * more to the line list.
	 */
	private void addSpecies(ComponentDescription component, MoleculeDescription molecule, List<ComputedLine> lines,
			List<ChannelDescription> channels, double[] intensity, List<LineDescription> lineList) throws Exception {
		if (lines.isEmpty()) {
			return;
		}
		int nb = channels.size();
		double[] tau = new double[nb];
		double[] tauJ = new double[nb];
		double dv = molecule.getVelocityDispersion() * 1e3;
		double size = molecule.getSourceSize();
		double tbg = component.getTbg();
		boolean absorption = component.getTypeCompo() == TypeCompo.ABSORPTION;
		for (ComputedLine line : lines) {
			double nu0 = typeFrequency == TypeFrequency.SKY ? line.frequency * (1 - component.getVlsr() * 1e3 / Formula.C)
					: line.frequency;
			double fwhm = nu0 * dv / Formula.C;
			int first = Math.max(0, (int) Math.floor((nu0 - PROFILE_WIDTH * fwhm - fMin) / channelWidth));
			int last = Math.min(nb - 1, (int) Math.ceil((nu0 + PROFILE_WIDTH * fwhm - fMin) / channelWidth));
			for (int i = first; i <= last; i++) {
				double x = (channels.get(i).getFrequencySignal() - nu0) / fwhm;
				double t = line.tau * Math.exp(-FOUR_LN2 * x * x);
				tau[i] += t;
				tauJ[i] += t * j(line.tex, channels.get(i).getFrequencySignal());
			}
			double background = j(tbg, nu0) + (absorption ? component.getContinuumModel().getContinuumParams().getContinuumValue(nu0) : 0);
			double peak = eta(size, nu0) * (j(line.tex, nu0) - background) * -Math.expm1(-line.tau);
			if (nu0 >= fMin && nu0 <= fMax && Math.abs(peak) >= imin) {
				lineList.add(new LineDescription(nu0, line.eup, line.aij, line.quanticNumbers, molecule.getName(), molecule.getTag()));
			}
		}
		for (int i = 0; i < nb; i++) {
			if (tau[i] > 0) {
				double nu = channels.get(i).getFrequencySignal();
				double background = j(tbg, nu) + (absorption ? component.getContinuumModel().getContinuumParams().getContinuumValue(nu) : 0);
				intensity[i] += eta(size, nu) * (tauJ[i] / tau[i] - background) * -Math.expm1(-tau[i]);
			}
		}
	}

	/**
	 * @return the radiation temperature J(T) (K) at frequency (MHz)
	 */
	private static double j(double temperature, double frequency) {
		double t0 = Formula.H * frequency * 1e6 / Formula.K;
		return temperature > 0 ? t0 / Math.expm1(t0 / temperature) : 0;
	}

	/**
	 * @return the beam filling factor of a source of size (") at frequency (MHz)
	 */
	private double eta(double size, double frequency) {
		if (telescopeDiameter <= 0) {
			return 1;
		}
		double beam = 1.22 * Formula.C / (frequency * 1e6 * telescopeDiameter) / ARCSEC;
		return size * size / (size * size + beam * beam);
	}

	/**
	 * Multiplies each channel by Beff/Feff of the efficiency telescope, interpolated linearly in
	 * frequency and constant outside the file's range.
	 */
	private void convertTmbToTa(List<ChannelDescription> channels) throws Exception {
		TelescopeModel telescope = new TelescopeModel();
		telescope.setSelectedTelescope(efficiencyTelescope);
		List<Double> frequencies = new ArrayList<Double>();
		List<Double> efficiencies = new ArrayList<Double>();
		telescope.readEfficiencies(frequencies, efficiencies);
		if (frequencies.isEmpty()) {
			throw new CydevanException("No efficiency in the telescope file " + efficiencyTelescope + ".");
		}
		for (ChannelDescription channel : channels) {
			double f = channel.getFrequencySignal();
			int i = 0;
			while (i < frequencies.size() - 1 && frequencies.get(i + 1) < f) {
				i++;
			}
			double efficiency = efficiencies.get(i);
			if (i < frequencies.size() - 1 && f > frequencies.get(i)) {
				double t = (f - frequencies.get(i)) / (frequencies.get(i + 1) - frequencies.get(i));
				efficiency += t * (efficiencies.get(i + 1) - efficiencies.get(i));
			}
			channel.setIntensity(channel.getIntensity() * efficiency);
		}
	}
}

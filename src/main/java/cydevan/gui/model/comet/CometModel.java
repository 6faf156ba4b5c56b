package cydevan.gui.model.comet;

import cydevan.cassisd.model.Formula;
import cydevan.cassisd.model.synthetic.SyntheticSpectrum;
import cydevan.common.CommentedSpectrum;
import cydevan.common.ComponentDescription;
import cydevan.common.CydevanException;
import cydevan.common.MoleculeDescription;
import cydevan.gui.model.SpeciesModel;
import cydevan.gui.model.parameter.frequency.FrequencyModel;
import cydevan.gui.model.parameter.modeltuning.ModelTuningModel;
import cydevan.gui.model.table.CydevanTableMolecule;

import java.util.ArrayList;
import java.util.List;

/**
 * A comet observed by a telescope: each species of the table flows out of the nucleus at a
 * production rate of abundance x Q(H2O), at its expansion velocity, and is photodissociated at
 * beta / rh2 (Haser coma). Its column density averaged over the beam, of radius Delta theta / 2
 * with theta = 1.22 c / (nu D) at the centre of the band, gives its lines in LTE at TKin, of FWHM
 * twice the expansion velocity, shifted by the geocentric velocity.
 */
public class CometModel extends SpeciesModel {

	/** The astronomical unit (m) */
	private static final double AU = 1.495978707e11;

	private static final String[] COLUMN_NAMES = { "Species", "Tag", "Database", "Compute", "Abundance (/H2O)",
			"Beta (s⁻¹ at 1 AU)", "Vexp (km/s)", "TKin (K)" };

	private final ModelTuningModel modelTuningModel = new ModelTuningModel();
	/** Q(H2O) (s-1) */
	private double productionRate = 1e29;
	/** rh (AU) */
	private double heliocentricDistance = 1;
	/** Delta (AU) */
	private double geocentricDistance = 1;
	/** TKin (K) of the species giving none */
	private double tKin = 50;
	/** (km/s) of the species giving none */
	private double expansionVelocity = 0.8;
	/** (km/s) */
	private double geocentricVelocity = 0;

	public CometModel() {
		super(COLUMN_NAMES, new Integer[] { CydevanTableMolecule.NAME_INDICE, CydevanTableMolecule.TAG_INDICE,
				CydevanTableMolecule.DATA_SOURCE_INDICE, CydevanTableMolecule.COMPUTE_INDICE,
				CydevanTableMolecule.RELATIVE_ABUNDANCE_INDICE, CydevanTableMolecule.BETA_INDICE,
				CydevanTableMolecule.VEXP_INDICE, CydevanTableMolecule.TKIN_INDICE });
	}

	public ModelTuningModel getModelTuningModel() {
		return modelTuningModel;
	}

	public double getProductionRate() {
		return productionRate;
	}

	public void setProductionRate(double productionRate) {
		this.productionRate = productionRate;
	}

	public double getHeliocentricDistance() {
		return heliocentricDistance;
	}

	public void setHeliocentricDistance(double heliocentricDistance) {
		this.heliocentricDistance = heliocentricDistance;
	}

	public double getGeocentricDistance() {
		return geocentricDistance;
	}

	public void setGeocentricDistance(double geocentricDistance) {
		this.geocentricDistance = geocentricDistance;
	}

	public double getTKin() {
		return tKin;
	}

	public void setTKin(double tKin) {
		this.tKin = tKin;
	}

	public double getExpansionVelocity() {
		return expansionVelocity;
	}

	public void setExpansionVelocity(double expansionVelocity) {
		this.expansionVelocity = expansionVelocity;
	}

	public double getGeocentricVelocity() {
		return geocentricVelocity;
	}

	public void setGeocentricVelocity(double geocentricVelocity) {
		this.geocentricVelocity = geocentricVelocity;
	}

	@Override
	public String getTitle() {
		return "Comet";
	}

	@Override
	public CommentedSpectrum computeSpectrum() throws CydevanException {
		FrequencyModel band = getFrequencyModel();
		double diameter = modelTuningModel.getTelescope().getDiameter();
		if (!(diameter > 0) || !(geocentricDistance > 0) || !(heliocentricDistance > 0)) {
			throw new CydevanException("The comet needs distances > 0 and a telescope giving its diameter.");
		}
		double frequency = (band.getFMin() + band.getFMax()) / 2 * 1e6;
		double beamRadius = geocentricDistance * AU * 1.22 * Formula.C / (frequency * diameter) / 2;
		ArrayList<MoleculeDescription> species = new ArrayList<MoleculeDescription>();
		for (MoleculeDescription molecule : getComputedSpecies()) {
			double velocity = (molecule.getVexp() > 0 ? molecule.getVexp() : expansionVelocity) * 1e3;
			if (!(velocity > 0)) {
				throw new CydevanException("The expansion velocity of " + molecule.getName() + " must be > 0.");
			}
			double beta = molecule.getBeta() / (heliocentricDistance * heliocentricDistance);
			double column = molecule.getRelativeAbundance() * productionRate / (2 * velocity * beamRadius)
					* haserFactor(beamRadius * beta / velocity);
			double temperature = molecule.getTKin() > 0 ? molecule.getTKin() : tKin;
			MoleculeDescription copy = (MoleculeDescription) molecule.clone();
			copy.setDensity(column * 1e-4);
			copy.setTemperature(temperature);
			copy.setTKin(temperature);
			copy.setVelocityDispersion(2 * velocity / 1e3);
			species.add(copy);
		}
		ComponentDescription coma = new ComponentDescription(getTitle(), species, 0.0, geocentricVelocity);
		SyntheticSpectrum spectrum = new SyntheticSpectrum(band.getFMin(), band.getFMax(), band.getDF(),
				band.getTypeFrequency());
		spectrum.setThresholds(getThresholdModel());
		return spectrum.compute(List.of(coma), getTitle());
	}

	/**
	 * The beam average of Haser's column density N(rho) = Q / (2 pi v rho) int_{rho/L}^inf K0,
	 * relative to its value Q / (2 v rho_b) without photodissociation: (2 / (pi x)) int_0^inf (1 -
	 * exp(-x cosh t)) / cosh2 t dt.
	 *
	 * @param x the beam radius over the scale length L = v / beta
	 */
	static double haserFactor(double x) {
		if (x <= 0) {
			return 1;
		}
		int n = 4000;
		double h = 40.0 / n;
		double sum = 0;
		for (int i = 0; i <= n; i++) {
			double cosh = Math.cosh(i * h);
			double value = -Math.expm1(-x * cosh) / (cosh * cosh);
			sum += (i == 0 || i == n ? 1 : i % 2 == 1 ? 4 : 2) * value;
		}
		return 2 / (Math.PI * x) * sum * h / 3;
	}
}

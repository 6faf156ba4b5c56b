/*
 * Holds one species' identity (name, tag, collision and data source) and the numeric parameters of
 * its model component. All of these are filled through setters after the no-argument constructor.
 * Equality and hashing take every field into account, so two instances match only when all
 * fourteen fields agree.
 */
package cydevan.common;

import java.util.Objects;

/**
 * A species and the parameters of its model component.
 */
public class Molecule {

	/** The collision entry of a species without collision file. */
	public static final String NO_COLLISION = "-no-";

	/**
	 * Fields are protected, so subclasses read and write them directly without the setters; until
	 * they are set, strings are null and numbers are 0.
	 */
	protected String name;
	protected int tag;
	/**
	 * NO_COLLISION marks a species without a collision file, while null means no entry was ever
	 * set.
	 */
	protected String collision;
	protected String dataSource;
	protected double density;
	protected double relativeAbundance;
	protected double temperature;
	protected double velocityDispersion;
	protected double sourceSize;
	protected double tKin;
	protected double beta;
	protected double vexp;
	protected double molecularMass;
	protected double gammaSelfMean;

	/**
	 * Nothing is initialised, so two fresh molecules are equal and hash alike.
	 */
	public Molecule() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public String getCollision() {
		return collision;
	}

	public void setCollision(String collision) {
		this.collision = collision;
	}

	public String getDataSource() {
		return dataSource;
	}

	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}

	public double getDensity() {
		return density;
	}

	public void setDensity(double density) {
		this.density = density;
	}

	public double getRelativeAbundance() {
		return relativeAbundance;
	}

	public void setRelativeAbundance(double relativeAbundance) {
		this.relativeAbundance = relativeAbundance;
	}

	public double getTemperature() {
		return temperature;
	}

	public void setTemperature(double temperature) {
		this.temperature = temperature;
	}

	public double getVelocityDispersion() {
		return velocityDispersion;
	}

	public void setVelocityDispersion(double velocityDispersion) {
		this.velocityDispersion = velocityDispersion;
	}

	public double getSourceSize() {
		return sourceSize;
	}

	public void setSourceSize(double sourceSize) {
		this.sourceSize = sourceSize;
	}

	public double getTKin() {
		return tKin;
	}

	public void setTKin(double tKin) {
		this.tKin = tKin;
	}

	public double getBeta() {
		return beta;
	}

	public void setBeta(double beta) {
		this.beta = beta;
	}

	public double getVexp() {
		return vexp;
	}

	public void setVexp(double vexp) {
		this.vexp = vexp;
	}

	public double getMolecularMass() {
		return molecularMass;
	}

	public void setMolecularMass(double molecularMass) {
		this.molecularMass = molecularMass;
	}

	public double getGammaSelfMean() {
		return gammaSelfMean;
	}

	public void setGammaSelfMean(double gammaSelfMean) {
		this.gammaSelfMean = gammaSelfMean;
	}

	@Override
	public int hashCode() {
		// Uses the same fourteen fields as equals, so equal molecules hash alike; changing any
		// field while a molecule is a hash set member or map key puts it in another bucket.
		return Objects.hash(name, tag, collision, dataSource, density, relativeAbundance, temperature, velocityDispersion, sourceSize, tKin, beta, vexp, molecularMass, gammaSelfMean);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Comparing classes rather than using instanceof means a subclass instance never equals a
		// plain Molecule, which keeps equals symmetric.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		Molecule other = (Molecule) obj;
		// Doubles are compared with ==, so every value must match exactly; a parameter recomputed
		// with a different rounding makes the molecules unequal.
		return Objects.equals(name, other.name) &&
				tag == other.tag &&
				Objects.equals(collision, other.collision) &&
				Objects.equals(dataSource, other.dataSource) &&
				density == other.density &&
				relativeAbundance == other.relativeAbundance &&
				temperature == other.temperature &&
				velocityDispersion == other.velocityDispersion &&
				sourceSize == other.sourceSize &&
				tKin == other.tKin &&
				beta == other.beta &&
				vexp == other.vexp &&
				molecularMass == other.molecularMass &&
				gammaSelfMean == other.gammaSelfMean;
	}
}

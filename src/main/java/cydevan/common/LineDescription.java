package cydevan.common;

import java.io.Serializable;

/**
 * A spectral line of a spectrum: frequency in MHz, upper energy in K, Einstein coefficient,
 * quantum numbers and molecule.
 */
public class LineDescription implements Serializable {

	private static final long serialVersionUID = 1L;

	private double obsFrequency;
	private double eUpK;
	private double aij;
	private String quanticN;
	private String molName;
	private int molTag;

	public LineDescription(double obsFrequency, double eUpK, double aij, String quanticN, String molName, int molTag) {
		this.obsFrequency = obsFrequency;
		this.eUpK = eUpK;
		this.aij = aij;
		this.quanticN = quanticN;
		this.molName = molName;
		this.molTag = molTag;
	}

	public double getObsFrequency() {
		return obsFrequency;
	}

	public double getEUpK() {
		return eUpK;
	}

	public double getAij() {
		return aij;
	}

	public String getQuanticN() {
		return quanticN;
	}

	public String getMolName() {
		return molName;
	}

	public int getMolTag() {
		return molTag;
	}
}

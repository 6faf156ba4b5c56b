/*
 * A plain holder of solver inputs with one getter and setter per field. It checks nothing:
 * frequency order, negative or oversized frequencies and a missing separator are only corrected
 * when loadObtetecData copies the values.
 */
package obtetec;

import java.util.List;

/**
 * Holds the inputs that loadObtetecData copies into ObtetecData.
 */
public class ObtetecInputModel {
	/**
	 * Joined in front of moleFile, with a separator added when it has none.
	 */
	private String radat;
	private String moleFile;
	/**
	 * Either order is accepted for fmin and fmax; loadObtetecData swaps them if needed, then
	 * clamps to 0 and 30000000.
	 */
	private double fmin;
	private double fmax;
	private double tkin;
	/**
	 * Copied as is; the density loop walks partners, not npart, so the two can disagree.
	 */
	private int npart;
	/**
	 * Must be non-null when loaded, since loadObtetecData iterates it directly.
	 */
	private List<PartnerModel> partners;
	private double tbg;
	private double cdmol;
	/**
	 * Multiplied by 1e5 when copied into ObtetecData.
	 */
	private double deltav;
	private int geometry;

	public double getCdmol() {
		return cdmol;
	}

	public void setCdmol(double cdmol) {
		this.cdmol = cdmol;
	}

	public double getDeltav() {
		return deltav;
	}

	public void setDeltav(double deltav) {
		this.deltav = deltav;
	}

	public double getFmax() {
		return fmax;
	}

	public void setFmax(double fmax) {
		this.fmax = fmax;
	}

	public double getFmin() {
		return fmin;
	}

	public void setFmin(double fmin) {
		this.fmin = fmin;
	}

	public int getNpart() {
		return npart;
	}

	public void setNpart(int npart) {
		this.npart = npart;
	}

	public List<PartnerModel> getPartners() {
		return partners;
	}

	public void setPartners(List<PartnerModel> partners) {
		this.partners = partners;
	}

	public double getTbg() {
		return tbg;
	}

	public void setTbg(double tbg) {
		this.tbg = tbg;
	}

	public double getTkin() {
		return tkin;
	}

	public void setTkin(double tkin) {
		this.tkin = tkin;
	}

	public int getGeometry() {
		return geometry;
	}

	public void setGeometry(int geometry) {
		this.geometry = geometry;
	}

	public String getMoleFile() {
		return moleFile;
	}

	public void setMoleFile(String moleFile) {
		this.moleFile = moleFile;
	}

	public String getRadat() {
		return radat;
	}

	public void setRadat(String radat) {
		this.radat = radat;
	}

}

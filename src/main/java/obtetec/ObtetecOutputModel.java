package obtetec;

/**
 * One line of the result table.
 */
public class ObtetecOutputModel {

	private String qnumUp;
	private String qnumLow;
	/** Upper level energy (K). */
	private double eup;
	/** Frequency (GHz). */
	private double frequency;
	/** Wavelength (micron). */
	private double wavelength;
	/** Excitation temperature (K). */
	private double tex;
	/** Line-centre optical depth. */
	private double tau;
	/** Radiation temperature (K). */
	private double tr;
	/** Fractional populations of the upper and lower levels. */
	private double popUp;
	private double popLow;
	/** Integrated intensity (K km/s). */
	private double intensity;
	/** Flux (erg cm-2 s-1). */
	private double flux;

	public ObtetecOutputModel(String qnumUp, String qnumLow, double eup, double frequency,
			double wavelength, double tex, double tau, double tr, double popUp, double popLow,
			double intensity, double flux) {
		this.qnumUp = qnumUp;
		this.qnumLow = qnumLow;
		this.eup = eup;
		this.frequency = frequency;
		this.wavelength = wavelength;
		this.tex = tex;
		this.tau = tau;
		this.tr = tr;
		this.popUp = popUp;
		this.popLow = popLow;
		this.intensity = intensity;
		this.flux = flux;
	}

	public String getQnumUp() {
		return qnumUp;
	}

	public String getQnumLow() {
		return qnumLow;
	}

	public double getEup() {
		return eup;
	}

	public double getFrequency() {
		return frequency;
	}

	public double getWavelength() {
		return wavelength;
	}

	public double getTex() {
		return tex;
	}

	public double getTau() {
		return tau;
	}

	public double getTr() {
		return tr;
	}

	public double getPopUp() {
		return popUp;
	}

	public double getPopLow() {
		return popLow;
	}

	public double getIntensity() {
		return intensity;
	}

	public double getFlux() {
		return flux;
	}
}

package cydevan.common;

/**
 * Parameter whose values come from a CommentedSpectrum.
 */
public class ParamSpectrumDescription  extends ParameterDescription {

	private static final long serialVersionUID = 1L;

	/** spectrum of the parameter.  */
	private CommentedSpectrum spectrum;
	
	public ParamSpectrumDescription() {
		super();
		
	}
	
	/**
	 * Constructor for a spectrum.
	 * 
	 * @param varName variable name.
	 * @param name name displayed to the user.
	 * @param value value of the parameter
	 * @param spectrum spectrum of the parameter
	 */
	public ParamSpectrumDescription(String varName, String name, double value, CommentedSpectrum spectrum) {
		super();
		this.setVarName(varName);
		this.setLabel(name);
		this.setValue(value);
		this.setMinValue(Double.NEGATIVE_INFINITY);
		this.setMaxValue(Double.MAX_VALUE);
		this.spectrum = spectrum;
	}

	
	/**
	 * @param spectrum the spectrum to set
	 */
	public void setParameterList(CommentedSpectrum spectrum) {
	   this.spectrum = spectrum;
	}

	/**
	 * @return the spectrum
	 */
	public CommentedSpectrum getParameterList() {
		return spectrum;
	}

	/**
	 * Hashes the spectrum only; inherited fields play no part. A null spectrum counts as 0.
	 */
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((spectrum == null) ? 0 : spectrum.hashCode());
		return result;
	}

	
	
	/**
	 * Equality is decided by the spectrum alone, and two null spectra are equal.
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || obj.getClass() != getClass()) {
			return false;
		}
		
		
		ParamSpectrumDescription other = (ParamSpectrumDescription) obj;
		if ((spectrum == other.spectrum) || (spectrum != null && spectrum.equals(other.spectrum))) {
			return true;
		}
		
		return false;
	}

	
	
	
	
}

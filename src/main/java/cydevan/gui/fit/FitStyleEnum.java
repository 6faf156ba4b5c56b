package cydevan.gui.fit;

/**
 * Represente les styles de Fitter jouable dans le Fitting
 */
public enum FitStyleEnum {
	AMOEBA("AMOEBA Fitter"),
	LEVENBERG("LEVENBERG-MARQUARDT Fitter");

	/**
	 * Text shown for each fitter choice.
	 */
	private String label;

	FitStyleEnum(String label) {
		this.label = label;
	}

	public String getLabel() {
		return this.label;
	}
}

package cydevan.gui.fit;

/**
 * The fit components: four line shapes and two baselines, each with the name the component list
 * shows.
 */
public enum FitModelEnum {
	GAUSS("Line :  Gaussian"),
	LORENTZ("Line :  Lorentzian"),
	VOIGT("Line :  Voigt Profile"),
	SINC("Line :  Sinc Profile"),
	POLY("Baseline :  Polynomial"),
	SIN("Baseline :  Sinus");

	private final String label;

	FitModelEnum(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * @return true for a line shape, false for a baseline
	 */
	public static boolean isLine(FitModelEnum model) {
		return model == GAUSS || model == LORENTZ || model == VOIGT || model == SINC;
	}
}

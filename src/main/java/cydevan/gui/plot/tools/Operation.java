/*
 * Lists the operations of the spectrum tools, each shown by its label. The menu list and the
 * smoothing list are built separately: the three smoothing kinds appear only in the second.
 */
package cydevan.gui.plot.tools;

/**
 * The operations of the spectrum tools.
 */
public enum Operation {
	SUBTRACT("Subtract"),
	ADD("Add"),
	DIVIDE("Divide"),
	AVERAGE_SPECTRA("Average"),
	ADD_CONSTANT("Add a constant"),
	MULTIPLY_CONSTANT("Multiply by a constant"),
	RESAMPLE("Resample"),
	FREQUENCY_FRAME("Change frequency frame"),
	SKY_TO_REST("Sky to rest"),
	REST_TO_SKY("Rest to sky"),
	VLSR("Change Vlsr"),
	SMOOTH("Smooth"),
	SMOOTH_HANNING("Hanning"),
	SMOOTH_BOX("Box"),
	SMOOTH_GAUSS("Gauss"),
	TA_TO_TMB("Ta* to Tmb"),
	TMB_TO_TA("Tmb to Ta*");

	private final String label;

	private Operation(String label) {
		this.label = label;
	}

	/**
	 * @return the operations of the tools' menu: SMOOTH stands for its kinds
	 */
	public static Operation[] getMenuOperations() {
		return new Operation[] { SUBTRACT, ADD, DIVIDE, AVERAGE_SPECTRA, ADD_CONSTANT, MULTIPLY_CONSTANT, RESAMPLE,
				FREQUENCY_FRAME, SKY_TO_REST, REST_TO_SKY, VLSR, SMOOTH, TA_TO_TMB, TMB_TO_TA };
	}

	/**
	 * A new array is built on each call, so a caller can change it without affecting later calls.
	 */
	public static Operation[] getSmoothOperations() {
		return new Operation[] { SMOOTH_HANNING, SMOOTH_BOX, SMOOTH_GAUSS };
	}

	/**
	 * Menus and combo boxes display an operation through this label, not through the constant's
	 * name.
	 */
	@Override
	public String toString() {
		return label;
	}
}

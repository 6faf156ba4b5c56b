package cydevan.gui.model.parameter.frequency;

/**
 * Frame of a spectrum's frequencies: at rest in the source, or as observed on the sky.
 */
public enum TypeFrequency {
	REST, SKY
}

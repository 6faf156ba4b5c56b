/*
 * Carries one model parameter: a variable name, a display label, a value and lower and upper
 * bounds, each set on its own. Only the name and the value can be read back.
 */
package cydevan.common;

import java.io.Serializable;

/**
 * A named parameter of a model: its value and the bounds it may take.
 */
public class ParameterDescription implements Serializable {

	private static final long serialVersionUID = 1L;

	private String varName;
	private String label;
	private double value;
	private double minValue;
	private double maxValue;

	public ParameterDescription() {
	}

	/**
	 * Name, label and bounds stay null or 0 until they are set.
	 */
	public ParameterDescription(double value) {
		this.value = value;
	}

	public String getVarName() {
		return varName;
	}

	public void setVarName(String varName) {
		this.varName = varName;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}

	public void setMinValue(double minValue) {
		this.minValue = minValue;
	}

	public void setMaxValue(double maxValue) {
		this.maxValue = maxValue;
	}

	@Override
	public int hashCode() {
		// Hashes all five fields; equals is inherited from Object, so two instances compare by
		// identity.
		return java.util.Objects.hash(varName, label, value, minValue, maxValue);
	}
}

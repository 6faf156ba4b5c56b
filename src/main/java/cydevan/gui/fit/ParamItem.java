package cydevan.gui.fit;

import cydevan.gui.util.JDoubleCydevanTextField;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

/**
 * One parameter of a fit component: its value field, its error, and a box that holds the value
 * fixed during a fit.
 */
public class ParamItem {

	private static final DecimalFormat FORMAT = new DecimalFormat("0.0#####", new DecimalFormatSymbols(Locale.US));

	private final String name;

	private final JCheckBox chkBox;

	private final JDoubleCydevanTextField txtField;

	private final JLabel label = new JLabel("± 0");

	private double stdDev;

	/** The width before the last fit of a Gauss or Lorentz line: a fit starts from it when its field holds 0. */
	private double oldSigma;

	public ParamItem(boolean withChkBox, String name) {
		this.name = name;
		chkBox = withChkBox ? new JCheckBox() : null;
		if (chkBox != null) {
			chkBox.setToolTipText("Held fixed during a fit");
		}
		txtField = new JDoubleCydevanTextField(FORMAT, FORMAT, new HashMap<Double, String>());
		txtField.setColumns(8);
		txtField.setValue(0.0);
	}

	public String getName() {
		return name;
	}

	/**
	 * @return the box, null for a parameter that cannot be held
	 */
	public JCheckBox getChkBox() {
		return chkBox;
	}

	public JDoubleCydevanTextField getTxtField() {
		return txtField;
	}

	/**
	 * @return the label showing the error
	 */
	public JLabel getLabel() {
		return label;
	}

	public double getValue() {
		Object value = txtField.getValue();
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	/**
	 * @param saveOldSigma true for the width of a Gauss or Lorentz line, whose former value is kept
	 */
	public void setValue(double value, boolean saveOldSigma) {
		if (saveOldSigma && getValue() != 0) {
			oldSigma = getValue();
		}
		txtField.setValue(value);
	}

	/**
	 * Shows a value a fit found.
	 */
	public void refreshValues(double value, boolean saveOldSigma) {
		setValue(value, saveOldSigma);
	}

	public double getOldSigma() {
		return oldSigma;
	}

	public double getStdDev() {
		return stdDev;
	}

	public void setStdDev(double stdDev) {
		this.stdDev = stdDev;
		label.setText("± " + FORMAT.format(stdDev));
	}

	/**
	 * @return true when the box is ticked: the value is held during a fit
	 */
	public boolean isBlocked() {
		return chkBox != null && chkBox.isSelected();
	}
}

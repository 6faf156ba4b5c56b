package cydevan.common.axes;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * Keeps a combo of X axis types and a combo of X axes (units) in step.
 */
public class XAxisCydevanUtil {

	/**
	 * @return the type of the axis, as the type combos list it
	 */
	public static String getType(XAxisCydevan xAxis) {
		return xAxis.getAxis().toString();
	}

	/**
	 * Fills the units combo with the axes of the type and selects one, which its listeners are told
	 * of: MHz for a frequency type, else the first.
	 */
	public static void changeXAxisAccordingToType(String type, JComboBox units) {
		XAxisCydevan[] axes = XAxisCydevan.getAllXAxisForType(type);
		units.setModel(new DefaultComboBoxModel(axes));
		units.setSelectedItem(axes[0].getAxis() == X_AXIS.FREQUENCY ? XAxisCydevan.getXAxisFrequency() : axes[0]);
	}

	/**
	 * Selects in the types combo the type of the axis selected in the units combo.
	 */
	public static void changeType(JComboBox units, JComboBox types) {
		if (units.getSelectedItem() != null) {
			String type = getType((XAxisCydevan) units.getSelectedItem());
			if (!type.equals(types.getSelectedItem())) {
				types.setSelectedItem(type);
			}
		}
	}
}

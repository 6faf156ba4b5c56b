/*
 * Shows the Imin of an IminModel in one number field. Typing sends the value to setImin through
 * this.model, and refresh puts the model's value back into the field.
 */
package cydevan.gui.model.parameter.imin;

import cydevan.gui.model.parameter.ModelParameterPanel;
import cydevan.gui.util.JDoubleCydevanTextField;

/**
 * Imin (K) of the line list.
 */
@SuppressWarnings("serial")
public class IminPanel extends ModelParameterPanel<IminModel> {

	private final JDoubleCydevanTextField imin;

	public IminPanel(IminModel model) {
		super("Imin");
		imin = addField("Imin (K):", VALUE_FORMAT, v -> this.model.setImin(v));
		setModel(model);
	}

	@Override
	protected void refresh() {
		imin.setValue(model.getImin());
	}
}

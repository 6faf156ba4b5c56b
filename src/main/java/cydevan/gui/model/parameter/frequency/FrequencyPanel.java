/*
 * Shows a FrequencyModel as three number fields and a frame combo box in a 2-by-4 grid. Edits go
 * through the lambdas to the model's setters, and refresh copies the model's four values back into
 * the widgets.
 */
package cydevan.gui.model.parameter.frequency;

import cydevan.gui.model.parameter.ModelParameterPanel;
import cydevan.gui.util.JDoubleCydevanTextField;

import java.awt.GridLayout;

import javax.swing.JComboBox;

/**
 * The band of a model spectrum: fMin, fMax, channel width (MHz) and its frame.
 */
@SuppressWarnings("serial")
public class FrequencyPanel extends ModelParameterPanel<FrequencyModel> {

	private final JDoubleCydevanTextField fMin;
	private final JDoubleCydevanTextField fMax;
	private final JDoubleCydevanTextField dF;
	private final JComboBox<TypeFrequency> typeCombo = new JComboBox<TypeFrequency>(TypeFrequency.values());

	public FrequencyPanel(FrequencyModel model) {
		super("Frequency (MHz)");
		setLayout(new GridLayout(2, 4));
		// The lambdas read this.model when they run, not when they are built, so they follow a
		// model set later.
		fMin = addField("fMin:", VALUE_FORMAT, v -> this.model.setFMin(v));
		fMax = addField("fMax:", VALUE_FORMAT, v -> this.model.setFMax(v));
		dF = addField("Width:", VALUE_FORMAT, v -> this.model.setDF(v));
		add(typeCombo);
		typeCombo.addActionListener(e -> {
			// Only a frame that differs from the model's is written. When refresh selects the
			// model's own frame, the combo's action event changes nothing.
			if (typeCombo.getSelectedItem() != this.model.getTypeFrequency()) {
				this.model.setTypeFrequency((TypeFrequency) typeCombo.getSelectedItem());
			}
		});
		setModel(model);
	}

	@Override
	protected void refresh() {
		fMin.setValue(model.getFMin());
		fMax.setValue(model.getFMax());
		dF.setValue(model.getDF());
		typeCombo.setSelectedItem(model.getTypeFrequency());
	}
}

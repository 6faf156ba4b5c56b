package cydevan.gui.model.lababsorption;

import cydevan.gui.model.SpeciesModelControl;

/**
 * Control of a LabAbsorptionPanel: its Display fires the transmission of the cell.
 */
public class LabAbsorptionControl extends SpeciesModelControl<LabAbsorptionModel> {

	public LabAbsorptionControl(LabAbsorptionModel model, LabAbsorptionPanel view) {
		super(model, view);
	}
}

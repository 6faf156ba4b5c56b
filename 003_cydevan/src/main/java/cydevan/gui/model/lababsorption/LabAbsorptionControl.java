package cydevan.gui.model.lababsorption;

import cydevan.gui.model.SpeciesControl;

/**
 * Control of a LabAbsorptionPanel: its Display fires the transmission of the cell.
 */
public class LabAbsorptionControl extends SpeciesControl<LabAbsorptionModel> {

	public LabAbsorptionControl(LabAbsorptionModel model, LabAbsorptionPanel view) {
		super(model, view);
	}
}

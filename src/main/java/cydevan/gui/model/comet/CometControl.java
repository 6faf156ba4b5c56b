package cydevan.gui.model.comet;

import cydevan.gui.model.SpeciesModelControl;

/**
 * Control of a CometPanel: its Display fires the comet's spectrum.
 */
public class CometControl extends SpeciesModelControl<CometModel> {

	public CometControl(CometModel model, CometPanel view) {
		super(model, view);
	}
}

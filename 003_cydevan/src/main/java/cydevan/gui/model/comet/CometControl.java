package cydevan.gui.model.comet;

import cydevan.gui.model.SpeciesControl;

/**
 * Control of a CometPanel: its Display fires the comet's spectrum.
 */
public class CometControl extends SpeciesControl<CometModel> {

	public CometControl(CometModel model, CometPanel view) {
		super(model, view);
	}
}

/*
 * Builds the comet view from a model-tuning row for the telescope, a Comet parameter row, and the
 * shared band, threshold and species parts. It also creates a CometControl bound to the same
 * CometModel. The parameter fields push each edit into the model through setter callbacks, and
 * refresh copies the model's values back into the fields.
 */
package cydevan.gui.model.comet;

import cydevan.gui.model.SpeciesModelPanel;
import cydevan.gui.model.parameter.ModelParameterPanel;
import cydevan.gui.model.parameter.modeltuning.ModelTuningPanel;
import cydevan.gui.util.JDoubleCydevanTextField;

/**
 * A panel to configure a comet model: telescope, comet, band, thresholds and species.
 */
@SuppressWarnings("serial")
public class CometPanel extends SpeciesModelPanel {

	private final CometControl control;

	public CometPanel() {
		this(new CometModel());
	}

	public CometPanel(CometModel model) {
		// The tuning row is passed first, so the telescope sits at the top of the grid.
		// tuningPanel is static because it runs inside the super call, before the instance exists.
		super(model, tuningPanel(model), new CometParametersPanel(model));
		// The control is created after super has built the Display button and the combo box, which
		// its constructor registers on.
		control = new CometControl(model, this);
	}

	private static ModelTuningPanel tuningPanel(CometModel model) {
		ModelTuningPanel panel = new ModelTuningPanel(model.getModelTuningModel());
		panel.setTypeName("comet-model");
		return panel;
	}

	public CometControl getControl() {
		return control;
	}

	/**
	 * The comet: production rate, distances, temperature and velocities.
	 */
	private static class CometParametersPanel extends ModelParameterPanel<CometModel> {

		private final JDoubleCydevanTextField productionRate;
		private final JDoubleCydevanTextField heliocentricDistance;
		private final JDoubleCydevanTextField geocentricDistance;
		private final JDoubleCydevanTextField tKin;
		private final JDoubleCydevanTextField expansionVelocity;
		private final JDoubleCydevanTextField geocentricVelocity;

		CometParametersPanel(CometModel model) {
			super("Comet");
			// Each callback reads this.model when it runs rather than capturing the constructor
			// argument, so edits go to whichever model the panel holds at that moment. Q(H2O) uses
			// the scientific format because its default is 1e29.
			productionRate = addField("Q(H2O) (s-1):", SCIENTIFIC_FORMAT, v -> this.model.setProductionRate(v));
			heliocentricDistance = addField("rh (AU):", VALUE_FORMAT, v -> this.model.setHeliocentricDistance(v));
			geocentricDistance = addField("Delta (AU):", VALUE_FORMAT, v -> this.model.setGeocentricDistance(v));
			tKin = addField("TKin (K):", VALUE_FORMAT, v -> this.model.setTKin(v));
			expansionVelocity = addField("Vexp (km/s):", VALUE_FORMAT, v -> this.model.setExpansionVelocity(v));
			geocentricVelocity = addField("Velocity (km/s):", VALUE_FORMAT, v -> this.model.setGeocentricVelocity(v));
			// setModel is kept after the six addField calls, so the model is attached only once
			// every field written by refresh exists.
			setModel(model);
		}

		@Override
		protected void refresh() {
			// refresh writes the model into the fields, while the callbacks above carry field
			// edits the other way.
			productionRate.setValue(model.getProductionRate());
			heliocentricDistance.setValue(model.getHeliocentricDistance());
			geocentricDistance.setValue(model.getGeocentricDistance());
			tKin.setValue(model.getTKin());
			expansionVelocity.setValue(model.getExpansionVelocity());
			geocentricVelocity.setValue(model.getGeocentricVelocity());
		}
	}
}

/*
 * Groups the sub-models of an LTE/non-LTE model and keeps the tuning's telescope in step with the
 * parameters' telescope through two listeners set up in the constructor. saveConfig and loadConfig
 * walk the same six sub-models in the same order, parameters first. The tuning model itself is
 * neither written nor read, because its telescope follows the parameters'.
 */
package cydevan.gui.model.lteradex;

import cydevan.common.Telescope;
import cydevan.gui.model.parameter.ParametersModel;
import cydevan.gui.model.parameter.frequency.FrequencyModel;
import cydevan.gui.model.parameter.imin.IminModel;
import cydevan.gui.model.parameter.lteradexcomponent.EmAbTabbedPanelModel;
import cydevan.gui.model.parameter.modeltuning.ModelTuningModel;
import cydevan.gui.model.parameter.noise.NoiseModel;
import cydevan.gui.model.parameter.telescope.TelescopeModel;
import cydevan.gui.model.parameter.threshold.ThresholdModel;
import cydevan.gui.model.table.BufferedWriterProperty;
import cydevan.gui.model.table.ModelIdentifiedInterface;
import cydevan.gui.util.DataModel;

import java.io.IOException;
import java.util.Properties;

/**
 * The LTE / non-LTE model: its sub-models, saved and loaded together as a configuration (.ltm).
 * The telescope of the tuning and the one of the parameters are kept the same.
 */
public class LteObtetecModel extends DataModel implements ModelIdentifiedInterface {

	private final ModelTuningModel modelTuningModel = new ModelTuningModel();
	private final ThresholdModel thresholdModel = new ThresholdModel();
	private final ParametersModel parametersModel = new ParametersModel();
	private final IminModel iminModel = new IminModel();
	private final NoiseModel noiseModel = new NoiseModel();
	private final FrequencyModel frequencyModel = new FrequencyModel();
	private final EmAbTabbedPanelModel emAbTabbedPanelModel = new EmAbTabbedPanelModel();

	public LteObtetecModel() {
		final TelescopeModel tuning = modelTuningModel.getTelescopeModel();
		// Initial sync: the tuning starts on the file name of the parameters' telescope.
		tuning.setSelectedTelescope(parametersModel.getTelescope().getFileName());
		tuning.addModelListener(event -> {
			// Comparing with sameTelescope stops the echo between the two listeners. When the
			// tuning pushes a telescope into the parameters, the parameters' listener then finds
			// both equal and does not set the tuning back.
			if (!sameTelescope(tuning.getSelectedTelescope(), parametersModel.getSelectedTelescope())) {
				parametersModel.setSelectedTelescope(tuning.getSelectedTelescope());
			}
		});
		parametersModel.addModelListener(event -> {
			// Only "telescope" and "telescopeLoad" events sync the tuning. It receives the
			// file-name form of the parameters' selection.
			if (("telescope".equals(event.getSource()) || "telescopeLoad".equals(event.getSource()))
					&& !sameTelescope(tuning.getSelectedTelescope(), parametersModel.getSelectedTelescope())) {
				tuning.setSelectedTelescope(new Telescope(parametersModel.getSelectedTelescope()).getFileName());
			}
		});
	}

	/**
	 * Two strings count as the same telescope when the Telescope built from each has the same file
	 * name.
	 */
	private static boolean sameTelescope(String a, String b) {
		return new Telescope(a).getFileName().equals(new Telescope(b).getFileName());
	}

	public ModelTuningModel getModelTuningModel() {
		return modelTuningModel;
	}

	@Override
	public ThresholdModel getThresholdModel() {
		return thresholdModel;
	}

	public ParametersModel getParametersModel() {
		return parametersModel;
	}

	public IminModel getIminModel() {
		return iminModel;
	}

	public NoiseModel getNoiseModel() {
		return noiseModel;
	}

	public FrequencyModel getFrequencyModel() {
		return frequencyModel;
	}

	public EmAbTabbedPanelModel getEmAbTabbedPanelModel() {
		return emAbTabbedPanelModel;
	}

	/**
	 * Writes every sub-model; the tuning's telescope is the parameters' "telescope".
	 */
	@Override
	public void saveConfig(BufferedWriterProperty bw) throws IOException {
		parametersModel.saveConfig(bw);
		frequencyModel.saveConfig(bw);
		thresholdModel.saveConfig(bw);
		iminModel.saveConfig(bw);
		noiseModel.saveConfig(bw);
		emAbTabbedPanelModel.saveConfig(bw);
	}

	@Override
	public void loadConfig(Properties p) throws IOException {
		// Loading reads the sub-models in the same order saveConfig writes them.
		parametersModel.loadConfig(p);
		frequencyModel.loadConfig(p);
		thresholdModel.loadConfig(p);
		iminModel.loadConfig(p);
		noiseModel.loadConfig(p);
		emAbTabbedPanelModel.loadConfig(p);
	}
}

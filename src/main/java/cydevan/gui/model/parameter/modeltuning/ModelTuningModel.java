package cydevan.gui.model.parameter.modeltuning;

import cydevan.common.Telescope;
import cydevan.gui.model.parameter.telescope.TelescopeModel;
import cydevan.gui.model.table.BufferedWriterProperty;
import cydevan.gui.util.DataModel;

import java.io.IOException;
import java.util.Properties;

/**
 * The tuning of a model: the telescope that observes it (key "telescope").
 */
public class ModelTuningModel extends DataModel {

	private final TelescopeModel telescopeModel = new TelescopeModel();

	public TelescopeModel getTelescopeModel() {
		return telescopeModel;
	}

	/**
	 * @return the selected telescope
	 */
	public Telescope getTelescope() {
		return new Telescope(telescopeModel.getSelectedTelescope());
	}

	@Override
	public void saveConfig(BufferedWriterProperty bw) throws IOException {
		bw.writeProperty("telescope", telescopeModel.getSelectedTelescope());
		bw.flush();
	}

	/**
	 * Takes the telescope when it names a telescope file, as a path or a name in the telescope
	 * folder.
	 */
	@Override
	public void loadConfig(Properties p) {
		String telescope = p.getProperty("telescope");
		if (Telescope.isTelescope(telescope)) {
			telescopeModel.setSelectedTelescope(new Telescope(telescope).getFileName(), "telescopeLoad");
		}
	}
}

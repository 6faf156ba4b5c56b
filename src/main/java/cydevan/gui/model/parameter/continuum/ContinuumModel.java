package cydevan.gui.model.parameter.continuum;

import cydevan.common.ContinuumParameters;
import cydevan.common.Software;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The continuum chosen for a model component.
 */
public class ContinuumModel {

	private final ContinuumParameters continuumParams;

	public ContinuumModel() {
		this(new ContinuumParameters("Continuum 0 [K]"));
	}

	public ContinuumModel(ContinuumParameters continuumParams) {
		this.continuumParams = continuumParams;
	}

	public ContinuumParameters getContinuumParams() {
		return continuumParams;
	}

	public String getSelectedContinuum() {
		return continuumParams.getSelectedContinuum();
	}

	public void setSelectedContinuum(String selectedContinuum) {
		continuumParams.setSelectedContinuum(selectedContinuum);
	}

	/**
	 * @return the continua a component can take: the two constant ones, then the files of the
	 *         continuum folder
	 */
	public static String[] getContinuumChoices() {
		List<String> choices = new ArrayList<String>(Arrays.asList("Continuum 0 [K]", "Continuum 1 [K]"));
		String[] files = new File(Software.getContinuumPath()).list();
		if (files != null) {
			Arrays.sort(files);
			choices.addAll(Arrays.asList(files));
		}
		return choices.toArray(new String[0]);
	}
}

package cydevan.common;

import cydevan.gui.model.parameter.telescope.TelescopeModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The telescope of a line of a rotational diagram: its efficiencies Beff/Feff by frequency and its
 * diameter. A telescope with no readable file has no frequencies and diameter 0.
 */
public class TelescopeDescriptionRD {

	private final List<Double> frequencyList = new ArrayList<Double>();

	private final List<Double> effValueList = new ArrayList<Double>();

	private final double telescopeDiameter;

	/**
	 * @param telescope a path, or a name in the telescope folder
	 */
	public TelescopeDescriptionRD(String telescope) {
		Telescope file = new Telescope(telescope);
		telescopeDiameter = file.getDiameter();
		TelescopeModel model = new TelescopeModel();
		model.setSelectedTelescope(file.getFileName(), "telescope");
		try {
			model.readEfficiencies(frequencyList, effValueList);
		} catch (IOException | RuntimeException e) {
			frequencyList.clear();
			effValueList.clear();
		}
	}

	/** @return the lowest frequency (MHz) of the file, 0 when there is none */
	public double getMinFreq() {
		return frequencyList.isEmpty() ? 0 : Collections.min(frequencyList);
	}

	/** @return the highest frequency (MHz) of the file, 0 when there is none */
	public double getMaxFreq() {
		return frequencyList.isEmpty() ? 0 : Collections.max(frequencyList);
	}

	public List<Double> getFrequencyList() {
		return frequencyList;
	}

	public List<Double> getEffValueList() {
		return effValueList;
	}

	/** @return the diameter (m), 0 when unknown */
	public double getTelescopeDiameter() {
		return telescopeDiameter;
	}
}

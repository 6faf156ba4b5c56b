package cydevan.cassisd;

import cydevan.common.PointInformation;
import cydevan.common.TelescopeDescriptionRD;

import java.util.ArrayList;

/**
 * The computing server of the models.
 */
public interface Server {

	/**
	 * @return the points of a rotational diagram: simple points [0] and points of other Eups [1];
	 *         empty when nothing is to be shown
	 */
	ArrayList<ArrayList<PointInformation>> getRotDiagramCommand(String cmd, ArrayList<PointInformation> points,
			Integer tag, Double sourceSize, boolean taTmb, ArrayList<TelescopeDescriptionRD> telescopes,
			boolean writeFile, boolean allEup);

	/**
	 * @return the partition function of the molecule tag at the temperature T
	 */
	Double getTemperatureRDCommand(Double T, Integer tag);
}

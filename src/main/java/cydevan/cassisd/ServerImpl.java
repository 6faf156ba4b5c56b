package cydevan.cassisd;

import cydevan.cassisd.model.RotDiagramModel;
import cydevan.common.PointInformation;
import cydevan.common.TelescopeDescriptionRD;
import cydevan.database.AccessDataBase;

import java.util.ArrayList;

/**
 * The server computing in this program: the rotational diagram with RotDiagramModel, Q(T) from the
 * line catalogue.
 */
public class ServerImpl implements Server {

	@Override
	public ArrayList<ArrayList<PointInformation>> getRotDiagramCommand(String cmd, ArrayList<PointInformation> points,
			Integer tag, Double sourceSize, boolean taTmb, ArrayList<TelescopeDescriptionRD> telescopes,
			boolean writeFile, boolean allEup) {
		if (tag == null) {
			// no molecule read (the reader has said why): no points
			return new ArrayList<ArrayList<PointInformation>>();
		}
		ArrayList<ArrayList<PointInformation>> result = new RotDiagramModel().buildPoint(points, tag, sourceSize,
				taTmb, telescopes, allEup);
		return result == null ? new ArrayList<ArrayList<PointInformation>>() : result;
	}

	@Override
	public Double getTemperatureRDCommand(Double T, Integer tag) {
		return AccessDataBase.getDataBaseConnection().buildQt(T, tag);
	}
}

package cydevan.gui.model.parameter.imin;

import cydevan.gui.model.table.BufferedWriterProperty;
import cydevan.gui.model.table.ModelChangedEvent;
import cydevan.gui.util.DataModel;

import java.io.IOException;
import java.util.Properties;

/**
 * Imin (K): the lines peaking lower stay out of the line list of a model.
 */
public class IminModel extends DataModel {

	private double imin = 0;

	public double getImin() {
		return imin;
	}

	public void setImin(double imin) {
		this.imin = imin;
		fireDataChanged(new ModelChangedEvent("imin", imin));
	}

	@Override
	public void saveConfig(BufferedWriterProperty bw) throws IOException {
		bw.writeProperty("imin", String.valueOf(imin));
		bw.flush();
	}

	@Override
	public void loadConfig(Properties p) {
		setImin(getDouble(p, "imin", imin));
	}
}

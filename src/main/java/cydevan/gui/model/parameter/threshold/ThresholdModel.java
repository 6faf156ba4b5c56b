/*
 * Holds the minimum and maximum of Eup and Aij. Each setter stores its value and fires an event
 * named after the field. saveConfig writes all four under the field names. loadConfig reads each
 * back through its setter, with the current value as getDouble's fallback. Nothing here checks
 * that a minimum stays below its maximum.
 */
package cydevan.gui.model.parameter.threshold;

import cydevan.gui.model.table.BufferedWriterProperty;
import cydevan.gui.model.table.ModelChangedEvent;
import cydevan.gui.util.DataModel;

import java.io.IOException;
import java.util.Properties;

/**
 * Bounds of the lines taken from the catalogue: upper energy Eup (K) and Einstein coefficient Aij
 * (s-1). 0 and Double.MAX_VALUE mean no bound.
 */
public class ThresholdModel extends DataModel {

	private double eupMin = 0;
	/**
	 * String.valueOf writes this as 1.7976931348623157E308 in a saved configuration.
	 */
	private double eupMax = Double.MAX_VALUE;
	private double aijMin = 0;
	private double aijMax = Double.MAX_VALUE;

	public double getEupMin() {
		return eupMin;
	}

	public void setEupMin(double eupMin) {
		this.eupMin = eupMin;
		fireDataChanged(new ModelChangedEvent("eupMin", eupMin));
	}

	public double getEupMax() {
		return eupMax;
	}

	public void setEupMax(double eupMax) {
		this.eupMax = eupMax;
		fireDataChanged(new ModelChangedEvent("eupMax", eupMax));
	}

	public double getAijMin() {
		return aijMin;
	}

	public void setAijMin(double aijMin) {
		this.aijMin = aijMin;
		fireDataChanged(new ModelChangedEvent("aijMin", aijMin));
	}

	public double getAijMax() {
		return aijMax;
	}

	public void setAijMax(double aijMax) {
		this.aijMax = aijMax;
		fireDataChanged(new ModelChangedEvent("aijMax", aijMax));
	}

	@Override
	public void saveConfig(BufferedWriterProperty bw) throws IOException {
		bw.writeProperty("eupMin", String.valueOf(eupMin));
		bw.writeProperty("eupMax", String.valueOf(eupMax));
		bw.writeProperty("aijMin", String.valueOf(aijMin));
		bw.writeProperty("aijMax", String.valueOf(aijMax));
		bw.flush();
	}

	@Override
	public void loadConfig(Properties p) {
		// Each setter fires its own event, so listeners see the new eupMin while eupMax still
		// holds the old value.
		setEupMin(getDouble(p, "eupMin", eupMin));
		setEupMax(getDouble(p, "eupMax", eupMax));
		setAijMin(getDouble(p, "aijMin", aijMin));
		setAijMax(getDouble(p, "aijMax", aijMax));
	}
}

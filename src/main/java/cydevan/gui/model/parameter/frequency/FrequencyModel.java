/*
 * Holds the band limits, channel width and frequency frame of a model spectrum. Each setter stores
 * its value and then fires a ModelChangedEvent named after the field, so listeners can redraw.
 * saveConfig writes the four values as properties under the field names. loadConfig reads them
 * back through the same setters, so one load fires four events, one per field.
 */
package cydevan.gui.model.parameter.frequency;

import cydevan.gui.model.table.BufferedWriterProperty;
import cydevan.gui.model.table.ModelChangedEvent;
import cydevan.gui.util.DataModel;

import java.io.IOException;
import java.util.Properties;

/**
 * The band of a model spectrum: fMin, fMax and the channel width (MHz), in the rest frame or on
 * the sky.
 */
public class FrequencyModel extends DataModel {

	/**
	 * The defaults give a 1000 MHz band: 116000 - 115000. At the dF of 0.05 MHz below, that is
	 * 1000 / 0.05 = 20000 channels.
	 */
	private double fMin = 115000;
	private double fMax = 116000;
	private double dF = 0.05;
	private TypeFrequency typeFrequency = TypeFrequency.REST;

	public double getFMin() {
		return fMin;
	}

	public void setFMin(double fMin) {
		this.fMin = fMin;
		fireDataChanged(new ModelChangedEvent("fMin", fMin));
	}

	public double getFMax() {
		return fMax;
	}

	public void setFMax(double fMax) {
		this.fMax = fMax;
		fireDataChanged(new ModelChangedEvent("fMax", fMax));
	}

	/**
	 * @return the channel width (MHz)
	 */
	public double getDF() {
		return dF;
	}

	public void setDF(double dF) {
		this.dF = dF;
		fireDataChanged(new ModelChangedEvent("dF", dF));
	}

	public TypeFrequency getTypeFrequency() {
		return typeFrequency;
	}

	public void setTypeFrequency(TypeFrequency typeFrequency) {
		this.typeFrequency = typeFrequency;
		fireDataChanged(new ModelChangedEvent("typeFrequency", typeFrequency));
	}

	@Override
	public void saveConfig(BufferedWriterProperty bw) throws IOException {
		bw.writeProperty("fMin", String.valueOf(fMin));
		bw.writeProperty("fMax", String.valueOf(fMax));
		bw.writeProperty("dF", String.valueOf(dF));
		// The frame is saved by its enum name so that loadConfig can turn it back with valueOf.
		bw.writeProperty("typeFrequency", typeFrequency.name());
		bw.flush();
	}

	@Override
	public void loadConfig(Properties p) {
		// The current value is passed to getDouble as its fallback. Each setter fires its event
		// even when the value read equals the old one.
		setFMin(getDouble(p, "fMin", fMin));
		setFMax(getDouble(p, "fMax", fMax));
		setDF(getDouble(p, "dF", dF));
		// valueOf throws IllegalArgumentException when the stored text is not exactly an enum name
		// such as REST or SKY.
		setTypeFrequency(TypeFrequency.valueOf(p.getProperty("typeFrequency", typeFrequency.name())));
	}
}

/*
 * Holds one rms value. setNoise stores it and fires a "noise" event, and saveConfig writes it
 * under "noise". loadConfig reads it back through setNoise, with the current value as getDouble's
 * fallback.
 */
package cydevan.gui.model.parameter.noise;

import cydevan.gui.model.table.BufferedWriterProperty;
import cydevan.gui.model.table.ModelChangedEvent;
import cydevan.gui.util.DataModel;

import java.io.IOException;
import java.util.Properties;

/**
 * The rms (mK) of the white noise added to a model spectrum; 0 adds none.
 */
public class NoiseModel extends DataModel {

	private double noise = 0;

	public double getNoise() {
		return noise;
	}

	public void setNoise(double noise) {
		this.noise = noise;
		fireDataChanged(new ModelChangedEvent("noise", noise));
	}

	@Override
	public void saveConfig(BufferedWriterProperty bw) throws IOException {
		bw.writeProperty("noise", String.valueOf(noise));
		bw.flush();
	}

	@Override
	public void loadConfig(Properties p) {
		setNoise(getDouble(p, "noise", noise));
	}
}

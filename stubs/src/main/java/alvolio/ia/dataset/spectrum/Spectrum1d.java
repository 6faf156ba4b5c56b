/*
 * Stand-in for the host application's one-dimensional spectrum: a wave and a flux column.
 */
package alvolio.ia.dataset.spectrum;

import alvolio.ia.numeric.Double1d;
import alvolio.ia.numeric.Numeric1dData;

public class Spectrum1d extends AbstractSpectrumDataset {

    private Double1d wave = new Double1d(new double[0]);

    private Numeric1dData flux = new Double1d(new double[0]);

    public Double1d getWave() {
        return wave;
    }

    public void setWave(Double1d wave) {
        this.wave = wave;
    }

    public Numeric1dData getFlux() {
        return flux;
    }

    public void setFlux(Double1d flux) {
        this.flux = flux;
    }

    @Override
    public int getRowCount() {
        return wave.getSize();
    }
}

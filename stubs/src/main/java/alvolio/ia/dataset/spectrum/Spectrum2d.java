/*
 * Stand-in for the host application's two-dimensional spectrum: one row per scan, the channels
 * in subbands (numbered from 1), one wave array per subband and scan.
 */
package alvolio.ia.dataset.spectrum;

import alvolio.ia.numeric.Double1d;
import alvolio.ia.numeric.Int1d;

import java.util.List;

public abstract class Spectrum2d extends AbstractSpectrumDataset {

    /** per subband, per scan */
    private final List<List<Double1d>> waves;

    protected Spectrum2d(List<List<Double1d>> waves) {
        this.waves = waves;
    }

    public Int1d getSubbandLength() {
        int[] lengths = new int[waves.size()];
        for (int i = 0; i < lengths.length; i++) {
            lengths[i] = waves.get(i).isEmpty() ? 0 : waves.get(i).get(0).getSize();
        }
        return new Int1d(lengths);
    }

    /** @return the wave of each scan in subband 1, 2... */
    public List<Double1d> getWave(int subband) {
        return waves.get(subband - 1);
    }

    @Override
    public int getRowCount() {
        return waves.isEmpty() ? 0 : waves.get(0).size();
    }
}

/*
 * Stand-in for the host application's heterodyne instrument spectrum: a Spectrum2d with a flux
 * array per subband (numbered from 1) and scan.
 */
package alvolio.hifi.pipeline.product;

import alvolio.ia.dataset.spectrum.Spectrum2d;
import alvolio.ia.numeric.Double1d;

import java.util.List;

public class HifiSpectrumDataset extends Spectrum2d {

    private final List<List<Double1d>> fluxes;

    /** waves and fluxes: per subband, per scan */
    public HifiSpectrumDataset(List<List<Double1d>> waves, List<List<Double1d>> fluxes) {
        super(waves);
        this.fluxes = fluxes;
    }

    public List<Double1d> getFlux(int subband) {
        return fluxes.get(subband - 1);
    }
}

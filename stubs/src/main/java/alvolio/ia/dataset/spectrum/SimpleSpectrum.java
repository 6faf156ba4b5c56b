/*
 * Stand-in for the host application's simple spectrum product, which wraps a Spectrum1d.
 */
package alvolio.ia.dataset.spectrum;

public class SimpleSpectrum {

    private final Spectrum1d spectrum1d;

    public SimpleSpectrum(Spectrum1d spectrum1d) {
        this.spectrum1d = spectrum1d;
    }

    public Spectrum1d getSpectrum1d() {
        return spectrum1d;
    }
}

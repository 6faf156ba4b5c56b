/*
 * Checks the conversions between host spectrum types and the program's own spectrum in both
 * directions. Frequencies given in GHz are multiplied by 1000 into MHz on the way in, and the GHz
 * unit comes back on the way out. The metadata "object" is carried as the title, and a
 * local-oscillator value is also converted to MHz. The commented helper wraps a spectrum through
 * FileModel, because the reverse conversion takes a commented spectrum.
 */
package alvolio.cydevan.gui.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import cydevan.cassisd.model.FileModel;
import cydevan.common.CommentedSpectrum;
import cydevan.common.CydevanSpectrum;
import cydevan.common.Software;
import cydevan.file.FileReaderCydevan;

import alvolio.hifi.pipeline.product.HifiSpectrumDataset;
import alvolio.ia.dataset.Column;
import alvolio.ia.dataset.spectrum.Spectrum1d;
import alvolio.ia.numeric.Double1d;
import alvolio.ia.numeric.Int1d;
import alvolio.share.unit.Unit;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Conversions between the host's spectra and the program's.
 */
class CydevanUtilTest {

    /**
     * Uses the spectrum's own frequency bounds and takes element 0 of the created array.
     */
    private static CommentedSpectrum commented(CydevanSpectrum spectrum) {
        return new FileModel(spectrum.getFreqMin(), spectrum.getFreqMax(), true).createSpectrum(spectrum)[0];
    }

    /**
     * 115.27 GHz times 1000 gives 115270 MHz. Intensities pass through unchanged, and "Orion"
     * becomes the title.
     */
    @Test
    void hostSpectrumInGhzToMhzAndBack() {
        Spectrum1d host = new Spectrum1d();
        host.setWave(new Double1d(new double[] { 115.27, 115.28 }));
        host.setFlux(new Double1d(new double[] { 1.5, 2.5 }));
        host.setWaveUnit(Unit.parse("GHz"));
        host.setFluxUnit(Unit.parse("K"));
        host.getMeta().put("object", "Orion");

        CydevanSpectrum spectrum = CydevanUtil.convertSpectrumToCydevan(host);
        assertArrayEquals(new double[] { 115270, 115280 }, spectrum.getFrequency(), 1e-6);
        assertArrayEquals(new double[] { 1.5, 2.5 }, spectrum.getIntensity(), 1e-9);
        assertEquals("Orion", spectrum.getTitre());

        // The return trip restores 115.27 in GHz, so it must undo the MHz scaling using the stored
        // unit.
        Spectrum1d back = CydevanUtil.convertCydevanSpectrumToSpectrum1d(commented(spectrum));
        assertEquals(115.27, back.getWave().get(0), 1e-9);
        assertEquals(2.5, back.getFlux().getScalarAt(1));
        assertEquals("GHz", back.getWaveUnit().getName());
        assertEquals("Orion", back.getMetaAsString("object"));
    }

    /** A file's spectrum keeps its title through the host's Spectrum1d. */
    @Test
    void fileSpectrumKeepsItsTitle() throws Exception {
        // A file spectrum is already in MHz, so the host spectrum is marked MHz and the
        // frequencies survive the round trip unchanged. The title after the round trip equals the
        // file name without its extension.
        CydevanSpectrum read = FileReaderCydevan.createCydevanSpectrumFromFile(new File(Software.getDataPath(), "orion-co.fca"));
        Spectrum1d host = CydevanUtil.convertCydevanSpectrumToSpectrum1d(commented(read));
        assertEquals("MHz", host.getWaveUnit().getName());
        CydevanSpectrum again = CydevanUtil.convertSpectrumToCydevan(host);
        assertEquals("orion-co", again.getTitre());
        assertArrayEquals(read.getFrequency(), again.getFrequency(), 1e-9);
    }

    /** Subband by subband, scan by scan; empty subbands are skipped; the LO is in GHz. */
    @Test
    void twoDimensionalSpectrumWithItsLo() {
        // The first outer entry holds two filled arrays, and the second holds only empty ones.
        // Only the first contributes points, concatenated in order.
        List<List<Double1d>> waves = List.of(List.of(new Double1d(new double[] { 557.0, 557.1 }), new Double1d(new double[] { 557.2, 557.3 })),
                List.of(new Double1d(new double[0]), new Double1d(new double[0])));
        List<List<Double1d>> fluxes = List.of(List.of(new Double1d(new double[] { 1, 2 }), new Double1d(new double[] { 3, 4 })),
                List.of(new Double1d(new double[0]), new Double1d(new double[0])));
        HifiSpectrumDataset host = new HifiSpectrumDataset(waves, fluxes);
        host.setWaveUnit(Unit.parse("GHz"));
        // The metadata LO of 557.0 GHz comes out as 557000 MHz.
        host.getMeta().put("loFrequency", 557.0);

        CydevanSpectrum spectrum = CydevanUtil.convertSpectrumToCydevan(host);
        assertArrayEquals(new double[] { 557000, 557100, 557200, 557300 }, spectrum.getFrequency(), 1e-6);
        assertArrayEquals(new double[] { 1, 2, 3, 4 }, spectrum.getIntensity(), 1e-9);
        assertEquals(557000, spectrum.getLoFrequency(), 1e-6);

        // Once a LoFrequency column holding 556 is present, it takes precedence over the metadata,
        // giving 556000 MHz.
        host.setColumn("LoFrequency", new Column(new Int1d(new int[] { 556 })));
        assertEquals(556000, CydevanUtil.convertSpectrumToCydevan(host).getLoFrequency(), 1e-6);
    }
}

/*
 * Wraps a spectrum's title, data, velocity, LO frequency and metadata, and adds an array of scans,
 * each carrying its own LO. setScan must be called before isMultiple or getLoFrequency(double),
 * because both read the scans array. The LO lookup returns the first scan whose frequency range
 * contains the given frequency, or 0 when none does.
 */
package cydevan.common;

import java.util.Arrays;

/**
 * Spectrum made of several scans, each with its own LO frequency.
 */
public class CydevanMultipleSpectrum extends CydevanSpectrum {

	private CydevanSpectrum[] spectrums;
	
	public CydevanMultipleSpectrum(CydevanSpectrum spectrum) {
		super(spectrum.getTitre(), spectrum.getFrequency(), spectrum.getIntensity(), spectrum.getVlsr(), spectrum.getLoFrequency());
		setMetadata(spectrum.getMetadata());
	}

	public void setScan(CydevanSpectrum[] spectrums) {
		this.spectrums = Arrays.copyOf(spectrums, spectrums.length);
	}
	
	public CydevanSpectrum[] getScans()
	{
		return spectrums;
	}
	
	public boolean isMultiple()
	{
		return spectrums.length > 1;
	}

	@Override
	public double getLoFrequency(double freq) {
		
		for (CydevanSpectrum cydevanSpectrum : spectrums) {
			if(freq >= cydevanSpectrum.getFreqMin() && freq <= cydevanSpectrum.getFreqMax()) {
				return cydevanSpectrum.getLoFrequency();
			}
		}
		
		return 0d;
	}


	
}

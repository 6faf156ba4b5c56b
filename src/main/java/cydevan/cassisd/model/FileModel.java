package cydevan.cassisd.model;

import cydevan.common.CommentedSpectrum;
import cydevan.common.CydevanSpectrum;

/**
 * Cuts the band [fMin, fMax] (MHz) of a file's spectrum, on its signal or its image side.
 */
public class FileModel {

	private final double fMin;

	private final double fMax;

	private final boolean signal;

	public FileModel(double fMin, double fMax, boolean signal) {
		this.fMin = fMin;
		this.fMax = fMax;
		this.signal = signal;
	}

	/**
	 * @return the cut in [0], null there when no channel lies in the band
	 */
	public CommentedSpectrum[] createSpectrum(CydevanSpectrum spectrum) {
		CommentedSpectrum[] res = new CommentedSpectrum[1];
		if (signal) {
			spectrum.computeCommentedSpectrumSignal(fMin, fMax, res);
		} else {
			spectrum.computeCommentedSpectrumImage(fMin, fMax, res);
		}
		return res;
	}
}

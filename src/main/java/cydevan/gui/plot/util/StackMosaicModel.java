package cydevan.gui.plot.util;

/**
 * The current plot of a gallery, from 1, and the number of plots.
 */
public class StackMosaicModel {

	private int currentSpectrum = 1;

	private int nbSpectrum;

	public int getCurrentSpectrum() {
		return currentSpectrum;
	}

	public void setCurrentSpectrum(int currentSpectrum) {
		this.currentSpectrum = currentSpectrum;
	}

	public int getNbSpectrum() {
		return nbSpectrum;
	}

	public void setNbSpectrum(int nbSpectrum) {
		this.nbSpectrum = nbSpectrum;
	}
}

/*
 * Supplies a stateless base for the fit panel's button callbacks declared in FitPanelListener, so
 * every method can be called in any order and ignores its event.
 */
package cydevan.gui.fit;

import java.util.EventObject;

/**
 * No-op listener, so subclasses override only the callbacks they need. selectFileClicked answers
 * true by default.
 */
public class FitPanelAdapteur implements FitPanelListener {

	/**
	 * The event argument is never read, so even a null event gets true here.
	 */
	public boolean selectFileClicked(EventObject e) {
		return true;
	}

	public void fitCurrentClicked(EventObject e) {

	}

	public void saveFitClicked(EventObject e) {

	}

	public void overlayResidualClicked(EventObject e) {
	}

	public void overlayFitClicked(EventObject e) {
	}

	public void fitAllClicked(EventObject e) {
	}

	@Override
	public void substractFitClicked(EventObject e) {

	}

	@Override
	public void divideByFitClicked(EventObject e) {

	}

	@Override
	public void historicFitClicked(EventObject e) {

	}

	@Override
	public void displaySelectionClicked(EventObject e) {

	}

	@Override
	public void resetLastSelectionClicked(EventObject e) {

	}

	@Override
	public void resetAllSelectionClicked(EventObject e) {
	}

}

package cydevan.gui.fit;

import java.util.EventObject;

/**
 * No-op listener, so subclasses override only the callbacks they need. selectFileClicked answers
 * true by default.
 */
public class FitPanelAdapteur implements FitPanelListener {

	public boolean selectFileClicked(EventObject arg0) {
		return true;
	}

	public void fitCurrentClicked(EventObject arg0) {

	}

	public void saveFitClicked(EventObject arg0) {

	}

	public void overlayResidualClicked(EventObject arg0) {
	}

	public void overlayFitClicked(EventObject arg0) {
	}

	public void fitAllClicked(EventObject arg0) {
	}

	@Override
	public void substractFitClicked(EventObject arg0) {

	}

	@Override
	public void divideByFitClicked(EventObject arg0) {

	}

	@Override
	public void historicFitClicked(EventObject arg0) {

	}

	@Override
	public void displaySelectionClicked(EventObject arg0) {

	}

	@Override
	public void resetLastSelectionClicked(EventObject e) {

	}

	@Override
	public void resetAllSelectionClicked(EventObject e) {
	}

}

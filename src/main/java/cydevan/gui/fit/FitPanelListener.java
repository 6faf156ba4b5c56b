package cydevan.gui.fit;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Callbacks for the fit panel's buttons. selectFileClicked is the only one that returns a value to
 * the caller.
 */
public interface FitPanelListener extends EventListener {

	public void fitCurrentClicked(EventObject arg0);

	public void fitAllClicked(EventObject arg0);

	public boolean selectFileClicked(EventObject arg0);

	public void saveFitClicked(EventObject arg0);

	public void substractFitClicked(EventObject arg0);

	public void divideByFitClicked(EventObject arg0);

	public void overlayFitClicked(EventObject arg0);

	public void overlayResidualClicked(EventObject arg0);

	public void historicFitClicked(EventObject arg0);

	public void displaySelectionClicked(EventObject arg0);

	public void resetLastSelectionClicked(EventObject arg0);

	public void resetAllSelectionClicked(EventObject arg0);

}

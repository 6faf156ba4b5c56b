/*
 * Callbacks for a fit panel's controls, one per action such as fitting, saving, subtracting,
 * overlaying or resetting selections; each receives the triggering EventObject, and only
 * selectFileClicked returns a value, a boolean.
 */
package cydevan.gui.fit;

import java.util.EventListener;
import java.util.EventObject;

public interface FitPanelListener extends EventListener {

	public void fitCurrentClicked(EventObject e);

	public void fitAllClicked(EventObject e);

	public boolean selectFileClicked(EventObject e);

	public void saveFitClicked(EventObject e);

	public void substractFitClicked(EventObject e);

	public void divideByFitClicked(EventObject e);

	public void overlayFitClicked(EventObject e);

	public void overlayResidualClicked(EventObject e);

	public void historicFitClicked(EventObject e);

	public void displaySelectionClicked(EventObject e);

	public void resetLastSelectionClicked(EventObject e);

	public void resetAllSelectionClicked(EventObject e);

}

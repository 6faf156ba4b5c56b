/*
 * Listener for four rotation diagram table actions; each callback receives the EventObject of the
 * action.
 */
package cydevan.gui.plot.rotdiagram;

import java.util.EventListener;
import java.util.EventObject;

public interface RotationalTableListener extends EventListener {
	
	public void rotationalDisplayFileButtonClicked(EventObject evtObj);
	
    public void rotationalDisplayLineBoxClicked(EventObject evtObj);
	
	public void rotationalWriteFileButtonClicked(EventObject evtObj);
	
	public void rotationalReadFileEvent(EventObject evtObj); 
}

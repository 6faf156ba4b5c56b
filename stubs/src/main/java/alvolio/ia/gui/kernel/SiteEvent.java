/*
 * Stand-in for the host application's event sent to its views.
 */
package alvolio.ia.gui.kernel;

import java.util.EventObject;

public class SiteEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    public SiteEvent(Object source) {
        super(source);
    }
}

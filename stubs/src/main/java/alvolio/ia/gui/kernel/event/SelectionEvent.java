/*
 * Stand-in for the host application's event telling the views that the selection changed.
 */
package alvolio.ia.gui.kernel.event;

import alvolio.ia.gui.kernel.Selection;
import alvolio.ia.gui.kernel.SiteEvent;

public class SelectionEvent extends SiteEvent {

    private static final long serialVersionUID = 1L;

    private final transient Selection selection;

    public SelectionEvent(Object source, Selection selection) {
        super(source);
        this.selection = selection;
    }

    public Selection getSelection() {
        return selection;
    }
}

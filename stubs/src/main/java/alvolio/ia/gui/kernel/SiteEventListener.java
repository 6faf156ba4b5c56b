/*
 * Stand-in for the host application's listener of site events.
 */
package alvolio.ia.gui.kernel;

public interface SiteEventListener {

    void selectionChanged(SiteEvent event);
}

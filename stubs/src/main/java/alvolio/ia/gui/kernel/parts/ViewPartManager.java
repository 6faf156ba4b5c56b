/*
 * Stand-in for the host application's manager of the editor area and the registered views.
 */
package alvolio.ia.gui.kernel.parts;

public interface ViewPartManager {

    SitePart getEditorArea();

    /** @return the view registered under this title, or null */
    SitePart getViewByTitle(String title);
}

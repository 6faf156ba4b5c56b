/*
 * Stand-in for the host application's builder of a perspective's layout.
 */
package alvolio.ia.gui.kernel.parts;

public interface SitePartBuilder {

    ViewPartManager getViewManager();

    /**
     * @param ratio share of the first part
     * @param vertical true: first over second; false: first left of second
     */
    SitePart buildSplit(float ratio, boolean vertical, SitePart first, SitePart second);
}

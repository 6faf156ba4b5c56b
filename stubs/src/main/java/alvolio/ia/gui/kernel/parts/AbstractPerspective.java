/*
 * Stand-in for the host application's perspective: a layout of the editor area and views.
 */
package alvolio.ia.gui.kernel.parts;

public abstract class AbstractPerspective {

    public abstract SitePart doLayout(SitePartBuilder builder);
}

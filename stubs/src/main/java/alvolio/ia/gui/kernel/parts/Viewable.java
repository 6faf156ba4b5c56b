/*
 * Stand-in for the host application's view contributed by a plug-in.
 */
package alvolio.ia.gui.kernel.parts;

import javax.swing.Icon;

public interface Viewable {

    void dispose();

    Icon getIcon();

    String getId();

    String getTitle();

    void init(ViewPart part);

    ViewPart getPart();
}

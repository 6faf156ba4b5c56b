/*
 * Stand-in for the host application's part of a layout: the editor area, a view or a split.
 */
package alvolio.ia.gui.kernel.parts;

import java.awt.Component;

public class SitePart {

    private final Component component;

    public SitePart(Component component) {
        this.component = component;
    }

    public Component getComponent() {
        return component;
    }
}

/*
 * Stand-in for the host application's editor area, where editors open as tabs.
 */
package alvolio.ia.gui.kernel.parts;

import alvolio.ia.gui.kernel.Selection;

public interface EditorArea {

    /** Opens the editor registered for the selection. */
    void open(Selection selection);

    String getId();

    /** @return the menus of the part with this id */
    ActionBars getActionBars(String id);
}

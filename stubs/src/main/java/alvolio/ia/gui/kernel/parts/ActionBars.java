/*
 * Stand-in for the host application's menus of a part, where editors insert their actions.
 */
package alvolio.ia.gui.kernel.parts;

import alvolio.ia.gui.kernel.SiteAction;
import alvolio.ia.gui.kernel.menus.Insert;

public interface ActionBars {

    void insert(Insert where, SiteAction action);
}

package alvolio.cydevan.gui.menu;

import alvolio.ia.gui.kernel.parts.EditorArea;

/**
 * Holds the host's editor area, where the actions of an editor's menus open their results.
 */
public class HipeMenuManager {

    private EditorArea area;

    public EditorArea getArea() {
        return area;
    }

    public void setArea(EditorArea area) {
        this.area = area;
    }
}

/*
 * Stand-in for the host application's insertion point of an action: which menu of which part.
 * The stand-in host has one menu per editor, its right-click popup.
 */
package alvolio.ia.gui.kernel.menus;

public class Insert {

    public enum Scheme {
        POPUP
    }

    public enum Extension {
        EDIT
    }

    public Insert(Scheme scheme, String areaId, Extension extension) {
    }
}

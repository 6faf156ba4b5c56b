/*
 * Stand-in for the host application's editor: a panel that the host opens in its editor area for
 * a selection. The host calls init, which runs the editor's own content and actions.
 */
package alvolio.ia.gui.kernel.parts;

import alvolio.ia.gui.kernel.Selection;
import alvolio.ia.gui.kernel.SiteAction;

import java.awt.LayoutManager;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JPanel;

public abstract class AbstractEditorComponent<S extends Selection> extends JPanel {

    private static final long serialVersionUID = 1L;

    private S selection;

    private EditorArea area;

    protected AbstractEditorComponent(LayoutManager layout) {
        super(layout);
    }

    protected abstract Class<S> getSelectionType();

    /** @return false when the editor has nothing to show */
    protected abstract boolean makeEditorContent();

    public abstract Icon getComponentIcon();

    /** @return the actions the editor inserted in its area's menus */
    protected List<SiteAction> makeActions() {
        return null;
    }

    /** @return true for an editor that the host opens once and hands further selections to */
    public boolean isSingleton() {
        return false;
    }

    /** @return true when the open singleton took the selection */
    public boolean addSelection(Selection selection) {
        return false;
    }

    public S getSelection() {
        return selection;
    }

    public EditorArea getArea() {
        return area;
    }

    /**
     * Called by the host: sets the selection and the area, makes the content, then the actions.
     *
     * @return false when the editor is not to be shown
     */
    public boolean init(Selection selection, EditorArea area) {
        this.selection = getSelectionType().cast(selection);
        this.area = area;
        if (!makeEditorContent()) {
            return false;
        }
        makeActions();
        return true;
    }
}

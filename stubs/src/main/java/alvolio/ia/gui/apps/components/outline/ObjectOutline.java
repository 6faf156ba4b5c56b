/*
 * Stand-in for the host application's outline of the selected variable: a table of facts about
 * it and an extra component, both given by the plug-in's subclass.
 */
package alvolio.ia.gui.apps.components.outline;

import alvolio.ia.gui.kernel.Selection;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;

public abstract class ObjectOutline extends JPanel {

    private static final long serialVersionUID = 1L;

    private Selection selection;

    protected ObjectOutline() {
        super(new BorderLayout());
    }

    protected abstract JComponent getExtraComponent();

    protected abstract Object[][] getExtraTableInfo();

    public Selection getSelection() {
        return selection;
    }

    /** Called by the host when a variable is selected: shows its table and extra component. */
    public void setSelection(Selection selection) {
        this.selection = selection;
        removeAll();
        add(new JTable(getExtraTableInfo(), new Object[] { "Name", "Value" }), BorderLayout.CENTER);
        add(getExtraComponent(), BorderLayout.SOUTH);
        revalidate();
    }
}

/*
 * Stand-in for the host application's editor of one session variable of type V.
 */
package alvolio.ia.gui.kernel.parts;

import alvolio.ia.gui.kernel.VariableSelection;

import java.awt.LayoutManager;

public abstract class AbstractVariableEditorComponent<V> extends AbstractEditorComponent<VariableSelection> {

    private static final long serialVersionUID = 1L;

    protected AbstractVariableEditorComponent(LayoutManager layout) {
        super(layout);
    }

    protected abstract Class<V> getVariableType();

    @Override
    protected Class<VariableSelection> getSelectionType() {
        return VariableSelection.class;
    }

    /** @return the edited variable's value */
    public V getValue() {
        return getVariableType().cast(getSelection().getValue());
    }
}

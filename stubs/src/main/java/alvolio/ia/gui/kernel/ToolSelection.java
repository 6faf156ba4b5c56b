/*
 * Stand-in for the host application's selection of a tool applied to a selected variable.
 */
package alvolio.ia.gui.kernel;

public class ToolSelection implements Selection {

    private final AbstractTool tool;

    private final Selection selection;

    public ToolSelection(AbstractTool tool, Selection selection) {
        this.tool = tool;
        this.selection = selection;
    }

    public AbstractTool getTool() {
        return tool;
    }

    /** The selection the tool works on. */
    public Selection getSelection() {
        return selection;
    }

    @Override
    public Object getValue() {
        return selection.getValue();
    }
}

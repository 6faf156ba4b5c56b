/*
 * Stand-in for the host application's selection of a session variable; also what a variable
 * dragged from the host's variable list carries.
 */
package alvolio.ia.gui.kernel;

public class VariableSelection implements Selection {

    private final String name;

    private final Object value;

    public VariableSelection(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    @Override
    public Object getValue() {
        return value;
    }
}

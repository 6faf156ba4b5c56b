/*
 * Stand-in for the host application's tool parameter: a name and the type a value must have.
 */
package alvolio.ia.gui.kernel;

public class ToolParameter {

    private final String name;

    private final Class<?> type;

    public ToolParameter(String name, Class<?> type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public Class<?> getType() {
        return type;
    }
}

/*
 * Stand-in for the host application's tool: a named action offered on a selected variable whose
 * value fits the tool's parameter.
 */
package alvolio.ia.gui.kernel;

public abstract class AbstractTool {

    private final String name;

    private final ToolParameter parameter;

    protected AbstractTool(String name, ToolParameter parameter) {
        this.name = name;
        this.parameter = parameter;
    }

    public String getName() {
        return name;
    }

    public ToolParameter getParameter() {
        return parameter;
    }
}

/*
 * Stand-in for the host application's task parameter: a name, a value type, input or output.
 */
package alvolio.ia.task;

public class TaskParameter {

    public static final int IN = 1;

    public static final int OUT = 2;

    private final String name;

    private final Class<?> valueType;

    private int type = IN;

    private boolean mandatory;

    public TaskParameter(String name, Class<?> valueType) {
        this.name = name;
        this.valueType = valueType;
    }

    public String getName() {
        return name;
    }

    public Class<?> getValueType() {
        return valueType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }
}

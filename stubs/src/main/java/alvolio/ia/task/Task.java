/*
 * Stand-in for the host application's task: named parameters in and out; the host sets the
 * inputs, runs execute() and takes the outputs.
 */
package alvolio.ia.task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Task {

    private final String name;

    private final List<TaskParameter> parameters = new ArrayList<>();

    private final Map<String, Object> values = new HashMap<>();

    private final Signature signature = new Signature();

    protected Task(String name) {
        this.name = name;
    }

    public abstract void execute();

    public String getName() {
        return name;
    }

    public void addTaskParameter(TaskParameter parameter) {
        parameters.add(parameter);
    }

    public List<TaskParameter> getParameters() {
        return parameters;
    }

    public Signature getSignature() {
        return signature;
    }

    public Object getValue(String parameter) {
        return values.get(parameter);
    }

    public void setValue(String parameter, Object value) {
        values.put(parameter, value);
    }

    /** The parameter a task is first offered for. */
    public static class Signature {

        private TaskParameter primeInput;

        public TaskParameter getPrimeInput() {
            return primeInput;
        }

        public void setPrimeInput(TaskParameter primeInput) {
            this.primeInput = primeInput;
        }
    }
}

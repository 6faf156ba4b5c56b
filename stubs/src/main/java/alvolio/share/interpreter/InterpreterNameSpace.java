/*
 * Stand-in for the host application's session: the variables by name, which its variable list
 * shows.
 */
package alvolio.share.interpreter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InterpreterNameSpace {

    private static final Map<String, Object> VARIABLES = new LinkedHashMap<>();

    private static final List<Runnable> LISTENERS = new ArrayList<>();

    public static synchronized void set(String name, Object value) {
        VARIABLES.put(name, value);
        for (Runnable listener : LISTENERS) {
            listener.run();
        }
    }

    public static synchronized Object get(String name) {
        return VARIABLES.get(name);
    }

    public static synchronized boolean contains(String name) {
        return VARIABLES.containsKey(name);
    }

    /** @return a copy of the variables, in the order they were set */
    public static synchronized Map<String, Object> getVariables() {
        return new LinkedHashMap<>(VARIABLES);
    }

    /** @param listener run after each change */
    public static synchronized void addListener(Runnable listener) {
        LISTENERS.add(listener);
    }
}

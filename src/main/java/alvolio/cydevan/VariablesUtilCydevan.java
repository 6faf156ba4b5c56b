package alvolio.cydevan;

import alvolio.share.interpreter.InterpreterNameSpace;

/**
 * Puts the plug-in's results into the host's session as variables.
 */
public class VariablesUtilCydevan {

    /**
     * Adds (or replaces) a session variable; it is not opened.
     */
    public static void addVariable(String name, Object value) {
        InterpreterNameSpace.set(name, value);
    }
}

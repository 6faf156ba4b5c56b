/*
 * Stand-in for the host application's interpreter helpers.
 */
package alvolio.share.interpreter;

public class InterpreterUtil {

    /**
     * @param base the wished name
     * @param prefix put before a base that is no identifier
     * @return the base, or the base with the first number that makes it a name not yet in the
     *         session
     */
    public static String makeVariableName(String base, String prefix) {
        String name = base.replaceAll("\\W", "_");
        if (name.isEmpty() || !Character.isJavaIdentifierStart(name.charAt(0))) {
            name = prefix + name;
        }
        String free = name;
        for (int i = 1; InterpreterNameSpace.contains(free); i++) {
            free = name + i;
        }
        return free;
    }
}

/*
 * Stand-in for the host application's handler of one preference, with its default value.
 */
package alvolio.ia.gui.kernel.prefs;

public abstract class AbstractPreferenceHandler<T> {

    private final T defaultValue;

    protected AbstractPreferenceHandler(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    public T getDefault() {
        return defaultValue;
    }

    public abstract T getValue();

    public abstract void setValue(T value);
}

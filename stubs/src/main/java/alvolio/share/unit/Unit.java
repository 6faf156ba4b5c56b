/*
 * Stand-in for the host application's physical unit, known by its name (e.g. "GHz", "K").
 */
package alvolio.share.unit;

public class Unit {

    private final String name;

    private Unit(String name) {
        this.name = name;
    }

    public static Unit parse(String name) {
        return new Unit(name);
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}

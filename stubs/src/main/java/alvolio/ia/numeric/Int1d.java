/*
 * Stand-in for the host application's one-dimensional array of ints.
 */
package alvolio.ia.numeric;

public class Int1d implements Numeric1dData {

    private final int[] values;

    public Int1d(int[] values) {
        this.values = values;
    }

    public int get(int index) {
        return values[index];
    }

    public int length() {
        return values.length;
    }

    @Override
    public int getSize() {
        return values.length;
    }

    @Override
    public Object getScalarAt(int index) {
        return values[index];
    }
}

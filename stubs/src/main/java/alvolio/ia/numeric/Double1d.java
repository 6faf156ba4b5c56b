/*
 * Stand-in for the host application's one-dimensional array of doubles.
 */
package alvolio.ia.numeric;

public class Double1d implements Numeric1dData {

    private final double[] values;

    public Double1d(double[] values) {
        this.values = values;
    }

    public double get(int index) {
        return values[index];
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

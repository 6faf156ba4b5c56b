/*
 * Stand-in for the host application's one-dimensional array of numbers; its scalars are boxed in
 * the array's own type.
 */
package alvolio.ia.numeric;

public interface Numeric1dData extends ArrayData {

    Object getScalarAt(int index);

    @Override
    default int getRank() {
        return 1;
    }
}

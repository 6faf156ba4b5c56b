/*
 * Stand-in for the host application's dataset column.
 */
package alvolio.ia.dataset;

import alvolio.ia.numeric.Numeric1dData;

public class Column {

    private final Numeric1dData data;

    public Column(Numeric1dData data) {
        this.data = data;
    }

    public Numeric1dData getData() {
        return data;
    }
}

package cydevan.gui.model.table;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;

/**
 * Row sorter on which only the non editable columns can be sorted.
 *
 * @param <T>
 */
public class CydevanTableRowSorter<T> extends TableRowSorter<AbstractTableModel> {

	/**
	 * @param model
	 */
	public CydevanTableRowSorter(CydevanTableAbstractModel<T> model) {
		super(model);

		// Only non-editable columns can be sorted. editable must be non-null and no longer than
		// the model's column count.
		for (int i = 0; i < model.getEditable().length; i++) {
			setSortable(i, !model.getEditable()[i]);
		}
	}

	/**
	 * @see javax.swing.DefaultRowSorter#sort()
	 */
	@Override
	public void sort() {
		// An empty model is left unsorted.
		if (getModel().getRowCount() == 0) {
			return;
		}

		super.sort();
	}

}

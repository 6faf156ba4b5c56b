package cydevan.gui.model.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Table model over wrapped rows. indices maps view columns to field codes, and editable holds one
 * flag per view column.
 */
public abstract class CydevanTableAbstractModel<T> extends AbstractTableModel {
	private static final long serialVersionUID = 1L;
	private List<CydevanTableAbstract<T>> sourceList;
	private final String[] columnNames;
	private final Integer[] indices;
	protected Boolean[] editable;
	protected CydevanValidator cydevanValidator;

	/**
	 * @param list the source elements, may be null
	 * @param columnNames
	 * @param integers
	 */
	public CydevanTableAbstractModel(List<T> list, String[] columnNames, Integer[] integers) {
		// A null list gives an empty model. This constructor leaves editable null, so a subclass
		// must fill it before isCellEditable or the row sorter reads it.
		if (list != null) {
			sourceList = convert(list, integers);
		} else {
			sourceList = new ArrayList<CydevanTableAbstract<T>>();
		}
		this.columnNames = columnNames;
		indices = integers;
	}

	public abstract List<CydevanTableAbstract<T>> convert(List<T> list, Integer... integers);
	
	public abstract CydevanTableAbstract<T> convert(T t, Integer... integers);

	/**
	 * @param list
	 * @param columnNames
	 * @param integers
	 * @param edit
	 */
	public CydevanTableAbstractModel(ArrayList<T> list, String[] columnNames, Integer[] integers, Boolean[] edit) {
		// The list must not be null here, since the shown convert implementations call
		// list.size().
		this.sourceList = convert(list, integers);
		this.columnNames = columnNames;
		editable = edit;
		indices = integers;
	}

	/**
	 * Reverse of convertIndice: returns the view column showing field code i, or -1 if no column
	 * shows it. With indices {2,5,3}, getIndice(3) returns 2.
	 */
	public int getIndice(Integer i) {
		for (int j = 0; j < indices.length; j++) {
			if (indices[j].equals(i)) {
				return j;
			}
		}
		return -1;
	}

	/**
	 * @param cydevanValidator
	 */
	public void setValidator(CydevanValidator cydevanValidator) {
		this.cydevanValidator = cydevanValidator;
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#getColumnName(int)
	 */
	@Override
	public String getColumnName(final int col) {
		return columnNames[col];
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	@Override
	public int getRowCount() {
		return sourceList.size();
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	@Override
	public Object getValueAt(final int ligne, final int col) {
		// With no rows, every cell reads as null, so getColumnClass can probe row 0 without
		// failing.
		if (sourceList.isEmpty()) {
			return null;
		}
		return sourceList.get(ligne).get(col);
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#isCellEditable(int, int)
	 */
	@Override
	public boolean isCellEditable(final int row, final int col) {
		return editable[col];
	}
	
	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#getColumnClass(int)
	 */
	@Override
	public Class< ? > getColumnClass(final int col) {
		// Column class comes from the value in row 0. It is Object when there are no rows or that
		// cell is null.
		if (getValueAt(0, col) != null) {
			return getValueAt(0, col).getClass();
		}

		return Object.class;
	}

	/*
	 * 
	 * (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#setValueAt(java.lang.Object, int,
	 * int)
	 */

	@Override
	public void setValueAt(final Object value, final int row, final int col) {
		// The validator returns nothing, so it can stop the edit only by throwing. Otherwise the
		// value is always stored.
		if (cydevanValidator != null) {
			cydevanValidator.isValueValid(value, row, col);
		}
		sourceList.get(row).set(value, col);
		fireTableCellUpdated(row, col);
	}

	/**
	 * @return the editable
	 */
	public final Boolean[] getEditable() {
		return editable;
	}

	/**
	 * @return the sourceList
	 */
	public final List<CydevanTableAbstract<T>> getSourceList() {
		return sourceList;
	}

	public void setList(List<T> list) {
		// The new rows replace the old ones, and listeners are notified.
		sourceList = convert(list, indices);
		fireTableDataChanged();
	}

	/**
	 * @param t
	 */
	public void add(T t) {
		// No table event is fired here.
		sourceList.add(convert(t, indices));
	}

}

package cydevan.gui.model.table;

/**
 * One table row wrapping a source object. View column i shows the field whose code is indices[i].
 */
public abstract class CydevanTableAbstract<T> {

	private Integer[] indices;
	protected T line;

	/**
	 * @param line
	 * @param integers the model index of each displayed column
	 */
	public CydevanTableAbstract(T line, Integer... integers) {
		indices = integers;
		this.line = line;
	}

	public abstract Object get(final int colonne);

	/**
	 * Maps a view column to a field code. An i past the array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public Integer convertIndice(int i) {
		return indices[i];
	}

	/**
	 * @param value
	 * @param col
	 */
	public abstract void set(Object value, final int col);

	public final T getLine() {
		return line;
	}
	
	public abstract int getComputeIndex();

}

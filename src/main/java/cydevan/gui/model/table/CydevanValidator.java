package cydevan.gui.model.table;

/**
 * Called before each cell edit is stored. It returns nothing, so throwing is the only way to
 * reject a value.
 */
public interface CydevanValidator {
	
	/**
	 * @param valeurDeRetour
	 * @param ligne
	 * @param col
	 */
	public void isValueValid(Object valeurDeRetour, int ligne, int col);

}

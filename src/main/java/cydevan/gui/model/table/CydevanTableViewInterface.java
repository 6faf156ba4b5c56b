package cydevan.gui.model.table;

/**
 * A view over a CydevanTableModelInterface that can be validated and refreshed.
 */
public interface CydevanTableViewInterface {
	
	void validateView();

	void refresh();

	CydevanTableModelInterface getModel();

}

package cydevan.gui.fit;

import java.util.LinkedList;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * The components of a fit, in the order they were added, shown one under the other.
 */
public class FittingItemList extends JPanel {

	private static final long serialVersionUID = 1L;

	private final LinkedList<FittingItem> listFittingItem = new LinkedList<FittingItem>();

	public FittingItemList() {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	}

	public LinkedList<FittingItem> getListFittingItem() {
		return listFittingItem;
	}

	/**
	 * Adds a component of the model named (a FitModelEnum label).
	 */
	public FittingItem addFittingItem(FitModelEnum model) {
		FittingItem item = new FittingItem(model.getLabel(), this, model);
		listFittingItem.add(item);
		add(item);
		revalidate();
		return item;
	}

	public void deleteFittingItem(FittingItem item) {
		listFittingItem.remove(item);
		remove(item);
		revalidate();
		repaint();
	}
}

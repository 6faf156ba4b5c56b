package cydevan.gui.util;

import java.awt.Dimension;

import javax.swing.JComboBox;

/**
 * A combo box whose list opens as wide as its longest item, even when the box is narrower.
 */
public class ExtentedJComboBox extends JComboBox {

	private static final long serialVersionUID = 1L;

	private boolean layingOut = false;

	public ExtentedJComboBox(String[] items) {
		super(items);
	}

	@Override
	public void doLayout() {
		try {
			layingOut = true;
			super.doLayout();
		} finally {
			layingOut = false;
		}
	}

	@Override
	public Dimension getSize() {
		Dimension size = super.getSize();
		if (!layingOut) {
			size.width = Math.max(size.width, getPreferredSizeOfList());
		}
		return size;
	}

	private int getPreferredSizeOfList() {
		setPrototypeDisplayValue(null);
		return getUI().getPreferredSize(this).width;
	}
}

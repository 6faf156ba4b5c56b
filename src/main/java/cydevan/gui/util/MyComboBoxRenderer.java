package cydevan.gui.util;

import java.awt.Component;
import java.io.File;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a path of a combo box by its file name, with the whole path as tooltip.
 */
@SuppressWarnings("serial")
public class MyComboBoxRenderer extends DefaultListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		String path = value == null ? "" : value.toString();
		super.getListCellRendererComponent(list, new File(path).getName(), index, isSelected, cellHasFocus);
		setToolTipText(path);
		return this;
	}
}

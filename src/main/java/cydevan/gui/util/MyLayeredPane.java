package cydevan.gui.util;

import cydevan.gui.plot.popup.MessagePanel;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;

/**
 * A layered pane whose content fills it, with the notes of the plots above it.
 */
public class MyLayeredPane extends JLayeredPane {

	private static final long serialVersionUID = 1L;

	private final JComponent content;

	public MyLayeredPane(JComponent content) {
		this.content = content;
		add(content, JLayeredPane.DEFAULT_LAYER);
	}

	@Override
	public void doLayout() {
		content.setBounds(0, 0, getWidth(), getHeight());
	}

	@Override
	public Dimension getPreferredSize() {
		return content.getPreferredSize();
	}

	/**
	 * Shows the notes of the category cat only, and repaints.
	 */
	public void repaintCat(int cat) {
		for (Component component : getComponents()) {
			if (component instanceof MessagePanel) {
				component.setVisible(((MessagePanel) component).getModel().getCurrentSpectrum() == cat);
			}
		}
		repaint();
	}
}

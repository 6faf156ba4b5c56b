/*
 * Stacks three buttons in a single column. The panel attaches no handlers itself: callers reach
 * each button through its getter and add their own.
 */
package cydevan.gui.model;

import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The buttons of a model panel: load and save its configuration, display its result.
 */
@SuppressWarnings("serial")
public class ButtonsPanel extends JPanel {

	private final JButton loadConfigButton = new JButton("Load config");
	private final JButton saveConfigButton = new JButton("Save config");
	private final JButton displayButton = new JButton("Display");

	public ButtonsPanel() {
		// Three rows and one column give the three buttons equal size, one per row.
		super(new GridLayout(3, 1));
		add(loadConfigButton);
		add(saveConfigButton);
		add(displayButton);
	}

	public JButton getLoadConfigButton() {
		return loadConfigButton;
	}

	public JButton getSaveConfigButton() {
		return saveConfigButton;
	}

	public JButton getDisplayButton() {
		return displayButton;
	}
}

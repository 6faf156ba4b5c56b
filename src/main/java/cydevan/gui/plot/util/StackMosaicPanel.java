/*
 * A left-aligned row of navigation controls for a gallery that holds no navigation logic itself:
 * its buttons, sort combo box and number field are handed to a controller through the add*Listener
 * methods and getters. The panel reads its StackMosaicModel only in refresh, and the model has no
 * listeners, so refresh must be called after each change of the model for the field and label to
 * follow.
 */
package cydevan.gui.plot.util;

import cydevan.gui.plot.triple.GalleryOption;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Navigation in a gallery: the order of the plots, previous and next page, previous and next plot,
 * and the number of the current plot (typed and Enter to go to it).
 */
public class StackMosaicPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final StackMosaicModel model;

	/**
	 * The entries are the GalleryOption values in their declared order.
	 */
	private final JComboBox sortingComboBox = new JComboBox(GalleryOption.values());

	private final JButton stepMoveLeft = new JButton("<<");

	private final JButton moveLeft = new JButton("<");

	/**
	 * Typed text is not written back to the model here; a key listener added through
	 * addKeyCurrentSpectrumListener reads it.
	 */
	private final JTextField currentSpectrum = new JTextField(3);

	private final JLabel nbSpectrum = new JLabel();

	private final JButton moveRight = new JButton(">");

	private final JButton stepMoveRight = new JButton(">>");

	public StackMosaicPanel(StackMosaicModel model) {
		super(new FlowLayout(FlowLayout.LEFT));
		this.model = model;
		stepMoveLeft.setToolTipText("Previous page");
		moveLeft.setToolTipText("Previous plot");
		moveRight.setToolTipText("Next plot");
		stepMoveRight.setToolTipText("Next page");
		// The order of the add calls is the left-to-right order of the row.
		add(new JLabel("Order:"));
		add(sortingComboBox);
		add(stepMoveLeft);
		add(moveLeft);
		add(currentSpectrum);
		add(nbSpectrum);
		add(moveRight);
		add(stepMoveRight);
		// Fills the field and label from the start; a new model shows "1" and "/ 0", its defaults,
		// until its count is set.
		refresh();
	}

	/**
	 * Shows the model's current plot and number of plots.
	 */
	public void refresh() {
		currentSpectrum.setText(String.valueOf(model.getCurrentSpectrum()));
		// Beside the field it reads, for example, "3 / 12".
		nbSpectrum.setText("/ " + model.getNbSpectrum());
	}

	public JComboBox getSortingComboBox() {
		return sortingComboBox;
	}

	public JTextField getCurrentSpectrumField() {
		return currentSpectrum;
	}

	public void setCurrentSpectrumEditable(boolean editable) {
		currentSpectrum.setEditable(editable);
	}

	public void addKeyCurrentSpectrumListener(KeyListener l) {
		currentSpectrum.addKeyListener(l);
	}

	public void addMoveRightListener(ActionListener l) {
		moveRight.addActionListener(l);
	}

	public void addMoveLeftListener(ActionListener l) {
		moveLeft.addActionListener(l);
	}

	public void addStepMoveRightListener(ActionListener l) {
		stepMoveRight.addActionListener(l);
	}

	public void addStepMoveLeftListener(ActionListener l) {
		stepMoveLeft.addActionListener(l);
	}
}

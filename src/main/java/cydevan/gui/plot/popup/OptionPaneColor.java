package cydevan.gui.plot.popup;

import java.awt.Color;

import javax.swing.JColorChooser;
import javax.swing.JOptionPane;

/**
 * An option pane choosing a color, with the options "OK" and "Cancel".
 */
public class OptionPaneColor extends JOptionPane {

	private static final long serialVersionUID = 1L;

	private final JColorChooser chooser;

	public OptionPaneColor(Color color) {
		chooser = new JColorChooser(color == null ? Color.BLACK : color);
		setMessage(chooser);
		setOptions(new Object[] { "OK", "Cancel" });
		setInitialValue("OK");
	}

	public Color getColor() {
		return chooser.getColor();
	}
}

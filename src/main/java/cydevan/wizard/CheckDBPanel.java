package cydevan.wizard;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel of the wizard's first step: the line catalogue in use is checked against the site's list.
 */
public class CheckDBPanel extends JPanel {

	public CheckDBPanel() {
		super(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		add(new JLabel("Checking the line database against the download site..."), BorderLayout.NORTH);
	}
}

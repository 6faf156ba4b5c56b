package cydevan.gui.util;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * A panel under a title bar: a box with the title whose changes fire the command "checkAll", an
 * on/off button (selected: off) and a button to clear the panel away.
 */
public class ButtonTitledPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JCheckBox titleBox;

	protected AbstractButton _buttonONOFF = new JToggleButton("On/Off");

	private final JButton buttonClear = new JButton("X");

	private final JPanel content = new JPanel();

	/**
	 * @param modeDefect true to show the on/off and clear buttons
	 */
	public ButtonTitledPanel(String title, boolean modeDefect) {
		super(new BorderLayout());
		setBorder(BorderFactory.createEtchedBorder());
		titleBox = new JCheckBox(title);
		titleBox.setActionCommand("checkAll");
		titleBox.setToolTipText("Hold all the parameters fixed");
		_buttonONOFF.setToolTipText("Leave the component out of the fit");
		buttonClear.setToolTipText("Remove the component");
		JPanel bar = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
		bar.add(titleBox);
		if (modeDefect) {
			bar.add(_buttonONOFF);
			bar.add(buttonClear);
		}
		content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
		add(bar, BorderLayout.NORTH);
		add(content, BorderLayout.CENTER);
	}

	/**
	 * @param l told with the command "checkAll" when the title box changes
	 */
	public void addActionListener(ActionListener l) {
		titleBox.addActionListener(l);
	}

	public boolean isChecked() {
		return titleBox.isSelected();
	}

	public void addSubPanel(JPanel panel) {
		content.add(panel);
	}

	public void addButtonClearListener(ActionListener l) {
		buttonClear.addActionListener(l);
	}

	public void addButtonONOFFListener(ActionListener l) {
		_buttonONOFF.addActionListener(l);
	}
}

package cydevan.wizard;

import com.nexes.wizard.WizardPanelDescriptor;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * A step where the user chooses whether the home is backed up before the line database is
 * downloaded, or, when the one in use may stay, keeps it.
 */
public class ChoiceDescriptor extends WizardPanelDescriptor {
	public static final String UPDATE_CHOICE = "UPDATE CHOICE";
	public static final String SELECT_FOLDER = "SELECT FOLDER PANEL";
	private JRadioButton backup = new JRadioButton("Back up the program's folder, then install it", true);
	private JRadioButton noBackup = new JRadioButton("Install it without a backup");
	private JRadioButton keep = new JRadioButton("Keep the line database in use");

	/**
	 * @param id the step's identifier
	 * @param text what the step tells
	 * @param canKeep true to offer to keep the line database in use
	 */
	public ChoiceDescriptor(String id, String text, boolean canKeep) {
		JPanel panel = new JPanel(new GridLayout(0, 1, 5, 5));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panel.add(new JLabel(text));
		ButtonGroup group = new ButtonGroup();
		for (JRadioButton button : canKeep ? new JRadioButton[] { backup, noBackup, keep } : new JRadioButton[] { backup, noBackup }) {
			group.add(button);
			panel.add(button);
		}
		setPanelDescriptorIdentifier(id);
		setPanelComponent(panel);
	}

	@Override
	public Object getNextPanelDescriptor() {
		if (keep.isSelected()) {
			return FinishDescriptor.ID;
		}
		Util.userAnswer = noBackup.isSelected() ? 99 : 0;
		return ConnectDescriptor.ID;
	}
}

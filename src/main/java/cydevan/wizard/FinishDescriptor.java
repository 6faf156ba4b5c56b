/*
 * Builds the wizard's last step: when it is about to be shown, its label names the file of the
 * line database in the user configuration, and Next ends the wizard.
 */
package cydevan.wizard;

import cydevan.common.Software;

import com.nexes.wizard.WizardPanelDescriptor;

import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * The wizard's last step: it names the line database in use.
 */
public class FinishDescriptor extends WizardPanelDescriptor {
	public static final String ID = "FINISH PANEL";
	private JLabel label = new JLabel();

	public FinishDescriptor() {
		label.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		setPanelDescriptorIdentifier(ID);
		setPanelComponent(label);
	}

	@Override
	public void aboutToDisplayPanel() {
		// Read at display time, not in the constructor, so the name set by an earlier step is
		// shown.
		label.setText("The line database in use is " + new File(Software.getUserConfiguration().getDbnameEntry()).getName() + ".");
	}

	@Override
	public Object getNextPanelDescriptor() {
		return FINISH;
	}
}

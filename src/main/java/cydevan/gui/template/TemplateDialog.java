/*
 * Modal dialog on the main PanelFrame that asks how to resolve template conflicts. Three radio
 * buttons sit in one group, with merge preselected, next to an "apply to all" box. OK hands over
 * to TemplateDialogControl, which reads the choices through the public getters, while Cancel only
 * hides the dialog. The constructor builds, packs and shows the dialog, so it blocks until the
 * dialog is hidden.
 */
package cydevan.gui.template;

import cydevan.gui.PanelFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class TemplateDialog extends JDialog {

	private static final long serialVersionUID = -4513373195263618255L;

	private JPanel panel = null;

	private JPanel choixPanel = null;
	private JPanel buttonPanel = null;

	private JRadioButton modifyTemplateFileRbtn = null;
	private JRadioButton modifyDatabaseRbtn = null;
	private JRadioButton mergeRbtn = null;
	private JCheckBox applyToAllCbx = null;
	private JButton okBtn = null;
	private JButton cancelBtn = null;

	private TemplateDialogControl control = null;

	public TemplateDialog() {
		super(PanelFrame.getInstance(), "Templates Conflicts!", true);
		this.setContentPane(getPanel());
		this.setSize(new Dimension(450, 200));
		// The control must exist before setVisible, because the modal call blocks and the OK
		// button needs the control while the dialog is open.
		control = new TemplateDialogControl(this);
		pack();
		setVisible(true);
	}

	public JRadioButton getModifyTemplateFileRbtn() {
		return modifyTemplateFileRbtn;
	}

	public JRadioButton getModifyDatabaseRbtn() {
		return modifyDatabaseRbtn;
	}

	public JRadioButton getMergeRbtn() {
		return mergeRbtn;
	}

	public JCheckBox getApplyToAllCbx() {
		return applyToAllCbx;
	}

	/**
	 * Built lazily; building it also creates the radio buttons and the checkbox, so their getters
	 * return null until it has run.
	 */
	private JPanel getPanel() {
		if (panel == null) {
			panel = new JPanel(new BorderLayout());
			panel.add(new JLabel("Templates are conflicted. Would you like:"),
					BorderLayout.NORTH);
			panel.add(getChoixPanel(), BorderLayout.CENTER);
			panel.add(getButtonPanel(), BorderLayout.SOUTH);
		}
		return panel;
	}

	private JPanel getChoixPanel() {
		if (choixPanel == null) {
			// Four rows: the three choices and the checkbox.
			choixPanel = new JPanel(new GridLayout(4, 1));

			modifyTemplateFileRbtn = new JRadioButton(
					"Only use CYDEVAN templates distributed with the database.");
			modifyDatabaseRbtn = new JRadioButton(
					"Only use your own templates on top of CYDEVAN FullTemplates.");
			mergeRbtn = new JRadioButton(
					"Merge your own templates with CYDEVAN templates and CYDEVAN FullTemplates.");
			mergeRbtn.setSelected(true);

			// The group makes the three choices exclusive; the checkbox stays independent.
			ButtonGroup templateButtonGroup = new ButtonGroup();
			templateButtonGroup.add(modifyDatabaseRbtn);
			templateButtonGroup.add(modifyTemplateFileRbtn);
			templateButtonGroup.add(mergeRbtn);

			applyToAllCbx = new JCheckBox("Apply to all .");

			choixPanel.add(modifyTemplateFileRbtn);
			choixPanel.add(modifyDatabaseRbtn);
			choixPanel.add(mergeRbtn);
			choixPanel.add(applyToAllCbx);

		}
		return choixPanel;
	}

	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new JPanel(new FlowLayout());
			okBtn = getOkBtn();
			cancelBtn = getCancelBtn();
			buttonPanel.add(okBtn);
			buttonPanel.add(cancelBtn);
		}
		return buttonPanel;
	}

	private JButton getOkBtn() {
		if (okBtn == null) {
			okBtn = new JButton("OK");
			okBtn.addActionListener(new ActionListener() {
				// OK only delegates to the control; unlike Cancel, nothing here hides the dialog.
				public void actionPerformed(ActionEvent e) {
					control.okButtonClicked();
				}
			});

		}
		return okBtn;
	}

	private JButton getCancelBtn() {
		if (cancelBtn == null) {
			cancelBtn = new JButton("Cancel");
			cancelBtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Hides the dialog without telling the control, which ends the modal wait in
					// the constructor.
					setVisible(false);
				}
			});

		}
		return cancelBtn;
	}

	/**
	 * Opens the dialog standalone; the constructor returns only after the dialog is hidden.
	 */
	public static void main(String[] args) {
		new TemplateDialog();
	}
}

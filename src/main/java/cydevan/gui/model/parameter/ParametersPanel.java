/*
 * Shows a telescope file button, a Tmb->Ta conversion check box and an efficiency combo, all
 * backed by a ParametersModel through a ParametersControl that the constructor creates first. Box
 * and combo events go to the control, and the button opens a file chooser whose chosen path is
 * stored in the model. refresh redraws every widget from the control's current model, and
 * resetEfficiencyCombo rebuilds the combo list from the model's efficiency list.
 */
package cydevan.gui.model.parameter;

import cydevan.common.Software;
import cydevan.gui.util.CydevanJFileChooser;
import cydevan.gui.util.MyComboBoxRenderer;
import cydevan.gui.util.MyTelescopeButton;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.MutableComboBoxModel;
import javax.swing.border.TitledBorder;

/**
 * Specify the telescopes for line analysis
 * 
 */
@SuppressWarnings("serial")
public class ParametersPanel extends JPanel {

	/** Telescope button **/
	protected JButton telescopeButton;
	/** Tmb->Ta conversion checkbox **/
	private JCheckBox tmbTaBox;
	/** Efficiency combo box **/
	private JComboBox efficiencyCombo;
	
	/**
	 * Created before any widget, because the widget getters read the model through it.
	 */
	private ParametersControl control;
	
	/** Last folder type name for telescopes file **/
	private String typeName = "line-analysis-telescope";
	

	public ParametersPanel() {
		this(new ParametersModel());
	}

	public ParametersPanel(ParametersModel model) {
		control = new ParametersControl(model, this);
		
		setLayout(new FlowLayout(FlowLayout.LEFT));
		setBorder(new TitledBorder("Parameters"));
		/* size */
		setSize(700, 75);
		/* telescope button */
		telescopeButton = new MyTelescopeButton(model.getSelectedTelescope());
		telescopeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				browseTelescopeFile();
			}
		});
		add(new JLabel("Telescope:"));
		add(telescopeButton);
		// Both widgets are built here, so enableEfficiency, resetEfficiencyCombo and refresh can
		// use the fields directly afterwards.
		add(getTmbTaBox());
		add(getEfficiencyComboBox());
	}

	/**
	 * Ask for a new telescope file
	 */
	protected void browseTelescopeFile() {
		// Opens in the delivery telescope directory, starting from the last folder saved under
		// typeName, which defaults to that same directory.
		JFileChooser chooser = new CydevanJFileChooser(new File(Software.getTelescopePath()),
				new File(Software.getProperties(Software.LAST_FOLDER, typeName, Software.getTelescopePath())));
		chooser.setDialogTitle("Select a telescope file");
		int returnVal = chooser.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			// The model fires telescope, so the control also resets the combo; the reset on the
			// next line repeats that work.
			control.getModel().setSelectedTelescope(chooser.getSelectedFile().getAbsolutePath());
			resetEfficiencyCombo();
		}
		// Stored even when the dialog is cancelled, so the next browse starts in the folder last
		// shown.
		Software.setProperties(Software.LAST_FOLDER, typeName, chooser.getCurrentDirectory().getAbsolutePath());
	}
	
	public ParametersModel getModel() {
		return control.getModel();
	}

	@SuppressWarnings("unchecked")
	public JComboBox getEfficiencyComboBox() {
		if (efficiencyCombo == null) {
			efficiencyCombo = new JComboBox<>();
			efficiencyCombo.setRenderer(new MyComboBoxRenderer());
			// Starts enabled only if conversion is already on in the model.
			efficiencyCombo.setEnabled(control.getModel().isTmbTa());
			efficiencyCombo.setMinimumSize(new Dimension(100, 25));
			efficiencyCombo.setPreferredSize(new Dimension(100, 25));
			efficiencyCombo.setMaximumSize(new Dimension(32767, 32767));
			efficiencyCombo.setModel(new DefaultComboBoxModel<String>());
			// Registered before the first reset, so a selection change made by the reset already
			// fires an action event to the control.
			efficiencyCombo.addActionListener(control);

			resetEfficiencyCombo();
		}
		return efficiencyCombo;
	}

	public JCheckBox getTmbTaBox() {
		if (tmbTaBox == null) {

			tmbTaBox = new JCheckBox();
			tmbTaBox.setText("Tmb->Ta conv");
			tmbTaBox.addActionListener(control);
			tmbTaBox.setSelected(control.getModel().isTmbTa());

		}
		return tmbTaBox;
	}

	public void enableEfficiency() {
		efficiencyCombo.setEnabled(tmbTaBox.isSelected());
	}

	public void resetEfficiencyCombo() {
		// New entries are appended after the old ones and selected before the old ones are removed
		// from the front, so the list is not emptied mid-update when there are new entries. For
		// example, old [a, b] and new [c, d] give [a, b, c, d], then the selection, then two
		// removals at index 0, leaving [c, d].
		MutableComboBoxModel model = (MutableComboBoxModel) efficiencyCombo.getModel();
		int size = model.getSize();
		
		for (String tel : control.getModel().getEfficiencyList())
			model.addElement(tel);
		model.setSelectedItem(control.getModel().getSelectedEfficiency());
		// drop the old entries, which are still at the front
		for (int i = 0; i < size; i++) {
			model.removeElementAt(0);
		}
	}

	public void refresh() {
		ParametersModel model = control.getModel();
		
		telescopeButton.setText(model.getSelectedTelescope());
		resetEfficiencyCombo();
		// Spire case
		if (model.getTelescope().getName().startsWith("spire")) {
			model.setTmbTa(false);
			tmbTaBox.setEnabled(false);
			efficiencyCombo.setEnabled(false);
		} else {
			tmbTaBox.setEnabled(true);
		}
		// The box then mirrors the model, and the combo is enabled only while the box is checked.
		tmbTaBox.setSelected(model.getTmbTa());
		enableEfficiency();
	}

	/**
	 * @return the controller
	 */
	public ParametersControl getControl() {
		return control;
	}
}

/*
 * A Swing dialog for choosing a molecule's collision file and editing a density for each of up to
 * seven collision-partner types; on Save it writes the result back into the molecule description
 * as one collision string. At most one instance exists at a time: it is held in a static field
 * that getInstance fills and that every close path clears. The constructor builds the components,
 * loads partners either from the caller's list or by parsing the molecule's current collision
 * string, and then initializeValue selects the file and fills the fields. Picking another file in
 * the combo box reloads the partners from disk. Save runs checkForm first and then getDataForm2.
 */
package cydevan.gui.model.parameter.lteradexcomponent;

import cydevan.cassisd.model.synthetic.ObtetecModel;
import cydevan.common.Molecule;
import cydevan.common.MoleculeDescription;
import cydevan.common.OBTETECMolecules;
import cydevan.common.Software;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import obtetec.IObtetec;
import obtetec.PartnerModel;

public class OBTETECPartnerDialog extends JDialog {

	private static final long	serialVersionUID	= 1L;

	private JPanel				jContentPane		= null;

	/**
	 * Field N shows the density of the partner whose type id is N, for N from 1 to 7.
	 * initializeValue enables a field only when a partner with that id exists, checkForm checks
	 * only enabled fields, and getDataForm2 reads a field's text for each partner of that id.
	 */
	private JTextField			jtfDensity1			= null;
	private JTextField			jtfDensity2			= null;
	private JTextField			jtfDensity3			= null;
	private JTextField			jtfDensity4			= null;
	private JTextField			jtfDensity5			= null;
	private JTextField			jtfDensity6			= null;
	private JTextField			jtfDensity7			= null;

	private JButton				jbtnSave			= null;
	private JButton				jbtnCancel			= null;

	private JComboBox			jComboBox			= null;

	/**
	 * The description that Save writes the collision string into; it is set only after initialize
	 * has built the components.
	 */
	private MoleculeDescription	molDescription		= null;
	/**
	 * The partners currently shown; this list is replaced whenever another collision file is
	 * picked in the combo box.
	 */
	private List<PartnerModel>	listPartners		= null;

	private List<String>		listMolesFiles		= null;
	/**
	 * The collision file currently loaded. An empty string means the collision string named no
	 * file, and the combo listener compares against this value to skip reloading a file that is
	 * already loaded.
	 */
	private String				moleFile			= "";
	/**
	 * The shared instance, reset to null by Save, Cancel and window closing so that the next
	 * getInstance call builds a new dialog.
	 */
	private static OBTETECPartnerDialog dialog = null;

	/**
	 * While a dialog is open, the arguments are ignored and the open dialog is returned unchanged.
	 */
	public static OBTETECPartnerDialog getInstance(Frame parent, MoleculeDescription molDes, List<PartnerModel> liste, List<String> listMolesFiles){
		if(dialog == null){
			dialog = new OBTETECPartnerDialog(parent, molDes, liste,listMolesFiles);
		}
		return dialog;
	}

	/**
	 * Returns null if no dialog has been built, or if the last one has been closed.
	 */
	public static OBTETECPartnerDialog getInstance(){
		return dialog;
	}

	private OBTETECPartnerDialog(Frame parent, MoleculeDescription molDes, List<PartnerModel> liste, List<String> listMolesFiles) {
		super(parent);

		this.listMolesFiles = listMolesFiles;

		// This mutates the caller's list, adding the NO_COLLISION choice for molecules that are
		// not OBTETEC molecules. Every close path removes it again. It must run before initialize(),
		// because the combo box copies the list's contents once, when it is built.
		if(!OBTETECMolecules.isOBTETECMolecules(molDes.getName(), String.valueOf(molDes.getTag())) && !listMolesFiles.contains(Molecule.NO_COLLISION)){
			listMolesFiles.add(Molecule.NO_COLLISION);
		}

		initialize();

		this.molDescription = molDes;

		// The value "-yes-" means the partners come from the caller's list and no file is
		// preselected. Any other value is parsed into both the partner list and the file name.
		String val = molDes.getCollision();
		if (val.equals("-yes-")) {
			listPartners = liste;
		} else {
			listPartners = ObtetecModel.getPartnersFromCollision(val);
			this.moleFile = ObtetecModel.getMoleFileFromCollision(val);
		}

		this.initializeValue();
		// This is the same cleanup that Save and Cancel perform. It removes the NO_COLLISION entry
		// added to the caller's list and clears the shared instance.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				OBTETECPartnerDialog.this.dispose();
				if(OBTETECPartnerDialog.this.listMolesFiles.contains(Molecule.NO_COLLISION)){
					OBTETECPartnerDialog.this.listMolesFiles.remove(Molecule.NO_COLLISION);
				}
				dialog = null;
			}
		});

	}

	/**
	 * Only the enabled state is reset, not the text, so initializeValue re-enables just the fields
	 * of the current partners.
	 */
	private void disableAllDensityJTextField() {
		jtfDensity1.setEnabled(false);
		jtfDensity2.setEnabled(false);
		jtfDensity3.setEnabled(false);
		jtfDensity4.setEnabled(false);
		jtfDensity5.setEnabled(false);
		jtfDensity6.setEnabled(false);
		jtfDensity7.setEnabled(false);
	}

	/**
	 * When several combo entries match moleFile, the last match stays selected; when none matches,
	 * the selection is left unchanged. Partners with a type id outside 1 to 7 are skipped, and a
	 * repeated id overwrites the earlier value.
	 */
	private void initializeValue() {

		if (!moleFile.equals("")) {
			for (int i = 0; i < listMolesFiles.size(); i++) {
				if (listMolesFiles.get(i).equals(moleFile))
					jComboBox.setSelectedIndex(i);
			}
		} else {
			if (jComboBox.getItemCount() >= 1) {
				jComboBox.setSelectedIndex(0);
			}
		}

		disableAllDensityJTextField();
		if (listPartners != null) {
			PartnerModel partner = null;
			// Uses English symbols so the decimal separator is always '.', which
			// Double.parseDouble in checkForm accepts. For example, 10000 formats as "1.0E04" and
			// 0.00123 as "1.2E-03".
			DecimalFormat myFormatter = new DecimalFormat("0.0E00", new DecimalFormatSymbols(new Locale("en")));
			for (int i = 0; i < listPartners.size(); i++) {
				partner = listPartners.get(i);
				String value = myFormatter.format(partner.getDensity());
				switch (partner.getTypePartnerId()) {
				case 1:
					enableAndSetText(jtfDensity1, value);
					break;
				case 2:
					enableAndSetText(jtfDensity2, value);
					break;
				case 3:
					enableAndSetText(jtfDensity3, value);
					break;
				case 4:
					enableAndSetText(jtfDensity4, value);
					break;
				case 5:
					enableAndSetText(jtfDensity5, value);
					break;
				case 6:
					enableAndSetText(jtfDensity6, value);
					break;
				case 7:
					enableAndSetText(jtfDensity7, value);
					break;
				}
			}
		}
	}

	private void enableAndSetText(JTextField jtf, String value) {
		jtf.setEnabled(true);
		jtf.setText(value);
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// The fixed size matches the absolute bounds set on each component below.
		this.setSize(306, 480);
		this.setTitle("Collisions Files and Partners Densities");
		this.setContentPane(getJContentPane());
	}

	/**
	 * This method initializes jContentPane
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			JLabel labelPartner = new JLabel("Partners Densities:");
			labelPartner.setBounds(new Rectangle(27, 56, 150, 23));
			JLabel labelFileName = new JLabel("Collision Files:");
			labelFileName.setBounds(new Rectangle(28, 13, 108, 30));
			// Each partner label sits at the same y as the density field with the same number,
			// rows 45 pixels apart starting at 81. The label texts match the names used in
			// checkForm's error messages.
			JLabel jlabelTypePartner1 = new JLabel("H2");
			jlabelTypePartner1.setBounds(new Rectangle(96, 81, 23, 26));
			JLabel jlabelTypePartner2 = new JLabel("p-H2");
			jlabelTypePartner2.setBounds(new Rectangle(96, 126, 42, 26));
			JLabel jlabelTypePartner3 = new JLabel("o-H2");
			jlabelTypePartner3.setBounds(new Rectangle(96, 171, 37, 26));
			JLabel jlabelTypePartner4 = new JLabel("e");
			jlabelTypePartner4.setBounds(new Rectangle(96, 216, 13, 26));
			JLabel jlabelTypePartner5 = new JLabel("H");
			jlabelTypePartner5.setBounds(new Rectangle(96, 261, 17, 26));
			JLabel jlabelTypePartner6 = new JLabel("He");
			jlabelTypePartner6.setBounds(new Rectangle(96, 306, 22, 26));
			JLabel jlabelTypePartner7 = new JLabel("H+");
			jlabelTypePartner7.setBounds(new Rectangle(96, 351, 26, 26));

			// With a null layout nothing is positioned automatically, so any added component needs
			// setBounds to be visible.
			jContentPane = new JPanel(null);
			jContentPane.add(labelPartner);
			jContentPane.add(labelFileName);
			jContentPane.add(jlabelTypePartner1);
			jContentPane.add(getJtfDensity1());
			jContentPane.add(jlabelTypePartner2);
			jContentPane.add(getJtfDensity2());
			jContentPane.add(jlabelTypePartner3);
			jContentPane.add(getJtfDensity3());
			jContentPane.add(jlabelTypePartner4);
			jContentPane.add(getJtfDensity4());
			jContentPane.add(jlabelTypePartner5);
			jContentPane.add(getJtfDensity5());
			jContentPane.add(jlabelTypePartner6);
			jContentPane.add(getJtfDensity6());
			jContentPane.add(jlabelTypePartner7);
			jContentPane.add(getJtfDensity7());
			jContentPane.add(getJbtnSave());
			jContentPane.add(getJbtnCancel());
			jContentPane.add(getJComboBox());

		}
		return jContentPane;
	}

	private JTextField getJtfDensity1() {
		if (jtfDensity1 == null) {
			jtfDensity1 = new JTextField();
			jtfDensity1.setBounds(new Rectangle(156, 81, 62, 26));
		}
		return jtfDensity1;
	}

	private JTextField getJtfDensity2() {
		if (jtfDensity2 == null) {
			jtfDensity2 = new JTextField();
			jtfDensity2.setBounds(new Rectangle(156, 126, 62, 26));
		}
		return jtfDensity2;
	}

	private JTextField getJtfDensity3() {
		if (jtfDensity3 == null) {
			jtfDensity3 = new JTextField();
			jtfDensity3.setBounds(new Rectangle(156, 171, 62, 26));
		}
		return jtfDensity3;
	}

	private JTextField getJtfDensity4() {
		if (jtfDensity4 == null) {
			jtfDensity4 = new JTextField();
			jtfDensity4.setBounds(new Rectangle(156, 216, 62, 26));
		}
		return jtfDensity4;
	}

	private JTextField getJtfDensity5() {
		if (jtfDensity5 == null) {
			jtfDensity5 = new JTextField();
			jtfDensity5.setBounds(new Rectangle(156, 261, 62, 26));
		}
		return jtfDensity5;
	}

	private JTextField getJtfDensity6() {
		if (jtfDensity6 == null) {
			jtfDensity6 = new JTextField();
			jtfDensity6.setBounds(new Rectangle(156, 306, 62, 26));
		}
		return jtfDensity6;
	}

	private JTextField getJtfDensity7() {
		if (jtfDensity7 == null) {
			jtfDensity7 = new JTextField();
			jtfDensity7.setBounds(new Rectangle(156, 351, 62, 26));
		}
		return jtfDensity7;
	}

	private JComboBox getJComboBox() {
		if (jComboBox == null) {
			// The items are copied from the list once, here. Later changes to listMolesFiles do
			// not change the combo's entries.
			jComboBox = new JComboBox(listMolesFiles.toArray());
			jComboBox.setBounds(new Rectangle(133, 16, 120, 27));
			jComboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// This branch handles a real collision file that differs from the one loaded:
					// it reloads partners from that file and redraws the fields.
					if (!moleFile.equals(jComboBox.getSelectedItem()) && !jComboBox.getSelectedItem().equals(Molecule.NO_COLLISION)) {
						IObtetec obtetec = new ObtetecModel();
						moleFile = (String) jComboBox.getSelectedItem();
						String filePath = "";

						// Names starting with "USER_" are read from the user directory, and all
						// others from the default directory.
						if (moleFile.startsWith("USER_")) {
							filePath = Software.getLamdaUserPath();
						} else {
							filePath = Software.getLamdaPath();
						}

						listPartners = obtetec.getCollisionsPartners(filePath, moleFile);
						for (int i = 0; i < listPartners.size(); i++) {
							// Each newly loaded partner starts at a density of 10000, which
							// initializeValue shows as "1.0E04".
							listPartners.get(i).setDensity(10000);
						}

						initializeValue();
					}else if(!moleFile.equals(jComboBox.getSelectedItem()) && jComboBox.getSelectedItem().equals(Molecule.NO_COLLISION)){
						moleFile = Molecule.NO_COLLISION;
						jtfDensity1.setEnabled(false);
						jtfDensity2.setEnabled(false);
						jtfDensity3.setEnabled(false);
						jtfDensity4.setEnabled(false);
						jtfDensity5.setEnabled(false);
						jtfDensity6.setEnabled(false);
						jtfDensity7.setEnabled(false);

						jtfDensity1.setText("");
						jtfDensity2.setText("");
						jtfDensity3.setText("");
						jtfDensity4.setText("");
						jtfDensity5.setText("");
						jtfDensity6.setText("");
						jtfDensity7.setText("");
					}
				}
			});
		}
		return jComboBox;
	}

	private JButton getJbtnSave() {
		if (jbtnSave == null) {
			jbtnSave = new JButton();
			jbtnSave.setBounds(new Rectangle(46, 390, 101, 38));
			jbtnSave.setText("Save");
			jbtnSave.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// On a validation error the dialog stays open and shows every collected
					// message at once, and nothing is written back.
					try {
						checkForm();
					} catch (Exception er) {
						JOptionPane.showMessageDialog(OBTETECPartnerDialog.this, er.getMessage(), "Data error", JOptionPane.ERROR_MESSAGE);
						return;
					}

					// An empty result leaves the description's collision value as it was.
					String val = getDataForm2();
					if (!val.isEmpty()) {
						molDescription.setCollision(val);
					}

					OBTETECPartnerDialog.this.dispose();
					if(OBTETECPartnerDialog.this.listMolesFiles.contains(Molecule.NO_COLLISION)){
						OBTETECPartnerDialog.this.listMolesFiles.remove(Molecule.NO_COLLISION);
					}
					dialog = null;
				}
			});
		}
		return jbtnSave;
	}

	private JButton getJbtnCancel() {
		if (jbtnCancel == null) {
			jbtnCancel = new JButton();
			jbtnCancel.setBounds(new Rectangle(158, 389, 101, 38));
			jbtnCancel.setText("Cancel");
			jbtnCancel.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					OBTETECPartnerDialog.this.dispose();
					if(OBTETECPartnerDialog.this.listMolesFiles.contains(Molecule.NO_COLLISION)){
						OBTETECPartnerDialog.this.listMolesFiles.remove(Molecule.NO_COLLISION);
					}
					dialog = null;
				}
			});
		}
		return jbtnCancel;
	}

	public String getDataForm2() {

		// Builds the selected file name followed by "&(type;density)" for each partner with type
		// id 1 to 7. For example, file "f" with partners of ids 1 and 6, whose getTypePartner
		// values are "A" and "B" and whose fields hold "1.0E04" and "2.0E03", gives
		// "f&(A;1.0E04)&(B;2.0E03)". The density text is taken as typed, with no reformatting.
		StringBuilder collisionPartnersString = new StringBuilder((String) jComboBox.getSelectedItem());
		if(collisionPartnersString.toString().equals(Molecule.NO_COLLISION)){
			return collisionPartnersString.toString();
		} else {
			for (int i = 0; i < listPartners.size(); i++) {
				PartnerModel partner = listPartners.get(i);
				if(partner.getTypePartnerId() >= 1 && partner.getTypePartnerId() <=7){
					collisionPartnersString.append("&(").append(partner.getTypePartner()).append(";");
					switch (partner.getTypePartnerId()) {
					case 1:
						collisionPartnersString.append(jtfDensity1.getText());
						break;
					case 2:
						collisionPartnersString.append(jtfDensity2.getText());
						break;
					case 3:
						collisionPartnersString.append(jtfDensity3.getText());
						break;
					case 4:
						collisionPartnersString.append(jtfDensity4.getText());
						break;
					case 5:
						collisionPartnersString.append(jtfDensity5.getText());
						break;
					case 6:
						collisionPartnersString.append(jtfDensity6.getText());
						break;
					case 7:
						collisionPartnersString.append(jtfDensity7.getText());
						break;
					}
					collisionPartnersString.append(")");
				}
			}
			return collisionPartnersString.toString();
		}
	}

	/**
	 * Check collision partners densities.
	 * Value must be in range [1e-3,1e13]
	 * @throws Exception
	 */
	public boolean checkForm() throws Exception {
		// Collects one line for each enabled field whose text either does not parse as a double or
		// lies outside the inclusive range. The method either throws with all the lines together
		// or returns true, so it never returns false.
		String message = "";

		if (jtfDensity1.isEnabled()) {

			try {
				double d1 = Double.parseDouble(jtfDensity1.getText());
				// Both ends of the range are allowed. For example, "1e13" passes, "5e-4" fails,
				// and non-numeric text such as "abc" fails through the parse exception.
				if ((d1 < 1e-3) || (d1 > 1e13)) {
					throw new NumberFormatException();
				}
			} catch (NumberFormatException nfe) {
				message = message + "Density of H2: Please enter a double value between 1e-3 and 1e13 \n";
			}

		}

		if (jtfDensity2.isEnabled()) {
			try {

				double d2 = Double.parseDouble(jtfDensity2.getText());
				if ((d2 < 1e-3) || (d2 > 1e13)) {
					throw new NumberFormatException();
				}
			} catch (NumberFormatException nfe) {
				message = message + "Density of p-H2: Please enter a double value between 1e-3 and 1e13 \n";
			}
		}

		if (jtfDensity3.isEnabled()) {
			try {
				double d3 = Double.parseDouble(jtfDensity3.getText());
				if ((d3 < 1e-3) || (d3 > 1e13)) {
					throw new NumberFormatException();
				}
			} catch (NumberFormatException nfe) {
				message = message + "Density of o-H2: Please enter a double value between 1e-3 and 1e13 \n";
			}

		}

		if (jtfDensity4.isEnabled()) {
			try {
				double d4 = Double.parseDouble(jtfDensity4.getText());
				if ((d4 < 1e-3) || (d4 > 1e13)) {
					throw new NumberFormatException();
				}
			} catch (NumberFormatException nfe) {
				message = message + "Density of e: Please enter a double value between 1e-3 and 1e13 \n";
			}
		}

		if (jtfDensity5.isEnabled()) {
			try {
				double d5 = Double.parseDouble(jtfDensity5.getText());
				if ((d5 < 1e-3) || (d5 > 1e13)) {
					throw new NumberFormatException();
				}
			} catch (NumberFormatException nfe) {
				message = message + "Density of H: Please enter a double value between 1e-3 and 1e13 \n";
			}
		}

		if (jtfDensity6.isEnabled()) {
			try {
				double d6 = Double.parseDouble(jtfDensity6.getText());
				if ((d6 < 1e-3) || (d6 > 1e13)) {
					throw new NumberFormatException();
				}
			} catch (NumberFormatException nfe) {
				message = message + "Density of He: Please enter a double value between 1e-3 and 1e13 \n";
			}
		}

		if (jtfDensity7.isEnabled()) {
			try {
				double d7 = Double.parseDouble(jtfDensity7.getText());
				if ((d7 < 1e-3) || (d7 > 1e13)) {
					throw new NumberFormatException();
				}
			} catch (NumberFormatException nfe) {
				message = message + "Density of H+: Please enter a double value between 1e-3 and 1e13 \n";
			}
		}

		// A single exception carries every error line. The Save listener shows its message as the
		// dialog text.
		if (!message.isEmpty()) {
			throw new Exception(message);
		}

		return true;
	}
}

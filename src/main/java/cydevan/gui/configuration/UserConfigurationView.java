/*
 * A modal dialog for choosing the database type and path and whether Samp starts automatically,
 * then writing these to the user configuration. The static createInstance keeps at most one dialog
 * alive through the instanced flag, which exit() resets, and the constructor only queues the
 * building on the Swing event thread. The path combo is filled from DatabaseHistory for the
 * selected type and refilled whenever the type changes; the user can extend it by typing or
 * through the file chooser. Save checks the path, stores both settings, refreshes other windows'
 * titles and closes through exit().
 */
package cydevan.gui.configuration;

import cydevan.common.Software;
import cydevan.common.properties.UserConfiguration;
import cydevan.database.InfoDataBase;
import cydevan.database.SqliteDataBaseConnection;
import cydevan.database.TypeDataBase;
import cydevan.gui.PanelFrame;
import cydevan.gui.template.ManageTemplateControl;
import cydevan.gui.util.CydevanJFileChooser;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.apache.log4j.Logger;

public class UserConfigurationView extends JDialog {

	private static final Logger logger = Logger.getLogger(UserConfigurationView.class);

	private JPanel contentPane;

	private JPanel center;
	private JComboBox dbPathComboBox;
	private JButton dbFileButton;
	private JPanel south;
	private JButton saveButton;
	private JButton cancelButton;
	private JComboBox autoStartSampCombobox;
	private JComboBox typeDatabaseComboBox;
	private DatabaseHistory databaseHistory;

	/**
	 * True from createInstance until exit(); while it is set, createInstance shows the existing
	 * dialog again instead of making a new one.
	 */
	private static boolean instanced = false;

	private static UserConfigurationView usrConfigView;

	public UserConfigurationView(final JFrame parent) {
		super(parent);
		// start() only queues createAndShowGUI with invokeLater, so databaseHistory is already
		// assigned when the combo getters use it.
		start();
		databaseHistory = DatabaseHistory.getInstance();
	}

	public void start() {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				createAndShowGUI();
			}
		});
	}

	private void createAndShowGUI() {

		setTitle("User Configuration");
		setSize(600, 200);

		setContentPane(getJContentPane());
		// Closing from the title bar is routed through exit(), so it resets the same state as
		// Cancel.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				super.windowClosing(e);

				exit();

			}
		});
		setModal(true);
		setLocation(100, 100);

		// Because the dialog is modal, this call does not return until the dialog is hidden or
		// disposed.
		this.setVisible(true);

	}

	/**
	 * Emptying the history cache makes the next dialog reread the file, and clearing instanced
	 * lets createInstance build a fresh dialog.
	 */
	private void exit() {
		databaseHistory.clear();
		instanced = false;
		dispose();
	}

	private JPanel getJContentPane() {
		if (contentPane == null) {
			contentPane = new JPanel();
			contentPane.setLayout(new BorderLayout());
			contentPane.add(getCenterPanel(), BorderLayout.CENTER);
			contentPane.add(getSouthPanel(), BorderLayout.SOUTH);
		}
		return contentPane;
	}

	private JPanel getCenterPanel() {
		if (center == null) {
			center = new JPanel(new GridBagLayout());
			// One constraints object is reused for every cell; setGridBagParameters resets
			// position, width, insets and anchor but not fill or weightx, so these are set again
			// wherever they must change.
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.fill = GridBagConstraints.NONE;

			JPanel databasePane = new JPanel(new GridBagLayout());
			databasePane.setBorder(BorderFactory.createTitledBorder("Database"));

			gbc.weightx = 0.2;
			setGridBagParameters(gbc, 0, 0);
			databasePane.add(new JLabel("Database Type:   "), gbc);
			setGridBagParameters(gbc, 1, 0);
			gbc.weightx = 1;
			databasePane.add(getTypeDatabaseComboBox(), gbc);

			setGridBagParameters(gbc, 0, 1);
			gbc.weightx = 0.2;
			databasePane.add(new JLabel("Database Path:   "), gbc);
			setGridBagParameters(gbc, 1, 1);
			gbc.weightx = 1;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			databasePane.add(getDbPathComboBox(), gbc);
			setGridBagParameters(gbc, 2, 1);
			gbc.weightx = 0.1;
			gbc.fill = GridBagConstraints.NONE;
			databasePane.add(getDbFileButton(), gbc);

			JPanel sampPane = new JPanel(new GridBagLayout());
			sampPane.setBorder(BorderFactory.createTitledBorder("Samp"));

			setGridBagParameters(gbc, 0, 0);
			gbc.weightx = 0.2;
			sampPane.add(new JLabel("Autostart Samp:"), gbc);
			setGridBagParameters(gbc, 1, 0);
			gbc.weightx = 1;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			sampPane.add(getSampComboBox(), gbc);
			setGridBagParameters(gbc, 2, 0);
			gbc.weightx = 0.1;
			gbc.fill = GridBagConstraints.NONE;
			// An empty label takes the third column with the same weight as the file button in the
			// path row.
			sampPane.add(new JLabel(), gbc);

			// Both titled panels are stacked in one column and fill their cells in both directions
			// with weight 1.
			gbc.weightx = 1;
			gbc.fill = GridBagConstraints.BOTH;

			setGridBagParameters(gbc, 0, 0);
			center.add(databasePane, gbc);

			setGridBagParameters(gbc, 0, 1);
			center.add(sampPane, gbc);

		}
		return center;
	}

	public void setGridBagParameters(GridBagConstraints gbc, int x, int y) {
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = 1;
		gbc.insets = new Insets(2, 2, 2, 2);
		gbc.anchor = GridBagConstraints.WEST;
	}

	private JComboBox getTypeDatabaseComboBox() {
		if (typeDatabaseComboBox == null) {
			typeDatabaseComboBox = new JComboBox(TypeDataBase.values());
			// Starts on the type currently in use as read from InfoDataBase, not on the type in
			// the saved configuration.
			typeDatabaseComboBox.setSelectedItem(InfoDataBase.getInstance().getTypeDb());
			typeDatabaseComboBox.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					TypeDataBase selected = (TypeDataBase) typeDatabaseComboBox.getSelectedItem();
					// Calling getDb first refreshes the history cache, which the exists check
					// below relies on.
					List<String> histoList = databaseHistory.getDb(selected);

					String defaultDB = null;
					DefaultComboBoxModel model = (DefaultComboBoxModel) getDbPathComboBox().getModel();

					// If database not in history
					if (!Software.getUserConfiguration().getDbnameEntry().equals(getDbPathComboBox().getSelectedItem()) && !databaseHistory.exists((String) getDbPathComboBox().getSelectedItem())) {
						defaultDB = (String) getDbPathComboBox().getSelectedItem();
					}

					getDbPathComboBox().removeAllItems();
					if (defaultDB != null) {
						model.addElement(defaultDB);
					} else if (selected == InfoDataBase.getInstance().getTypeDb()) {
						model.addElement(InfoDataBase.getInstance().getDbname());
						defaultDB = InfoDataBase.getInstance().getDbname();
					}

					// No duplicate
					for (String db : histoList) {
						if (!db.equals(defaultDB)) {
							model.addElement(db);
						}
					}

					if (defaultDB != null) {
						getDbPathComboBox().setSelectedItem(defaultDB);
					}
				}
			});
		}

		return typeDatabaseComboBox;
	}

	private JComboBox getDbPathComboBox() {

		if (dbPathComboBox == null) {
			// Asking for the type combo first also creates it, so the path list matches the type
			// combo's first selection.
			TypeDataBase type = (TypeDataBase) getTypeDatabaseComboBox().getSelectedItem();
			List<String> dbPath = databaseHistory.getDb(type);

			// The configured entry is always offered and selected. When the history had this type,
			// dbPath is the history's cached list, so the insertion also lands there until clear()
			// or a reread.
			if (!dbPath.contains(Software.getUserConfiguration().getDbnameEntry())) {
				dbPath.add(0, Software.getUserConfiguration().getDbnameEntry());
			}
			dbPathComboBox = new JComboBox(dbPath.toArray());

			dbPathComboBox.setSelectedItem(Software.getUserConfiguration().getDbnameEntry());

			// Editable so that a path can be typed; Save then reads the typed text through
			// getSelectedItem.
			dbPathComboBox.setEditable(true);

		}

		return dbPathComboBox;
	}

	private JButton getDbFileButton() {
		if (dbFileButton == null) {
			dbFileButton = new JButton("...");
			dbFileButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {

					String path = InfoDataBase.getInstance().getDbname();

					// A bare file name has no parent; for "base.db" the absolute path's parent is
					// used, and failing that the Cydevan path.
					String parentPath = new File(path).getParent();

					if (parentPath == null) {

						parentPath = new File(new File(path).getAbsolutePath()).getParent();

						if (parentPath == null) {
							parentPath = Software.getCydevanPath();
						}
					}

					File ref = new File(parentPath);

					JFileChooser fc = new CydevanJFileChooser(new File(Software.getDatabasePath()), ref);
					fc.setDialogTitle("Select database file");
					fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

					int returnVal = fc.showOpenDialog(UserConfigurationView.this);

					if (returnVal == JFileChooser.APPROVE_OPTION) {
						File file = fc.getSelectedFile();
						if (file != null) {
							String fileName = file.getAbsolutePath();

							DefaultComboBoxModel model = (DefaultComboBoxModel) getDbPathComboBox().getModel();

							// A chosen file that is already in the list is only selected again,
							// not added twice.
							if (model.getIndexOf(fileName) == -1) {
								model.addElement(fileName);
							}

							getDbPathComboBox().setSelectedItem(fileName);
						}
					}
				}
			});
		}
		return dbFileButton;
	}

	private JPanel getSouthPanel() {
		if (south == null) {
			south = new JPanel();
			south.setLayout(new FlowLayout());
			south.add(getSaveButton());
			south.add(getCancelButton());
		}
		return south;
	}

	private JButton getSaveButton() {
		if (saveButton == null) {
			saveButton = new JButton();
			saveButton.setText("Save");
			saveButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					String dbEntry = null;
					if (getDbPathComboBox().getSelectedItem() != null) {
						// A null selection is treated as an empty path, which the check below
						// refuses for every type except NO.
						dbEntry = ((String) getDbPathComboBox().getSelectedItem()).trim();
					} else {
						dbEntry = "";
					}
					TypeDataBase type = (TypeDataBase) getTypeDatabaseComboBox().getSelectedItem();
					// An empty path is refused unless the type is NO, and so is a SQLITE path that is
					// not a catalogue file; the dialog stays open.
					if (dbEntry.equals("") && type != TypeDataBase.NO) {
						logger.info("Select database file null");
						JOptionPane.showMessageDialog(UserConfigurationView.this, "Select a database file before saving.", "Information", JOptionPane.INFORMATION_MESSAGE);
						return;
					} else if (type == TypeDataBase.SQLITE && !SqliteDataBaseConnection.checkSQLiteFile(UserConfiguration.resolveDbname(dbEntry))) {
						JOptionPane.showMessageDialog(UserConfigurationView.this, "'" + dbEntry + "' is not a line database file.", "Information", JOptionPane.INFORMATION_MESSAGE);
						return;
					} else {
						// setDbnameEntry receives the trimmed text, not the resolved path that the
						// SQLite check used.
						Software.getUserConfiguration().setDbnameEntry(type, dbEntry);
						logger.info("Save new database file");
					}

					Software.getUserConfiguration().setSampOnAutoStart((Boolean) getSampComboBox().getSelectedItem());

					JOptionPane.showMessageDialog(UserConfigurationView.this, "OK.", "Information", JOptionPane.INFORMATION_MESSAGE);
					// Other open windows are asked to refresh their titles; each is skipped when
					// its instance does not exist.
					if (PanelFrame.getInstance() != null) {
						PanelFrame.getInstance().updateTitle();
					}
					if (ManageTemplateControl.isInstanceExists()) {
						ManageTemplateControl.getInstance().updateTitle();
					}
					exit();
				}
			});
		}
		return saveButton;
	}

	private JButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setText("Cancel");
			cancelButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					exit();
				}
			});
		}
		return cancelButton;
	}

	/**
	 * Only this method guards against a second dialog; the public constructor does not touch
	 * instanced.
	 */
	public static void createInstance(JFrame frame) {
		if (!instanced) {
			instanced = true;
			usrConfigView = new UserConfigurationView(frame);
		} else {
			usrConfigView.setVisible(true);
			usrConfigView.toFront();
		}
	}

	private JComboBox getSampComboBox() {
		if (autoStartSampCombobox == null) {
			// The items are Boolean objects, so Save can cast the selection straight back to
			// Boolean.
			Boolean[] content = new Boolean[] { true, false };
			autoStartSampCombobox = new JComboBox(content);
			autoStartSampCombobox.setSelectedItem(Software.getUserConfiguration().isSampOnAutoStart());
		}
		return autoStartSampCombobox;
	}
}

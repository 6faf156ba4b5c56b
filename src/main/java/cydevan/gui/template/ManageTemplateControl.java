package cydevan.gui.template;

import cydevan.common.MoleculeDescription;
import cydevan.common.Software;
import cydevan.database.InfoDataBase;
import cydevan.gui.model.table.CydevanTableAbstract;
import cydevan.gui.model.table.CydevanTableMoleculeModel;
import cydevan.gui.model.table.ModelChangedEvent;
import cydevan.gui.model.table.ModelListener;
import cydevan.gui.util.CydevanJFileChooser;
import cydevan.gui.util.CydevanRessource;
import cydevan.template.SqlTemplateManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.log4j.Logger;

/**
 * Control of the template manager, one for the program. Each request brings a new model, to which
 * the control and its view are bound again.
 */
public class ManageTemplateControl implements ActionListener, ModelListener, ListTemplateListener {

	private static final Logger logger = Logger.getLogger(ManageTemplateControl.class);

	/** Key of the last folder used for template files in lastFolder.properties */
	private static final String LAST_FOLDER_KEY = "template";

	private static ManageTemplateControl instance = null;

	private ManageTemplateModel model;
	private final ManageTemplatePanel view;
	private JFrame frame = null;

	private ManageTemplateControl(ManageTemplateModel model) {
		this.model = model;
		prepareModel(model);
		view = new ManageTemplatePanel(model);
		view.getTemplateComboBox().addActionListener(this);
		view.getDeleteButton().addActionListener(this);
		view.getImportButton().addActionListener(this);
		view.getExportButton().addActionListener(this);
		view.getAddButton().addActionListener(this);
		view.getSaveButton().addActionListener(this);
		view.getDensityField().addActionListener(this);
		ListTemplateManager.getInstance().addListTemplateListener(this);
	}

	/**
	 * Creates the control, or binds it to this model.
	 */
	public static ManageTemplateControl getInstance(ManageTemplateModel model) {
		if (instance == null) {
			instance = new ManageTemplateControl(model);
		} else if (instance.model != model) {
			instance.model.removeModelListener(instance);
			instance.model = model;
			instance.prepareModel(model);
			instance.view.setModel(model);
		}
		return instance;
	}

	public static ManageTemplateControl getInstance() {
		return instance;
	}

	public static boolean isInstanceExists() {
		return instance != null;
	}

	/**
	 * Gives the model an empty new-template table, with the columns of its species table.
	 */
	private void prepareModel(ManageTemplateModel model) {
		model.setNewSpeciesTableModel(new CydevanTableMoleculeModel(new ArrayList<MoleculeDescription>(),
				new String[] { "Species", "Tag", "DB", "Coll", "C-Dens", "Abun", "Beta", "Tex", "TKin", "Fwhm",
						"Size", "<html>V<sub>exp</sub></html>", "Selected" },
				new Integer[] { 2, 12, 11, 1, 4, 6, 5, 7, 13, 8, 9, 10, 3 }));
		model.addModelListener(this);
	}

	public ManageTemplatePanel getView() {
		return view;
	}

	/**
	 * The frame is built on the first call; closing it hides it.
	 */
	public JFrame getManageTemplateControlFrame() {
		if (frame == null) {
			frame = new JFrame();
			frame.setIconImage(CydevanRessource.getCydevanIcon());
			frame.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
			frame.setContentPane(view);
			frame.setSize(900, 600);
			updateTitle();
		}
		return frame;
	}

	/**
	 * Shows the database in the title of the frame.
	 */
	public void updateTitle() {
		if (frame != null) {
			frame.setTitle("Template Manager - " + InfoDataBase.getInfo());
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == view.getTemplateComboBox()) {
			String name = getSelectedTemplate();
			if (name != null) {
				model.setMoleculesList(model.getTemplateMoleculeList(name));
			}
		} else if (source == view.getAddButton()) {
			addSelectedSpecies();
		} else if (source == view.getSaveButton()) {
			saveTemplate(view.getNameField().getText().trim());
		} else if (source == view.getDeleteButton()) {
			deleteTemplate();
		} else if (source == view.getImportButton()) {
			JFileChooser chooser = getFileChooser();
			chooser.setMultiSelectionEnabled(true);
			if (chooser.showOpenDialog(view) == JFileChooser.APPROVE_OPTION) {
				saveLastFolder(chooser);
				importTemplates(chooser.getSelectedFiles());
			}
		} else if (source == view.getExportButton()) {
			String name = getSelectedTemplate();
			if (name == null || name.equals("All Species")) {
				JOptionPane.showMessageDialog(view, "Select a template to export.");
				return;
			}
			JFileChooser chooser = getFileChooser();
			chooser.setSelectedFile(new File(chooser.getCurrentDirectory(), "template" + name + ".tec"));
			if (chooser.showSaveDialog(view) == JFileChooser.APPROVE_OPTION) {
				saveLastFolder(chooser);
				exportTemplate(name, chooser.getSelectedFile());
			}
		} else if (source == view.getDensityField()) {
			try {
				model.setDensity(Double.valueOf(view.getDensityField().getText().trim()));
			} catch (NumberFormatException nfe) {
				view.getDensityField().setText(String.valueOf(model.getDensity()));
			}
		}
	}

	/**
	 * A new density goes to every species of the new template.
	 */
	@Override
	public void dataChanged(ModelChangedEvent event) {
		if (event.getSource().equals("density")) {
			for (CydevanTableAbstract<MoleculeDescription> row : model.getNewSpeciesTableModel().getSourceList()) {
				row.getLine().setDensity((Double) event.getValue());
			}
			model.getNewSpeciesTableModel().fireTableDataChanged();
			view.getDensityField().setText(String.valueOf(event.getValue()));
		}
	}

	@Override
	public void refreshListTemplate(ListTemplateEvent evt) {
		Object selected = view.getTemplateComboBox().getSelectedItem();
		view.getTemplateComboBox().refreshList();
		view.getTemplateComboBox().setSelectedItem(selected);
	}

	/**
	 * @return the template chosen, null for the header entry
	 */
	private String getSelectedTemplate() {
		String name = (String) view.getTemplateComboBox().getSelectedItem();
		if (JComboBoxTemplate.TEMPLATE.equals(name)) {
			return null;
		}
		return name;
	}

	/**
	 * Copies the selected species to the new template, once each.
	 */
	void addSelectedSpecies() {
		for (MoleculeDescription md : model.getMoleculesSelected()) {
			if (!model.containsTag(md.getTag())) {
				model.getNewSpeciesTableModel().add((MoleculeDescription) md.clone());
			}
		}
		model.getNewSpeciesTableModel().fireTableDataChanged();
	}

	/**
	 * Saves the selected species of the new template under this name and shows it.
	 */
	void saveTemplate(String name) {
		List<MoleculeDescription> molecules = model.getMoleculesSelectedFromNewTemplate();
		if (name.length() == 0 || molecules.isEmpty()) {
			JOptionPane.showMessageDialog(view, "Give a name and select species for the new template.");
			return;
		}
		ListTemplateManager.getInstance().addTemplate(name, molecules);
		if (!ListTemplateManager.getInstance().getTemplates().contains(name)) {
			JOptionPane.showMessageDialog(view, "The template " + name + " could not be saved.");
			return;
		}
		model.setLastTemplateAdded(name);
		view.getTemplateComboBox().setSelectedItem(name);
	}

	/**
	 * Moves the chosen template to the disabled ones.
	 */
	void deleteTemplate() {
		String name = getSelectedTemplate();
		if (name == null) {
			return;
		}
		if (ListTemplateManager.getInstance().deleteTemplate(name)) {
			model.setMoleculesList(new ArrayList<MoleculeDescription>());
		} else {
			JOptionPane.showMessageDialog(view, "The template " + name + " can't be deleted.");
		}
	}

	/**
	 * Imports template files. When a template of the same name exists, TemplateDialog asks whether
	 * to take the file, keep the template or merge both; "Apply to all" keeps the answer for the
	 * next files.
	 */
	void importTemplates(File... files) {
		int choice = TemplateDialogControl.NO_CHOICE;
		boolean applyToAll = false;
		for (File file : files) {
			String name;
			try {
				name = readTemplateName(file);
			} catch (IOException e) {
				name = null;
			}
			if (name == null) {
				JOptionPane.showMessageDialog(view, file.getName() + " is not a template file.");
				continue;
			}
			if (SqlTemplateManager.getInstance().isTemplateExist(name)) {
				if (!applyToAll) {
					new TemplateDialog().dispose();
					choice = TemplateDialogControl.getChoice();
					applyToAll = TemplateDialogControl.isApplyToAll();
				}
				if (choice == TemplateDialogControl.MERGE) {
					ArrayList<MoleculeDescription> merged = model.getTemplateMoleculeList(name);
					for (MoleculeDescription md : SqlTemplateManager.getInstance().getMoleculeFromTemplateFile(file)) {
						if (!model.containsTag(md.getTag(), merged)) {
							merged.add(md);
						}
					}
					ListTemplateManager.getInstance().addTemplate(name, merged);
					continue;
				} else if (choice != TemplateDialogControl.TEMPLATE_FILE) {
					continue;
				}
			}
			if (!ListTemplateManager.getInstance().importTemplate(file)) {
				JOptionPane.showMessageDialog(view, file.getName() + " could not be imported.");
			}
		}
	}

	/**
	 * Copies the file of a template to the file given.
	 */
	void exportTemplate(String name, File file) {
		try {
			SqlTemplateManager.getInstance().exportTemplate(name, file);
		} catch (IOException e) {
			logger.error("Error while exporting the template " + name, e);
			JOptionPane.showMessageDialog(view, "The template " + name + " could not be exported to " + file);
		}
	}

	/**
	 * @return the name on the first line of a template file, null if it is not one
	 */
	private static String readTemplateName(File file) throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(file));
		try {
			String line = reader.readLine();
			return line != null && line.startsWith("@") ? line.substring(1) : null;
		} finally {
			reader.close();
		}
	}

	private JFileChooser getFileChooser() {
		String home = System.getProperty("user.home");
		JFileChooser chooser = new CydevanJFileChooser(new File(home),
				new File(Software.getProperties(Software.LAST_FOLDER, LAST_FOLDER_KEY, home)));
		chooser.setFileFilter(new FileNameExtensionFilter("Template files (*.tec)", "tec"));
		return chooser;
	}

	private void saveLastFolder(JFileChooser chooser) {
		Software.setProperties(Software.LAST_FOLDER, LAST_FOLDER_KEY,
				chooser.getCurrentDirectory().getAbsolutePath());
	}
}

/*
 * Holds the template manager's state: a table of species for the selected template, a table for a
 * new template, a density and the last added template name. Names and molecules come from
 * ListTemplateManager and SqlTemplateManager. setMoleculesList fills the selected table, and the
 * two getMoleculesSelected methods read back the rows whose compute flag is set. setDensity tells
 * listeners through the inherited fireDataChanged. The new-species table is never created here, so
 * it must be set before containsTag(int) or getMoleculesSelectedFromNewTemplate runs.
 */
package cydevan.gui.template;

import cydevan.cassisd.Server;
import cydevan.common.Molecule;
import cydevan.common.MoleculeDescription;
import cydevan.common.OBTETECMolecules;
import cydevan.gui.model.table.CydevanTableAbstract;
import cydevan.gui.model.table.CydevanTableAbstractModel;
import cydevan.gui.model.table.CydevanTableMoleculeModel;
import cydevan.gui.model.table.ModelChangedEvent;
import cydevan.gui.util.ListenerManager;
import cydevan.template.SqlTemplateManager;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

public class ManageTemplateModel extends ListenerManager {

	public Server server;

	/**
	 * Last copy fetched by getTemplates; it is separate from the manager's own list.
	 */
	private ArrayList<String> templateList = null;

	private String lastTemplateAdded = null;
	private Double density = 0.0;

	private CydevanTableAbstractModel<MoleculeDescription> selectedSpeciesTableModel;
	private CydevanTableAbstractModel<MoleculeDescription> newSpeciesTableModel;
	private CydevanTableAbstractModel<MoleculeDescription> ctam_md;
	private JDialog jd;

	/**
	 * Each call fetches a fresh copy, so callers can change it without affecting
	 * ListTemplateManager.
	 */
	public ArrayList<String> getTemplates() {
		this.templateList = ListTemplateManager.getInstance().getTemplates();
		return this.templateList;
	}

	public ManageTemplateModel() {

	}

	public void setCTAM(
			CydevanTableAbstractModel<MoleculeDescription> ctam_md) {
		this.ctam_md = ctam_md;
	}

	public CydevanTableAbstractModel<MoleculeDescription> getCTAM() {
		return this.ctam_md;
	}

	public void setJDialog(JDialog jd) {
		this.jd = jd;
	}

	public JDialog getJDialog() {
		return this.jd;
	}

	/**
	 * Read from SqlTemplateManager on each call; nothing is cached here.
	 */
	public ArrayList<MoleculeDescription> getTemplateMoleculeList(
			String templateName) {
		return SqlTemplateManager.getInstance().getTemplateMolecules(
				templateName);
	}

	/**
	 * Each molecule is changed in place. It gets the OBTETEC default collision when OBTETEC knows its
	 * name and tag, otherwise NO_COLLISION. Exceptions from the table refresh are ignored.
	 */
	public void setMoleculesList(List<MoleculeDescription> moleculeList) {
		getSelectedSpeciesTableModel().getSourceList().clear();
		for (MoleculeDescription molecule : moleculeList) {
			String label = molecule.getName();
			String coll = Molecule.NO_COLLISION;
			// The tag is compared as its decimal string; for example, tag 28503 is passed as
			// "28503".
			if (OBTETECMolecules.isOBTETECMolecules(label, Integer.toString(molecule
					.getTag()))) {
				coll = OBTETECMolecules.getCollisionParDefault(label);
			}
			molecule.setCollision(coll);
		}
		getSelectedSpeciesTableModel().setList(moleculeList);
		try {getSelectedSpeciesTableModel().fireTableDataChanged();}catch(Exception e) {}
	}

	/**
	 * Scans the new-species table, not the selected one; it returns false when that table is
	 * empty.
	 */
	public boolean containsTag(int tag) {
		for (CydevanTableAbstract cta : getNewSpeciesTableModel()
				.getSourceList()) {
			if (((MoleculeDescription) cta.getLine()).getTag() == tag) {
				return true;
			}
		}
		return false;

	}

	/**
	 * The same tag check, over a list the caller supplies.
	 */
	public boolean containsTag(int tag, List<MoleculeDescription> moleculeList) {
		for (MoleculeDescription md : moleculeList) {
			if (md.getTag() == tag) {
				return true;
			}
		}
		return false;

	}

	/**
	 * Returns the table's own MoleculeDescription objects, so changes to them show in the selected
	 * table.
	 */
	public List<MoleculeDescription> getMoleculesSelected() {
		List<MoleculeDescription> result = new ArrayList<MoleculeDescription>();
		List<CydevanTableAbstract<MoleculeDescription>> list = getSelectedSpeciesTableModel()
				.getSourceList();
		for (int i = 0; i < list.size(); i++) {
			MoleculeDescription md = list.get(i)
					.getLine();
			if (md.isCompute()) {
				result.add(md);
			}
		}
		return result;
	}

	/**
	 * Returns clones, so the list for a new template does not share objects with the table.
	 */
	public List<MoleculeDescription> getMoleculesSelectedFromNewTemplate() {
		List<MoleculeDescription> result = new ArrayList<MoleculeDescription>();
		for (CydevanTableAbstract<MoleculeDescription> molecule : getNewSpeciesTableModel()
				.getSourceList()) {
			if (molecule.getLine().isCompute()) {
				result.add((MoleculeDescription) molecule
						.getLine().clone());
			}
		}
		return result;
	}

	public Double getDensity() {
		return density;
	}

	/**
	 * Listeners are notified on every call, even when the value is unchanged.
	 */
	public void setDensity(Double density) {
		this.density = density;
		fireDataChanged(new ModelChangedEvent("density", density));
	}

	public String getLastTemplateAdded() {
		return lastTemplateAdded;
	}

	public void setLastTemplateAdded(String lastTemplateAdded) {
		this.lastTemplateAdded = lastTemplateAdded;
	}

	public void setSelectedSpeciesTableModel(
			CydevanTableAbstractModel<MoleculeDescription> selectedSpeciesTableModel) {
		this.selectedSpeciesTableModel = selectedSpeciesTableModel;
	}

	public void setNewSpeciesTableModel(
			CydevanTableAbstractModel<MoleculeDescription> newSpeciesTableModel) {
		this.newSpeciesTableModel = newSpeciesTableModel;
	}

	/**
	 * Lazily creates a molecule table with 13 column headers and a 13-entry integer array, then
	 * reuses it on later calls.
	 */
	public final CydevanTableAbstractModel<MoleculeDescription> getSelectedSpeciesTableModel() {
		if (selectedSpeciesTableModel == null) {
			selectedSpeciesTableModel = new CydevanTableMoleculeModel(
					new ArrayList<MoleculeDescription>(), new String[] { "Species",
							"Tag", "DB", "Coll", "C-Dens", "Abun", "Beta",
							"Tex", "TKin", "Fwhm", "Size",
							"<html>V<sub>exp</sub></html>", "Selected" },
							new Integer[] { 2, 12, 11, 1, 4, 6, 5, 7, 13, 8, 9, 10, 3 });

		}
		return selectedSpeciesTableModel;
	}

	/**
	 * Null until setNewSpeciesTableModel is called.
	 */
	public final CydevanTableAbstractModel<MoleculeDescription> getNewSpeciesTableModel() {
		return newSpeciesTableModel;
	}

}

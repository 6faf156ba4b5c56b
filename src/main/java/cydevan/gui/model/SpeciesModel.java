package cydevan.gui.model;

import cydevan.common.CommentedSpectrum;
import cydevan.common.CydevanException;
import cydevan.common.MoleculeDescription;
import cydevan.gui.model.parameter.frequency.FrequencyModel;
import cydevan.gui.model.parameter.threshold.ThresholdModel;
import cydevan.gui.model.table.CydevanTableMoleculeModel;
import cydevan.gui.model.table.ModelIdentifiedInterface;
import cydevan.gui.util.DataModel;
import cydevan.template.SqlTemplateManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A model computing the spectrum of the species of a table, filled from a template, over a band
 * and within the line thresholds.
 */
public abstract class SpeciesModel extends DataModel implements ModelIdentifiedInterface {

	private final FrequencyModel frequencyModel = new FrequencyModel();
	private final ThresholdModel thresholdModel = new ThresholdModel();
	private final CydevanTableMoleculeModel speciesTableModel;

	/**
	 * @param columnNames the headers of the species table
	 * @param indices the CydevanTableMolecule codes of its columns
	 */
	protected SpeciesModel(String[] columnNames, Integer[] indices) {
		speciesTableModel = new CydevanTableMoleculeModel(new ArrayList<MoleculeDescription>(), columnNames, indices);
	}

	public FrequencyModel getFrequencyModel() {
		return frequencyModel;
	}

	@Override
	public ThresholdModel getThresholdModel() {
		return thresholdModel;
	}

	public CydevanTableMoleculeModel getSpeciesTableModel() {
		return speciesTableModel;
	}

	/**
	 * Replaces the species of the table by those of a template, all to compute.
	 */
	public void setTemplate(String template) {
		ArrayList<MoleculeDescription> species = SqlTemplateManager.getInstance().getTemplateMolecules(template);
		for (MoleculeDescription molecule : species) {
			molecule.setCompute(true);
		}
		speciesTableModel.setList(species);
		speciesTableModel.fireTableDataChanged();
	}

	/**
	 * @return the species of the table to compute
	 */
	protected List<MoleculeDescription> getComputedSpecies() {
		List<MoleculeDescription> species = new ArrayList<MoleculeDescription>();
		for (MoleculeDescription molecule : speciesTableModel.getList()) {
			if (molecule.isCompute()) {
				species.add(molecule);
			}
		}
		return species;
	}

	/**
	 * @return the name of the model, the title of its spectra
	 */
	public abstract String getTitle();

	/**
	 * @return the spectrum of the model, with its lines and a velocity
	 * @throws CydevanException with a message for the user when it can't be computed
	 */
	public abstract CommentedSpectrum computeSpectrum() throws CydevanException;
}

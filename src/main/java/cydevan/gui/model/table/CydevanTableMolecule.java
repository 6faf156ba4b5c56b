/*
 * Wraps one MoleculeDescription as a table row, mapping each displayed column to a molecule field
 * through a numeric code. The codes are stored per row by CydevanTableAbstract; get and set first
 * turn a view column into its code with convertIndice, then switch on that code to call the
 * matching getter or setter, so column order and visibility depend only on the indices array.
 */
package cydevan.gui.model.table;

import cydevan.common.MoleculeDescription;

import java.util.ArrayList;

public class CydevanTableMolecule extends CydevanTableAbstract<MoleculeDescription> {

	/**
	 * Field codes used as entries of the indices array, not as column positions; code 0 has no
	 * case, so it reads as null.
	 */
	public static final int COLLISION_INDICE = 1;
	public static final int NAME_INDICE = 2;
	public static final int COMPUTE_INDICE = 3;
	public static final int DENSITY_INDICE = 4;
	public static final int BETA_INDICE = 5;
	public static final int RELATIVE_ABUNDANCE_INDICE = 6;
	public static final int TEMPERATURE_INDICE = 7;
	public static final int VELOCITY_DISPERSION_INDICE = 8;
	public static final int SOURCE_SIZE_INDICE = 9;
	public static final int VEXP_INDICE = 10;
	public static final int DATA_SOURCE_INDICE = 11;
	public static final int TAG_INDICE = 12;
	public static final int TKIN_INDICE = 13;
	public static final int GAMMA_SELF_MEAN_INDICE = 14;
	public static final int MOLECULAR_MASS_INDICE = 15;

	/**
	 * @param moleculeDescription
	 * @param integers
	 */
	public CydevanTableMolecule(MoleculeDescription moleculeDescription, Integer... integers) {
		super(moleculeDescription, integers);
	}

	/**
	 * @param molecules
	 * @param indices
	 */
	public static ArrayList<CydevanTableMolecule> convert(ArrayList<MoleculeDescription> molecules, Integer... indices) {
		// Every row receives the same indices array reference, so all rows share one column
		// mapping, and input order is kept.
		final ArrayList<CydevanTableMolecule> result = new ArrayList<CydevanTableMolecule>(molecules.size());
		for (final MoleculeDescription molecule : molecules) {
			result.add(new CydevanTableMolecule(molecule, indices));
		}
		return result;
	}

	/**
	 * @param colonne
	 * @see cydevan.gui.model.table.CydevanTableAbstract#get(int)
	 */
	@Override
	public Object get(int colonne) {
		Object valeur = null;
		// The Integer from convertIndice is unboxed for the switch, so each indices entry must be
		// non-null. Example: with indices {2, 3, 4}, column 1 maps to code 3 and returns
		// isCompute.
		switch (convertIndice(colonne)) {
		case COLLISION_INDICE:
			valeur = line.getCollision();
			break;
		case NAME_INDICE:
			valeur = line.getName();
			break;
		case COMPUTE_INDICE:
			valeur = line.isCompute();
			break;
		case DENSITY_INDICE:
			valeur = line.getDensity();
			break;
		case BETA_INDICE:
			valeur = line.getBeta();
			break;
		case RELATIVE_ABUNDANCE_INDICE:
			valeur = line.getRelativeAbundance();
			break;
		case TEMPERATURE_INDICE:
			valeur = line.getTemperature();
			break;
		case VELOCITY_DISPERSION_INDICE:
			valeur = line.getVelocityDispersion();
			break;
		case SOURCE_SIZE_INDICE:
			valeur = line.getSourceSize();
			break;
		case VEXP_INDICE:
			valeur = line.getVexp();
			break;
		case DATA_SOURCE_INDICE:
			valeur = line.getDataSource();
			break;
		case TAG_INDICE:
			valeur = line.getTag();
			break;
		case TKIN_INDICE:
			valeur = line.getTKin();
			break;
		case GAMMA_SELF_MEAN_INDICE:
			valeur = line.getGammaSelfMean();
			break;
		case MOLECULAR_MASS_INDICE:
			valeur = line.getMolecularMass();
			break;
		// Codes without a case leave valeur null, which the model's getColumnClass reports as
		// Object when it meets it in row 0.
		default:
			break;
		}
		return valeur;
	}

	/**
	 * @param valeur
	 * @param colonne
	 * @see cydevan.gui.model.table.CydevanTableAbstract#set(java.lang.Object, int)
	 */
	@Override
	public void set(Object valeur, int colonne) {
		// The value is cast to the field's type, so it must arrive as the same String, Boolean,
		// Double or Integer type that get returns; another type throws ClassCastException, and a
		// null for the compute code fails on booleanValue.
		switch (convertIndice(colonne)) {
		case COLLISION_INDICE:
			line.setCollision((String)valeur);
			break;
		case NAME_INDICE:
			line.setName((String)valeur);
			break;
		case COMPUTE_INDICE:
			line.setCompute(((Boolean)valeur).booleanValue());
			break;
		case DENSITY_INDICE:
			line.setDensity((Double)valeur);
			break;
		case BETA_INDICE:
			line.setBeta((Double)valeur);
			break;
		case RELATIVE_ABUNDANCE_INDICE:
			line.setRelativeAbundance((Double)valeur);
			break;
		case TEMPERATURE_INDICE:
			line.setTemperature((Double)valeur);
			break;
		case VELOCITY_DISPERSION_INDICE:
			line.setVelocityDispersion((Double)valeur);
			break;
		case SOURCE_SIZE_INDICE:
			line.setSourceSize((Double)valeur);
			break;
		case VEXP_INDICE:
			line.setVexp((Double)valeur);
			break;
		case DATA_SOURCE_INDICE:
			line.setDataSource((String)valeur);
			break;
		case TAG_INDICE:
			line.setTag((Integer)valeur);
			break;
		case TKIN_INDICE:
			line.setTKin((Double)valeur);
			break;
		case GAMMA_SELF_MEAN_INDICE:
			line.setGammaSelfMean((Double)valeur);
			break;
		case MOLECULAR_MASS_INDICE:
			line.setMolecularMass((Double)valeur);
			break;
		// Writes for unknown codes are dropped without effect.
		default:
			break;
		}

	}

	/**
	 * @see cydevan.gui.model.table.CydevanTableAbstract#getComputeIndex()
	 */
	@Override
	public int getComputeIndex() {
		// Returns the code, not the column position; the model's getIndice turns it into a
		// position, or -1 when the compute field is not displayed.
		return COMPUTE_INDICE;
	}

}

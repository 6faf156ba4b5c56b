/*
 * Wraps one TransitionDescription as a table row, turning each view column through the stored
 * indices into a field code and calling the matching accessor. Reads cover all eleven codes, while
 * writes accept only the selection, calibration, range and factor codes. The static convert builds
 * one wrapper per transition, and getComputeIndex gives the selection code as the row's compute
 * flag.
 */
package cydevan.gui.model.table;

import cydevan.common.TransitionDescription;

import java.util.ArrayList;
import java.util.Iterator;

public class CydevanTableTransition extends CydevanTableAbstract<TransitionDescription> {

	/**
	 * Field codes, starting at 1, stored in the indices array rather than used as column
	 * positions.
	 */
	public static final int TRANSITION_INDICE = 1;
	public static final int FREQUENCY_INDICE = 2;
	public static final int LINE_FLUX_INDICE = 3;
	public static final int RMS_INDICE = 4;
	public static final int SELECTION_INDICE = 5;
	public static final int CALIBRATION_INDICE = 6;
	public static final int XMIN_INDICE = 7;
	public static final int XMAX_INDICE = 8;
	public static final int FACTOR_INDICE = 9;
	public static final int XFMIN_INDICE = 10;
	public static final int XFMAX_INDICE = 11;

	/**
	 * @param transition
	 * @param integers
	 */
	public CydevanTableTransition(TransitionDescription transition, Integer... integers) {
		super(transition, integers);
	}

	/**
	 * @param colonne
	 * @see cydevan.gui.model.table.CydevanTableAbstract#get(int)
	 */
	@Override
	public Object get(int colonne) {
		Object valeur = null;
		// Example: with indices {1, 2, 5}, column 2 maps to SELECTION_INDICE and returns isSel; an
		// unmatched code returns null.
		switch (convertIndice(colonne)) {
		case TRANSITION_INDICE:
			valeur = line.getNum();
			break;
		case FREQUENCY_INDICE:
			valeur = line.getFreq();
			break;
		case LINE_FLUX_INDICE:
			valeur = line.getLineF();
			break;
		case RMS_INDICE:
			valeur = line.getRms();
			break;
		case SELECTION_INDICE:
			valeur = line.isSel();
			break;
		case CALIBRATION_INDICE:
			valeur = line.getCal();
			break;
		case XMIN_INDICE:
			valeur = line.getRangeMin();
			break;
		case XMAX_INDICE:
			valeur = line.getRangeMax();
			break;
		case FACTOR_INDICE:
			valeur = line.getFactor();
			break;
		case XFMIN_INDICE:
			valeur = line.getRangeMinFactor();
			break;
		case XFMAX_INDICE:
			valeur = line.getRangeMaxFactor();
			break;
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
		// Only selection, calibration, range and factor fields are writable. Writes to the
		// transition, frequency, line flux and rms codes are ignored, matching their read-only
		// flags in CydevanTableTransitionModel.
		switch (convertIndice(colonne)) {
		case SELECTION_INDICE:
			// A null value fails on booleanValue, and a non-Boolean value throws
			// ClassCastException.
			line.setSel(((Boolean) valeur).booleanValue());
			break;
		case CALIBRATION_INDICE:
			// Calibration, range and factor values must arrive as Double; another type throws
			// ClassCastException.
			line.setCal((Double) valeur);
			break;
		case XMIN_INDICE:
			line.setRangeMin((Double) valeur);
			break;
		case XMAX_INDICE:
			line.setRangeMax((Double) valeur);
			break;
		case FACTOR_INDICE:
			line.setFactor((Double) valeur);
			break;
		case XFMIN_INDICE:
			line.setRangeMinFactor((Double) valeur);
			break;
		case XFMAX_INDICE:
			line.setRangeMaxFactor((Double) valeur);
			break;
		default:
			break;
		}
	}

	/**
	 * @param transitions
	 * @param indice
	 */
	public static ArrayList<CydevanTableTransition> convert(ArrayList<TransitionDescription> transitions, Integer... indice) {
		// Every wrapper receives the same indices array, and input order is kept.
		final ArrayList<CydevanTableTransition> result = new ArrayList<CydevanTableTransition>(transitions.size());
		for (final Iterator<TransitionDescription> iterator = transitions.iterator(); iterator.hasNext();) {
			result.add(new CydevanTableTransition(iterator.next(), indice));
		}
		return result;
	}

	/**
	 * @return the line
	 */
	public final TransitionDescription getTransition() {
		// Returns the same object as getLine.
		return line;
	}

	/**
	 * @see cydevan.gui.model.table.CydevanTableAbstract#getComputeIndex()
	 */
	@Override
	public int getComputeIndex() {
		// The selection code serves as the compute flag; callers map it to a column with the
		// model's getIndice.
		return SELECTION_INDICE;
	}

}

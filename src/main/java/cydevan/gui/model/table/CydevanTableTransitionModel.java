/*
 * Table model over TransitionDescription rows, giving the base class convert methods that wrap
 * each transition in a CydevanTableTransition sharing the given indices. The three-argument
 * constructor derives editability from the field codes; the four-argument one uses the caller's
 * array as is.
 */
package cydevan.gui.model.table;

import cydevan.common.TransitionDescription;

import java.util.ArrayList;
import java.util.List;

public class CydevanTableTransitionModel extends CydevanTableAbstractModel<TransitionDescription> {

	/**
	 * @param transitions
	 * @param columnNames
	 * @param indice
	 */
	public CydevanTableTransitionModel(ArrayList<TransitionDescription> transitions, String[] columnNames, Integer[] indice) {
		super(transitions, columnNames, indice);

		editable = new Boolean[columnNames.length];
		for (int i = 0; i < indice.length; i++) {
			final Integer j = indice[i];

			// Transition number, frequency, line flux and rms are read-only, matching the codes
			// that CydevanTableTransition.set ignores; these read-only columns are the ones the
			// row sorter lets users sort.
			if (j.equals(CydevanTableTransition.TRANSITION_INDICE) || j.equals(CydevanTableTransition.FREQUENCY_INDICE)
					|| j.equals(CydevanTableTransition.LINE_FLUX_INDICE) || j.equals(CydevanTableTransition.RMS_INDICE)) {
				editable[i] = Boolean.FALSE;
			} else {
				editable[i] = Boolean.TRUE;
			}
		}
	}

	public CydevanTableTransitionModel(ArrayList<TransitionDescription> transitions, String[] columnNames, Integer[] indice,
			Boolean[] editableList) {
		super(transitions, columnNames, indice, editableList);
	}

	/**
	 * @param list
	 * @param integers
	 */
	@Override
	public List<CydevanTableAbstract<TransitionDescription>> convert(List<TransitionDescription> list, Integer... integers) {
		// An empty list yields an empty row list, while a null list throws because size is called
		// first.
		final List<CydevanTableAbstract<TransitionDescription>> result = new ArrayList<CydevanTableAbstract<TransitionDescription>>(list.size());
		for (final TransitionDescription transition : list) {
			result.add(new CydevanTableTransition(transition, integers));
		}
		return result;
	}

	/**
	 * @param transition
	 * @param integers
	 */
	@Override
	public CydevanTableAbstract<TransitionDescription> convert(TransitionDescription transition,
			Integer... integers) {
		return new CydevanTableTransition(transition, integers);
	}

}

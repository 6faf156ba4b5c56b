/*
 * Table model over MoleculeDescription rows: the base class turns the molecule list into
 * CydevanTableMolecule wrappers through the convert methods defined here, and getList unwraps them
 * again. The three-argument constructor derives each column's editability from its field code,
 * while the four-argument one takes the editable array as given.
 */
package cydevan.gui.model.table;

import cydevan.common.MoleculeDescription;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CydevanTableMoleculeModel extends CydevanTableAbstractModel<MoleculeDescription> {

	/**
	 * @param molecules
	 * @param columnNames
	 * @param indices
	 */
	public CydevanTableMoleculeModel(ArrayList<MoleculeDescription> molecules, String[] columnNames, Integer[] indices) {
		super(molecules, columnNames, indices);
		// Sized by the column names but filled by position in indices, so both arrays are expected
		// to have the same length.
		editable = new Boolean[columnNames.length];
		for (int i = 0; i < indices.length; i++) {
			final Integer j = indices[i];
			// Name, tag and data source columns are read-only and every other code is editable;
			// the row sorter makes only the read-only columns sortable.
			if (j.equals(CydevanTableMolecule.NAME_INDICE) || j.equals(CydevanTableMolecule.TAG_INDICE)
					|| j.equals(CydevanTableMolecule.DATA_SOURCE_INDICE)) {
				editable[i] = Boolean.FALSE;
			} else {
				editable[i] = Boolean.TRUE;
			}
		}
	}

	/**
	 * @param molecules
	 * @param columnNames
	 * @param indices
	 * @param editable
	 */
	public CydevanTableMoleculeModel(ArrayList<MoleculeDescription> molecules, String[] columnNames, Integer[] indices,
			Boolean[] editable) {
		super(molecules, columnNames, indices, editable);
	}

	/**
	 * @param list
	 * @param integers
	 */
	@Override
	public List<CydevanTableAbstract<MoleculeDescription>> convert(List<MoleculeDescription> list, Integer... integers) {
		final List<CydevanTableAbstract<MoleculeDescription>> result = new ArrayList<CydevanTableAbstract<MoleculeDescription>>(list.size());
		for (final MoleculeDescription moleculeDescription : list) {
			result.add(new CydevanTableMolecule(moleculeDescription, integers));
		}
		return result;
	}
	
	/**
	 * @param moleculeDescription
	 * @param integers
	 */
	@Override
	public CydevanTableAbstract<MoleculeDescription> convert(MoleculeDescription moleculeDescription, Integer... integers) {
		return new CydevanTableMolecule(moleculeDescription, integers);
	}

	public List<MoleculeDescription> getList() {
		// Builds a new list holding the wrapped molecule objects themselves, in row order, so
		// changes to its elements show up in the rows.
		final List<MoleculeDescription> list = new ArrayList<MoleculeDescription>(getSourceList().size());
		for (final Iterator< ? > iterator = getSourceList().iterator(); iterator.hasNext();) {
			final MoleculeDescription molecule = ((CydevanTableAbstract<MoleculeDescription>) iterator.next()).getLine();
			list.add(molecule);
		}
		return list;
	}

	public void selectAll() {
		for (final Iterator< ? > iterator = getList().iterator(); iterator.hasNext();) {
			final MoleculeDescription molecule = (MoleculeDescription) iterator.next();
			// Marks every row's molecule for computation by setting compute on the shared objects
			// that getList returns.
			molecule.setCompute(true);			
		}
	}

}

/*
 * Event carrying the molecules to append to a template and the container the template window is
 * placed against; the one-argument constructor leaves both null.
 */
package cydevan.gui.template;

import cydevan.common.MoleculeDescription;

import java.awt.Container;
import java.util.EventObject;
import java.util.List;

public class AppendTemplateEvent extends EventObject {
	private static final long serialVersionUID = -420648826030716538L;
	
	List<MoleculeDescription> moleculeList = null;
	Container parent;

	public AppendTemplateEvent(Object o) {
		super(o);
	}

	public AppendTemplateEvent(Object o, List<MoleculeDescription> moleculeList, Container parent) {
		super(o);		
		this.moleculeList = moleculeList;
		this.parent = parent;
	}

	public List<MoleculeDescription> getMoleculeList() {
		return moleculeList;
	}

	public Container getParent() {
		return parent;
	}
}

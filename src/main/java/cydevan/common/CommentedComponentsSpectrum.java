package cydevan.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Spectre commente par composants
 * 
 */
public class CommentedComponentsSpectrum extends CommentedSpectrum {

	private static final long serialVersionUID = 1L;

	/** liste des composants */
	private ArrayList<ComponentDescription> listComponent;

	/**
	 * Constructeur sans argument
	 */
	public CommentedComponentsSpectrum() {
	}

	/**
	 * Constructeur
	 * 
	 * @param listTransition
	 * @param listChannel
	 * @param name
	 */
	public CommentedComponentsSpectrum(List<LineDescription> listTransition, List<ChannelDescription> listChannel,
			String name) {
		super(listTransition, listChannel, name);
	}

	public List<LineDescription> getListOfLines() {
		// Built fresh on each call by joining every component's lines in order. With no component
		// list the result is empty.
		List<LineDescription> res = new ArrayList<LineDescription>();

		ArrayList<ComponentDescription> listComponent = getListOfComponent();
		if (listComponent != null) {
			for (ComponentDescription component : listComponent) {
				res.addAll(component.getListOfLines());
			}
		}

		return res;
	}

	/**
	 * Setteur sur la liste de composants
	 * 
	 * @param listComponent
	 *            : ArrayList
	 */
	public void setListOfComponent(ArrayList<ComponentDescription> listComponent) {
		// Stores the given list itself, so later changes by the caller show up here.
		this.listComponent = listComponent;
	}

	/**
	 * Getteur sur la liste de composants
	 * 
	 * @return listComponent : ArrayList
	 */
	public ArrayList<ComponentDescription> getListOfComponent() {
		return this.listComponent;
	}

	/**
	 * Only the component list is hashed. Equal objects still hash alike because equals also
	 * requires equal lists.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((listComponent == null) ? 0 : listComponent.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// Requires the exact same class, so a subclass instance is never equal to this one.
		if (obj == null || obj.getClass() != this.getClass())
			return false;
		CommentedComponentsSpectrum other = (CommentedComponentsSpectrum) obj;
		// on compare d'abord avec le parent puis on compare avec la liste de
		// composants
		return (super.equals(obj) && ((listComponent == other.listComponent
				|| (listComponent != null && listComponent.equals(other.listComponent))) && java.util.Objects.equals(vlsr, other.vlsr)));

	}
}

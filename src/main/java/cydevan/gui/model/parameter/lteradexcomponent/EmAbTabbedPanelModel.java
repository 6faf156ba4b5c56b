/*
 * Keeps the ordered components of a model and starts with one. Adding, removing or loading fires a
 * "components" event carrying the list, which the control answers by rebuilding the view's tabs.
 * Saving numbers the components from 1 and gives each the prefix Component_i before it writes its
 * own keys. Loading builds nb fresh components and has each read the keys under its prefix.
 */
package cydevan.gui.model.parameter.lteradexcomponent;

import cydevan.common.ComponentDescription;
import cydevan.common.MoleculeDescription;
import cydevan.gui.model.table.BufferedWriterProperty;
import cydevan.gui.model.table.ModelChangedEvent;
import cydevan.gui.util.DataModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The components of a model, emitting or absorbing, each with its species. In a configuration,
 * "nbComponents" then the keys of component i under the prefix "Component_i".
 */
public class EmAbTabbedPanelModel extends DataModel {

	/**
	 * Not final, because loadConfig replaces the whole list. A list obtained earlier from
	 * getComponents still holds the old components after a load.
	 */
	private List<ComponentDescription> components = new ArrayList<ComponentDescription>();

	public EmAbTabbedPanelModel() {
		addComponent();
	}

	public List<ComponentDescription> getComponents() {
		return components;
	}

	/**
	 * Adds an emission component without species, named after its rank.
	 */
	public ComponentDescription addComponent() {
		// The name comes from the size before adding: with two components, the new one is
		// "Component 3". After removing Component 1 of two, adding one gives a second "Component
		// 2".
		ComponentDescription component = new ComponentDescription("Component " + (components.size() + 1),
				new ArrayList<MoleculeDescription>(), 7.5e22, 0.0);
		components.add(component);
		fireDataChanged(new ModelChangedEvent("components", components));
		return component;
	}

	public void removeComponent(ComponentDescription component) {
		// remove(Object) drops the first equal element. This method does not stop the list from
		// becoming empty; removeSelectedComponent in the control keeps at least one.
		components.remove(component);
		fireDataChanged(new ModelChangedEvent("components", components));
	}

	private static String prefix(int i) {
		// i is zero-based, so index 0 gets Component_1.
		return "Component_" + (i + 1);
	}

	@Override
	public void saveConfig(BufferedWriterProperty bw) throws IOException {
		bw.writeProperty("nbComponents", String.valueOf(components.size()));
		for (int i = 0; i < components.size(); i++) {
			// Prefix and rank are set again on every save, so after a removal the remaining
			// components are numbered without gaps.
			components.get(i).setPrefix(prefix(i));
			components.get(i).setCpt(i + 1);
			components.get(i).saveConfig(bw);
		}
		bw.flush();
	}

	@Override
	public void loadConfig(Properties p) throws IOException {
		// A missing nbComponents gives 1. Text that is not an integer throws NumberFormatException
		// before any component is built.
		int nb = Integer.parseInt(p.getProperty("nbComponents", "1").trim());
		List<ComponentDescription> loaded = new ArrayList<ComponentDescription>();
		for (int i = 0; i < nb; i++) {
			ComponentDescription component = new ComponentDescription("Component " + (i + 1),
					new ArrayList<MoleculeDescription>(), 7.5e22, 0.0);
			component.setPrefix(prefix(i));
			component.loadConfig(p);
			loaded.add(component);
		}
		// The list is swapped only after every component has loaded, so an IOException from a
		// component's loadConfig leaves the old list in place.
		components = loaded;
		fireDataChanged(new ModelChangedEvent("components", components));
	}
}

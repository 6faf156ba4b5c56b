package cydevan.gui.model.parameter.telescope;

import cydevan.common.Software;
import cydevan.gui.model.table.ModelChangedEvent;
import cydevan.gui.util.ListenerManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

/**
 * The telescope chosen for a conversion of temperatures. A telescope file holds, after "//" or "#"
 * comment lines, one line per frequency: "frequency(MHz) Feff Beff".
 */
public class TelescopeModel extends ListenerManager {

	private String selectedTelescope = Software.getTelescopePath() + File.separator + "30m";

	public String getSelectedTelescope() {
		return selectedTelescope;
	}

	/**
	 * Selects the telescope file and tells the listeners with an event named event.
	 */
	public void setSelectedTelescope(String selectedTelescope, String event) {
		this.selectedTelescope = selectedTelescope;
		fireDataChanged(new ModelChangedEvent(event, selectedTelescope));
	}

	/**
	 * Selects the telescope file and tells the listeners with a "telescope" event.
	 */
	public void setSelectedTelescope(String selectedTelescope) {
		setSelectedTelescope(selectedTelescope, "telescope");
	}

	/**
	 * @param frequencies receives the frequencies (MHz) of the file
	 * @param efficiencies receives Beff/Feff at each frequency
	 */
	public void readEfficiencies(List<Double> frequencies, List<Double> efficiencies) throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(selectedTelescope));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("//") || line.startsWith("#")) {
					continue;
				}
				String[] tab = line.split("\\s+");
				frequencies.add(Double.valueOf(tab[0]));
				efficiencies.add(Double.valueOf(tab[2]) / Double.valueOf(tab[1]));
			}
		} finally {
			reader.close();
		}
	}
}

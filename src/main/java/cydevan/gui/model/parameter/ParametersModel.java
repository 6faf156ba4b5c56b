/*
 * Holds the telescope choice, the Tmb to Ta conversion flag and the chosen efficiency, and keeps a
 * Telescope object pointed at the chosen efficiency file. Setters fire ModelChangedEvents named
 * telescope, telescopeLoad, tmbTa or efficiency to registered listeners. saveConfig writes the
 * same three values, loadConfig reads them back and getProperties lists them, with efficiency
 * included only when conversion is on. A configured telescope that loadConfig rejects is kept as
 * an error string for the caller to report.
 */
package cydevan.gui.model.parameter;

import cydevan.common.ParameterDescription;
import cydevan.common.Telescope;
import cydevan.gui.model.table.BufferedWriterProperty;
import cydevan.gui.model.table.ModelChangedEvent;
import cydevan.gui.util.DataModel;
import cydevan.gui.util.PropertiesLinkedHashMap;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Data model for all parameters in the parameters panel
 */
public class ParametersModel extends DataModel {

	//
	// Properties data
	//

	/** Tmb->Ta conversion checkbox **/
	private Boolean tmbTa;
	/** Telescope of the selected efficiency **/
	private Telescope telescope;

	//
	// Telescopes data
	//
	/** File name of the selected telescope file **/
	private String selectedTelescope = "";
	/** List of available telescope file names */
	private ArrayList<String> telescopeList = new ArrayList<String>();

	//
	// Efficiency data
	//
	/** Currently selected efficiency */
	private String selectedEfficiency = "";
	/** List of available efficiency names */
	private ArrayList<String> efficiencyList = new ArrayList<String>();

	/**
	 * The telescope value from a configuration that loadConfig rejected; null when there is none.
	 */
	private String telescopeError = null;

	public ParametersModel() {
		tmbTa = false;
		// A bare name; init turns it into a path under the telescope directory when no file of
		// that name exists as given.
		selectedTelescope = "apex";
		selectedEfficiency = "";
		telescope = new Telescope("");
		init();
	}

	/**
	 * Resolves the selected telescope path and loads its efficiencies when the file exists.
	 */
	public void init() {
		/*
		 * default value
		 */
		if(!new File(selectedTelescope).exists()){
			// For example, apex becomes TELESCOPE_DIRECTORY, the platform separator and apex when
			// no file named apex exists relative to the working directory.
			selectedTelescope = Telescope.TELESCOPE_DIRECTORY + File.separator + selectedTelescope;
		}
		
		// Efficiencies are loaded only if the resolved path exists; otherwise the list stays
		// empty.
		if (new File(selectedTelescope).exists()) {
			resetEfficiencyParameters();
		}
	}

	public void resetEfficiencyParameters() {
		// Replaces the list wholesale, using the selected telescope file. An entry equal to the
		// selected telescope path becomes the selected efficiency; if none matches, the previous
		// selection stays, and the Telescope is pointed at it either way. An empty list leaves
		// both untouched.
		efficiencyList = Telescope.getEfficiencyTelescopes(selectedTelescope);
		if (efficiencyList.size() > 0) {
			for (String tel : efficiencyList) {

				if (tel.equals(selectedTelescope)) {
					selectedEfficiency = tel;
					break;
				}
			}
			telescope.setFilename(selectedEfficiency);
		}
	}

	/**
	 * @return the tmbTa
	 */
	public Boolean isTmbTa() {
		return tmbTa;
	}

	/**
	 * @param tmbTa
	 *            the tmbTa to set
	 */
	public void setTmbTa(Boolean tmbTa) {
		this.tmbTa = tmbTa;
		fireDataChanged(new ModelChangedEvent("tmbTa", this.tmbTa));
	}

	/**
	 * @return the tmbTa
	 */
	public final Boolean getTmbTa() {
		return tmbTa;
	}

	/**
	 * @return the telescope
	 */
	public final Telescope getTelescope() {
		return telescope;
	}

	public void setTelescopeList(ArrayList<String> telescopeList) {
		this.telescopeList = telescopeList;
	}

	public void setEfficiencyList(ArrayList<String> efficiencyList) {
		this.efficiencyList = efficiencyList;
	}

	public ArrayList<String> getTelescopeList() {
		return telescopeList;
	}

	public ArrayList<String> getEfficiencyList() {
		return efficiencyList;
	}


	/**
	 * The path is stored and the efficiencies reloaded before the event fires, so listeners that
	 * rebuild the combo read the new list.
	 */
	private void setSelectedTelescope(final String telescopePath, final String eventName) {
		this.selectedTelescope = telescopePath;
		resetEfficiencyParameters();
		fireDataChanged(new ModelChangedEvent(eventName, selectedTelescope));
	}
	
	/**
	 * The public form fires telescope; loadConfig uses the private form with telescopeLoad.
	 */
	public void setSelectedTelescope(final String telescopePath) {
		setSelectedTelescope(telescopePath, "telescope");
	}

	public void setSelectedEfficiency(final String selectedEfficiency) {
		this.selectedEfficiency = selectedEfficiency;
		// The Telescope object follows the efficiency, so getMapParameter reports the diameter
		// from that file.
		telescope.setFilename(this.selectedEfficiency);
		fireDataChanged(new ModelChangedEvent("efficiency", this.selectedEfficiency));
	}

	public String getSelectedTelescope() {
		return selectedTelescope;
	}

	public String getSelectedEfficiency() {
		return selectedEfficiency;
	}


	@Override
	public void saveConfig(BufferedWriterProperty bw) throws IOException {

		bw.writeProperty("telescope", String.valueOf(selectedTelescope));
		bw.writeProperty("tmbBox", String.valueOf(this.tmbTa));
		// efficiency is written only when conversion is on, matching what loadConfig reads back.
		if (this.tmbTa) {
			bw.writeProperty("efficiency", selectedEfficiency);
		}
		bw.flush();
	}

	@Override
	public void loadConfig(Properties properties) {
		// The value is accepted when the telescope key names an existing file, or when
		// Telescope.isTelescope accepts it. Since && binds before ||, the second test also runs
		// when the key is absent.
		if (properties.containsKey("telescope") && new File(properties.getProperty("telescope")).exists() || Telescope.isTelescope(properties.getProperty("telescope"))) {
			setSelectedTelescope(properties.getProperty("telescope"), "telescopeLoad");
			// A missing tmbBox yields false from Boolean.valueOf, and efficiency is then not read.
			setTmbTa(Boolean.valueOf(properties.getProperty("tmbBox")));
			if (isTmbTa()) {
				setSelectedEfficiency(properties.getProperty("efficiency"));
			}
		} else {
			// The model itself is left unchanged; the rejected value stays in telescopeError until
			// resetTelescopeError clears it.
			telescopeError = properties.getProperty("telescope");
		}
	}

	public HashMap<String, ParameterDescription> getMapParameter() {
		HashMap<String, ParameterDescription> mapParameter = new HashMap<String, ParameterDescription>();

		mapParameter.put("telaper", new ParameterDescription(telescope.getDiameter()));
		if (tmbTa) {
			// The key with a null value marks conversion as on; only its presence carries meaning.
			mapParameter.put("tmbTa", null);
		}

		return mapParameter;
	}

	public Map<String, String> getProperties() {
		/* ordered for command file */
		Map<String, String> map = new PropertiesLinkedHashMap();
		map.put("telescope", this.selectedTelescope);
		map.put("tmbBox", String.valueOf(this.tmbTa));
		if (this.tmbTa) {
			map.put("efficiency", selectedEfficiency);
		}
		return map;
	}

	public String getTelescopeError() {
		return telescopeError;
	}

	public void resetTelescopeError() {
		this.telescopeError = null;
	}

}

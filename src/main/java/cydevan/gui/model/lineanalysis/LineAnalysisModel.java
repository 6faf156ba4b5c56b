/*
 * Holds the state of a line analysis: a top model with the loaded spectrum and parameters, the
 * Eup/Aij thresholds, a template's species with their ticks, and a velocity half-width.
 * computeLines queries the catalogue for each ticked species over the spectrum's frequency range,
 * within the thresholds. saveConfig writes the sub-models followed by this model's own properties,
 * and loadConfig reads them back in the same order. It reloads the template before applying the
 * saved ticks. Template and half-width changes are announced through fireDataChanged.
 */
package cydevan.gui.model.lineanalysis;

import cydevan.common.CydevanSpectrum;
import cydevan.common.LineDescription;
import cydevan.common.MoleculeDescription;
import cydevan.common.Telescope;
import cydevan.database.AccessDataBase;
import cydevan.database.DataBaseConnection;
import cydevan.database.LineDescriptionDB;
import cydevan.database.SimpleMoleculeDescriptionDB;
import cydevan.gui.model.parameter.threshold.ThresholdModel;
import cydevan.gui.model.table.BufferedWriterProperty;
import cydevan.gui.model.table.CydevanTableModelInterface;
import cydevan.gui.model.table.ModelChangedEvent;
import cydevan.gui.util.DataModel;
import cydevan.template.SqlTemplateManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * A line analysis: a spectrum, the species (from a template) and the Eup/Aij bounds of their
 * lines, the half-width in velocity around each line, and the telescope of the data.
 */
public class LineAnalysisModel extends DataModel implements CydevanTableModelInterface {

	private final LineAnalysisTopModel topModel = new LineAnalysisTopModel();

	private final ThresholdModel thresholdModel = new ThresholdModel();

	/**
	 * Empty means no template has been loaded. loadConfig skips an empty template, so reloading a
	 * configuration saved without one leaves the current species list untouched.
	 */
	private String template = "";

	/**
	 * setTemplate replaces this list rather than refilling it, so a list obtained earlier from
	 * getMolecules keeps the old species.
	 */
	private ArrayList<MoleculeDescription> molecules = new ArrayList<MoleculeDescription>();

	/** Half-width (km/s) of the velocity range around each line. */
	private double halfWidth = 20;

	public LineAnalysisTopModel getTopModel() {
		return topModel;
	}

	@Override
	public ThresholdModel getThresholdModel() {
		return thresholdModel;
	}

	public String getTemplate() {
		return template;
	}

	/**
	 * Takes the species of a template, all of them ticked.
	 */
	public void setTemplate(String template) {
		this.template = template;
		// Each call fetches a fresh list from the template manager, so earlier ticks are lost.
		molecules = SqlTemplateManager.getInstance().getTemplateMolecules(template);
		for (MoleculeDescription molecule : molecules) {
			molecule.setCompute(true);
		}
		// The event is fired only after every species is ticked, so listeners see the new list
		// already complete.
		fireDataChanged(new ModelChangedEvent("template", template));
	}

	public ArrayList<MoleculeDescription> getMolecules() {
		return molecules;
	}

	public double getHalfWidth() {
		return halfWidth;
	}

	public void setHalfWidth(double halfWidth) {
		this.halfWidth = halfWidth;
		fireDataChanged(new ModelChangedEvent("halfWidth", halfWidth));
	}

	/**
	 * @return the telescope of the data: its own when the folder of telescopes holds it, else the
	 *         one chosen
	 */
	public String getTelescope() {
		CydevanSpectrum spectrum = topModel.getLoadDataModel().getCydevanSpectrum();
		// The spectrum's telescope metadata is used only when Telescope.isTelescope accepts it.
		// Otherwise the file name of the selected telescope path is used, for example a selection
		// dir/a.tel gives a.tel.
		if (spectrum != null && Telescope.isTelescope(spectrum.getMetadata("telescope"))) {
			return spectrum.getMetadata("telescope");
		}
		return new File(topModel.getParametersModel().getSelectedTelescope()).getName();
	}

	/**
	 * @return the catalogue lines of the ticked species within the spectrum and the bounds
	 */
	public List<LineDescription> computeLines() {
		// The spectrum must be loaded, because its bounds are read below; displayClicked checks
		// this before calling.
		CydevanSpectrum spectrum = topModel.getLoadDataModel().getCydevanSpectrum();
		DataBaseConnection db = AccessDataBase.getDataBaseConnection();
		List<LineDescription> lines = new ArrayList<LineDescription>();
		for (MoleculeDescription molecule : molecules) {
			if (!molecule.isCompute()) {
				continue;
			}
			SimpleMoleculeDescriptionDB simple = new SimpleMoleculeDescriptionDB(molecule.getTag(), molecule.getName());
			List<LineDescriptionDB> found = db.getLineDescriptionDB(simple, spectrum.getFreqMin(), spectrum.getFreqMax(),
					thresholdModel.getEupMin(), thresholdModel.getEupMax(), thresholdModel.getAijMin(),
					thresholdModel.getAijMax());
			// A null result from the catalogue counts as no lines for that species.
			for (LineDescriptionDB line : found == null ? new ArrayList<LineDescriptionDB>() : found) {
				// Each line is named by the catalogue name found from the tag, not by the name
				// shown in the species table.
				lines.add(new LineDescription(line.getFMHz(), line.getEup(), line.getAint(), line.getQuanticNumbers(),
						db.getMolName(molecule.getTag()), molecule.getTag()));
			}
		}
		return lines;
	}

	public void saveConfig(File file) throws IOException {
		// The writer is closed in the finally block even when writing throws. FileWriter uses the
		// platform's default charset.
		BufferedWriterProperty bw = new BufferedWriterProperty(new FileWriter(file));
		try {
			saveConfig(bw);
		} finally {
			bw.close();
		}
	}

	@Override
	public void saveConfig(BufferedWriterProperty bw) throws IOException {
		// The sub-models write first and this model's own keys follow. loadConfig reads them back
		// in the same order.
		topModel.getLoadDataModel().saveConfig(bw);
		topModel.getParametersModel().saveConfig(bw);
		thresholdModel.saveConfig(bw);
		bw.writeProperty("template", template);
		StringBuilder ticked = new StringBuilder();
		for (MoleculeDescription molecule : molecules) {
			if (molecule.isCompute()) {
				// The ticked tags are joined with commas and no leading separator. Tags 101 and
				// 202 give "101,202", and no ticked species give an empty string.
				ticked.append(ticked.length() == 0 ? "" : ",").append(molecule.getTag());
			}
		}
		bw.writeProperty("species", ticked.toString());
		bw.writeProperty("halfWidth", String.valueOf(halfWidth));
		// The stream is only flushed here. Closing is left to the caller, such as the File
		// overload above.
		bw.flush();
	}

	@Override
	public void loadConfig(String path) throws IOException {
		Properties p = new Properties();
		InputStream in = new FileInputStream(path);
		try {
			// Properties.load(InputStream) reads the file as ISO 8859-1.
			p.load(in);
		} finally {
			in.close();
		}
		loadConfig(p);
	}

	@Override
	public void loadConfig(Properties p) throws IOException {
		topModel.getLoadDataModel().loadConfig(p);
		topModel.getParametersModel().loadConfig(p);
		thresholdModel.loadConfig(p);
		// setTemplate ticks every species first. When the species key is present, only tags found
		// in it stay ticked. A saved empty string splits into one empty entry, which unticks all
		// species. A missing key leaves them all ticked.
		if (p.getProperty("template") != null && !p.getProperty("template").isEmpty()) {
			setTemplate(p.getProperty("template"));
			if (p.getProperty("species") != null) {
				List<String> ticked = Arrays.asList(p.getProperty("species").split(","));
				for (MoleculeDescription molecule : molecules) {
					molecule.setCompute(ticked.contains(String.valueOf(molecule.getTag())));
				}
			}
		}
		// The current half-width is passed as the fallback value. setHalfWidth fires a change
		// event even when the value is the same.
		setHalfWidth(getDouble(p, "halfWidth", halfWidth));
	}
}

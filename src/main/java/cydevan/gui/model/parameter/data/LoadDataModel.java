package cydevan.gui.model.parameter.data;

import cydevan.common.CydevanException;
import cydevan.common.CydevanSpectrum;
import cydevan.file.FileReaderCydevan;
import cydevan.gui.model.table.BufferedWriterProperty;
import cydevan.gui.model.table.ModelChangedEvent;
import cydevan.gui.util.DataModel;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

/**
 * The spectrum a model works on and its name: read from a file, or handed in (a dropped variable).
 */
public class LoadDataModel extends DataModel {

	private CydevanSpectrum cydevanSpectrum;

	private String nameData = "";

	/** The file read, null for a spectrum handed in. */
	private String path;

	public CydevanSpectrum getCydevanSpectrum() {
		return cydevanSpectrum;
	}

	public void setCydevanSpectrum(CydevanSpectrum spectrum) {
		this.cydevanSpectrum = spectrum;
		this.path = null;
		fireDataChanged(new ModelChangedEvent("cydevanSpectrum", spectrum));
	}

	public String getNameData() {
		return nameData;
	}

	public void setNameData(String name) {
		this.nameData = name;
		fireDataChanged(new ModelChangedEvent("nameData", name));
	}

	/**
	 * Reads the spectrum of a file, named after it.
	 */
	public void loadFile(File file) throws CydevanException {
		CydevanSpectrum spectrum = FileReaderCydevan.createCydevanSpectrumFromFile(file);
		setCydevanSpectrum(spectrum);
		path = file.getAbsolutePath();
		setNameData(file.getName());
	}

	public String getPath() {
		return path;
	}

	@Override
	public void saveConfig(BufferedWriterProperty bw) throws IOException {
		if (path != null) {
			bw.writeProperty("data", path.replace('\\', '/'));
		}
		bw.flush();
	}

	@Override
	public void loadConfig(Properties p) throws IOException {
		if (p.getProperty("data") != null) {
			try {
				loadFile(new File(p.getProperty("data")));
			} catch (CydevanException e) {
				throw new IOException(e.getMessage(), e);
			}
		}
	}
}

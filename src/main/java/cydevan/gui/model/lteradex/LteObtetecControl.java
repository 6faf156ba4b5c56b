/*
 * Drives the LTE/non-LTE panel. Save writes the model into a chosen file through a
 * BufferedWriterProperty. Load reads a Properties file into the model, refreshes the view, then
 * reports and clears any pending telescope or continuum error. Display builds a SyntheticSpectrum
 * from the frequency, threshold, Imin, noise and telescope settings, computes it for the
 * components and fires a CydevanTableDisplayEvent. The control also listens to the tuning's
 * telescope model and resets the noise unit label on each change.
 */
package cydevan.gui.model.lteradex;

import cydevan.cassisd.model.synthetic.SyntheticSpectrum;
import cydevan.common.CommentedComponentsSpectrum;
import cydevan.common.ComponentDescription;
import cydevan.common.CydevanException;
import cydevan.common.CydevanModel;
import cydevan.common.Software;
import cydevan.file.CydevanExtensionFilter;
import cydevan.gui.model.parameter.frequency.FrequencyModel;
import cydevan.gui.model.table.BufferedWriterProperty;
import cydevan.gui.model.table.CydevanTableDisplayEvent;
import cydevan.gui.model.table.CydevanTableDisplayListenerList;
import cydevan.gui.model.table.ModelChangedEvent;
import cydevan.gui.model.table.ModelListener;
import cydevan.gui.util.CydevanJFileChooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Control of the LTE / non-LTE model panel: Load, Save and Display; the result goes to the
 * listeners as a CydevanTableDisplayEvent.
 */
public class LteObtetecControl implements ActionListener, ModelListener {

	private final LteObtetecModel model;
	private final LteObtetecPanel view;
	/**
	 * Receives each model computed by display().
	 */
	private final CydevanTableDisplayListenerList listeners = new CydevanTableDisplayListenerList();

	public LteObtetecControl(LteObtetecModel model, LteObtetecPanel view) {
		this.model = model;
		this.view = view;
		// From here on, every change to the tuning's telescope reaches dataChanged.
		model.getModelTuningModel().getTelescopeModel().addModelListener(this);
	}

	public LteObtetecModel getModel() {
		return model;
	}

	public CydevanTableDisplayListenerList getListeners() {
		return listeners;
	}

	/**
	 * Save and Display; Load is handled by loadConfigButtonClicked.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Sources are compared by identity with the view's buttons. An event from any other source
		// does nothing.
		if (e.getSource() == view.getButtonsPanel().getSaveConfigButton()) {
			JFileChooser chooser = new CydevanJFileChooser(new File(Software.getConfigPath()), null);
			chooser.setFileFilter(new CydevanExtensionFilter());
			if (chooser.showSaveDialog(view) == JFileChooser.APPROVE_OPTION) {
				File file = chooser.getSelectedFile();
				// A name without a dot gets ".ltm" appended, so "run" becomes "run.ltm" while
				// "run.txt" stays as it is.
				saveConfig(file.getName().contains(".") ? file : new File(file.getPath() + ".ltm"));
			}
		} else if (e.getSource() == view.getButtonsPanel().getDisplayButton()) {
			display();
		}
	}

	public void loadConfigButtonClicked(MouseEvent e) {
		JFileChooser chooser = new CydevanJFileChooser(new File(Software.getConfigPath()), null);
		chooser.setFileFilter(new CydevanExtensionFilter());
		if (chooser.showOpenDialog(view) == JFileChooser.APPROVE_OPTION) {
			loadConfig(chooser.getSelectedFile());
		}
	}

	public void saveConfig(File file) {
		// The writer is closed even when writing fails. An IOException is shown in a dialog
		// instead of propagating.
		try (BufferedWriterProperty out = new BufferedWriterProperty(new FileWriter(file))) {
			model.saveConfig(out);
		} catch (IOException e) {
			JOptionPane.showMessageDialog(view, "The configuration can't be saved: " + e.getMessage(), "Cydevan error",
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Loads a configuration into the model and the panel, then shows what it names and is
	 * missing: a telescope, a continuum file.
	 */
	public void loadConfig(File file) {
		Properties properties = new Properties();
		try (Reader in = new FileReader(file)) {
			properties.load(in);
			model.loadConfig(properties);
		} catch (IOException | RuntimeException e) {
			JOptionPane.showMessageDialog(view, "The configuration " + file.getName() + " can't be read: " + e,
					"Cydevan error", JOptionPane.ERROR_MESSAGE);
		}
		// The refresh and the error checks run even after a failed load, so the view shows
		// whatever part of the configuration was applied.
		view.refresh();
		String telescopeError = model.getParametersModel().getTelescopeError();
		if (telescopeError != null) {
			view.displayTelescopeError(telescopeError);
			// Clearing the error after showing it keeps the next load from reporting it again.
			model.getParametersModel().resetTelescopeError();
		}
		for (ComponentDescription component : model.getEmAbTabbedPanelModel().getComponents()) {
			if (component.getContinuumError() != null) {
				JOptionPane.showMessageDialog(view, "Continuum \"" + component.getContinuumError() + "\" of "
						+ component.getComponentName() + " not found: \"Continuum 0 [K]\" is taken.", "Cydevan error",
						JOptionPane.ERROR_MESSAGE);
				// Same reset as for the telescope: each continuum error is reported once.
				component.resetContinuumError();
			}
		}
	}

	/**
	 * Computes the model and hands it to the listeners, or shows why it can't be computed.
	 */
	public void display() {
		FrequencyModel frequency = model.getFrequencyModel();
		// The spectrum spans the frequency model's minimum, maximum, step and frequency type.
		SyntheticSpectrum synthetic = new SyntheticSpectrum(frequency.getFMin(), frequency.getFMax(), frequency.getDF(),
				frequency.getTypeFrequency());
		synthetic.setThresholds(model.getThresholdModel());
		synthetic.setImin(model.getIminModel().getImin());
		synthetic.setNoise(model.getNoiseModel().getNoise());
		synthetic.setParameters(model.getParametersModel().getMapParameter(),
				model.getParametersModel().getTelescope().getFileName());
		// The id is taken before computing. The same id labels the spectrum, the CydevanModel and
		// the event title, for example "LTE-OBTETEC 3".
		int id = CydevanModel.setNewModelId();
		CommentedComponentsSpectrum spectrum;
		try {
			spectrum = synthetic.compute(model.getEmAbTabbedPanelModel().getComponents(), "LTE-OBTETEC " + id);
		} catch (CydevanException e) {
			// Nothing is fired when the computation fails.
			JOptionPane.showMessageDialog(view, e.getMessage(), "Cydevan error", JOptionPane.ERROR_MESSAGE);
			return;
		}
		CydevanModel cydevanModel = new CydevanModel(spectrum, model);
		cydevanModel.setModelId(id);
		listeners.fireCydevanTableDisplayListener(
				new CydevanTableDisplayEvent(this, cydevanModel, model, "LTE-OBTETEC " + id));
	}

	/**
	 * Shows the unit of the noise: the model is computed in K whatever the telescope, so mK.
	 */
	public void refreshNoiseUnit(String telescopeFile) {
		// The telescope file is not used: every call sets the label to mK.
		view.getNoisePanel().getUnitLabel().setText("mK");
	}

	@Override
	public void dataChanged(ModelChangedEvent event) {
		// The event value is cast to String, so a value of any other type would throw
		// ClassCastException.
		refreshNoiseUnit((String) event.getValue());
	}
}

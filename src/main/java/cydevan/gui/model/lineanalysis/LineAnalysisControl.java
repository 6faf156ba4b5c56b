/*
 * Handles the actions of the line analysis panel for its LineAnalysisModel. Unlike
 * SpeciesModelControl, it registers no listeners itself, so its handlers must be called from
 * outside. Display cuts the loaded spectrum to its full range and replaces its lines with the
 * catalogue lines from the model. It then wraps the result in a CydevanModel, fires it to the line
 * table listeners and returns the event. Load and Save open a file chooser that remembers its last
 * folder in the software properties, and report failures in dialogs.
 */
package cydevan.gui.model.lineanalysis;

import cydevan.common.CommentedSpectrum;
import cydevan.common.CydevanModel;
import cydevan.common.CydevanSpectrum;
import cydevan.common.LineDescription;
import cydevan.common.Software;
import cydevan.gui.model.table.CydevanTableDisplayEvent;
import cydevan.gui.model.table.CydevanTableDisplayListener;
import cydevan.gui.model.table.CydevanTableDisplayListenerList;
import cydevan.gui.template.JComboBoxTemplate;
import cydevan.gui.util.CydevanJFileChooser;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Control of the line analysis panel: the template chosen, Load and Save config, and Display,
 * which hands the spectrum with the catalogue lines it holds to the line table listeners.
 */
public class LineAnalysisControl {

	private final LineAnalysisModel model;

	private final LineAnalysisPanel view;

	private final CydevanTableDisplayListenerList lteLineTableListeners = new CydevanTableDisplayListenerList();

	public LineAnalysisControl(LineAnalysisModel model, LineAnalysisPanel view) {
		this.model = model;
		this.view = view;
	}

	public LineAnalysisModel getModel() {
		return model;
	}

	/**
	 * @param listener told of each Display, with the spectrum and its lines
	 */
	public void addLteLineTableListener(CydevanTableDisplayListener listener) {
		lteLineTableListeners.addCydevanTableDisplayListener(listener);
	}

	public void templateChanged(Object template) {
		// Null, the placeholder and the template already loaded are skipped. Reselecting the
		// current template therefore keeps the user's ticks, whereas SpeciesModelControl reloads
		// them.
		if (template != null && !JComboBoxTemplate.TEMPLATE.equals(template) && !template.equals(model.getTemplate())) {
			model.setTemplate(template.toString());
		}
	}

	/**
	 * The spectrum with the lines of the ticked species in it.
	 *
	 * @return the event handed to the listeners, null when there is nothing to show (the user is
	 *         told why)
	 */
	public CydevanTableDisplayEvent displayClicked() {
		CydevanSpectrum spectrum = model.getTopModel().getLoadDataModel().getCydevanSpectrum();
		// This check must come before computeLines, which reads the spectrum's frequency bounds
		// without testing for null.
		if (spectrum == null) {
			JOptionPane.showMessageDialog(view, "Load a spectrum first.", "Line analysis", JOptionPane.WARNING_MESSAGE);
			return null;
		}
		List<LineDescription> lines = model.computeLines();
		if (lines.isEmpty()) {
			JOptionPane.showMessageDialog(view, "No line of the species ticked lies in the spectrum within the thresholds.",
					"Line analysis", JOptionPane.WARNING_MESSAGE);
			return null;
		}
		// The result comes back through this one-element array. The bounds passed are the
		// spectrum's own extremes, so its whole range is kept.
		CommentedSpectrum[] cut = new CommentedSpectrum[1];
		spectrum.computeCommentedSpectrumSignal(spectrum.getFreqMin(), spectrum.getFreqMax(), cut);
		// The lines of the cut are replaced by the catalogue lines computed above.
		cut[0].setListOfLines(lines);
		CydevanModel cydevanModel = new CydevanModel(cut[0], model);
		String name = model.getTopModel().getLoadDataModel().getNameData();
		// The title falls back to "Line analysis" when the loaded data has no name or an empty
		// one.
		CydevanTableDisplayEvent event = new CydevanTableDisplayEvent(this, cydevanModel, model,
				name == null || name.isEmpty() ? "Line analysis" : name);
		lteLineTableListeners.fireCydevanTableDisplayListener(event);
		// The event is returned after firing, so the caller gets the same event the listeners saw.
		// The null returns above mean nothing was fired.
		return event;
	}

	public void loadConfigClicked() {
		// Load and Save share the key line-analysis-config under LAST_FOLDER, which defaults to
		// the config path. A folder chosen by either action is offered next time by both.
		JFileChooser chooser = new CydevanJFileChooser(new File(Software.getConfigPath()), new File(
				Software.getProperties(Software.LAST_FOLDER, "line-analysis-config", Software.getConfigPath())));
		if (chooser.showOpenDialog(view) == JFileChooser.APPROVE_OPTION) {
			// The folder is stored as soon as a file is approved, before reading, so it is
			// remembered even when loading fails.
			Software.setProperties(Software.LAST_FOLDER, "line-analysis-config", chooser.getCurrentDirectory().getAbsolutePath());
			try {
				model.loadConfig(chooser.getSelectedFile().getPath());
				// The view is refreshed only on success. Because loadConfig updates its sub-models
				// one after another, a failure can leave the model partly loaded while the view
				// still shows the old values.
				view.refresh();
			} catch (IOException | RuntimeException e) {
				JOptionPane.showMessageDialog(view, "Cannot read the configuration: " + e.getMessage(), "Load config",
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	public void saveConfigClicked() {
		JFileChooser chooser = new CydevanJFileChooser(new File(Software.getConfigPath()), new File(
				Software.getProperties(Software.LAST_FOLDER, "line-analysis-config", Software.getConfigPath())));
		if (chooser.showSaveDialog(view) == JFileChooser.APPROVE_OPTION) {
			Software.setProperties(Software.LAST_FOLDER, "line-analysis-config", chooser.getCurrentDirectory().getAbsolutePath());
			try {
				// Saving changes no model state, so the view is not refreshed.
				model.saveConfig(chooser.getSelectedFile());
			} catch (IOException e) {
				JOptionPane.showMessageDialog(view, "Cannot write the configuration: " + e.getMessage(), "Save config",
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}
}

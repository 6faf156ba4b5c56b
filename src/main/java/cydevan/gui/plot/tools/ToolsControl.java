/*
 * Turns the tools view's controls into calls on the tools model. displayClicked reads the selected
 * operation, parses the view's fields into values, and passes them to the model's operation,
 * average, constant, Tmb/Ta* or smoothing methods; it warns the user when the model reports no
 * result. refreshInfo fills the advanced range fields from the two selected spectra. dataChanged
 * refreshes the view when the model sends its events. The view and the model are fixed at
 * construction and used by every call.
 */
package cydevan.gui.plot.tools;

import cydevan.gui.model.table.ModelChangedEvent;
import cydevan.gui.model.table.ModelListener;
import cydevan.gui.plot.curve.XYSpectrumSeries;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Runs the operation chosen in the tools' view on its model, with the values typed in the view.
 */
public class ToolsControl implements ModelListener {

	private final ToolsView view;

	private final ToolsModelsInterface model;

	public ToolsControl(ToolsView view, ToolsModelsInterface model) {
		this.view = view;
		this.model = model;
	}

	public ToolsModelsInterface getModel() {
		return model;
	}

	@Override
	public void dataChanged(ModelChangedEvent event) {
		// Sources are compared as strings; a source with any other value is ignored.
		if ("refreshTools".equals(event.getSource())) {
			view.refresh();
		} else if ("toolsTelescopeChange".equals(event.getSource())) {
			view.refreshTelescopeButton();
		}
	}

	/**
	 * Fills X min, X max and sampling with the common range of the two spectra chosen.
	 */
	public void refreshInfo() {
		// Only ToolsModel has getCurveByName, so with any other model the fields keep their text.
		if (!(model instanceof ToolsModel)) {
			return;
		}
		XYSpectrumSeries one = ((ToolsModel) model).getCurveByName(1, model.getSelectedSpectrumOne());
		XYSpectrumSeries two = ((ToolsModel) model).getCurveByName(2, model.getSelectedSpectrumTwo());
		// If either selected name matches no curve, the fields are left unchanged.
		if (one != null && two != null) {
			view.getXMinTextField().setText(String.valueOf(ToolsUtil.getXMin(one, two)));
			view.getXMaxTextField().setText(String.valueOf(ToolsUtil.getXMax(one, two)));
			// The coarser mean channel width is used: widths of 0.5 and 1.2 give a sampling of
			// 1.2.
			view.getSamplingTextField().setText(String.valueOf(ToolsUtil.getLowestSampling(one, two)));
		}
	}

	/**
	 * Runs the selected operation; tells the user when it gives no result.
	 */
	public void displayClicked() {
		Operation operation = model.getActionSelected();
		boolean done;
		switch (operation) {
			case SUBTRACT:
			case ADD:
			case DIVIDE:
				// Here the grid comes from the typed X min, X max and sampling. A field that
				// doesn't parse makes value return null, and the && chain then stops before the
				// model is called, so done is false and the warning is shown.
				if (model.getAdvancedSubtractState()) {
					Double xMin = value(view.getXMinTextField());
					Double xMax = value(view.getXMaxTextField());
					Double dx = value(view.getSamplingTextField());
					done = xMin != null && xMax != null && dx != null && model.doOperation(model.getSelectedSpectrumOne(),
							model.getSelectedSpectrumTwo(), xMin, xMax, dx, operation);
				} else {
					// Without the advanced state, no range or sampling is passed and the model
					// works on the spectra as they are.
					done = model.doOperation(model.getSelectedSpectrumOne(), model.getSelectedSpectrumTwo(), operation);
				}
				break;
			case AVERAGE_SPECTRA:
				if (model.getAdvancedSubtractState()) {
					Double xMin = value(view.getXMinTextField());
					Double xMax = value(view.getXMaxTextField());
					Double dx = value(view.getSamplingTextField());
					done = xMin != null && xMax != null && dx != null && model.doAverage(model.getSelectedSpectrumOne(),
							model.getSelectedSpectrumTwo(), xMin, xMax, dx);
				} else {
					done = model.doAverage(model.getSelectedSpectrumOne(), model.getSelectedSpectrumTwo());
				}
				break;
			case ADD_CONSTANT:
			case MULTIPLY_CONSTANT:
				// constant() returns null when the formatted field holds no Number, and that null
				// is passed to the model unchanged.
				done = model.doOperationWithAValue(model.getSelectedSpectrumAll(), constant(), operation);
				break;
			case RESAMPLE:
				done = model.doOperationWithAValue(model.getSelectedSpectrumAll(), value(view.getSamplingTextField()), operation);
				break;
			case FREQUENCY_FRAME:
			case VLSR:
				// FREQUENCY_FRAME and VLSR both take their value from the Vlsr field.
				done = model.doOperationWithAValue(model.getSelectedSpectrumAll(), value(view.getVlsrTextField()), operation);
				break;
			case SKY_TO_REST:
				done = model.doOperationWithAValue(model.getSelectedSpectrumSky(), value(view.getVlsrTextField()), operation);
				break;
			case REST_TO_SKY:
				// Only the spectrum and the operation are passed; no field is read.
				done = model.doOperationWithOneSpectrum(model.getSelectedSpectrumRest(), operation);
				break;
			case SMOOTH:
				done = smooth((Operation) view.getSmoothOperationComboBox().getSelectedItem());
				break;
			case TA_TO_TMB:
			case TMB_TO_TA:
				List<Double> frequencies = new ArrayList<Double>();
				List<Double> efficiencies = new ArrayList<Double>();
				try {
					model.getTelescopeModel().readEfficiencies(frequencies, efficiencies);
				} catch (IOException | RuntimeException e) {
					JOptionPane.showMessageDialog(view, "Can't read the telescope file: " + e.getMessage(), "Tools",
							JOptionPane.ERROR_MESSAGE);
					return;
				}
				done = model.doTmbTaChange(model.getSelectedSpectrumAll(), operation, frequencies, efficiencies);
				break;
			// Any operation without a case here, such as a smoothing kind selected directly,
			// counts as no result.
			default:
				done = false;
		}
		if (!done) {
			JOptionPane.showMessageDialog(view, "No result: check the spectra and the values.", "Tools",
					JOptionPane.WARNING_MESSAGE);
		}
	}

	private boolean smooth(Operation kind) {
		String spectrum = model.getSelectedSpectrumAll();
		if (kind == Operation.SMOOTH_HANNING) {
			// Without the advanced Hanning state one pass is used. A typed count below 1 gives
			// false without calling the model, and intValue truncates a fractional count: 2.7 runs
			// 2 passes.
			Double iteration = model.getAdvancedSmoothHanningState() ? value(view.getSHITextField()) : Double.valueOf(1);
			return iteration != null && iteration >= 1 && model.smoothHanning(spectrum, iteration.intValue());
		} else if (kind == Operation.SMOOTH_BOX) {
			Double size = value(view.getIntegerTextField());
			// The box size is truncated in the same way: 3.9 gives 3.
			return size != null && model.doSmoothBox(spectrum, size.intValue());
		}
		// Every kind other than Hanning and Box, a null selection included, is smoothed as a
		// Gaussian, with the constant field's value as its parameter.
		return model.doOperationWithAValue(spectrum, constant(), Operation.SMOOTH_GAUSS);
	}

	private Double constant() {
		Object value = view.getConstantCydevanTextField().getValue();
		return value instanceof Number ? Double.valueOf(((Number) value).doubleValue()) : null;
	}

	private static Double value(JTextField field) {
		try {
			// Surrounding spaces are trimmed first. Text that Double.valueOf rejects gives null
			// instead of an exception, and callers treat null as a missing value.
			return Double.valueOf(field.getText().trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}
}

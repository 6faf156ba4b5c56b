package cydevan.gui.fit;

import cydevan.common.Software;
import cydevan.gui.fit.history.HistoryListener;
import cydevan.gui.fit.save.SaveFitInterface;
import cydevan.gui.plot.curve.TypeCurve;
import cydevan.gui.plot.curve.XYSpectrumSeries;
import cydevan.gui.plot.util.InterValMarkerCydevan;
import cydevan.gui.util.CydevanJFileChooser;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import org.apache.commons.math3.exception.MathIllegalStateException;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.XYPlot;

/**
 * What a fit panel's buttons do on the curve of a plot: fit, show the fit and its residual,
 * subtract or divide by the fit (History goes back), drag selections as fit ranges, save. The
 * plot's side is left to the subclass.
 */
public abstract class FitControl extends FitPanelAdapteur implements HistoryListener {

	protected final FitPanel panel;

	/** One curve a component, in the order of the list, then the sum and the residual. */
	private List<XYSpectrumSeries> components;

	private XYSpectrumSeries sum;

	private XYSpectrumSeries residual;

	private double rms;

	private double dragStart;

	public FitControl(FitPanel panel) {
		this.panel = panel;
		panel.addFitPanelListener(this);
		panel.getHistoryModel().addHistoryListener(this);
	}

	/** @return the curve fitted */
	protected abstract XYSpectrumSeries getDataSeries();

	/** Shows another curve as the curve fitted. */
	protected abstract void setDataSeries(XYSpectrumSeries series);

	/** @return the selections of the plot */
	protected abstract ArrayList<InterValMarkerCydevan> getMarkers();

	protected abstract ChartPanel getChartPanel();

	/** Shows the curves of a fit instead of the former ones. */
	protected abstract void showFit(List<XYSpectrumSeries> components, XYSpectrumSeries sum, XYSpectrumSeries residual);

	/** Draws the curves with their visibility. */
	protected abstract void refreshCurves();

	protected abstract SaveFitInterface getSaveFit();

	/** Writes the last fit with getSaveFit(). */
	protected abstract void save() throws IOException;

	/**
	 * A drag on the plot while "Display selection" is on adds a selection.
	 */
	protected void listenSelections() {
		getChartPanel().addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				dragStart = toX(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				double end = toX(e);
				if (panel.isSelectionMode() && end != dragStart) {
					addSelection(new InterValMarkerCydevan(dragStart, end));
				}
			}
		});
	}

	private double toX(MouseEvent e) {
		XYPlot plot = getChartPanel().getChart().getXYPlot();
		return plot.getDomainAxis().java2DToValue(e.getX(), getChartPanel().getScreenDataArea(), plot.getDomainAxisEdge());
	}

	public void addSelection(InterValMarkerCydevan marker) {
		getMarkers().add(marker);
		getChartPanel().getChart().getXYPlot().addDomainMarker(marker);
	}

	/**
	 * Fits the curve with the panel's components; what stops a fit is shown in the panel.
	 *
	 * @return true when fitted
	 */
	public boolean fit() {
		XYSpectrumSeries data = getDataSeries();
		try {
			if (data == null) {
				throw new IllegalArgumentException("No data to fit.");
			}
			Fitter fitter = new Fitter();
			FitResult result = fitter.fit(data, panel.getListFittingItem(), getMarkers(), panel.getFitStyle());
			rms = fitter.getRms();
			components = new ArrayList<XYSpectrumSeries>();
			for (int i = 0; i < result.getNbComponents(); i++) {
				components.add(Fitter.toSeries("Component " + (i + 1), data, result.getComponent(i)));
			}
			sum = Fitter.toSeries("Fit", data, result.getSumModel());
			double[] y = values(data);
			double[] s = values(sum);
			for (int i = 0; i < y.length; i++) {
				y[i] -= s[i];
			}
			residual = Fitter.toSeries("Residual", data, y);
			showFit(components, sum, residual);
			panel.setMessage("Fitted; rms of the residual: " + (float) rms + " " + data.getYAxis());
			return true;
		} catch (IllegalArgumentException | MathIllegalStateException e) {
			panel.setMessage(e.getMessage());
			return false;
		}
	}

	/**
	 * @return the intensities of a curve in its Y unit
	 */
	private static double[] values(XYSpectrumSeries series) {
		double[] y = series.getSpectrum().getIntensity(series.getXAxis());
		for (int i = 0; i < y.length; i++) {
			y[i] = series.getSpectrum().getyAxis().convertTo(y[i], series.getYAxis());
		}
		return y;
	}

	public List<XYSpectrumSeries> getComponents() {
		return components;
	}

	public XYSpectrumSeries getSum() {
		return sum;
	}

	public XYSpectrumSeries getResidual() {
		return residual;
	}

	/**
	 * @return the rms of the residual of the last fit
	 */
	public double getRms() {
		return rms;
	}

	public FitPanel getPanel() {
		return panel;
	}

	@Override
	public void fitCurrentClicked(EventObject e) {
		fit();
	}

	@Override
	public void substractFitClicked(EventObject e) {
		operate(false);
	}

	@Override
	public void divideByFitClicked(EventObject e) {
		operate(true);
	}

	/**
	 * The curve fitted becomes itself less, or divided by, the fit; History goes back.
	 */
	private void operate(boolean divide) {
		XYSpectrumSeries data = getDataSeries();
		if (sum == null || data == null) {
			panel.setMessage("Fit first.");
			return;
		}
		double[] y = values(data);
		double[] s = values(sum);
		for (int i = 0; i < y.length; i++) {
			y[i] = divide ? y[i] / s[i] : y[i] - s[i];
		}
		XYSpectrumSeries result = Fitter.toSeries(data.getKey() + (divide ? " / fit" : " - fit"), data, y);
		result = new XYSpectrumSeries(String.valueOf(result.getKey()), data.getXAxis(), TypeCurve.DATA, result.getSpectrum());
		result.getConfigCurve().setColor(data.getConfigCurve().getColor());
		if (panel.getHistoryModel().getCurrentCpt() < 0) {
			panel.getHistoryModel().addAction(data);
		}
		panel.getHistoryModel().addAction(result);
		setDataSeries(result);
		panel.setMessage(divide ? "Divided by the fit." : "Fit subtracted.");
	}

	@Override
	public void overlayFitClicked(EventObject e) {
		toggle(sum, e);
	}

	@Override
	public void overlayResidualClicked(EventObject e) {
		toggle(residual, e);
	}

	private void toggle(XYSpectrumSeries series, EventObject e) {
		if (series != null) {
			series.getConfigCurve().setVisible(((AbstractButton) e.getSource()).isSelected());
			refreshCurves();
		}
	}

	/**
	 * Offers the original curve, the previous and the next one.
	 */
	@Override
	public void historicFitClicked(EventObject e) {
		JPopupMenu menu = new JPopupMenu();
		JMenuItem original = new JMenuItem("Original");
		original.addActionListener(a -> panel.getHistoryModel().getOriginal());
		JMenuItem previous = new JMenuItem("Previous");
		previous.addActionListener(a -> panel.getHistoryModel().getPrevious());
		JMenuItem next = new JMenuItem("Next");
		next.addActionListener(a -> panel.getHistoryModel().getNext());
		boolean any = panel.getHistoryModel().getCurrentCpt() >= 0;
		original.setEnabled(any);
		previous.setEnabled(any);
		next.setEnabled(any);
		menu.add(original);
		menu.add(previous);
		menu.add(next);
		Component source = (Component) e.getSource();
		menu.show(source, 0, source.getHeight());
	}

	@Override
	public void originalHistoryAction(EventObject o) {
		setDataSeries((XYSpectrumSeries) o.getSource());
	}

	@Override
	public void previousHistoryAction(EventObject o) {
		setDataSeries((XYSpectrumSeries) o.getSource());
	}

	@Override
	public void nextHistoryAction(EventObject o) {
		setDataSeries((XYSpectrumSeries) o.getSource());
	}

	/**
	 * A drag selects while the button is down, and zooms again after.
	 */
	@Override
	public void displaySelectionClicked(EventObject e) {
		getChartPanel().setMouseZoomable(!panel.isSelectionMode());
	}

	@Override
	public void resetLastSelectionClicked(EventObject e) {
		if (!getMarkers().isEmpty()) {
			getChartPanel().getChart().getXYPlot().removeDomainMarker(getMarkers().remove(getMarkers().size() - 1));
		}
	}

	@Override
	public void resetAllSelectionClicked(EventObject e) {
		while (!getMarkers().isEmpty()) {
			resetLastSelectionClicked(e);
		}
	}

	/**
	 * Asks for the file of the saves; an existing file is appended to or replaced.
	 */
	@Override
	public boolean selectFileClicked(EventObject e) {
		String property = "fit";
		JFileChooser chooser = new CydevanJFileChooser(new File(Software.getSavePath()),
				new File(Software.getProperties(Software.LAST_FOLDER, property, Software.getSavePath())));
		if (chooser.showSaveDialog(panel) != JFileChooser.APPROVE_OPTION) {
			return false;
		}
		Software.setProperties(Software.LAST_FOLDER, property, chooser.getCurrentDirectory().getAbsolutePath());
		File file = chooser.getSelectedFile();
		boolean append = false;
		if (file.exists()) {
			int answer = JOptionPane.showOptionDialog(panel, file.getName() + " exists.", "Save fit",
					JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null,
					new String[] { "Append", "Replace", "Cancel" }, "Append");
			if (answer != 0 && answer != 1) {
				return false;
			}
			append = answer == 0;
		}
		getSaveFit().setLogParameters(file, append);
		panel.setMessage("Fits will be saved in " + file.getName());
		return true;
	}

	/**
	 * Saves the last fit, asking for the file first if none is chosen.
	 */
	@Override
	public void saveFitClicked(EventObject e) {
		if (sum == null) {
			panel.setMessage("Fit first.");
			return;
		}
		if (getSaveFit().getLogFile() == null && !selectFileClicked(e)) {
			return;
		}
		try {
			save();
			panel.setMessage("Saved in " + getSaveFit().getLogFile().getName());
		} catch (IOException ex) {
			panel.setMessage("Not saved: " + ex.getMessage());
		}
	}
}

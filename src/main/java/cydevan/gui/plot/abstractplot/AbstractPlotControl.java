package cydevan.gui.plot.abstractplot;

import cydevan.common.axes.XAxisCydevan;
import cydevan.common.axes.YAxisCydevan;
import cydevan.gui.plot.curve.ConfigCurve;
import cydevan.gui.plot.curve.CurveCydevanListener;
import cydevan.gui.plot.curve.CurvePanelModel;
import cydevan.gui.plot.curve.XYLineSeriesCydevan;
import cydevan.gui.plot.line.CydevanPlot;

import java.awt.event.KeyEvent;
import java.util.EventObject;

/**
 * Control of a gallery view: axis choices, the curve tab and the navigation between plots and
 * pages.
 */
public class AbstractPlotControl implements CurveCydevanListener {

	protected final AbstractPlotModel model;

	protected AbstractPlotView view;

	private final SpeciesControl speciesControl = new SpeciesControl();

	public AbstractPlotControl(AbstractPlotModel model) {
		this.model = model;
	}

	public void setView(AbstractPlotView view) {
		this.view = view;
	}

	public AbstractPlotModel getModel() {
		return model;
	}

	public SpeciesControl getSpeciesControl() {
		return speciesControl;
	}

	/**
	 * Shows every plot against the X axis chosen.
	 */
	public void comboBottomAxisChanged() {
		Object axis = view.getComboBottomtAxis().getSelectedItem();
		if (axis instanceof XAxisCydevan) {
			for (CydevanPlot plot : model.getListCydevanPlots()) {
				plot.setXAxis((XAxisCydevan) axis);
			}
		}
	}

	/**
	 * Shows the X axis chosen at the top of every plot, or none.
	 */
	public void comboTopAxisChanged() {
		Object axis = view.comboTopAxis.getSelectedItem();
		for (CydevanPlot plot : model.getListCydevanPlots()) {
			plot.setTopAxis(axis instanceof XAxisCydevan ? (XAxisCydevan) axis : null);
		}
	}

	/**
	 * Shows every plot in the intensity unit chosen.
	 */
	public void comboLeftAxisChanged() {
		Object axis = view.comboLeftAxis.getSelectedItem();
		if (axis instanceof YAxisCydevan && !axis.equals(model.getYAxisCydevan())) {
			model.setYAxisCydevan((YAxisCydevan) axis);
			for (CydevanPlot plot : model.getListCydevanPlots()) {
				plot.setYAxis((YAxisCydevan) axis);
			}
		}
	}

	/**
	 * A curve shown, hidden or recoloured: every plot is redrawn; a line curve's choice is kept for
	 * the next display.
	 */
	@Override
	public void curveCydevanChanged(EventObject event) {
		CurvePanelModel curve = (CurvePanelModel) event.getSource();
		if (curve.getSeries() instanceof XYLineSeriesCydevan) {
			ConfigCurve kept = new ConfigCurve();
			kept.setVisible(curve.getSeries().getConfigCurve().isVisible());
			kept.setColor(curve.getSeries().getConfigCurve().getColor());
			view.getLineConfigCurve().put(String.valueOf(curve.getSeries().getKey()), kept);
		}
		for (CydevanPlot plot : model.getListCydevanPlots()) {
			plot.refreshCurves();
		}
	}

	/**
	 * Enter in the current plot's field shows the plot of that number.
	 */
	public void currentSpectrumKeyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			try {
				view.showPlot(Integer.parseInt(view.getStackMosaicPanel().getCurrentSpectrumField().getText().trim()));
			} catch (NumberFormatException ex) {
				view.getStackMosaicPanel().refresh();
			}
		}
	}

	public void moveRightClicked() {
		view.showPlot(model.getStackMosaicModel().getCurrentSpectrum() + 1);
	}

	public void moveLeftClicked() {
		view.showPlot(model.getStackMosaicModel().getCurrentSpectrum() - 1);
	}

	public void stepMoveRightCliked() {
		view.showGallery(model.getGalleryNavigationModel().getCurrentGallery() + 1);
	}

	public void stepMoveLeftCliked() {
		view.showGallery(model.getGalleryNavigationModel().getCurrentGallery() - 1);
	}
}

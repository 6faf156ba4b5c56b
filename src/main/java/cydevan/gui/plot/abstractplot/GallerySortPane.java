package cydevan.gui.plot.abstractplot;

import cydevan.gui.plot.triple.PlotPane;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * A gallery page: the plot panes of the plots shown, row by row.
 */
public class GallerySortPane extends JPanel {

	private static final long serialVersionUID = 1L;

	private final List<PlotPane> listPlotPanes = new ArrayList<PlotPane>();

	/**
	 * Puts the panes on a grid of rows and columns.
	 */
	public void setPlotPanes(List<PlotPane> panes, int nbRows, int nbCols) {
		removeAll();
		listPlotPanes.clear();
		listPlotPanes.addAll(panes);
		setLayout(new GridLayout(nbRows, nbCols));
		for (PlotPane pane : panes) {
			add(pane);
		}
		revalidate();
		repaint();
	}

	public List<PlotPane> getListPlotPanes() {
		return listPlotPanes;
	}
}

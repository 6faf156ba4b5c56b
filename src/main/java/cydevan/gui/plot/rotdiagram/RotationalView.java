package cydevan.gui.plot.rotdiagram;

import cydevan.common.ProgressDialogConstants;
import cydevan.common.Software;
import cydevan.gui.plot.CydevanViewInterface;
import cydevan.gui.plot.curve.XYSeriesCydevan;
import cydevan.gui.plot.rotdiagram.file.ReadFileData;
import cydevan.gui.plot.rotdiagram.fit.FitRotationalRectangle;
import cydevan.gui.util.CydevanJFileChooser;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.annotations.XYBoxAnnotation;
import org.jfree.chart.entity.XYItemEntity;
import org.jfree.chart.plot.DefaultDrawingSupplier;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * The rotational diagram: the line list panel, the plot of ln(Nu/gu) against Eup where each box
 * dragged fits a rotational temperature and a column density, the description of a clicked point
 * and the table of the fits.
 */
public class RotationalView extends JPanel implements CydevanViewInterface, RotationalTableListener {

	private static final long serialVersionUID = 1L;

	private final RotationalModel model = new RotationalModel();

	private final RotationalTableView dataPanel = new RotationalTableView();

	private final ChartPanel chartPanel = new ChartPanel(model.getChart());

	private final JTextArea pointInfo = new JTextArea(2, 40);

	private final DefaultTableModel results = new DefaultTableModel(
			new String[] { "Fit", "Trot (K)", "+", "-", "N (cm-2)", "+", "-" }, 0);

	/** The boxes giving the fits, in the order of the model's areas. */
	private final List<FitRotationalRectangle> boxes = new ArrayList<FitRotationalRectangle>();

	/** The corner where the box being dragged starts, in data units; null when none is. */
	private Point2D dragStart;

	/**
	 * @param var the line list to read, or null
	 */
	public RotationalView(LineListProductVariable var) {
		super(new BorderLayout());
		dataPanel.addRotationalTableListener(this);
		chartPanel.setDomainZoomable(false);
		chartPanel.setRangeZoomable(false);
		MouseAdapter boxDrag = new MouseAdapter() {
			/** Where the press was, on the screen. */
			private Point press;

			@Override
			public void mousePressed(MouseEvent e) {
				press = e.getPoint();
				dragStart = model.getPoints().getItemCount() == 0 || !SwingUtilities.isLeftMouseButton(e) ? null : toData(e);
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				if (dragStart != null) {
					showBoxes(box(dragStart, toData(e)));
				}
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				if (dragStart == null) {
					return;
				}
				FitRotationalRectangle box = box(dragStart, toData(e));
				dragStart = null;
				// a click names a point, it draws no box
				if (Math.abs(press.x - e.getX()) > 2 && Math.abs(press.y - e.getY()) > 2) {
					addBox(box);
				} else {
					showBoxes(null);
				}
			}
		};
		chartPanel.addMouseListener(boxDrag);
		chartPanel.addMouseMotionListener(boxDrag);
		chartPanel.addChartMouseListener(new ChartMouseListener() {
			@Override
			public void chartMouseClicked(ChartMouseEvent event) {
				// the point under the click, whatever is drawn over it
				Point2D p = chartPanel.translateScreenToJava2D(event.getTrigger().getPoint());
				for (Object entity : chartPanel.getChartRenderingInfo().getEntityCollection().getEntities()) {
					if (entity instanceof XYItemEntity && ((XYItemEntity) entity).getDataset() == model.getDataSeries()
							&& ((XYItemEntity) entity).getArea().contains(p)) {
						XYItemEntity item = (XYItemEntity) entity;
						pointInfo.setText(model.getNearestLineInfo(
								item.getDataset().getXValue(item.getSeriesIndex(), item.getItem()),
								item.getDataset().getYValue(item.getSeriesIndex(), item.getItem()), null, null));
					}
				}
			}

			@Override
			public void chartMouseMoved(ChartMouseEvent event) {
			}
		});

		pointInfo.setEditable(false);
		JScrollPane table = new JScrollPane(new JTable(results));
		table.setPreferredSize(new Dimension(400, 100));
		JPanel south = new JPanel(new BorderLayout());
		south.add(pointInfo, BorderLayout.NORTH);
		south.add(table, BorderLayout.CENTER);
		JPanel plot = new JPanel(new BorderLayout());
		plot.add(chartPanel, BorderLayout.CENTER);
		plot.add(south, BorderLayout.SOUTH);
		add(new JScrollPane(dataPanel), BorderLayout.WEST);
		add(plot, BorderLayout.CENTER);
		setLineProductVariable(var);
	}

	public RotationalTableView getDataPanel() {
		return dataPanel;
	}

	/**
	 * Reads the file of the variable, if it has one.
	 */
	public void setLineProductVariable(LineListProductVariable var) {
		if (var != null && var.getPathFile() != null) {
			dataPanel.readDataFile(var.getPathFile());
		}
	}

	public RotationalModel getModel() {
		return model;
	}

	/** @return the rows of the fits table: fit, Trot and its errors, N and its errors */
	public DefaultTableModel getResults() {
		return results;
	}

	/** @return the description of the last point clicked */
	public String getPointInfo() {
		return pointInfo.getText();
	}

	/**
	 * A new read: the points, boxes and fits of the file before go.
	 */
	@Override
	public void rotationalReadFileEvent(EventObject evtObj) {
		ProgressDialogConstants.workerInterrupted = false;
		FitRotationalRectangle.resetBig();
		model.getPoints().clear();
		model.getDataStepPoint().removeAllSeries();
		model.getStepRenderer().setBaseSeriesVisible(true);
		pointInfo.setText("");
		clearFits();
	}

	@Override
	public void rotationalDisplayFileButtonClicked(EventObject evtObj) {
		display();
	}

	@Override
	public void rotationalDisplayLineBoxClicked(EventObject evtObj) {
		model.getStepRenderer().setBaseSeriesVisible((Boolean) evtObj.getSource());
	}

	/**
	 * Asks for a file and writes the line list with the fluxes used.
	 */
	@Override
	public void rotationalWriteFileButtonClicked(EventObject evtObj) {
		ReadFileData r = dataPanel.getModel().getReadFile();
		if (r == null || r.isCancel()) {
			JOptionPane.showMessageDialog(this, "No line list is read.", "Write datafile", JOptionPane.ERROR_MESSAGE);
			return;
		}
		if (model.getReadWriteFile() != r && !display()) {
			return;
		}
		String home = System.getProperty("user.home");
		JFileChooser chooser = new CydevanJFileChooser(new File(home),
				new File(Software.getProperties(Software.LAST_FOLDER, "rotational-diagram", home)));
		if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		Software.setProperties(Software.LAST_FOLDER, "rotational-diagram", chooser.getCurrentDirectory().getAbsolutePath());
		File file = chooser.getSelectedFile();
		double size = dataPanel.getSizeSource();
		boolean taTmb = dataPanel.isTmbTaBoxSelected();
		try {
			model.writeDataFIle(file, r.getNameMol(), size, taTmb, dataPanel.getFilePath(), dataPanel.getComboBox());
			dataPanel.setNameFileWriteText(file.getName());
			// the write reads the file for each type: the reader goes back to the type shown
			r.readFile(dataPanel.getFilePath(), size, taTmb, (String) dataPanel.getComboBox().getSelectedItem());
		} catch (IOException | RuntimeException e) {
			JOptionPane.showMessageDialog(this, "The file " + file.getPath() + " could not be written.", "File Error",
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Computes and shows the points of the file read, without boxes or fits.
	 *
	 * @return true when there are points
	 */
	private boolean display() {
		clearFits();
		ReadFileData r = dataPanel.getModel().getReadFile();
		return r != null && !r.isCancel()
				&& !model.buildXYSeries(r, dataPanel.getSizeSource(), dataPanel.isTmbTaBoxSelected());
	}

	/**
	 * Fits the points in the box with those of the boxes before, each box its own fit. A box that
	 * gives no fit (the model says why) is dropped.
	 */
	public void addBox(FitRotationalRectangle box) {
		boxes.add(box);
		model.buildSelectionArea(new ArrayList<FitRotationalRectangle>(List.of(box)));
		XYSeriesCollection fits = model.buildAreaFit(model.getListOfAreas());
		if (model.getStopBuildFit()) {
			boxes.remove(box);
			model.getListOfAreas().remove(model.getListOfAreas().size() - 1);
			fits = model.buildAreaFit(model.getListOfAreas());
		}
		XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer(true, false);
		for (int i = 0; i < fits.getSeriesCount(); i++) {
			renderer.setSeriesPaint(i, ((XYSeriesCydevan) fits.getSeries(i)).getConfigCurve().getColor());
		}
		model.getPlot().setDataset(model.getNbFitRenderer(), fits);
		model.getPlot().setRenderer(model.getNbFitRenderer(), renderer);
		model.setFitRenderer(renderer, fits);
		results.setRowCount(0);
		for (LineInformation line : model.getListOfLines()) {
			double t = line.getTemperature();
			double n = line.getDensity();
			int exp = (int) Math.floor(Math.log10(n));
			if (Math.round(n / Math.pow(10, exp) * 10) >= 100) {
				exp++;
			}
			double scale = Math.pow(10, exp);
			results.addRow(new Object[] { fits.getSeriesKey(line.getId()),
					new ScientificFormat(t).temperatureFormat(),
					new ScientificFormat(line.getTemperatureMax() - t).temperatureDiffFormat(),
					new ScientificFormat(line.getTemperatureMin() - t).temperatureDiffFormat(),
					new ScientificFormat(n / scale).densityFormat() + "E" + exp,
					new ScientificFormat((line.getDensityMax() - n) / scale).densityDiffFormat(),
					new ScientificFormat((line.getDensityMin() - n) / scale).densityDiffFormat() });
		}
		showBoxes(null);
	}

	/**
	 * Draws the boxes of the fits, and the one being dragged if any.
	 */
	private void showBoxes(FitRotationalRectangle dragged) {
		XYPlot plot = model.getPlot();
		plot.clearAnnotations();
		List<FitRotationalRectangle> all = new ArrayList<FitRotationalRectangle>(boxes);
		if (dragged != null) {
			all.add(dragged);
		}
		for (FitRotationalRectangle b : all) {
			plot.addAnnotation(new XYBoxAnnotation(b.getLeft(), b.getDown(), b.getRight(), b.getUp(),
					new BasicStroke(1f), b.getColor()));
		}
	}

	private void clearFits() {
		boxes.clear();
		model.clearSelectionArea();
		model.getPlot().setDataset(model.getNbFitRenderer(), null);
		results.setRowCount(0);
		showBoxes(null);
	}

	/**
	 * @return a box between two corners, in the colour of the next fit
	 */
	private FitRotationalRectangle box(Point2D a, Point2D b) {
		Object[] paints = DefaultDrawingSupplier.DEFAULT_PAINT_SEQUENCE;
		return new FitRotationalRectangle(a.getX(), a.getY(), b.getX(), b.getY(),
				(Color) paints[boxes.size() % paints.length]);
	}

	/**
	 * @return a mouse position in data units
	 */
	private Point2D toData(MouseEvent e) {
		Point2D p = chartPanel.translateScreenToJava2D(e.getPoint());
		Rectangle2D area = chartPanel.getChartRenderingInfo().getPlotInfo().getDataArea();
		XYPlot plot = model.getPlot();
		return new Point2D.Double(plot.getDomainAxis().java2DToValue(p.getX(), area, plot.getDomainAxisEdge()),
				plot.getRangeAxis().java2DToValue(p.getY(), area, plot.getRangeAxisEdge()));
	}
}

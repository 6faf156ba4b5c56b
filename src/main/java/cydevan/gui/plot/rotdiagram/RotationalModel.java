/*
 * Builds and holds a conventional rotation diagram: a JFreeChart plot of ln(Nu/gu) against Eup/k
 * with error bars, gray "Eup diff" points joined to their data points by step lines, and
 * least-squares fit lines, one per selected area. buildXYSeries must run first. It asks the server
 * for computed points, fills the interval series, and fills listOfSigma with flat triples (x, y,
 * half error bar). buildSelectionArea, buildAreaFit and buildFitFinal later read those triples.
 * Each fit gives a temperature from its slope and a density from its intercept and a partition
 * value the server returns for that temperature. getNearestLineInfo turns a clicked Eup back into
 * a text description of the matching point.
 */
package cydevan.gui.plot.rotdiagram;

import cydevan.cassisd.Server;
import cydevan.cassisd.ServerImpl;
import cydevan.common.CydevanDecimalFormat;
import cydevan.common.PointInformation;
import cydevan.common.ProgressDialogConstants;
import cydevan.common.RotationNewFormatPointInformation;
import cydevan.common.TelescopeDescriptionRD;
import cydevan.common.axes.XAxisCydevan;
import cydevan.common.axes.X_AXIS;
import cydevan.gui.PanelFrame;
import cydevan.gui.plot.curve.TypeCurve;
import cydevan.gui.plot.curve.XYSerieRotationalData;
import cydevan.gui.plot.curve.XYSeriesCydevan;
import cydevan.gui.plot.curve.XYSpectrumSeries;
import cydevan.gui.plot.rotdiagram.file.ReadFileData;
import cydevan.gui.plot.rotdiagram.fit.FitRotationalRectangle;
import cydevan.gui.plot.util.NearestLineInfo;
import cydevan.gui.util.UNIT;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYDotRenderer;
import org.jfree.chart.renderer.xy.XYErrorRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYStepRenderer;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYIntervalSeries;
import org.jfree.data.xy.XYIntervalSeriesCollection;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * This object handles the different functions for the conventional
 * Rotational diagram.
 */
public class RotationalModel implements NearestLineInfo {
	
	/**
	 * Chart which contains the different plots.
	 */
	private JFreeChart chart;
	
	/**
	 * Value of the renderer which is used to display the fit lines.
	 */
	private int nbFitRenderer = 20;
	
	/**
	 * Collection of the different data series.
	 */
	private XYIntervalSeriesCollection dataSeries;
	
	/**
	 * Data points of the diagram.
	 */
	private XYSerieRotationalData points;
	
	/**
	 * Points whose Eup differs from the one of their data point.
	 */
	private XYIntervalSeries pointsDiff;
	
	/**
	 * Step lines linking the data points to their Eup diff points.
	 */
	private XYSeriesCollection dataStepPoint;
	
	/**
	 * Tag of the displayed molecule.
	 */
	private Integer tag;
	
	private String nameMolecule;
	
	/**
	 * List of the different selected areas.
	 */
	private List<AreaInformation> listOfAreas;
	
	/**
	 * List of the different fit lines.
	 */
	private List<LineInformation> listOfLines;
	
	/**
	 * Flat list of triples (Eup, ln(Nu/gu), half interval width) for each data point and each Eup
	 * diff point, filled by buildXYSeries; every reader steps through it by 3, so entries must be
	 * added three at a time.
	 */
	private List<Double> listOfSigma;

	/**
	 * List of point information which are used for displaying an information panel
	 * when clicking on a Rotational data point.
	 */
	private List<PointInformation> pointListFinal;
	/**
	 * Points from the second list returned by the server, drawn as the gray series;
	 * getNearestLineInfo also searches it.
	 */
	private List<PointInformation> pointEupDiff;
	
	/**
	 * Collection of plot curves.
	 */
	private XYSeriesCollection dataset = new XYSeriesCollection();
	
	/**
	 * Computes the rotation diagram points and the partition value used for densities.
	 */
	private Server server;
 	
 	/**
 	 * Set when a fit in the current pass fails (fewer than two points or a negative temperature);
 	 * while true, buildFitFinal adds no lines and shows no further temperature message, until
 	 * buildAreaFit or buildXYSeries resets it.
 	 */
 	private boolean stopBuildFit = false;
	
 	private XYDotRenderer dataRenderer_;

 	private XYErrorRenderer errorDataRenderer_;
 	
 	/**
 	 * Only stored by setFitRenderer and returned by getFitRenderer; this class never attaches it
 	 * to the plot.
 	 */
 	private XYItemRenderer fitRenderer_;

 	private XYPlot plot; 	
 	
 	private XYStepRenderer stepRenderer;
	
 	/**
 	 * Kept from the last buildXYSeries call and null until then; getValuePointInformation and
 	 * writeDataFIle call methods on it, so buildXYSeries must have run first.
 	 */
 	private ReadFileData readWriteFile;
	
	private Color colorData = Color.BLACK;
	
    /**
     * Map which contains the different rendering value for a given identification number.
     */
    private Map<Integer, Integer> fitRendererList;
    
    private static final Logger logger = Logger.getLogger(RotationalModel.class);

	
	/**
	 * The step lines are the plot's primary dataset with stepRenderer. The same dataSeries
	 * collection is registered twice: at RotationalValue.DATA with the dot renderer and at
	 * RotationalValue.ERROR with the error renderer. Each point therefore appears as a dot and as
	 * an error bar. Series 0 of dataSeries holds the data and series 1 the Eup diff points, which
	 * is why both renderers set paints for indices 0 and 1.
	 */
	public RotationalModel() {
		server = new ServerImpl();
	    fitRendererList = new HashMap<Integer, Integer>();
		listOfAreas = new ArrayList<AreaInformation>();
		listOfLines = new ArrayList<LineInformation>();

		pointListFinal = new ArrayList<PointInformation>();
		pointEupDiff = new ArrayList<PointInformation>();
		
		dataStepPoint = new XYSeriesCollection();

		dataSeries = new XYIntervalSeriesCollection();
		XYSeriesCydevan dataCurve = new XYSpectrumSeries("Data", XAxisCydevan.getXAxisCydevan(X_AXIS.UNKNOWN, UNIT.UNKNOWN), TypeCurve.DATA, null);
		dataCurve.getConfigCurve().setColor(Color.BLACK);
		points = new XYSerieRotationalData(dataCurve);
		pointsDiff = new XYIntervalSeries("Data Diff");
		dataSeries.addSeries(points);
		dataSeries.addSeries(pointsDiff);
		
		errorDataRenderer_ = new XYErrorRenderer();
		errorDataRenderer_.setSeriesPaint(0, Color.BLACK);
		errorDataRenderer_.setSeriesPaint(1, Color.GRAY);
		errorDataRenderer_.setAutoPopulateSeriesPaint(false);
		// Only the vertical ln(Nu/gu) interval is drawn, so the Eup±1 x interval added in
		// buildXYSeries never shows.
		errorDataRenderer_.setDrawXError(false);
		
		dataRenderer_ = new XYDotRenderer();
		initDataColor();

		NumberAxis domainAxis = new NumberAxis("Eup/k[K]");
		NumberAxis rangeAxis = new NumberAxis("ln(Nu/gu)");
		// Without this, auto range would stretch both axes down to zero instead of fitting the
		// data.
		domainAxis.setAutoRangeIncludesZero(false);
		rangeAxis.setAutoRangeIncludesZero(false);
		
		stepRenderer = new XYStepRenderer();
		stepRenderer.setBasePaint(Color.LIGHT_GRAY);
		stepRenderer.setAutoPopulateSeriesPaint(false);

		plot = new XYPlot(dataStepPoint, domainAxis, rangeAxis, stepRenderer);
		plot.setDataset(RotationalValue.DATA, dataSeries);
		plot.setRenderer(RotationalValue.DATA, dataRenderer_);
		plot.setDataset(RotationalValue.ERROR, dataSeries);
		plot.setRenderer(RotationalValue.ERROR, errorDataRenderer_);

		plot.setDomainGridlinesVisible(false);
		plot.setRangeGridlinesVisible(false);
		plot.setNoDataMessage("No data");
		plot.setRangeCrosshairVisible(false);
		plot.setDomainCrosshairVisible(true);
		plot.setRangeCrosshairLockedOnData(false);
		// The vertical crosshair snaps to the x value of a data item rather than following the
		// mouse freely.
		plot.setDomainCrosshairLockedOnData(true);
		chart = new JFreeChart("", plot);
		chart.removeLegend();
		initializeAxes(plot);
	}
	
	/**
	 * Initialize the plot axes.
	 * @param plot
	 */
	private void initializeAxes(XYPlot plot) {
		// Adds a secondary domain axis and a secondary range axis at index 1, each cloned from the
		// primary one, and maps the DATA dataset to both so the secondary axes follow the same
		// data. If a clone fails, the rest of the setup is skipped and the failure is only logged
		// at debug level.
		try {
			plot.setDomainAxis(1, (ValueAxis) plot.getDomainAxis().clone());
			ArrayList<Integer> axisFinal = new ArrayList<Integer>();
			axisFinal.add(0);
			axisFinal.add(1);
			plot.mapDatasetToDomainAxes(RotationalValue.DATA, axisFinal);
		
		
			plot.setRangeAxis(1, (ValueAxis) plot.getRangeAxis().clone());
			
			ArrayList<Integer> axisFinalRange = new ArrayList<Integer>();
			axisFinalRange.add(0);
			axisFinalRange.add(1);
			plot.mapDatasetToRangeAxes(RotationalValue.DATA, axisFinalRange);
		
		} catch (CloneNotSupportedException e) {
			logger.debug("Error during the mapping of the Axes caused by CloneNotSupportedException.");
		}
	}
	
	/**
	 * 10-pixel dots, black for series 0 (data) and light gray for series 1 (Eup diff points);
	 * buildXYSeries calls it again so every rebuild starts from these settings.
	 */
	private void initDataColor() {
		dataRenderer_.setDotHeight(10);
		dataRenderer_.setDotWidth(10);
		dataRenderer_.setSeriesPaint(0, Color.BLACK);
		dataRenderer_.setSeriesPaint(1, Color.LIGHT_GRAY);
	}
	
	/**
	 * Adds data into the different data container.
	 * @param readWriteFile
	 * @param sourceSize
	 * @param taTmb
	 * @return
	 */
	public boolean buildXYSeries(ReadFileData readWriteFile, Double sourceSize, boolean taTmb) {
		// Restores the default dot, step line and data colors before loading new data.
		initDataColor();
		
		for (int i = 0; i < dataStepPoint.getSeriesCount(); i++) {
			stepRenderer.setSeriesPaint(i, Color.LIGHT_GRAY, true);
		}
		
		setColorData(Color.BLACK);
		
		this.readWriteFile = readWriteFile;
		this.tag = readWriteFile.getTag();
		boolean canDisplayRotational = false;
		// Replaces the previous points and triples; listOfAreas and listOfLines are left as they
		// are.
		points.clear();
		pointsDiff.clear();
		listOfSigma = new ArrayList<Double>();
		
		ArrayList<Double> pointsEupNoDiff = new ArrayList<Double>();
		ArrayList<Double> pointsEupDiff = new ArrayList<Double>();
		
		stopBuildFit = false;

		// Compute the data, it returns 2 point lists containing the different data.
		ArrayList<ArrayList<PointInformation>> points = getDataCompute(readWriteFile, sourceSize, taTmb, false);
		// An interrupted worker returns true, the same value as an empty result, and leaves the
		// series cleared.
		if (ProgressDialogConstants.workerInterrupted) {
			return true;
		}

		// An empty result returns true, and any other result returns false. A non-empty result is
		// read as two lists: index 0 holds the data points and index 1 the Eup diff points.
		if (points.size() == 0) {
			canDisplayRotational = true;
		} else {
			pointListFinal = points.get(0);
			for (int i = 0; i < pointListFinal.size(); i++) {

				PointInformation pointInformation = pointListFinal.get(i);
				double eup = pointInformation.getEup();
				double lnNuOnGu = pointInformation.getLnNuOnGu();
				double intervalMax = pointInformation.getIntervalMax();
				double intervalMin = pointInformation.getIntervalMin();
				
				// Half the interval width, e.g. intervalMin 2.0 and intervalMax 2.6 give 0.3.
				double errorBar = (intervalMax - intervalMin) / 2;

				listOfSigma.add(eup);
				listOfSigma.add(lnNuOnGu);
				listOfSigma.add(errorBar);

				// Build the rectangle which will define the maximum size of the plot (to scale the plot).
				FitRotationalRectangle.setLeftBig(Math.min(eup, FitRotationalRectangle.getLeftBig()));
				// These static bounds are only ever widened in this class, never reset.
				FitRotationalRectangle.setUpBig(Math.max(lnNuOnGu, FitRotationalRectangle.getUpBig()));
				FitRotationalRectangle.setRightBig(Math.max(eup, FitRotationalRectangle.getRightBig()));
				FitRotationalRectangle.setDownBig(Math.min(lnNuOnGu, FitRotationalRectangle.getDownBig()));
				
				// The x interval eup±1 is a fixed width; the y interval is the point's own
				// interval, which sets the error bar.
				this.points.add(eup, eup-1, eup+1, lnNuOnGu, intervalMin, intervalMax);

				// Counts manyPoints down to zero and adds one (eup, ln) pair per count, so a point
				// merged from n lines gets n entries. A count of zero or below adds none. The
				// point is left with manyPoints at 0.
				int cpt = pointInformation.getManyPoints();
				while (cpt > 0) {
					pointsEupNoDiff.add(eup);
					pointsEupNoDiff.add(lnNuOnGu);
					pointInformation.setManyPoints(pointInformation.getManyPoints() - 1);
					cpt = pointInformation.getManyPoints();
				}
			}


			pointEupDiff = points.get(1);
			for (int i = 0; i < pointEupDiff.size(); i++) {

				PointInformation pointInformation = pointEupDiff.get(i);
				double eup = pointInformation.getEup();
				double lnNuOnGu = pointInformation.getLnNuOnGu();
				double intervalMax = pointInformation.getIntervalMax();
				double intervalMin = pointInformation.getIntervalMin();

				double errorBar = (intervalMax - intervalMin) / 2;
				listOfSigma.add(eup);
				listOfSigma.add(lnNuOnGu);
				listOfSigma.add(errorBar);

				pointsDiff.add(eup, eup-1, eup+1, lnNuOnGu, intervalMin, intervalMax);
				pointsEupDiff.add(eup);
				pointsEupDiff.add(lnNuOnGu);
			}
			
			// Pairs entries by position, so the total manyPoints count must match the number of
			// Eup diff points.
			createLineEupDiff(pointsEupNoDiff, pointsEupDiff);
		}
		
		return canDisplayRotational;
	}
	
	/**
	 * Builds one TelescopeDescriptionRD per point from its telescope, in point order. It sends
	 * both lists and the current tag to the server's "rot" command with writeFile passed through
	 * and the last flag true. buildXYSeries calls it with writeFile false.
	 */
	public ArrayList<ArrayList<PointInformation>> getDataCompute(ReadFileData readWriteFile, Double sourceSize, boolean taTmb, boolean writeFile) {
		ArrayList<PointInformation> listPoints = readWriteFile.getListPoints();
		ArrayList<TelescopeDescriptionRD> telescopeFamilyNames = new ArrayList<TelescopeDescriptionRD>();
		for (int i = 0; i < listPoints.size(); i++) {
			telescopeFamilyNames.add(new TelescopeDescriptionRD(listPoints.get(i).getTelescope()));
		}
		
		return server.getRotDiagramCommand("rot", listPoints, tag, sourceSize, taTmb, telescopeFamilyNames, writeFile, true);
	}
	

	public void setTag(Integer tag) {
		this.tag = tag;
	}
		
	/**
	 * Replaces every step line with a two-point series from the i-th expanded data point to the
	 * i-th Eup diff point, matched by position only. pointsEupDiff must hold at least as many
	 * entries as pointsEupNoDiff. Series keys run "LineDiffEup0", "LineDiffEup2", and so on, so
	 * each key is unique.
	 */
	private void createLineEupDiff(ArrayList<Double> pointsEupNoDiff, ArrayList<Double> pointsEupDiff) {
		dataStepPoint.removeAllSeries();
		for (int i = 0; i < pointsEupNoDiff.size(); i += 2) {
			XYSeries series = new XYSeries("LineDiffEup" + i);
			series.add(pointsEupNoDiff.get(i), pointsEupNoDiff.get(i + 1));
			series.add(pointsEupDiff.get(i), pointsEupDiff.get(i + 1));
			dataStepPoint.addSeries(series);
		}
	}
	
	/**
	 * Rereads the file into readWriteFile for the given data type and recomputes points with the
	 * server (writeFile false, last flag false). It then replaces pointListFinal, so later clicks
	 * describe these points while the plotted series stay unchanged, and returns a copy. On
	 * IOException it shows a dialog naming filename and returns an empty list.
	 */
	public ArrayList<PointInformation> getValuePointInformation(String filename, String typeData, final double sourceSize, final boolean taTmb, String filenameFinal) {
		ArrayList<PointInformation> pointAdd = new ArrayList<PointInformation>();
		try {
			readWriteFile.readFile(filenameFinal, sourceSize, taTmb, typeData);
			
			ArrayList<PointInformation> listPoints = readWriteFile.getListPoints();
			ArrayList<TelescopeDescriptionRD> telescopeFamilyNames = new ArrayList<TelescopeDescriptionRD>();
			for (int i = 0; i < listPoints.size(); i++) {
				telescopeFamilyNames.add(new TelescopeDescriptionRD(listPoints.get(i).getTelescope()));
			}
			pointListFinal = server.getRotDiagramCommand("rot", listPoints, tag, sourceSize, taTmb, telescopeFamilyNames, false, false).get(0);
			
			for (int i = 0; i < pointListFinal.size(); i++) {
				pointAdd.add(pointListFinal.get(i));
			}
		} catch (IOException ioe) {
			JOptionPane.showMessageDialog(PanelFrame.getInstance(), "The file " + filename + " is invalid.", "File Error", JOptionPane.ERROR_MESSAGE);
		} 
		return pointAdd;
	}
	
	public XYSeriesCollection getDataStepPoint() {
		return dataStepPoint;
	}
	
	public Server getServer() {
		return server;
	}

	/**
	 * The Function which computes all the statistical value of a given area.
	 * Thus the different fit lines will be calculated as well as their different field information.
	 * @param listOfPointSelected
	 * @param index
	 */
	public void buildFitFinal(List<Double> listOfPointSelected, int index) {
		// If leastSquare throws, the exception is only printed and lstSquare stays null.
		double[] lstSquare = null;
		AreaInformation sArea = null;
    	
		sArea = listOfAreas.get(index);

		try {
			lstSquare = leastSquare(sArea, listOfPointSelected);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The line spans x from the area's start value to its end value.
		LineInformation line = new LineInformation();
		line.setA(lstSquare[0]);
		line.setB(lstSquare[1]);
		line.setXMinimum(sArea.getStartValue());
		line.setXMaximum(sArea.getEndValue());

	    // T = -1/a, e.g. slope -0.02 gives 50 K.
	    double temperature = calcTemperature(lstSquare);
		// With a = -0.02 and DA = 0.002, the maximum is -1/(-0.018) ≈ 55.6 K and the minimum is
		// -1/(-0.022) ≈ 45.5 K.
		line.setTemperatureMax(calcTemperatureMax(lstSquare));
		line.setTemperatureMin(calcTemperatureMin(lstSquare));
		line.setTemperature(temperature);

		// A positive slope gives a negative temperature. The message appears only for the first
		// failure in a pass. Once stopBuildFit is set, whether here or by the point count check in
		// buildAreaFit, no line is added.
		if (temperature < 0 && !stopBuildFit) {
			JOptionPane.showMessageDialog(null, "The temperature is < 0. The fit cannot be built.", "Temperature Error", JOptionPane.ERROR_MESSAGE);
			stopBuildFit = true;
		} else {
			if (!stopBuildFit) {
				// Q is the server's value for this temperature and tag; the density is Q·e^b, e.g.
				// b = 20 and Q = 100 give about 4.85e10.
				Double Q = server.getTemperatureRDCommand(new Double(temperature), tag);

				line.setDensity(calcDensity(lstSquare, Q));
				line.setDensityMax(calcDensityMax(lstSquare, Q));
				line.setDensityMin(calcDensityMin(lstSquare, Q));
	
				line.setColor(sArea.getColor());
				// Id is the area index; buildAreaFit reads listOfLines.get(i) and relies on each
				// earlier area having added a line.
				line.setId(index);
				listOfLines.add(line);
			}
		}
	}
	
	public boolean getStopBuildFit() {
		return stopBuildFit;
	}

	/**
	 * Function which will be used for all the statistical calculation.
	 * @param a
	 * @param values
	 * @return
	 * @throws Exception
	 */
	private double[] leastSquare(AreaInformation a, List<Double> values) throws Exception {	
		// values holds flat (x, y, sig) triples and each point has weight 1/sig². Result slots are
		// [0] slope a, [1] intercept b, [2] DA, [3] DB and [4] chi-square; slots 5 to 8 stay 0. A
		// sig of zero makes the weights infinite.
		double[] tab = new double[9];
		double Sx = 0; // weighted sum of x
		double Sy = 0; // weighted sum of y
		double Sxy = 0; // weighted sum of x*y
		double Sxx = 0; // weighted sum of x*x
		double sigma = 0; // sum of the weights 1/sig^2
		double ni = 0;

		for (int i = 0; i < values.size(); i += 3) {
			double x = 0;
			double y = 0;
			double sig = 0;

			x = values.get(i);
			y = values.get(i + 1);
			sig = values.get(i + 2);
			Sx += x / Math.pow(sig, 2);
			Sy += y / Math.pow(sig, 2);
			Sxy += x * y / Math.pow(sig, 2);
			Sxx += x * x / Math.pow(sig, 2);
			sigma += 1 / Math.pow(sig, 2);
		}

		// Closed-form weighted regression. For (0,0) and (1,1) with sig 1: sigma=2, Sx=1, Sy=1,
		// Sxy=1, Sxx=1, so a=(2-1)/(2-1)=1 and b=(1-1)/1=0. If all x are equal the denominator is
		// zero.
		double a_ = (Sxy * sigma - Sx * Sy) / (Sxx * sigma - Sx * Sx);
		tab[0] = a_;
		double b_ = (Sy * Sxx - Sxy * Sx) / (Sxx * sigma - Sx * Sx);
		tab[1] = b_;

		// Sums squared weighted residuals, but only for points whose x the area contains; in the
		// example above the residuals are 0.
		for (int i = 0; i < values.size() - 1; i += 3) {
			double x_;
			double y_;
			double sig_;

			x_ = values.get(i);
			y_ = values.get(i + 1);
			sig_ = values.get(i + 2);

			if (a.contains(new Double(x_))) {
				ni += Math.pow(a_ * x_ + b_ - y_, 2) / Math.pow(sig_, 2);
			}
		}
		tab[4] = ni;
		// Both uncertainties scale with chi-square, so a perfect fit gives DA = DB = 0.
		double DA = Math.sqrt(ni / (Sxx));
		tab[2] = DA;
		double DB = Math.sqrt(ni / sigma);
		tab[3] = DB;
		return tab;
	}
	
	/**
	 * Calculates the temperature of the system.
	 * @param values
	 * @return
	 */
	private double calcTemperature(double[] values) {
		// In a rotation diagram ln(Nu/gu) falls with Eup/k at slope -1/T.
		return -1d / values[0];
	}
	
	/**
	 * Slope minus its uncertainty; for a negative slope this gives the lower temperature.
	 */
	private double calcTemperatureMin(double[] values) {
		return -1d / (values[0] - values[2]);
	}

	private double calcTemperatureMax(double[] values) {
		return -1d / (values[0] + values[2]);
	}

	/**
	 * The intercept is ln(N/Q), so N = Q·e^b.
	 */
	private double calcDensity(double[] values, double Q) {
		return Q * Math.exp(values[1]);
	}

	/**
	 * The density bounds shift the intercept by its uncertainty DB.
	 */
	private double calcDensityMin(double[] values, double Q) {
		return Q * Math.exp(values[1] - values[3]);
	}

	private double calcDensityMax(double[] values, double Q) {
		return Q * Math.exp(values[1] + values[3]);
	}

	public XYSerieRotationalData getPoints() {
		return points;
	}

	/**
	 * Function which will determine which points are going to be taken into account 
	 * when the fit line is built.
	 * @param rectangles
	 */
	public void buildSelectionArea(ArrayList<FitRotationalRectangle> rectangles) {
		// Collects the Eup of each point in listOfSigma that lies strictly inside any rectangle
		// into one new area, colored like the first rectangle, and appends it to listOfAreas.
		// Points on an edge are excluded. add is called once for each rectangle containing the
		// point. rectangles must not be empty. Later readers match on x alone, so a point with the
		// same Eup that lies outside is counted too.
		Double left;
		Double up;
		Double right;
		Double down;
		AreaInformation area = new AreaInformation();
		for (int i = 0; i < listOfSigma.size(); i += 3) {
			Double x = listOfSigma.get(i);
			Double y = listOfSigma.get(i + 1);
			for (int j = 0; j < rectangles.size(); j++) {
				left = rectangles.get(j).getLeft();
				up = rectangles.get(j).getUp();
				right = rectangles.get(j).getRight();
				down = rectangles.get(j).getDown();
				if (x > left && x < right && y < up && y > down) {
					area.add(x);
				}
			}
		}
		area.setColor(rectangles.get(0).getColor());
		listOfAreas.add(area);
	}
	
	/**
	 * Removes all the different selected areas.
	 */
	public void clearSelectionArea() {
		if (listOfAreas.size() > 0) {
			listOfAreas.clear();
		}
		if (listOfLines.size() > 0) {
			listOfLines.clear();
		}
	}
	
	public List<LineInformation> getListOfLines() {
		return listOfLines;
	}
	
	/**
	 * Define the areas and create the fit lines.
	 * @param areas
	 * @return
	 */
	public XYSeriesCollection buildAreaFit(List<AreaInformation> areas) {
		// Starts a fresh pass with new fit series and lines and a cleared stopBuildFit.
		dataset = new XYSeriesCollection();
		listOfLines = new ArrayList<LineInformation>();
		XYSeriesCydevan fit;
		LineInformation line;
		// stopBuildFit = false if fit is good
		stopBuildFit = false;
		for (int i = 0; i < areas.size(); i++) {
			List<Double> areaTab = new ArrayList<Double>();
			fit = new XYSeriesFitArea("Fit " + i, areas.get(i).getColor(), TypeCurve.FIT);
			fit.setId(i);
			for (int j = 0; j < listOfSigma.size(); j += 3) {
				if (areas.get(i).contains(listOfSigma.get(j))) {
					areaTab.add(listOfSigma.get(j));
					areaTab.add(listOfSigma.get(j + 1));
					areaTab.add(listOfSigma.get(j + 2));
				}
			}

			// Three entries means one point, and zero means none; either case stops this pass, yet
			// buildFitFinal is still called.
			if (areaTab.size() == 3 || areaTab.size() == 0) {
				stopBuildFit = true;
				JOptionPane.showMessageDialog(null, "At least 2 points are needed to fit!!!", "Point Error", JOptionPane.ERROR_MESSAGE);
			}
			
			buildFitFinal(areaTab, i);

			// Once stopBuildFit is true, no later area gets a fit series in this pass. Each fit is
			// drawn as two points on y = a·x + b at the area's start and end.
			if (!stopBuildFit) {
				// Index i matches because a skipped line keeps stopBuildFit true, so this branch
				// is never reached afterwards.
				line = listOfLines.get(i);
				fit.add(line.getXMinimum(), line.getA() * line.getXMinimum() + line.getB());
				fit.add(line.getXMaximum(), line.getA() * line.getXMaximum() + line.getB());
				dataset.addSeries(fit);			
			}
		}
		return dataset;
	}
	
	/**
	 * Returns the number of step lines.
	 * @return
	 */
	public int getNbLinesEupDiff() {
		return dataStepPoint.getSeriesCount();
	}
	
	public List<AreaInformation> getListOfAreas() {
		return listOfAreas;
	}

	public Integer getTag() {
		return tag;
	}
	
	public List<Double> getListOfSigma() {
		return listOfSigma;
	}
	
	@Override
	public String getNearestLineInfo(double x, double y, Double[] varXAxis, XYSeriesCollection xyC) {
		String legendDisplay = "";
		DecimalFormatSymbols symb = new DecimalFormatSymbols();    
		// Forcing '.' keeps the error flux format independent of the locale.
		symb.setDecimalSeparator('.');
		DecimalFormat df = new DecimalFormat("###0.000", symb);
		
		for (int i = 0; i < pointListFinal.size(); i++) {
			PointInformation pInf = pointListFinal.get(i);
			if (pInf.getEup() == x) {
				if (pInf instanceof RotationNewFormatPointInformation) {
					RotationNewFormatPointInformation elem = (RotationNewFormatPointInformation) pInf;
					legendDisplay = elem.getMoleNameQuantique() + " ν = " + elem.getNu() + " (MHz) aij = " +
									CydevanDecimalFormat.AIJ_FORMAT.format(elem.getAij()) +
									" \n FWHM " + elem.getFWHM() + " (km/s) Flux = " + pInf.getW() + " (K.km/s), Error Flux = " + df.format(pInf.getIntervalFile()) + " (K.km/s)";
				} else {
					legendDisplay = "ν = " + pInf.getNu() + " (MHz) FWHM = " + pInf.getFWHM() + " (km/s) \n" +
					"Flux = " + pInf.getW() + " (K.km/s), Error Flux = " + df.format(pInf.getIntervalFile()) + " (K.km/s)";
				}
			}
		}

		for (int i = 0; i < pointEupDiff.size(); i++) {
			PointInformation pInf = pointEupDiff.get(i);
			if (pInf.getEup() == x) {
				if (pInf instanceof RotationNewFormatPointInformation) {
					RotationNewFormatPointInformation elem = (RotationNewFormatPointInformation) pInf;
					legendDisplay = elem.getMoleNameQuantique() + " ν = " + elem.getNu() + " (MHz) aij = " +
									CydevanDecimalFormat.AIJ_FORMAT.format(elem.getAij()) +
									" \n FWHM " + elem.getFWHM() + " (km/s) Flux = " + pInf.getW() + " (K.km/s), Error Flux = " + df.format(pInf.getIntervalFile()) + " (K.km/s)";
				} else {
					legendDisplay = "ν = " + pInf.getNu() + " (MHz) FWHM = " + pInf.getFWHM() + " (km/s) \n" +
					"Flux = " + pInf.getW() + " (K.km/s), Error Flux = " + df.format(pInf.getIntervalFile()) + " (K.km/s)";
				}
			}
		}
		return legendDisplay;
	}
	
	public XYDotRenderer getDataRenderer() {
		return dataRenderer_;
	}
	
	public XYErrorRenderer getErrorDataRenderer() {
		return errorDataRenderer_;
	}

	public XYStepRenderer getStepRenderer() {
		return stepRenderer;
	}
	
	public XYItemRenderer getFitRenderer() {
		return fitRenderer_;
	}

	public void setColorData(Color colorData) {
		this.colorData = colorData;
	}
	
	public boolean isOtherSpeciesVisible() {
		return false;
	}
	
	public JFreeChart getChart() {
		return chart;
	}

	public int getNbFitRenderer() {
		return nbFitRenderer;
	}
	
	public void setNbFitRenderer(int nbFit) {
		this.nbFitRenderer = nbFit;
	}

	/**
	 * The dataset argument is ignored.
	 */
	public void setFitRenderer(XYItemRenderer fitRenderer, XYSeriesCollection dataset) {
		this.fitRenderer_ = fitRenderer;
	}
	
	public XYDataset getDataSeries() {
		return dataSeries;
	}

	public XYPlot getPlot() {
		return plot;
	}

	/**
	 * Reads the combo box's first entry as the main data type and the second, if any, as a second
	 * type. Each getValuePointInformation call rereads the file and replaces pointListFinal. Both
	 * lists are then written; a failed read writes an empty list.
	 */
	public void writeDataFIle(File saveFile, String nameMol, 
			double sourceSize, boolean taTmb, String filenameFinal, JComboBox typeDataComboBox) throws IOException {
		String typeData = (String) typeDataComboBox.getItemAt(0);
		String typeData2 = null;
		if (typeDataComboBox.getItemCount() > 1) {
			typeData2 = (String) typeDataComboBox.getItemAt(1);
		}
		
		ArrayList<PointInformation> pointToAdd = getValuePointInformation(nameMol, typeData, sourceSize, taTmb, filenameFinal);
		
		ArrayList<PointInformation> pointToAdd2 = null;
		if (typeData2 != null) {
		    pointToAdd2 = getValuePointInformation(nameMol, typeData2, sourceSize, taTmb, filenameFinal);
		}
		readWriteFile.writeDataFile(saveFile, nameMol, pointToAdd, pointToAdd2);
	}

	public void setNameMolecule(String mol) {
		this.nameMolecule = mol;
	}
	
	public String getNameMolecule() {
		return nameMolecule;
	}
    
    public final Color getColorData() {
		return colorData;
	}

	public void addFitRenderer(int i, int nbFitRModel) {
		fitRendererList.put(i, nbFitRModel);
	}

	/**
	 * Unboxes the stored value, so an id never passed to addFitRenderer throws
	 * NullPointerException.
	 */
	public int getFitRenderer(int i) {
		return fitRendererList.get(i);
	}

	/**
	 * This diagram shows no axis label text for nearest-line display.
	 */
	@Override
	public String getBottomAxis() {
		return "";
	}

	@Override
	public String getTopAxis() {
		return "";
	}

	@Override
	public String getLeftAxis() {
		return "";
	}

	public ReadFileData getReadWriteFile() {
		return readWriteFile;
	}
}

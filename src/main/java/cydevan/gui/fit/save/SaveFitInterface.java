/*
 * Contract for writers that save fit results to a log file. setLogParameters picks the file and
 * the append mode, getLogFile reports the file, and the two save overloads take either the
 * components alone or the components with plot, markers and observation data.
 */
package cydevan.gui.fit.save;

import cydevan.gui.fit.FittingItem;
import cydevan.gui.plot.curve.XYSeriesCydevanCollection;
import cydevan.gui.plot.curve.XYSpectrumSeries;
import cydevan.gui.plot.line.CydevanPlot;
import cydevan.gui.plot.util.InterValMarkerCydevan;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;

public interface SaveFitInterface {
	File getLogFile();
	void setLogParameters(File file, boolean append);
	void saveAllLineAnalysisInCurrentFile(
			LinkedList<FittingItem> item, 
			ArrayList<InterValMarkerCydevan> markers, 
			CydevanPlot basePlot,
			String name, 
			Double amplitude, 
			XYSpectrumSeries series, 
			XYSeriesCydevanCollection data) throws IOException;
	void saveAllLineAnalysisInCurrentFile(LinkedList<FittingItem> item) throws IOException;
}

package cydevan.gui.model.loomisanalysis;

import cydevan.common.CommentedSpectrum;
import cydevan.common.Constants;
import cydevan.common.CydevanSpectrum;
import cydevan.common.LineDescription;
import cydevan.common.axes.XAxisCydevan;
import cydevan.database.AccessDataBase;
import cydevan.database.LineDescriptionDB;
import cydevan.database.MoleculeDescriptionDB;
import cydevan.database.SimpleMoleculeDescriptionDB;
import cydevan.gui.model.table.ModelIdentifiedInterface;
import cydevan.gui.plot.line.CydevanPlot;
import cydevan.gui.util.UNIT;

import java.util.ArrayList;
import java.util.List;

/**
 * A Loomis-Wood result: one plot for each line of a series, the spectrum cut around the line and
 * the line marked ("Loomis Lines"), in the order of the series.
 */
public class LoomisWoodResult extends ArrayList<CydevanPlot> {

	private static final long serialVersionUID = 1L;

	/**
	 * Cuts the spectrum around each catalogue line of a species lying in the spectrum's range; a
	 * line with no channel around it gets no plot.
	 *
	 * @param halfWidth the half-width of a cut, in km/s
	 */
	public LoomisWoodResult(CydevanSpectrum spectrum, SimpleMoleculeDescriptionDB species, double halfWidth) {
		List<LineDescriptionDB> lines = AccessDataBase.getDataBaseConnection().getLineDescriptionDB(species,
				spectrum.getFreqMin(), spectrum.getFreqMax(), 0, Double.MAX_VALUE, 0, Double.MAX_VALUE);
		if (lines == null) {
			return;
		}
		for (LineDescriptionDB line : lines) {
			double f0 = line.getFMHz();
			double df = f0 * halfWidth / Constants.LIGHT_VELOCITY;
			CommentedSpectrum[] cut = new CommentedSpectrum[1];
			if (spectrum.computeCommentedSpectrumSignal(f0 - df, f0 + df, cut)) {
				LineDescription mainLine = new LineDescription(f0, line.getEup(), line.getAint(),
						line.getQuanticNumbers(), species.getName(), species.getTag());
				String title = species.getName() + MoleculeDescriptionDB.constitueLine(line.getQuanticNumbers());
				CydevanPlot plot = new CydevanPlot(title, cut[0], mainLine, XAxisCydevan.getXAxisFrequency(UNIT.GHZ));
				plot.addLoomisLine(title, List.of(mainLine));
				add(plot);
			}
		}
	}

	/**
	 * @return the model whose lines the result shows, null when it comes from no model
	 */
	public ModelIdentifiedInterface getModelIdentifiedInterface() {
		return null;
	}
}

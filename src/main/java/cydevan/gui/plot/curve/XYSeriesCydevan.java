package cydevan.gui.plot.curve;

import cydevan.common.LineDescription;
import cydevan.common.axes.XAxisCydevan;
import cydevan.common.axes.YAxisCydevan;

import java.util.List;

import org.jfree.data.xy.XYSeries;

/**
 * A plotted curve: its points are built for the X and Y axes shown.
 */
public abstract class XYSeriesCydevan extends XYSeries {

	private static final long serialVersionUID = 1L;

	private final TypeCurve typeCurve;

	private final ConfigCurve configCurve = new ConfigCurve();

	private int id;

	public XYSeriesCydevan(String key, TypeCurve typeCurve) {
		super(key, true, true);
		this.typeCurve = typeCurve;
	}

	/**
	 * Fills the series with the data's points in the units of the axes.
	 */
	protected abstract void buildXYSeries(XAxisCydevan xAxis, YAxisCydevan yAxis);

	public abstract List<LineDescription> getListOfLines();

	public ConfigCurve getConfigCurve() {
		return configCurve;
	}

	public TypeCurve getTypeCurve() {
		return typeCurve;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}

/*
 * A curve series that only sets the given color on its curve configuration; it builds no points
 * and returns null for its line list.
 */
package cydevan.gui.plot.rotdiagram;

import cydevan.common.LineDescription;
import cydevan.common.axes.XAxisCydevan;
import cydevan.common.axes.YAxisCydevan;
import cydevan.gui.plot.curve.TypeCurve;
import cydevan.gui.plot.curve.XYSeriesCydevan;

import java.awt.Color;
import java.util.List;

public class XYSeriesFitArea extends XYSeriesCydevan {

    /**
     * The label and curve type go to the superclass, which owns the configuration whose color is
     * set here.
     */
    public XYSeriesFitArea(String label, Color color, TypeCurve typeCurve) {
        super(label, typeCurve);
        getConfigCurve().setColor(color);
    }

    @Override
    protected void buildXYSeries(XAxisCydevan xAxis, YAxisCydevan yAxis) {

    }

    @Override
    public List<LineDescription> getListOfLines() {
        return null;
    }

}

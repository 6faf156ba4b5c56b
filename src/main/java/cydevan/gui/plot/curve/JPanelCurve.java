package cydevan.gui.plot.curve;

import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * A titled group of curves in a curve tab.
 */
public class JPanelCurve extends JPanel {

	private static final long serialVersionUID = 1L;

	private final List<CurvePanelView> curvePanes = new ArrayList<CurvePanelView>();

	/**
	 * @param collapsed unused by this plain group: all its curves show
	 */
	public JPanelCurve(String title, boolean collapsed) {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setBorder(BorderFactory.createTitledBorder(title));
		setName(title);
	}

	public void addCurvePane(CurvePanelView curvePane) {
		curvePanes.add(curvePane);
		add(curvePane);
	}

	public List<CurvePanelView> getCurvePanes() {
		return curvePanes;
	}
}

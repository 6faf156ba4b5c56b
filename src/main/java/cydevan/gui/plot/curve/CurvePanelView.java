package cydevan.gui.plot.curve;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JPanel;

/**
 * One curve's line in a curve tab: a box to show or hide it and a button for its colour.
 */
public class CurvePanelView extends JPanel {

	private static final long serialVersionUID = 1L;

	private final CurvePanelModel model;

	private final JCheckBox visibleBox;

	private final JButton colorButton = new JButton(" ");

	public CurvePanelView(CurvePanelModel model) {
		super(new FlowLayout(FlowLayout.LEFT, 2, 0));
		this.model = model;
		ConfigCurve config = model.getSeries().getConfigCurve();
		visibleBox = new JCheckBox(String.valueOf(model.getSeries().getKey()), config.isVisible());
		visibleBox.addActionListener(e -> model.setVisible(visibleBox.isSelected()));
		colorButton.setToolTipText("Colour of the curve");
		refreshColor();
		colorButton.addActionListener(e -> {
			Color color = JColorChooser.showDialog(this, "Colour of the curve", config.getColor());
			if (color != null) {
				model.setColor(color);
				refreshColor();
			}
		});
		add(colorButton);
		add(visibleBox);
	}

	/**
	 * Shows the curve's colour and visibility as they are now.
	 */
	public void refreshColor() {
		Color color = model.getSeries().getConfigCurve().getColor();
		colorButton.setBackground(color);
		visibleBox.setSelected(model.getSeries().getConfigCurve().isVisible());
	}

	public CurvePanelModel getModel() {
		return model;
	}

	public void addCurveCydevanListener(CurveCydevanListener l) {
		model.addCurveCydevanListener(l);
	}
}

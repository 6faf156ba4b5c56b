package cydevan.gui.model.parameter;

import cydevan.gui.model.table.ModelChangedEvent;
import cydevan.gui.model.table.ModelListener;
import cydevan.gui.util.DataModel;
import cydevan.gui.util.JDoubleCydevanTextField;

import java.awt.FlowLayout;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.function.Consumer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * A titled panel of a model panel showing the values of its model: it follows the model's changes
 * and hands the fields' values to it.
 */
@SuppressWarnings("serial")
public abstract class ModelParameterPanel<M extends DataModel> extends JPanel implements ModelListener {

	/** Plain numbers, as frequencies (MHz), energies (K), noise (mK) */
	public static final DecimalFormat VALUE_FORMAT = new DecimalFormat("0.######", new DecimalFormatSymbols(Locale.US));
	/** Numbers in scientific form, as Einstein coefficients */
	public static final DecimalFormat SCIENTIFIC_FORMAT = new DecimalFormat("0.####E0", new DecimalFormatSymbols(Locale.US));

	protected M model;

	protected ModelParameterPanel(String title) {
		super(new FlowLayout(FlowLayout.LEFT));
		if (title != null) {
			setBorder(new TitledBorder(title));
		}
	}

	public M getModel() {
		return model;
	}

	/**
	 * Listens to the model instead of the former one and shows its values.
	 */
	public void setModel(M model) {
		if (this.model != null) {
			this.model.removeModelListener(this);
		}
		this.model = model;
		model.addModelListener(this);
		refresh();
	}

	@Override
	public void dataChanged(ModelChangedEvent event) {
		refresh();
	}

	/** Shows the model's values. */
	protected abstract void refresh();

	/** Adds a label and a number field handing its values to setter. */
	protected JDoubleCydevanTextField addField(String label, DecimalFormat format, Consumer<Double> setter) {
		return addField(this, label, format, setter);
	}

	/** Adds to panel a label and a number field handing its values to setter. */
	public static JDoubleCydevanTextField addField(JPanel panel, String label, DecimalFormat format,
			Consumer<Double> setter) {
		JDoubleCydevanTextField field = JDoubleCydevanTextField.create(format, setter);
		panel.add(new JLabel(label));
		panel.add(field);
		return field;
	}
}

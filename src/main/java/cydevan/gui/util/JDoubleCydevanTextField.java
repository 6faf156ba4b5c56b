package cydevan.gui.util;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.HashMap;
import java.util.function.Consumer;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;

/**
 * A field holding a Double: shown with the display format, edited with the edit format. Values of
 * the map are shown by their text, and the text is read back to its value.
 */
public class JDoubleCydevanTextField extends JFormattedTextField {

	private static final long serialVersionUID = 1L;

	public JDoubleCydevanTextField(final DecimalFormat displayFormat, final DecimalFormat editFormat,
			final HashMap<Double, String> symbols) {
		super();
		setFormatterFactory(new DefaultFormatterFactory(new Formatter(displayFormat, symbols),
				new Formatter(displayFormat, symbols), new Formatter(editFormat, symbols)));
		setHorizontalAlignment(JFormattedTextField.RIGHT);
		setFocusLostBehavior(JFormattedTextField.COMMIT_OR_REVERT);
	}

	/**
	 * Shows and edits the value with another format.
	 */
	public void setDecimalFormat(DecimalFormat format) {
		setFormatterFactory(new DefaultFormatterFactory(new Formatter(format, new HashMap<Double, String>())));
	}

	/**
	 * A field showing its value with format ("*" for Double.MAX_VALUE, no bound) that hands each
	 * committed value to setter; a text that is no number gets a message and is reverted.
	 */
	public static JDoubleCydevanTextField create(DecimalFormat format, Consumer<Double> setter) {
		HashMap<Double, String> symbols = new HashMap<Double, String>();
		symbols.put(Double.MAX_VALUE, "*");
		final JDoubleCydevanTextField field = new JDoubleCydevanTextField(format, format, symbols);
		field.setColumns(7);
		field.addPropertyChangeListener("value", e -> {
			if (e.getNewValue() != null) {
				setter.accept((Double) e.getNewValue());
			}
		});
		field.setInputVerifier(new InputVerifier() {
			@Override
			public boolean verify(JComponent input) {
				if (!field.isEditValid()) {
					JOptionPane.showMessageDialog(field, "\"" + field.getText() + "\" is not a number.", "Cydevan error",
							JOptionPane.ERROR_MESSAGE);
					field.setValue(field.getValue());
				}
				return true;
			}
		});
		return field;
	}

	private static class Formatter extends DefaultFormatter {

		private static final long serialVersionUID = 1L;

		private final DecimalFormat format;

		private final HashMap<Double, String> symbols;

		Formatter(DecimalFormat format, HashMap<Double, String> symbols) {
			this.format = format;
			this.symbols = symbols;
			setOverwriteMode(false);
			setCommitsOnValidEdit(false);
		}

		@Override
		public Object stringToValue(String text) throws ParseException {
			for (Double key : symbols.keySet()) {
				if (symbols.get(key).equals(text.trim())) {
					return key;
				}
			}
			try {
				return Double.valueOf(text.trim());
			} catch (NumberFormatException e) {
				throw new ParseException(text, 0);
			}
		}

		@Override
		public String valueToString(Object value) throws ParseException {
			if (value == null) {
				return "";
			}
			if (symbols.containsKey(value)) {
				return symbols.get(value);
			}
			return format.format(value);
		}
	}
}

/*
 * Builds the fit panel and forwards its clicks. The top has a model chooser with an Add button and
 * a fitter chooser, the centre a scrollable list of fit components, and the bottom a grid of
 * buttons above a message line. Each button click is passed to every registered FitPanelListener
 * through addButton, with the button as the event's source. Callers read back the components, the
 * chosen fitter, the selection toggle and a history model that is created with the panel.
 */
package cydevan.gui.fit;

import cydevan.gui.fit.history.HistoryModel;
import cydevan.gui.plot.curve.XYSpectrumSeries;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.EventObject;
import java.util.LinkedList;
import java.util.function.BiConsumer;

import javax.swing.AbstractButton;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.event.EventListenerList;

/**
 * The fit of a curve: the components (added from the list of models), the fitter, and the buttons
 * whose clicks go to the FitPanelListeners; a line under them shows the last message.
 */
public class FitPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final FittingItemList fittingItemList = new FittingItemList();

	/**
	 * Holds the FitModelEnum values themselves; the renderer set in the constructor shows their
	 * labels.
	 */
	private final JComboBox componentCombo = new JComboBox(FitModelEnum.values());

	/**
	 * Holds label strings, not FitStyleEnum values, so getFitStyle has to map the selected string
	 * back by comparing labels.
	 */
	private final JComboBox fitterCombo = new JComboBox();

	private final JToggleButton displaySelection = new JToggleButton("Display selection");

	/**
	 * A single space rather than empty text, so the message line keeps its height before any
	 * message is set.
	 */
	private final JLabel message = new JLabel(" ");

	private final HistoryModel<XYSpectrumSeries> historyModel = new HistoryModel<XYSpectrumSeries>();

	private final EventListenerList listeners = new EventListenerList();

	public FitPanel() {
		super(new BorderLayout());
		// Swaps each item for its label before normal rendering; this cast assumes the combo holds
		// only FitModelEnum values.
		componentCombo.setRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index,
					boolean isSelected, boolean cellHasFocus) {
				return super.getListCellRendererComponent(list, ((FitModelEnum) value).getLabel(), index, isSelected,
						cellHasFocus);
			}
		});
		componentCombo.setSelectedItem(FitModelEnum.GAUSS);
		for (FitStyleEnum style : FitStyleEnum.values()) {
			fitterCombo.addItem(style.getLabel());
		}
		fitterCombo.setSelectedItem(FitStyleEnum.LEVENBERG.getLabel());
		JButton add = new JButton("Add");
		// Each click appends one new component of the selected model, so the same model can be
		// added any number of times.
		add.addActionListener(e -> fittingItemList.addFittingItem((FitModelEnum) componentCombo.getSelectedItem()));
		JPanel top = new JPanel(new GridLayout(2, 1));
		JPanel components = new JPanel(new FlowLayout(FlowLayout.LEFT));
		components.add(componentCombo);
		components.add(add);
		JPanel fitter = new JPanel(new FlowLayout(FlowLayout.LEFT));
		fitter.add(new JLabel("Fitter:"));
		fitter.add(fitterCombo);
		top.add(components);
		top.add(fitter);

		// Zero rows with two columns lets rows grow as needed: the twelve buttons below make six
		// rows.
		JPanel buttons = new JPanel(new GridLayout(0, 2));
		addButton(buttons, new JButton("Fit current"), FitPanelListener::fitCurrentClicked);
		addButton(buttons, new JButton("Fit all"), FitPanelListener::fitAllClicked);
		addButton(buttons, new JButton("Select file..."), FitPanelListener::selectFileClicked);
		addButton(buttons, new JButton("Save fit"), FitPanelListener::saveFitClicked);
		addButton(buttons, new JButton("Subtract fit"), FitPanelListener::substractFitClicked);
		addButton(buttons, new JButton("Divide by fit"), FitPanelListener::divideByFitClicked);
		// These two toggles start selected, so both overlays begin switched on.
		addButton(buttons, new JToggleButton("Overlay fit", true), FitPanelListener::overlayFitClicked);
		addButton(buttons, new JToggleButton("Overlay residual", true), FitPanelListener::overlayResidualClicked);
		addButton(buttons, new JButton("History"), FitPanelListener::historicFitClicked);
		// Kept as a field so isSelectionMode can read its state; its clicks still go to the
		// listeners like the others.
		addButton(buttons, displaySelection, FitPanelListener::displaySelectionClicked);
		addButton(buttons, new JButton("Reset last selection"), FitPanelListener::resetLastSelectionClicked);
		addButton(buttons, new JButton("Reset all selections"), FitPanelListener::resetAllSelectionClicked);
		JPanel bottom = new JPanel(new BorderLayout());
		bottom.add(buttons, BorderLayout.CENTER);
		bottom.add(message, BorderLayout.SOUTH);

		add(top, BorderLayout.NORTH);
		JPanel items = new JPanel(new BorderLayout());
		// Placed north in a BorderLayout so the list keeps its preferred height at the top of the
		// scroll pane instead of stretching to fill it.
		items.add(fittingItemList, BorderLayout.NORTH);
		add(new JScrollPane(items), BorderLayout.CENTER);
		add(bottom, BorderLayout.SOUTH);
	}

	/**
	 * A button whose click is handed to every listener, with the button as the event's source.
	 */
	private void addButton(JPanel panel, AbstractButton button, BiConsumer<FitPanelListener, EventObject> callback) {
		button.setName(button.getText());
		button.addActionListener(e -> {
			// getListeners returns a fresh array, so a listener added during dispatch is not
			// called for this click; each listener gets its own EventObject.
			for (FitPanelListener l : listeners.getListeners(FitPanelListener.class)) {
				callback.accept(l, new EventObject(button));
			}
		});
		panel.add(button);
	}

	public void addFitPanelListener(FitPanelListener l) {
		listeners.add(FitPanelListener.class, l);
	}

	public FittingItemList getFittingItemList() {
		return fittingItemList;
	}

	/**
	 * Returns the list's own LinkedList, not a copy.
	 */
	public LinkedList<FittingItem> getListFittingItem() {
		return fittingItemList.getListFittingItem();
	}

	public FitStyleEnum getFitStyle() {
		for (FitStyleEnum style : FitStyleEnum.values()) {
			// If no label matches, for example with no selection, the loop falls through and
			// Levenberg-Marquardt is returned.
			if (style.getLabel().equals(fitterCombo.getSelectedItem())) {
				return style;
			}
		}
		return FitStyleEnum.LEVENBERG;
	}

	public JComboBox getFitterCombo() {
		return fitterCombo;
	}

	/**
	 * @return true while a drag on the plot adds a selection instead of zooming
	 */
	public boolean isSelectionMode() {
		return displaySelection.isSelected();
	}

	public HistoryModel<XYSpectrumSeries> getHistoryModel() {
		return historyModel;
	}

	public void setMessage(String text) {
		message.setText(text);
	}

	public String getMessage() {
		return message.getText();
	}
}

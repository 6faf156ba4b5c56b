/*
 * Builds the Swing editor for an LTE-OBTETEC model and binds each sub-panel to the matching
 * sub-model held by an LteObtetecControl. The constructor creates the control first. It then puts
 * the tuning and threshold settings on top, with the load, save and display buttons beside them,
 * and a single tab of analysis parameters below. The buttons send their events to the control,
 * which can call back into this panel to report a missing telescope file or to rebind all
 * sub-panels after the model has been replaced. Sub-panels are created lazily by their getters,
 * but initComponent reaches every one of them during construction, so refresh and the plain
 * getters find non-null fields afterwards.
 */
package cydevan.gui.model.lteradex;

import cydevan.common.Software;
import cydevan.gui.model.ButtonsPanel;
import cydevan.gui.model.parameter.ParametersPanel;
import cydevan.gui.model.parameter.frequency.FrequencyPanel;
import cydevan.gui.model.parameter.imin.IminPanel;
import cydevan.gui.model.parameter.lteradexcomponent.EmAbTabbedPanelView;
import cydevan.gui.model.parameter.modeltuning.ModelTuningPanel;
import cydevan.gui.model.parameter.noise.NoisePanel;
import cydevan.gui.model.parameter.threshold.ThresholdPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import net.infonode.tabbedpanel.TabbedPanel;
import net.infonode.tabbedpanel.titledtab.TitledTab;

/**
 * A panel to configure an LTE-OBTETEC model
 */
@SuppressWarnings("serial")
public class LteObtetecPanel extends JPanel {

	/**
	 * Owns the model; every panel getter reads its sub-model through it, so it must exist before
	 * initComponent runs.
	 */
	private LteObtetecControl control;
	/*
	 * components
	 */
	/** Panel containing model tuning variables */
	private ModelTuningPanel modelTuningPanel;
	/** Panel containing threshold variables */
	private ThresholdPanel thresholdPanel;
	/** Panel containing parameter variables */
	private ParametersPanel parametersPanel;

	/**
	 * Assigned only inside getModelPanel, like the next three fields; initComponent calls that
	 * method, so they are set once the constructor returns.
	 */
	private NoisePanel noisePanel;
	private EmAbTabbedPanelView emAbTabbedPanelView;
	private IminPanel iminPanel;
	private FrequencyPanel freqPanel;
	private ButtonsPanel buttonsPanel;
	/** Panel containing the lte-obtetec parameters */
	private JPanel modelPanel;

	public LteObtetecPanel() {
		this(new LteObtetecModel());
	}

	public LteObtetecPanel(LteObtetecModel model) {
		// The control is created before initComponent because every panel getter reaches the model
		// through control.getModel().
		this.control = new LteObtetecControl(model, this);

		initComponent();

		// Size and preferred size are both fixed at 1016 by 600, so pack in main and any enclosing
		// layout start from the same extent.
		setSize(1016, 600);
		setPreferredSize(new Dimension(1016, 600));
	}

	private void initComponent() {
		// Main configuration
		setLayout(new BorderLayout());
		// Two equal rows hold model tuning on top and thresholds below; northPanel then puts the
		// buttons to their right.
		JPanel configContainer = new JPanel(new GridLayout(2, 1));
		configContainer.add(getModelTuningPanel());
		configContainer.add(getThresholdPanel());
		JPanel northPanel = new JPanel(new BorderLayout());
		northPanel.add(getButtonsPanel(), BorderLayout.EAST);
		northPanel.add(configContainer, BorderLayout.CENTER);
		add(northPanel, BorderLayout.NORTH);
		// Parameters
		add(getModelPanel(), BorderLayout.CENTER);
	}

	//
	// Central panel
	//

	/**
	 * @return Model tuning panel
	 */
	public ModelTuningPanel getModelTuningPanel() {
		if (modelTuningPanel == null) {
			// Built once from the tuning sub-model current at the first call; later model swaps
			// are applied through refresh, not by building a new panel.
			modelTuningPanel = new ModelTuningPanel(control.getModel().getModelTuningModel());
			modelTuningPanel.setTypeName("lte_obtetec-model");
		}
		return modelTuningPanel;
	}

	/**
	 * @return Threshold panel
	 */
	public ThresholdPanel getThresholdPanel() {
		if (thresholdPanel == null) {
			thresholdPanel = new ThresholdPanel(control.getModel().getThresholdModel());
		}
		return thresholdPanel;
	}

	//
	// Buttons panel
	//

	/**
	 * @return The panel with buttons
	 */
	public ButtonsPanel getButtonsPanel() {
		if (buttonsPanel == null) {
			buttonsPanel = new ButtonsPanel();
			// The load button reports both raw mouse clicks and action events to the control, so
			// one press reaches the control through two different methods.
			buttonsPanel.getLoadConfigButton().addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					control.loadConfigButtonClicked(e);
				}
			});
			buttonsPanel.getLoadConfigButton().addActionListener(control);
			buttonsPanel.getSaveConfigButton().addActionListener(control);
			buttonsPanel.getDisplayButton().addActionListener(control);
		}
		return buttonsPanel;
	}

	//
	// Analysis parameters :
	//

	/**
	 * @return Parameter panel
	 */
	public ParametersPanel getParametersPanel() {
		if (parametersPanel == null) {
			parametersPanel = new ParametersPanel(control.getModel().getParametersModel());
			parametersPanel.setPreferredSize(new Dimension(450, 60));
		}
		return parametersPanel;
	}

	/**
	 * Construct the model panel with the lte-obtetec parameters
	 */
	private JPanel getModelPanel() {
		// Built once. The nested BorderLayouts place the parameters, Imin, noise and frequency
		// panels from west to east along the top row, and the EmAb view fills the rest of the tab
		// below them.
		if (modelPanel == null) {
			modelPanel = new JPanel(new BorderLayout());

			// *** TABBED PANEL
			TabbedPanel tabbedPanel = new TabbedPanel();

			JPanel panel = new JPanel(new BorderLayout());
			// create model panel
			JPanel modelPanel = new JPanel(new BorderLayout());

			// parameters panel
			JPanel parameterAndIminPanel = new JPanel(new BorderLayout());
			iminPanel = new IminPanel(control.getModel().getIminModel());
			iminPanel.setPreferredSize(new Dimension(170, 60));

			parameterAndIminPanel.add(getParametersPanel(), BorderLayout.CENTER);
			parameterAndIminPanel.add(iminPanel, BorderLayout.EAST);

			// Noise panel
			noisePanel = new NoisePanel(control.getModel().getNoiseModel());
			noisePanel.setPreferredSize(new Dimension(170, 60));
			// Asks the control to refresh the noise unit for the tuning model's telescope file; it
			// has to run after noisePanel is assigned on the line above.
			control.refreshNoiseUnit(control.getModel().getModelTuningModel().getTelescope().getFileName());

			modelPanel.add(parameterAndIminPanel, BorderLayout.CENTER);
			modelPanel.add(noisePanel, BorderLayout.EAST);

			// freq panel
			JPanel freqParameterAndAbPanelLabels = new JPanel(new BorderLayout());
			freqPanel = new FrequencyPanel(control.getModel().getFrequencyModel());
			freqPanel.setPreferredSize(new Dimension(250, 60));

			freqParameterAndAbPanelLabels.add(modelPanel, BorderLayout.CENTER);
			freqParameterAndAbPanelLabels.add(freqPanel, BorderLayout.EAST);

			panel.add(freqParameterAndAbPanelLabels, BorderLayout.NORTH);

			// EmAbPanel
			emAbTabbedPanelView = new EmAbTabbedPanelView(control.getModel().getEmAbTabbedPanelModel());
			panel.add(emAbTabbedPanelView);

			// The tab gets no title text; the check box component set below is its whole title.
			TitledTab tab = new TitledTab("LTE-OBTETEC", null, panel, null);

			// tab title: a checked, disabled check box
			JPanel cpTab = new JPanel(new FlowLayout());
			// Checked and disabled, the box shows this model as always selected, and the user
			// cannot toggle it.
			JCheckBox ck = new JCheckBox();
			ck.setSelected(true);
			ck.setEnabled(false);
			cpTab.add(ck);
			cpTab.setBackground(tabbedPanel.getBackground());
			tab.setTitleComponent(cpTab);
			tabbedPanel.addTab(tab);
			// End tabbed panel**********
			// Add panel

			this.modelPanel.add(tabbedPanel, BorderLayout.CENTER);
		}
		return modelPanel;
	}

	public LteObtetecControl getControl() {
		return control;
	}

	@Deprecated
	public LteObtetecModel getModel() {
		return control.getModel();
	}

	public NoisePanel getNoisePanel() {
		return noisePanel;
	}

	public final EmAbTabbedPanelView getEmAbTabbedPanelView() {
		return emAbTabbedPanelView;
	}

	/**
	 * Standalone preview: shows the panel with a default model in a frame whose close button exits
	 * the JVM.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		frame.getContentPane().add(new LteObtetecPanel());

		frame.pack();
		frame.setVisible(true);
	}

	public void displayTelescopeError(String filename) {
		// Only the last path element is kept, so a/b/apex is checked as apex inside the delivery
		// telescope directory.
		String telescopeName = new File(filename).getName();
		// check if a delivery telescope with the same name exists
		boolean telescopeNameExists = new File(Software.getTelescopePath() + File.separator + telescopeName).exists();
		// dialog
		Object[] options = { "Select another telescope", "Select the delivery telescope ", "Cancel" };
		String message = "Telescope file \"" + filename + "\" not found.\n"
				+ "You can select another file or choose the delivery telescope with the same name:";
		// Without a delivery file of that name, the middle choice is dropped, leaving only Select
		// another telescope and Cancel.
		if (!telescopeNameExists) {
			options = new Object[] { "Select another telescope", "Cancel" };
			message = "Telescope file \"" + filename + "\" not found.\n" + "Please select another file:";
		}
		// The answer is the index of the chosen option, or JOptionPane.CLOSED_OPTION (-1) when the
		// dialog is closed, which matches no branch below.
		int answer = JOptionPane.showOptionDialog(this, message, "Cydevan error", JOptionPane.YES_NO_OPTION,
				JOptionPane.ERROR_MESSAGE, null, options, options[0]);

		// Index 0 is Select another telescope in both option sets; the click is triggered
		// programmatically, so the tuning panel's telescope button runs its own handling.
		if (answer == 0) {
			modelTuningPanel.getTelescopePanel().getTelescopeButton().doClick();

		} else if (answer == 1 && telescopeNameExists) {
			// Index 1 means the delivery telescope only in the three-option case; in the
			// two-option case it is Cancel, which is why telescopeNameExists is checked too.
			modelTuningPanel.getTelescopePanel().getModel()
					.setSelectedTelescope(Software.getTelescopePath() + File.separator + telescopeName);
		}

	}

	/**
	 * Rebinds each sub-panel to the sub-models of the control's current model. It needs
	 * getModelPanel to have run already, because the Imin, noise, frequency and EmAb fields are
	 * assigned only there. The parameters panel is rebound through ParametersControl.setModel,
	 * which moves its listener to the new model and refreshes the view.
	 */
	public void refresh() {
		// Setting every GUI component with the model

		LteObtetecModel model = control.getModel();

		// Model tuning
		modelTuningPanel.setModel(model.getModelTuningModel());

		// Threshold
		thresholdPanel.setModel(model.getThresholdModel());

		// Analysis parameters

		parametersPanel.getControl().setModel(model.getParametersModel());

		// imin

		iminPanel.setModel(model.getIminModel());

		noisePanel.setModel(model.getNoiseModel());

		// Frequency
		freqPanel.setModel(model.getFrequencyModel());

		// Em_Ab Panel
		emAbTabbedPanelView.getControl().setModel(model.getEmAbTabbedPanelModel());
	}

}

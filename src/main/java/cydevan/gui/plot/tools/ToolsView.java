/*
 * Builds a Swing panel where the user picks a spectrum operation and fills in its parameters: an
 * "Action" combo box at the top, a "Parameters" area in the middle and a Display button at the
 * bottom. Every choice is written straight into the model reached through control.getModel().
 * refresh() reads the selected action back from that model, rebuilds the parameter area and
 * reloads the matching spectrum lists. Combo boxes, text fields and buttons are created lazily and
 * kept in fields, so each rebuild re-adds the same instances and their typed values and selections
 * survive switching between operations. The Display button hands off to the control, which
 * presumably reads the parameters back through the public getters.
 */
package cydevan.gui.plot.tools;

import cydevan.common.Software;
import cydevan.gui.model.parameter.frequency.TypeFrequency;
import cydevan.gui.util.CydevanJFileChooser;
import cydevan.gui.util.ExtentedJComboBox;
import cydevan.gui.util.JDoubleCydevanTextField;
import cydevan.gui.util.MyTelescopeButton;
import cydevan.gui.util.TextFieldFormatFilter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ToolsView extends JPanel {

    /**
     * Gives access to the model behind every getter below, so it must be assigned before any
     * component is built.
     */
    private ToolsControl control;
    private JComboBox jComboBoxDataFirst;
    private JComboBox jComboBoxDataSecond;
    private JComboBox jComboBoxAllCenter;
    private JComboBox jComboBoxRest;
    private JComboBox jComboBoxSky;
    /**
     * Shared by ADD_CONSTANT, MULTIPLY_CONSTANT and Gaussian smoothing (FWHM), so a value typed
     * for one operation is still shown when switching to another.
     */
    private JDoubleCydevanTextField constantCydevanTextField;
    private JComboBox operationComboBox;
    private JComboBox smoothOperationComboBox;
    /**
     * Emptied and refilled by changeParameterPanel on every refresh; it holds at most one
     * operation-specific subpanel at a time.
     */
    private JPanel paramPanel;
    private JButton displayButton;
    private JCheckBox advancedSubtractCheckBox;
    private JCheckBox advancedSmoothHanningCheckBox;
    private JTextField xMinTextField;
    private JTextField xMaxTextField;
    /**
     * Shared by RESAMPLE and the advanced rows of the two-spectrum operations, so both show the
     * same sampling value.
     */
    private JTextField samplingTextField;
    private JTextField vlsrTextField;
    private JTextField smoothHanningTextField;
    private JButton telescopeButton;
    /**
     * Box size for Gaussian-free box smoothing, counted in channels.
     */
    private JTextField integerTextField;

    public ToolsView(ToolsModelsInterface toolsModelsInterface) {
        // Created first and given this view, because createPanel's lazy getters call
        // control.getModel(); building the panel before this assignment would fail on a null
        // control.
        control = new ToolsControl(this, toolsModelsInterface);

        // Leaves the parameter area empty; it only gets content when refresh() runs
        // changeParameterPanel.
        createPanel();
    }

    public ToolsControl getControl() {
        return control;
    }

    /**
     * Create the panel
     */
    private void createPanel() {
        setLayout(new BorderLayout());
        // Three fixed regions: the action chooser (NORTH) and Display button (SOUTH) keep their
        // preferred heights, while the parameter area (CENTER) takes all remaining space.
        add(getActionPanel(), BorderLayout.NORTH);
        add(getParamPanel(), BorderLayout.CENTER);
        add(getDisplayButton(), BorderLayout.SOUTH);
    }

    /**
     * Return parameters panel
     * @return Parameter panel
     */
    private JPanel getParamPanel() {
        // Created once so every rebuild reuses the same titled container already placed in the
        // CENTER region.
        if (paramPanel == null) {
            paramPanel = new JPanel(new BorderLayout());
            paramPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Parameters"));
        }
        return paramPanel;
    }

    public JButton getTelescopeButton() {
        if (telescopeButton == null) {
            // The button's text starts as the model's selected telescope; refreshTelescopeButton
            // keeps it in step after later changes.
            telescopeButton = new MyTelescopeButton(control.getModel().getTelescopeModel().getSelectedTelescope());
            telescopeButton.addActionListener(new ActionListener() {
                public void actionPerformed (ActionEvent e) {
                    String property = "tools-telescope";
                    // The chooser is rooted at the telescope directory and opens in the last
                    // folder saved under the "tools-telescope" key, falling back to the telescope
                    // directory when nothing was saved.
                    JFileChooser jfc = new CydevanJFileChooser(new File(Software.getTelescopePath()), new File(Software.getProperties(Software.LAST_FOLDER, property, Software.getTelescopePath())));
                    jfc.setDialogTitle("Select a telescope file");

                    if (jfc.showOpenDialog(ToolsView.this) == JFileChooser.APPROVE_OPTION) {
                        // Only an approved choice changes the model; the absolute path is passed
                        // together with the "toolsTelescopeChange" tag.
                        control.getModel().getTelescopeModel().setSelectedTelescope(jfc.getSelectedFile().getAbsolutePath(),
                            "toolsTelescopeChange");
                    }

                    // Runs on cancel as well, so the folder the user browsed to is remembered
                    // whatever the outcome.
                    Software.setProperties(Software.LAST_FOLDER, property, jfc.getCurrentDirectory().getAbsolutePath());
                }
            });
        }
        return telescopeButton;
    }

    /**
     * Return the Telescope Panel for convert temperatures
     * @return Telescope Panel
     */
    private JComponent getTelescopeParametersPanel() {
        // Built anew on each rebuild; only the spectrum combo and telescope button inside it are
        // cached, so their state carries over between rebuilds.
        JPanel jpanel = new JPanel(new BorderLayout());
        JPanel panelCenter = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        // Spectrum
        gbc.fill = GridBagConstraints.CENTER;
        gbc.gridx = 0;
        gbc.gridy = 0;
        // The same GridBagConstraints object is mutated and reused for every cell; this works
        // because GridBagLayout keeps its own copy of the constraints at each add.
        panelCenter.add(new JLabel("Spectrum:   "), gbc);

        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 1;
        gbc.gridy = 0;
        panelCenter.add(getJComboBoxAllCenter(), gbc);

        // Telescope
        gbc.fill = GridBagConstraints.CENTER;
        gbc.gridx = 0;
        gbc.gridy = 1;
        panelCenter.add(new JLabel("Telescope:   "), gbc);

        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 1;
        gbc.gridy = 1;
        // Column 1, row 1: the telescope button sits under the spectrum combo, beside its label in
        // column 0.
        panelCenter.add(getTelescopeButton(), gbc);

        jpanel.add(panelCenter, BorderLayout.CENTER);
        return jpanel;
    }

    /**
     * Return the two spectrum Panel (with advanced parameters for subtract)
     * @param action One of {@link Operation#SUBTRACT}, {@link Operation#ADD}, {@link Operation#AVERAGE_SPECTRA}, {@link Operation#DIVIDE}
     * @return two spectrum parameters panel
     */
    private JComponent getTwoSpectrumParametersPanel(Operation action) {
        // Lays out two spectrum choosers, a formula label above them and, when allowed, an
        // Advanced checkbox with x-range and sampling rows; changeParameterPanel calls it only for
        // the four two-spectrum operations, so one of the formula labels is always chosen.
        JPanel jpanel = new JPanel(new BorderLayout());
        JPanel panelCenter = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        // Data First
        gbc.fill = GridBagConstraints.CENTER;
        gbc.gridx = 0;
        gbc.gridy = 0;
        panelCenter.add(new JLabel("Spectrum 1:   "), gbc);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 1;
        gbc.gridy = 0;
        panelCenter.add(getJComboBoxDataFirst(), gbc);

        // Data Second
        gbc.fill = GridBagConstraints.CENTER;
        gbc.gridx = 0;
        gbc.gridy = 1;
        panelCenter.add(new JLabel("Spectrum 2:   "), gbc);

        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 1;
        gbc.gridy = 1;
        panelCenter.add(getJComboBoxDataSecond(), gbc);

        // Comments
        JLabel comments = null;
        // The label only documents the formula, e.g. SUBTRACT shows Spectrum 1 - Spectrum 2; the
        // calculation itself happens elsewhere.
        if (action == Operation.SUBTRACT) {
            comments = new JLabel("              Result = Spectrum 1 - Spectrum 2");
        } else if (action == Operation.ADD) {
            comments = new JLabel("              Result = Spectrum 1 + Spectrum 2");
        } else if (action == Operation.AVERAGE_SPECTRA) {
            comments = new JLabel("              Result = (Spectrum 1 + Spectrum 2) / 2");
        } else if (action == Operation.DIVIDE) {
            comments = new JLabel("              Result = Spectrum 1 / Spectrum 2");
        }
        jpanel.add(comments, BorderLayout.NORTH);

        jpanel.add(panelCenter, BorderLayout.CENTER);

        // Add advanced part for subtract spectrum
        if (control.getModel().isAdvancedParametersTwoSpectrumAllowed()) {
            JPanel panelAdvanced = new JPanel(new BorderLayout());
            panelAdvanced.add(getAdvancedSubtractCheckBox(), BorderLayout.EAST);

            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.gridx = 1;
            gbc.gridy = 2;
            // Placed in column 1, row 2, so the checkbox lines up under the spectrum combos with
            // no label beside it.
            panelCenter.add(panelAdvanced, gbc);

            if (control.getModel().getAdvancedSubtractState()) {
                // Xmin
                gbc.fill = GridBagConstraints.CENTER;
                gbc.gridx = 0;
                gbc.gridy = 3;
                panelCenter.add(new JLabel("X Min:   "), gbc);

                gbc.fill = GridBagConstraints.HORIZONTAL;
                gbc.gridx = 1;
                gbc.gridy = 3;
                panelCenter.add(getXMinTextField(), gbc);

                // Xmax
                gbc.fill = GridBagConstraints.CENTER;
                gbc.gridx = 0;
                gbc.gridy = 4;
                panelCenter.add(new JLabel("X Max:   "), gbc);

                gbc.fill = GridBagConstraints.HORIZONTAL;
                gbc.gridx = 1;
                gbc.gridy = 4;
                panelCenter.add(getXMaxTextField(), gbc);

                // Sampling
                gbc.fill = GridBagConstraints.CENTER;
                gbc.gridx = 0;
                gbc.gridy = 5;
                panelCenter.add(new JLabel("Sampling Min:   "), gbc);

                gbc.fill = GridBagConstraints.HORIZONTAL;
                gbc.gridx = 1;
                gbc.gridy = 5;
                panelCenter.add(getSamplingTextField(), gbc);

                // Comment sampling
                gbc.gridx = 0;
                gbc.gridy = 6;
                // Makes the units note span both columns; the widened constraints are not reused
                // afterwards because the method ends after this add.
                gbc.gridwidth = 2;
                JLabel unitsLabel = new JLabel("        Units are those of X-bottom axis");
                panelCenter.add(unitsLabel, gbc);
            }
        }
        return jpanel;
    }

    public JComboBox getJComboBoxDataFirst() {
        if (jComboBoxDataFirst == null) {
            // The initial items come from the model's first-curve names; later refreshes replace
            // the combo's model instead of creating a new combo.
            List<String> list = control.getModel().getCurveOneName();
            String[] array = list.toArray(new String[list.size()]);
            jComboBoxDataFirst = new ExtentedJComboBox(array);
            jComboBoxDataFirst.setPreferredSize(new Dimension(190, 24));
            jComboBoxDataFirst.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Select Data from jcomboBox
                    if (jComboBoxDataFirst.getSelectedItem() != null) {
                        control.getModel().setSelectedSpectrumOne((String) jComboBoxDataFirst.getSelectedItem());
                    }

                    // Runs even when the selection is null, so the control's displayed info
                    // follows every change of this combo.
                    control.refreshInfo();
                }
            });
        }

        return jComboBoxDataFirst;
    }

    public JComboBox getJComboBoxDataSecond() {
        if (jComboBoxDataSecond == null) {
            // Same pattern as the first combo but fed from the model's second-curve names and
            // writing the second selected spectrum.
            List<String> list = control.getModel().getCurveTwoName();
            String[] array = list.toArray(new String[list.size()]);
            jComboBoxDataSecond = new ExtentedJComboBox(array);
            jComboBoxDataSecond.setPreferredSize(new Dimension(190, 24));
            jComboBoxDataSecond.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Select Data from jcomboBox
                    if (jComboBoxDataSecond.getSelectedItem() != null) {
                        control.getModel().setSelectedSpectrumTwo((String) jComboBoxDataSecond.getSelectedItem());
                    }

                    control.refreshInfo();
                }
            });
        }

        return jComboBoxDataSecond;
    }

    public JComboBox getJComboBoxAllCenter() {
        if (jComboBoxAllCenter == null) {
            // Used by every single-spectrum operation except REST_TO_SKY and SKY_TO_REST, which
            // have their own filtered combos.
            List<String> list = control.getModel().getCurveAllName();
            String[] array = list.toArray(new String[list.size()]);
            jComboBoxAllCenter = new ExtentedJComboBox(array);
            jComboBoxAllCenter.setPreferredSize(new Dimension(190, 24));
            jComboBoxAllCenter.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Select Data from jcomboBox
                    if (jComboBoxAllCenter.getSelectedItem() != null) {
                        // Unlike the two-spectrum combos, a change here only updates the model and
                        // does not call control.refreshInfo().
                        control.getModel().setSelectedSpectrumAll((String) jComboBoxAllCenter.getSelectedItem());
                    }
                }
            });
        }

        return jComboBoxAllCenter;
    }

    /**
     * Refresh first data jcomboBox
     */
    private void refreshJComboBoxDataFirst() {
        // Clears the items and installs a fresh model built from the current curve names; a
        // DefaultComboBoxModel built from an array starts with its first entry selected.
        getJComboBoxDataFirst().removeAllItems();
        List<String> curves = control.getModel().getCurveOneName();
        String[] array = curves.toArray(new String[curves.size()]);
        getJComboBoxDataFirst().setModel(new DefaultComboBoxModel(array));

        // Select old item
        if (curves.contains(control.getModel().getSelectedSpectrumOne())) {
            getJComboBoxDataFirst().setSelectedItem(control.getModel().getSelectedSpectrumOne());
        }
    }

    /**
     * Refresh second data jcomboBox
     */
    private void refreshJComboBoxDataSecond() {
        // Mirror of refreshJComboBoxDataFirst for the second spectrum, using getCurveTwoName and
        // the second stored selection.
        getJComboBoxDataSecond().removeAllItems();
        List<String> curves = control.getModel().getCurveTwoName();
        String[] array = curves.toArray(new String[curves.size()]);
        getJComboBoxDataSecond().setModel(new DefaultComboBoxModel(array));

        // Select old item
        if (curves.contains(control.getModel().getSelectedSpectrumTwo())) {
            getJComboBoxDataSecond().setSelectedItem(control.getModel().getSelectedSpectrumTwo());
        }
    }

    /**
     * Return the action Panel
     * @return Actions panel
     */
    private JComponent getActionPanel() {
        JPanel jpanel = new JPanel();
        jpanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Action"));
        jpanel.setLayout(new BorderLayout());
        jpanel.add(getOperationComboBox(), BorderLayout.CENTER);
        // A blank label below the combo adds one text line of spacing inside the titled border.
        jpanel.add(new JLabel(" "), BorderLayout.SOUTH);
        return jpanel;
    }

    /**
     * Return the operation JComboBox
     * @return operationJComboBox
     */
    private JComboBox getOperationComboBox() {
        if (operationComboBox == null) {
            // Items come from Operation.getMenuOperations(); up to ten entries show in the popup
            // before it scrolls.
            operationComboBox = new JComboBox(Operation.getMenuOperations());
            operationComboBox.setMaximumRowCount(10);
            // Initial selection mirrors the model so the combo and the model agree from the start.
            operationComboBox.setSelectedItem(control.getModel().getActionSelected());
            operationComboBox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    Operation action = (Operation) operationComboBox.getSelectedItem();
                    // The model must be updated before refresh(), because refresh() reads the
                    // action from the model rather than from this combo.
                    control.getModel().setActionSelected(action);

                    refresh();
                }
            });
        }
        return operationComboBox;
    }

    public JComboBox getSmoothOperationComboBox() {
        if (smoothOperationComboBox == null) {
            // The smooth type is not written to the model here; any change simply triggers
            // refresh(), and getSmoothParametersPanel reads the selection straight from this combo
            // while rebuilding.
            smoothOperationComboBox = new JComboBox(Operation.getSmoothOperations());
            smoothOperationComboBox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    refresh();
                }
            });
        }
        return smoothOperationComboBox;
    }

    /**
     * Change parameter panel
     * @param operation type of operation
     */
    private void changeParameterPanel(Operation operation) {
        // Removing everything first keeps only one subpanel in the CENTER region; the cached child
        // components are moved into the new subpanel, since a Swing component can have only one
        // parent.
        getParamPanel().removeAll();

        // Two spectrum
        if (operation == Operation.SUBTRACT ||
            operation == Operation.ADD ||
            operation == Operation.AVERAGE_SPECTRA ||
            operation == Operation.DIVIDE) {
            // Operations are grouped by the layout they need; SKY_TO_REST uses the constant/vlsr
            // layout, REST_TO_SKY the spectrum-only layout, and any operation not listed leaves
            // the parameter area empty.
            getParamPanel().add(getTwoSpectrumParametersPanel(operation), BorderLayout.CENTER);
        } else if (operation == Operation.ADD_CONSTANT ||
            operation == Operation.MULTIPLY_CONSTANT ||
            operation == Operation.RESAMPLE ||
            operation == Operation.FREQUENCY_FRAME ||
            operation == Operation.SKY_TO_REST ||
            operation == Operation.VLSR) {
            getParamPanel().add(getSpectrumDoubleParametersPanel(operation), BorderLayout.CENTER);
        } else if (operation == Operation.REST_TO_SKY) {
            getParamPanel().add(getSimpleSpectrumParametersPanel(), BorderLayout.CENTER);
        } else if (operation == Operation.TA_TO_TMB || operation == Operation.TMB_TO_TA) {
            getParamPanel().add(getTelescopeParametersPanel(), BorderLayout.CENTER);
        } else if (operation == Operation.SMOOTH) {
            getParamPanel().add(getSmoothParametersPanel(), BorderLayout.CENTER);
        }

        // Makes Swing lay out the newly added subpanel; without it the old layout could stay on
        // screen.
        revalidate();
    }

    /**
     * Rows depend on the selected smooth type: box adds a box size in channels, Gaussian adds an
     * FWHM value, and Hanning adds the optional Advanced checkbox and, when that is on, an
     * iteration count.
     */
    private JComponent getSmoothParametersPanel() {
        JPanel jpanel = new JPanel(new BorderLayout());
        JPanel panelCenter = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        // Smooth operation type
        gbc.fill = GridBagConstraints.CENTER;
        gbc.gridx = 0;
        gbc.gridy = 0;
        panelCenter.add(new JLabel("Smooth type :   "), gbc);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 1;
        gbc.gridy = 0;
        panelCenter.add(getSmoothOperationComboBox(), gbc);

        // Spectrum
        gbc.fill = GridBagConstraints.CENTER;
        gbc.gridx = 0;
        gbc.gridy = 1;
        panelCenter.add(new JLabel("Spectrum:   "), gbc);

        gbc.fill = GridBagConstraints.CENTER;
        gbc.gridx = 1;
        gbc.gridy = 1;
        panelCenter.add(getJComboBoxAllCenter(), gbc);

        // Read on every rebuild; before the user picks anything this is the first entry of
        // Operation.getSmoothOperations().
        Operation operation = (Operation) getSmoothOperationComboBox().getSelectedItem();

        if (operation == Operation.SMOOTH_BOX) {
            // Box size
            gbc.fill = GridBagConstraints.CENTER;
            gbc.gridx = 0;
            gbc.gridy = 2;
            panelCenter.add(new JLabel("Box size:   "), gbc);

            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.gridx = 1;
            gbc.gridy = 2;
            panelCenter.add(getIntegerTextField(), gbc);

            // Comments
            gbc.gridx = 0;
            gbc.gridy = 3;
            gbc.gridwidth = 2;
            JLabel unitsLabel = new JLabel("                  In number of channels");
            panelCenter.add(unitsLabel, gbc);
        } else if (operation == Operation.SMOOTH_GAUSS) {
            // FWHM
            gbc.fill = GridBagConstraints.CENTER;
            gbc.gridx = 0;
            gbc.gridy = 2;
            panelCenter.add(new JLabel("FWHM:   "), gbc);

            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.gridx = 1;
            gbc.gridy = 2;
            // FWHM reuses the constant field rather than a dedicated one, so it shows whatever
            // constant was last entered.
            panelCenter.add(getConstantCydevanTextField(), gbc);

            // Comments
            gbc.gridx = 0;
            gbc.gridy = 3;
            gbc.gridwidth = 2;
            JLabel unitsLabel = new JLabel("         Units are those of X-bottom axis");
            panelCenter.add(unitsLabel, gbc);
        } else if (operation == Operation.SMOOTH_HANNING) {
            // Add advanced part for smooth operations

            if (control.getModel().isAdvancedSmoothHanningAllowed()) {
                JPanel panelAdvanced = new JPanel(new BorderLayout());
                panelAdvanced.add(getAdvancedSmoothHanningCheckBox(), BorderLayout.EAST);

                gbc.fill = GridBagConstraints.HORIZONTAL;
                gbc.gridx = 1;
                gbc.gridy = 2;
                panelCenter.add(panelAdvanced, gbc);

                if (control.getModel().getAdvancedSmoothHanningState()) {
                    // SHI
                    gbc.fill = GridBagConstraints.CENTER;
                    gbc.gridx = 0;
                    gbc.gridy = 3;
                    panelCenter.add(new JLabel("Iteration: "), gbc);

                    gbc.fill = GridBagConstraints.HORIZONTAL;
                    gbc.gridx = 1;
                    gbc.gridy = 3;
                    panelCenter.add(getSHITextField(), gbc);
                }
            }
        }

        jpanel.add(panelCenter, BorderLayout.CENTER);
        return jpanel;
    }

    /**
     * Rest to Sky panel
     * @return a panel
     */
    private JComponent getSimpleSpectrumParametersPanel() {
        // Spectrum-only layout used by REST_TO_SKY; its combo lists only curves of type REST.
        JPanel jpanel = new JPanel(new BorderLayout());
        JPanel panelCenter = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        // Spectrum
        gbc.fill = GridBagConstraints.CENTER;
        gbc.gridx = 0;
        gbc.gridy = 0;
        panelCenter.add(new JLabel("Spectrum :   "), gbc);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 1;
        gbc.gridy = 0;
        panelCenter.add(getJComboBoxRest(), gbc);
        JLabel comments = new JLabel("              Change REST Spectrum to SKY.");
        jpanel.add(comments, BorderLayout.NORTH);

        jpanel.add(panelCenter, BorderLayout.CENTER);
        return jpanel;
    }

    /**
     * Return a panel for constant, vlsr, sky/rest,...
     * @param action one of {@link Operation#ADD_CONSTANT}, {@link Operation#MULTIPLY_CONSTANT}, {@link Operation#RESAMPLE},
     *  {@link Operation#FREQUENCY_FRAME}, {@link Operation#SKY_TO_REST}, {@link Operation#VLSR}
     * @return a panel
     */
    private JComponent getSpectrumDoubleParametersPanel(Operation action) {
        // Picks the spectrum combo and one value row by operation: SKY_TO_REST uses the sky-only
        // combo, and the vlsr field is shared by FREQUENCY_FRAME, SKY_TO_REST and VLSR.
        JPanel jpanel = new JPanel(new BorderLayout());
        JPanel panelCenter = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        // Spectrum
        gbc.fill = GridBagConstraints.CENTER;
        gbc.gridx = 0;
        gbc.gridy = 0;
        panelCenter.add(new JLabel("Spectrum:   "), gbc);

        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 1;
        gbc.gridy = 0;

        if (action == Operation.SKY_TO_REST) {
            panelCenter.add(getJComboBoxSky(), gbc);
        } else {
            panelCenter.add(getJComboBoxAllCenter(), gbc);
        }

        // Value parameter
        gbc.fill = GridBagConstraints.CENTER;
        gbc.gridx = 0;
        // The value row is placed at grid row 2 with row 1 left empty; GridBagLayout gives an
        // empty row no height, so no gap appears.
        gbc.gridy = 2;

        if (action == Operation.ADD_CONSTANT || action == Operation.MULTIPLY_CONSTANT) {
            panelCenter.add(new JLabel("Constant:   "), gbc);

            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.gridx = 1;
            gbc.gridy = 2;
            panelCenter.add(getConstantCydevanTextField(), gbc);
        } else if (action == Operation.RESAMPLE) {
            panelCenter.add(new JLabel("Sampling:   "), gbc);

            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.gridx = 1;
            gbc.gridy = 2;
            panelCenter.add(getSamplingTextField(), gbc);

            // Comments
            gbc.gridx = 0;
            gbc.gridy = 3;
            gbc.gridwidth = 2;
            JLabel unitsLabel = new JLabel("       Units are those of X-bottom axis");
            panelCenter.add(unitsLabel, gbc);
        } else if (action == Operation.FREQUENCY_FRAME || action == Operation.SKY_TO_REST || action == Operation.VLSR) {
            panelCenter.add(new JLabel("Vlsr:   "), gbc);

            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.gridx = 1;
            gbc.gridy = 2;
            panelCenter.add(getVlsrTextField(), gbc);
        }

        // Comments
        JLabel comments = null;
        if (action == Operation.ADD_CONSTANT) {
            comments = new JLabel("              Result = Spectrum + Constant");
        } else if (action == Operation.MULTIPLY_CONSTANT) {
            comments = new JLabel("              Result = Spectrum * Constant");
        } else if (action == Operation.SKY_TO_REST) {
            comments = new JLabel("              Change SKY Spectrum to REST.");
        } else if (action == Operation.VLSR) {
            comments = new JLabel("                           Change Vlsr.");
        } else {
            comments = new JLabel("");
        }
        jpanel.add(comments, BorderLayout.NORTH);
        jpanel.add(panelCenter, BorderLayout.CENTER);
        return jpanel;
    }

    /**
     * Refresh View
     */
    public void refresh() {
        // The model is the source of truth: the operation combo is set from it, the parameter area
        // is rebuilt for it, then the combos used by that layout reload their curve lists.
        Operation action = control.getModel().getActionSelected();

        // Set the operation menu
        getOperationComboBox().setSelectedItem(action);
        
        // Rebuilding comes first, so the lazily created combos already exist in the new layout
        // before their contents are reloaded below.
        changeParameterPanel(action);

        if (action == Operation.SUBTRACT ||
            action == Operation.ADD ||
            action == Operation.AVERAGE_SPECTRA ||
            action == Operation.DIVIDE) {

            refreshJComboBoxDataFirst();
            refreshJComboBoxDataSecond();
        } else if (action == Operation.ADD_CONSTANT ||
            action == Operation.MULTIPLY_CONSTANT ||
            action == Operation.RESAMPLE ||
            action == Operation.FREQUENCY_FRAME ||
            action == Operation.SMOOTH ||
            action == Operation.VLSR) {

            // SMOOTH also reloads the shared all-curves combo, since its layout uses the same
            // spectrum chooser.
            refreshJComboBoxAllCenter();
        } else if (action == Operation.REST_TO_SKY) { // Only rest
            refreshJComboBoxRest();
        } else if (action == Operation.SKY_TO_REST) { // Only sky
            refreshJComboBoxSky();
        } else if (action == Operation.TA_TO_TMB || action == Operation.TMB_TO_TA) {
            // Telescope conversions reload both the spectrum list and the button text, because the
            // telescope may have been changed through the model.
            refreshJComboBoxAllCenter();
            refreshTelescopeButton();
        }
    }

    /**
     * Refresh JComboBoxAll
     */
    private void refreshJComboBoxAllCenter() {
        // Same replace-and-reselect steps as the first and second combos, using the full curve
        // list and the stored all-spectrum selection.
        getJComboBoxAllCenter().removeAllItems();
        List<String> list = control.getModel().getCurveAllName();
        String[] array = list.toArray(new String[list.size()]);
        getJComboBoxAllCenter().setModel(new DefaultComboBoxModel(array));

        // Select old item
        if (list.contains(control.getModel().getSelectedSpectrumAll())) {
            getJComboBoxAllCenter().setSelectedItem(control.getModel().getSelectedSpectrumAll());
        }
    }

    /**
     * Refresh rest JComboBox
     */
    private void refreshJComboBoxRest() {
        getJComboBoxRest().removeAllItems();
        // Only curves whose frequency type is REST are offered, which keeps the REST_TO_SKY input
        // restricted to rest-frame spectra.
        List<String> list = control.getModel().getAllCurveOfType(TypeFrequency.REST);
        String[] array = list.toArray(new String[list.size()]);
        getJComboBoxRest().setModel(new DefaultComboBoxModel(array));

        // Select old item
        if (list.contains(control.getModel().getSelectedSpectrumRest())) {
            getJComboBoxRest().setSelectedItem(control.getModel().getSelectedSpectrumRest());
        }
    }

    /**
     * Refresh sky JComboBox
     */
    private void refreshJComboBoxSky() {
        getJComboBoxSky().removeAllItems();
        // Only SKY-type curves are offered, so SKY_TO_REST can only start from sky-frame spectra.
        List<String> list = control.getModel().getAllCurveOfType(TypeFrequency.SKY);
        String[] array = list.toArray(new String[list.size()]);
        getJComboBoxSky().setModel(new DefaultComboBoxModel(array));

        // Select old item
        if (list.contains(control.getModel().getSelectedSpectrumSky())) {
            getJComboBoxSky().setSelectedItem(control.getModel().getSelectedSpectrumSky());
        }
    }

    /**
     * Display button
     * @return Display button
     */
    public JButton getDisplayButton() {
        if (displayButton == null) {
            displayButton = new JButton("Display");
            // BorderLayout's SOUTH region keeps the preferred height of 60 pixels and stretches
            // the width; the huge maximum size does not limit that stretch.
            displayButton.setMinimumSize(new Dimension(100, 60));
            displayButton.setPreferredSize(new Dimension(100, 60));
            displayButton.setMaximumSize(new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
            displayButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // All computation is left to the control; the view only reports the click.
                    control.displayClicked();
                }
            });
        }
        return displayButton;
    }

    public JDoubleCydevanTextField getConstantCydevanTextField() {
        if (constantCydevanTextField == null) {
            // The two DecimalFormat patterns differ: "##0.0#" always writes one or two fraction
            // digits (2 becomes "2.0", 2.456 becomes "2.46"), while "#.###" writes up to three and
            // drops trailing zeros (2 becomes "2").
            constantCydevanTextField = new JDoubleCydevanTextField(new DecimalFormat("##0.0#"), new DecimalFormat("#.###"),
                new HashMap<Double, String>());
            constantCydevanTextField.setColumns(7);
            constantCydevanTextField.addPropertyChangeListener("value", new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent e) {
                    // Converts the new value through its text form into a Double and stores it
                    // back, so the field always holds a Double whatever number type the formatter
                    // produced.
                    Double value = Double.valueOf(e.getNewValue().toString());
                    constantCydevanTextField.setValue(value);
                }
            });
        }
        return constantCydevanTextField;
    }

    public JTextField getXMinTextField() {
        if (xMinTextField == null) {
            xMinTextField = new JTextField();
            // X Min, X Max, sampling and vlsr fields all share the same right alignment and
            // numeric check from configureDoubleTextField.
            configureDoubleTextField(xMinTextField);
        }
        return xMinTextField;
    }

    public JTextField getXMaxTextField() {
        if (xMaxTextField == null) {
            xMaxTextField = new JTextField();
            configureDoubleTextField(xMaxTextField);
        }
        return xMaxTextField;
    }

    public JTextField getSamplingTextField() {
        if (samplingTextField == null) {
            samplingTextField = new JTextField();
            configureDoubleTextField(samplingTextField);
        }
        return samplingTextField;
    }

    public JTextField getSHITextField() {
        if (smoothHanningTextField == null) {
            // Ten columns wide and starting at one iteration; the key filter sees every keystroke
            // typed into the field.
            smoothHanningTextField = new JTextField(10);
            smoothHanningTextField.setText("1");
            TextFieldFormatFilter filter = new TextFieldFormatFilter(1, "1", 0);
            smoothHanningTextField.addKeyListener(filter);
        }
        return smoothHanningTextField;
    }

    public JCheckBox getAdvancedSubtractCheckBox() {
        if (advancedSubtractCheckBox == null) {
            advancedSubtractCheckBox = new JCheckBox("Advanced");
            // Initial tick state mirrors the model, so rebuilt panels show the advanced rows
            // consistently with the checkbox.
            advancedSubtractCheckBox.setSelected(control.getModel().getAdvancedSubtractState());
            advancedSubtractCheckBox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // The new state is stored before refresh(), which rebuilds the two-spectrum
                    // panel to show or hide the X Min, X Max and sampling rows; refreshInfo then
                    // updates the control's info.
                    control.getModel().setAdvancedSubtractState(advancedSubtractCheckBox.isSelected());

                    // Refresh GUI
                    refresh();
                    control.refreshInfo();
                }
            });
        }
        return advancedSubtractCheckBox;
    }

    public JCheckBox getAdvancedSmoothHanningCheckBox() {
        if (advancedSmoothHanningCheckBox == null) {
            advancedSmoothHanningCheckBox = new JCheckBox("Advanced");
            advancedSmoothHanningCheckBox.setSelected(control.getModel().getAdvancedSmoothHanningState());
            advancedSmoothHanningCheckBox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Same pattern for Hanning, but without the extra control.refreshInfo() call.
                    control.getModel().setAdvancedSmoothHanningState(advancedSmoothHanningCheckBox.isSelected());

                    // Refresh GUI
                    refresh();
                }
            });
        }
        return advancedSmoothHanningCheckBox;
    }

    public JTextField getVlsrTextField() {
        if (vlsrTextField == null) {
            vlsrTextField = new JTextField();
            configureDoubleTextField(vlsrTextField);
        }
        return vlsrTextField;
    }

    public JComboBox getJComboBoxRest() {
        if (jComboBoxRest == null) {
            // Filled from curves of type REST only; refreshJComboBoxRest later replaces its model
            // with a fresh filtered list.
            List<String> list = control.getModel().getAllCurveOfType(TypeFrequency.REST);
            String[] array = list.toArray(new String[list.size()]);
            jComboBoxRest = new ExtentedJComboBox(array);
            jComboBoxRest.setPreferredSize(new Dimension(190, 24));
            jComboBoxRest.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Select Data from jcomboBox
                    if (jComboBoxRest.getSelectedItem() != null) {
                        control.getModel().setSelectedSpectrumRest((String) jComboBoxRest.getSelectedItem());
                    }
                }
            });
        }

        return jComboBoxRest;
    }

    public JComboBox getJComboBoxSky() {
        if (jComboBoxSky == null) {
            List<String> list = control.getModel().getAllCurveOfType(TypeFrequency.SKY);
            String[] array = list.toArray(new String[list.size()]);
            jComboBoxSky = new ExtentedJComboBox(array);
            jComboBoxSky.setPreferredSize(new Dimension(190, 24));
            jComboBoxSky.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Select Data from jcomboBox
                    if (jComboBoxSky.getSelectedItem() != null) {
                        // Null is skipped here for the same reason as the other combos: emptying
                        // the list during a refresh leaves no selection.
                        control.getModel().setSelectedSpectrumSky((String) jComboBoxSky.getSelectedItem());
                    }
                }
            });
        }

        return jComboBoxSky;
    }

    /**
     * Configure double textfield
     * @param myTextField textfield
     */
    private void configureDoubleTextField(final JTextField myTextField) {
        // The verifier runs when focus tries to leave the field; returning false makes Swing keep
        // the focus there until the text parses.
        myTextField.setHorizontalAlignment(JTextField.RIGHT);
        InputVerifier verifier = new InputVerifier() {
            public boolean verify(JComponent input) {
                final JTextField myTextField = (JTextField) input;

                try {
                    // Parsing only checks the format: "1.5" or "1e3" passes and turns the
                    // background white, while "1,5" throws and turns it red.
                    Double.parseDouble(myTextField.getText());
                    myTextField.setBackground(Color.WHITE);
                } catch (NumberFormatException excep){
                    myTextField.setBackground(Color.RED);
                    return false;
                }
                return true;
            }
        };
        myTextField.setInputVerifier(verifier);
    }

    public void refreshTelescopeButton() {
        // Resets the button text to the model's current telescope, for example after a selection
        // made through the file chooser.
        getTelescopeButton().setText(control.getModel().getTelescopeModel().getSelectedTelescope());
    }

    public JTextField getIntegerTextField() {
        if (integerTextField == null) {
            integerTextField = new JTextField("1");
            
            // Same key filter settings as the Hanning iteration field, applied here to the box
            // size.
            TextFieldFormatFilter filter = new TextFieldFormatFilter(1, "1", 0);
            integerTextField.addKeyListener(filter);
        }

        return integerTextField;
    }
}

/*
 * Shows Loomis-Wood results as plots. By default it builds its own control around a fresh model
 * and then registers itself back on that control. The two bottom-axis combos are created lazily
 * and kept in step: choosing a type refills the axis list, and choosing an axis notifies the
 * control and then realigns the type. displayResult rebuilds the whole display from a
 * LoomisWoodResult in a fixed order. Curve panels built here for a plot's series, and the stack
 * mosaic panel's keys and move buttons, all forward their events to the control.
 */
package cydevan.gui.plot.multi;

import cydevan.common.axes.XAxisCydevan;
import cydevan.common.axes.XAxisCydevanUtil;
import cydevan.gui.model.loomisanalysis.LoomisWoodResult;
import cydevan.gui.plot.abstractplot.AbstractPlotView;
import cydevan.gui.plot.curve.CurvePanelModel;
import cydevan.gui.plot.curve.CurvePanelView;
import cydevan.gui.plot.curve.JPanelCurve;
import cydevan.gui.plot.curve.XYErrorSeries;
import cydevan.gui.plot.curve.XYLineSeriesCydevan;
import cydevan.gui.plot.infopanel.InfoModel;
import cydevan.gui.plot.line.CydevanPlot;
import cydevan.gui.plot.triple.GalleryNavigationModel;
import cydevan.gui.plot.triple.GalleryOption;
import cydevan.gui.plot.triple.PlotPane;
import cydevan.gui.plot.util.StackMosaicPanel;
import cydevan.gui.plot.util.ToolsState;
import cydevan.gui.util.UNIT;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComboBox;

public class MultiSpectrumView extends AbstractPlotView {

    public MultiSpectrumView() {
        this(new MultiSpectrumControl(new MultiSpectrumModel()));
    }

    public MultiSpectrumView(MultiSpectrumControl control) {
        super(control);
        // The control is built before this view exists, so the back-reference can only be set
        // after super(control) has run.
        control.setView(this);
    }

    @Override
    public JComboBox getComboBottomAxisType() {
        // Built once. The listener is attached only after the default GHz frequency type is
        // selected, so setting that default does not fire it.
        if (comboBottomAxisType == null) {
            comboBottomAxisType = new JComboBox(
                    XAxisCydevan.getAllXAxisCydevanType());
            comboBottomAxisType
                    .setSelectedItem(XAxisCydevanUtil.getType(XAxisCydevan
                            .getXAxisFrequency(UNIT.GHZ)));
            comboBottomAxisType.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    // The type's name is used to refill the axis combo. Calling
                    // getComboBottomtAxis here builds that combo first if it does not exist yet.
                    XAxisCydevanUtil.changeXAxisAccordingToType(
                            comboBottomAxisType.getSelectedItem().toString(),
                            getComboBottomtAxis());
                }
            });
        }
        return comboBottomAxisType;
    }

    @Override
    public JComboBox getComboBottomtAxis() {
        if (comboBottomtAxis == null) {
            // Calling getComboBottomAxisType here builds the type combo first if needed, so the
            // list always comes from whatever type it currently shows.
            comboBottomtAxis = new JComboBox(XAxisCydevan
                    .getAllXAxisForType(getComboBottomAxisType()
                            .getSelectedItem().toString()));
            comboBottomtAxis.setSelectedItem(XAxisCydevan
                    .getXAxisFrequency(UNIT.GHZ));
            comboBottomtAxis.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    // The control is told about the new axis first, and only then is the type
                    // combo aligned to that axis's type.
                    control.comboBottomAxisChanged();
                    XAxisCydevanUtil.changeType(comboBottomtAxis,
                            getComboBottomAxisType());
                }
            });
        }
        return comboBottomtAxis;
    }

    @Override
    protected JPanelCurve getFilePanelCurve(CydevanPlot plot) {
        // The main file spectrum always gets the first pane. Error, model-line and surround series
        // follow in that fixed order, each only when the plot returns a non-null series, and every
        // pane sends its curve events to the control.
        CurvePanelView curvePanelView = new CurvePanelView(
                new CurvePanelModel(plot.getFileSpectrumSeries()));
        JPanelCurve jPCFile = new JPanelCurve("Loomis Spectrum", false);
        curvePanelView.addCurveCydevanListener(control);
        jPCFile.addCurvePane(curvePanelView);
        XYErrorSeries errSerie = plot.getErrorFileSeries();
        if (errSerie != null) {
            CurvePanelView errCp = new CurvePanelView(new CurvePanelModel(
                    errSerie));
            errCp.addCurveCydevanListener(control);
            jPCFile.addCurvePane(errCp);
        }

        XYLineSeriesCydevan fileLineSerie = plot.getFileLineSeriesCydevan();
        if (fileLineSerie != null) {
            CurvePanelView fileModelCP = new CurvePanelView(new CurvePanelModel(
                    fileLineSerie));
            fileModelCP.addCurveCydevanListener(control);
            jPCFile.addCurvePane(fileModelCP);
        }

        XYLineSeriesCydevan surroundSerie = plot.getSurroundSeries();
        if (surroundSerie != null) {
            CurvePanelView surroundCP = new CurvePanelView(new CurvePanelModel(
                    surroundSerie));
            surroundCP.addCurveCydevanListener(control);
            jPCFile.addCurvePane(surroundCP);
        }

        return jPCFile;
    }

    @Override
    public void displayResult(Object result, boolean isNewSpectrum) {
        // A result of any other type leaves the display unchanged.
        if (result instanceof LoomisWoodResult) {
            LoomisWoodResult loomisResult = (LoomisWoodResult) result;

            // For a new spectrum every line-config curve is made visible before the plots are
            // built, so the model reads that state.
            if (isNewSpectrum) {
                getLineConfigCurve().setAllVisible();
            }
            // Reset tout
            messageControl.removeAllMessages();
            // Everything below reads the plots rebuilt here, so this step must come before the
            // combos, info models and panels are refreshed.
            model.setCydevanPlots(loomisResult, getLineConfigCurve());

            // Both y-axis combos are emptied and given the model's single y axis, so left and
            // right always show the same axis after a result.
            comboRightAxis.removeAllItems();
            comboLeftAxis.removeAllItems();

            comboRightAxis.addItem(model.getYAxisCydevan());
            comboLeftAxis.addItem(model.getYAxisCydevan());
            comboRightAxis.setSelectedItem(model.getYAxisCydevan());
            comboLeftAxis.setSelectedItem(model.getYAxisCydevan());

            createListInfoModels();
            tabManager.setSelectedIndex(0);

            createFitPanelList();

            initStackMosaicPanel();
            initOtherSpeciesPanel();
            // The threshold model is only initialised when the result carries an identified-model
            // interface.
            if (loomisResult.getModelIdentifiedInterface() != null) {
                control.getSpeciesControl().initThresholdModel(
                        loomisResult.getModelIdentifiedInterface()
                                .getThresholdModel());
            }

            // Navigation is reset and the mosaic is shown ungrouped (GalleryOption.NONE) starting
            // at index 0, then gallery 1 is marked current. With exactly one plot, the view jumps
            // straight to that plot's pane using its row and column.
            model.initGalleryNavigation();
            selectMosaicPanel();
            GalleryNavigationModel gm = model.getGalleryNavigationModel();
            showBy(GalleryOption.NONE, gm.getFilter(), 0);
            switchBack();

            gm.setCurrentGallery(1);
            if (model.getListCydevanPlots().size() == 1) {
                PlotPane pp = gallerySortPane.getListPlotPanes().get(0);
                switchTo(pp.getRowId(), pp.getColId());
            }

            // The line config is cleared only after the plots have used it. The axis handlers run
            // last, so both axes are applied to the new plots.
            getLineConfigCurve().clear();
            checkColorFromLineConfigCurveToInfoPanel();

            control.comboBottomAxisChanged();
            control.comboTopAxisChanged();
        }
    }

    @Override
    public MultiSpectrumControl getControl() {
        return (MultiSpectrumControl) control;
    }

    @Override
    public String getHelpUrl() {
        return "";
    }

    @Override
    public String getTitle() {
        return "Loomis Spectrum";
    }

    @Override
    protected InfoModel createInfoModel(CydevanPlot plot) {
        InfoModel infoModel = super.createInfoModel(plot);

        // The panel is added only when there is at least one Loomis series. It gets one pane per
        // series index from 0 to count-1, so 3 series give 3 panes.
        if ((plot.getLoomisLine() != null)
                && (plot.getLoomisLine().getSeriesCount() > 0)) {
            JPanelCurve jPCLoomis = new JPanelCurve("Loomis Lines", false);
            int nb = plot.getLoomisLine().getSeriesCount();
            for (int i = 0; i < nb; i++) {
                CurvePanelView ll = new CurvePanelView(new CurvePanelModel(
                        plot.getLoomisLine().getSeries(i)));
                ll.addCurveCydevanListener(control);
                jPCLoomis.addCurvePane(ll);
            }
            infoModel.addPanelCurve(jPCLoomis);
        }
        return infoModel;
    }

    @Override
    public StackMosaicPanel getStackMosaicPanel() {
        // Built once: sorting is disabled, and the panel is named after the STACK tool state. The
        // current-spectrum field is editable, and its key presses and the four move buttons
        // (single and step, left and right) go to the control.
        if (stackMosaicPanel == null) {
            stackMosaicPanel = new StackMosaicPanel(
                    model.getStackMosaicModel());
            stackMosaicPanel.getSortingComboBox().setEnabled(false);
            stackMosaicPanel.setName(ToolsState.STACK.name());
            stackMosaicPanel.setCurrentSpectrumEditable(true);
            stackMosaicPanel.addKeyCurrentSpectrumListener(new KeyAdapter() {
                public void keyPressed(KeyEvent e) {
                    control.currentSpectrumKeyPressed(e);
                }
            });
            stackMosaicPanel.addMoveRightListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    control.moveRightClicked();
                }
            });
            stackMosaicPanel.addMoveLeftListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    control.moveLeftClicked();
                }
            });
            stackMosaicPanel.addStepMoveRightListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    control.stepMoveRightCliked();
                }
            });
            stackMosaicPanel.addStepMoveLeftListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    control.stepMoveLeftCliked();
                }
            });
        }
        return stackMosaicPanel;
    }

}

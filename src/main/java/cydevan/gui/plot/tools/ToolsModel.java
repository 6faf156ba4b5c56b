package cydevan.gui.plot.tools;

import cydevan.common.axes.XAxisCydevan;
import cydevan.gui.model.parameter.frequency.TypeFrequency;
import cydevan.gui.model.parameter.telescope.TelescopeModel;
import cydevan.gui.model.table.ModelChangedEvent;
import cydevan.gui.plot.curve.XYSpectrumSeries;
import cydevan.gui.util.ListenerManager;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Compute two spectrums.
 * 
 */
public class ToolsModel extends ListenerManager implements ToolsModelsInterface {
    /** Logger. */
    private static final Logger logger = Logger.getLogger(ToolsModel.class);

    /** Interface from the ToolsPanel. */
    private ToolsInterface theInterface;

    /** Operation actually selected (subtraction, addition ...). */
    private Operation actionSelected;

    /** For the name of the subtraction result, for having Result subtract 1, Result subtract 2 ... */
    private int resultSubtractId = 0;
    /** Id for the addition. */
    private int resultAddId = 0;
    /** Id for the divide. */
    private int resultDivideId = 0;
    /** Id for the addConstant. */
    private int resultAddConstantId = 0;
    /** Id for the multiplyConstant. */
    private int resultMultiplyConstantId = 0;
    /** Id for the smooth hanning. */
    private int resultSmoothHenningId = 0;
    /** Id for the smooth box. */
    private int resultSmoothBoxId = 0;
    /** Id for the smooth gauss. */
    private int resultSmoothGaussId = 0;
    /** Id for the average. */
    private int resultAverageId = 0;
    /** Id for the resample. */
    private int resultResampleId = 0;
    /** Id for the change frequency frame. */
    private int resultFrequencyFrameId = 0;
    /** Id for reference frame rest to sky result. */
    private int resultRestToSkyId = 0;
    /** Id for reference frame sky to rest result. */
    private int resultSkyToRestId = 0;
    /** Id for Tmb change of frame result. */
    private int resultTmbId = 0;
    /** Id for Ta change of frame result. */
    private int resultTaId = 0;
    /** Id for Vlsr change result. */
    private int resultVlsrId = 0;

    /** The working plot. */
    private int numPlot;

    /** Enable the check box allowing to do a subtraction without index in all case in the Spectrum Addition window. */
    private static final boolean ALLOW_ADVANCED_PARAMETERS_FOR_TWO_SPECTRUM = true;

    /**
     * Enable the check box allowing to do a smooth hanning without index in all case in the Spectrum Addition window.
     */
    private static final boolean ALLOW_ADVANCED_SMOOTH_HANNING = true;

    /** True if the advanced properties should be enable for a smooth hanning. */
    private boolean advancedSmoothHanning = false;

    /** True if the advanced properties should be enable for the subtraction, addition ... */
    private boolean advancedSubtract = false;

    /** First spectrum selected in the window Spectrum Addition. */
    private String selectedSpectrumOne;
    /** Second spectrum selected in the window Spectrum Addition. */
    private String selectedSpectrumTwo;
    /** Third spectrum selected in the window Spectrum Addition. */
    private String selectedSpectrumAll;

    /** Rest spectrum selected in the window Spectrum Addition, for VLSR correction. */
    private String selectedSpectrumRest;
    /** Sky spectrum selected in the window Spectrum Addition, for VLSR correction. */
    private String selectedSpectrumSky;

    /** Telescope model. */
    private TelescopeModel telescopeModel;

    /**
     * Constructor
     * 
     * @param theInterface
     * @param numPlot
     *            The working plot
     */
    public ToolsModel(ToolsInterface theInterface, int numPlot) {
        this.theInterface = theInterface;
        this.numPlot = numPlot;
        // Subtraction is the selected operation until setActionSelected changes it.
        this.actionSelected = Operation.SUBTRACT;
        // Each model owns its own telescope model, exposed through getTelescopeModel.
        this.telescopeModel = new TelescopeModel();
    }

    /**
     * Get the name of the first curves.
     * 
     * @return the name of the first curves.
     */
    public List<String> getCurveOneName() {
        List<String> result = new ArrayList<String>();

        List<XYSpectrumSeries> curveList = theInterface.getDataForToolsSpectrumOne(numPlot);
        for (int i = 0; i < curveList.size(); i++) {
            result.add((String) curveList.get(i).getKey());
        }

        // Side effect: the first name becomes the default selection only while none is set. An
        // existing selection is kept even if that curve has since left the list, and an empty list
        // leaves the selection null.
        if (this.selectedSpectrumOne == null && result.size() >= 1) {
            this.selectedSpectrumOne = result.get(0);
        }

        return result;
    }

    /**
     * Get the name of the second curves.
     * 
     * @return the name of the curves.
     */
    public List<String> getCurveTwoName() {
        List<String> result = new ArrayList<String>();

        List<XYSpectrumSeries> curveList = theInterface.getDataForToolsSpectrumTwo(numPlot);
        for (int i = 0; i < curveList.size(); i++) {
            result.add((String) curveList.get(i).getKey());
        }

        // Same default-selection rule as getCurveOneName, applied to the second spectrum.
        if (this.selectedSpectrumTwo == null && result.size() >= 1) {
            this.selectedSpectrumTwo = result.get(0);
        }

        return result;
    }

    /**
     * Get the name of the curves.
     * 
     * @return the name of the curves.
     */
    public List<String> getCurveAllName() {
        List<String> result = new ArrayList<String>();

        List<XYSpectrumSeries> curveList = theInterface.getDataForToolsSpectrumAll(numPlot);
        for (int i = 0; i < curveList.size(); i++) {
            result.add((String) curveList.get(i).getKey());
        }

        // Same default-selection rule, applied to the spectrum chosen from all curves.
        if (this.selectedSpectrumAll == null && result.size() >= 1) {
            this.selectedSpectrumAll = result.get(0);
        }

        return result;
    }

    /**
     * Adds three series for one computation and fires one refresh. If ToolsUtil fails, it returns
     * false without touching the plot.
     */
    private boolean doOperation(XYSpectrumSeries xYSpectrumSeriesOne, XYSpectrumSeries xYSpectrumSeriesTwo,
            String nameResult, int numResult, List<Color> listColor, double xMin, double xMax, double dx,
            Operation operation) {

        List<XYSpectrumSeries> result = ToolsUtil.doOperation(xYSpectrumSeriesOne, xYSpectrumSeriesTwo, nameResult,
                numResult, listColor, xMin, xMax, dx, operation);
        // ToolsUtil must return exactly three series. Null or any other count is treated as
        // failure before anything reaches the plot.
        if (result == null || result.size() != 3) {
            return false;
        }

        // The first two series are the inputs restricted to the range. They are added hidden so
        // that only the computed spectrum shows.
        result.get(0).getConfigCurve().setVisible(false);
        result.get(1).getConfigCurve().setVisible(false);

        // Sort of the results is first the first spectrum with restricted range, then second spectrum with restricted
        // range and finally the spectrum result.
        theInterface.addResult(result.get(0), numPlot, false);
        theInterface.addResult(result.get(1), numPlot, false);
        // The computed spectrum is the only series added with true.
        theInterface.addResult(result.get(2), numPlot, true);

        // Listeners get one "refreshTools" event after all three series are added, not one per
        // series.
        fireDataChanged(new ModelChangedEvent("refreshTools", null));
        return true;
    }

    private boolean doOperation(XYSpectrumSeries xYSpectrumSeriesOne, XYSpectrumSeries xYSpectrumSeriesTwo,
            String nameResult, int numResult, List<Color> listColor, Operation operation) {
        // Without an explicit range, the bounds come from both series and the step is the lowest
        // sampling of the two, as ToolsUtil computes them.
        double xMin = ToolsUtil.getXMin(xYSpectrumSeriesOne, xYSpectrumSeriesTwo);
        double xMax = ToolsUtil.getXMax(xYSpectrumSeriesOne, xYSpectrumSeriesTwo);
        double dx = ToolsUtil.getLowestSampling(xYSpectrumSeriesOne, xYSpectrumSeriesTwo);

        return doOperation(xYSpectrumSeriesOne, xYSpectrumSeriesTwo, nameResult, numResult, listColor, xMin, xMax, dx,
                operation);
    }

    /** {@inheritDoc} */
    @Override
    public boolean doOperation(String curveName1, String curveName2, Operation operation) {
        String nameResult = "";
        int numResult = 0;

        // The counter is bumped before the curves are looked up, so a failed lookup or computation
        // still uses up a number. After two calls, the next subtraction is numbered 3 whatever
        // their outcome. Unsupported operations return before any counter changes.
        if (operation == Operation.SUBTRACT) {
            resultSubtractId++;
            numResult = resultSubtractId;
            nameResult = "Result subtract ";
        } else if (operation == Operation.ADD) {
            resultAddId++;
            numResult = resultAddId;
            nameResult = "Result add ";
        } else if (operation == Operation.DIVIDE) {
            resultDivideId++;
            numResult = resultDivideId;
            nameResult = "Result divide ";
        } else {
            return false;
        }

        return doOperation(curveName1, curveName2, nameResult, numResult, null, operation);
    }

    /**
     * @param curveName1
     * @param curveName2
     * @param nameResult
     * @param numResult
     * @param listColor
     * @param operation
     * @return
     */
    public boolean doOperation(String curveName1, String curveName2, String nameResult, int numResult,
            List<Color> listColor, Operation operation) {
        XYSpectrumSeries xYSpectrumSeriesOne = getCurveByName(1, curveName1);
        XYSpectrumSeries xYSpectrumSeriesTwo = getCurveByName(2, curveName2);

        if (xYSpectrumSeriesOne != null && xYSpectrumSeriesTwo != null) {
            return doOperation(xYSpectrumSeriesOne, xYSpectrumSeriesTwo, nameResult, numResult, listColor, operation);
        }

        return false;
    }

    /**
     * @param curveName1
     * @param curveName2
     * @param nameResult
     * @param numResult
     * @param listColor
     * @param xMin
     * @param xMax
     * @param dx
     * @param operation
     * @return
     */
    private boolean doOperation(String curveName1, String curveName2, String nameResult, int numResult,
            List<Color> listColor, double xMin, double xMax, double dx, Operation operation) {
        XYSpectrumSeries xYSpectrumSeriesOne = getCurveByName(1, curveName1);
        XYSpectrumSeries xYSpectrumSeriesTwo = getCurveByName(2, curveName2);

        if (xYSpectrumSeriesOne != null && xYSpectrumSeriesTwo != null) {
            return doOperation(xYSpectrumSeriesOne, xYSpectrumSeriesTwo, nameResult, numResult, listColor, xMin, xMax,
                    dx, operation);
        }

        return false;
    }

    /**
     * Get the curves in function of the combo box selected.
     * 
     * @param whichCurve
     *            Which curve is request (one, two or all).
     * @param curveName
     *            Name of the curve request.
     * @return The curve.
     */
    public XYSpectrumSeries getCurveByName(int whichCurve, String curveName) {
        List<XYSpectrumSeries> listData;
        // 1, 2 and 3 select the lists for the first, second and all-spectra choices. The list is
        // fetched again on every lookup, so it reflects the current plot.
        switch (whichCurve) {
            case 1:
                listData = theInterface.getDataForToolsSpectrumOne(numPlot);

                break;
            case 2:
                listData = theInterface.getDataForToolsSpectrumTwo(numPlot);

                break;
            case 3:
                listData = theInterface.getDataForToolsSpectrumAll(numPlot);

                break;
            default:
                return null;
        }

        // Returns the first series whose key equals the name. A null curveName matches nothing and
        // gives null, as does an unknown whichCurve.
        for (int i = 0; i < listData.size(); i++) {
            XYSpectrumSeries spectrum = listData.get(i);
            if (spectrum.getKey().equals(curveName)) {
                return spectrum;
            }
        }
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public Operation getActionSelected() {
        return actionSelected;
    }

    /** {@inheritDoc} */
    @Override
    public void setActionSelected(Operation actionSelected) {
        this.actionSelected = actionSelected;
    }

    /** {@inheritDoc} */
    @Override
    public boolean doOperationWithAValue(String curveName, Double value, Operation operation) {
        String nameResult = "";
        Color color = null;

        // Each operation has its own counter, so the first addConstant and the first resample are
        // both numbered 1.
        if (operation == Operation.ADD_CONSTANT) {
            resultAddConstantId++;
            nameResult = "Result addConstant " + resultAddConstantId;
        } else if (operation == Operation.MULTIPLY_CONSTANT) {
            resultMultiplyConstantId++;
            nameResult = "Result multiplyConstant " + resultMultiplyConstantId;
        } else if (operation == Operation.RESAMPLE) {
            resultResampleId++;
            nameResult = "Result resample " + resultResampleId;
        } else if (operation == Operation.FREQUENCY_FRAME) {
            resultFrequencyFrameId++;
            nameResult = "Result frequency frame " + resultFrequencyFrameId;
        } else if (operation == Operation.SKY_TO_REST) {
            resultSkyToRestId++;
            nameResult = "Result StR " + resultSkyToRestId;
        } else if (operation == Operation.VLSR) {
            resultVlsrId++;
            nameResult = "Result vlsr " + resultVlsrId;
        } else if (operation == Operation.SMOOTH_GAUSS) {
            resultSmoothGaussId++;
            nameResult = "Result smooth gauss " + resultSmoothGaussId;
        } else {
            return false;
        }

        // The id has already been consumed here, so a null value still advances that operation's
        // counter. For example, "Result resample 1" is then skipped and the next success is
        // "Result resample 2".
        if (value == null) {
            return false;
        }

        return doOperationWithAValue(curveName, value, nameResult, color, operation);
    }

    /**
     * Do the operation specified by operation on the curveName.
     * 
     * @param curveName
     * @param constantValue
     * @param nameResult
     * @param color
     */
    public boolean doOperationWithAValue(String curveName, Double constantValue, String nameResult, Color color,
            Operation operation) {
        XYSpectrumSeries xYSpectrumSeries = getCurveByName(3, curveName);

        // constantValue is checked again because this overload is public and can be called with
        // null directly.
        if (xYSpectrumSeries != null && constantValue != null) {
            return doOperationWithAValue(xYSpectrumSeries, constantValue, nameResult, color, operation);
        }
        return false;
    }

    private boolean doOperationWithAValue(XYSpectrumSeries xYSpectrumSeries, Double value, String nameResult,
            Color color, Operation operation) {
        XYSpectrumSeries result = null;

        if (operation == Operation.ADD_CONSTANT || operation == Operation.MULTIPLY_CONSTANT) {
            result = ToolsUtil.doOperationWithConstant(xYSpectrumSeries, value, nameResult, color, operation);
        } else if (operation == Operation.RESAMPLE) {
            result = ToolsUtil.doResample(xYSpectrumSeries, value, nameResult, color);
        } else if (operation == Operation.FREQUENCY_FRAME) {
            result = ToolsUtil.doChangeFrequencyFrame(xYSpectrumSeries, value, nameResult, color);
        } else if (operation == Operation.SKY_TO_REST) {
            result = ToolsUtil.doSkyToRest(xYSpectrumSeries, value, nameResult, color);
        } else if (operation == Operation.VLSR) {
            // VLSR and SMOOTH_GAUSS take the value after the name and colour, unlike the other
            // ToolsUtil calls above. Any operation not listed leaves result null, and the call
            // returns false.
            result = ToolsUtil.doVlsrChange(xYSpectrumSeries, nameResult, color, value);
        } else if (operation == Operation.SMOOTH_GAUSS) {
            result = ToolsUtil.doSmoothGauss(xYSpectrumSeries, nameResult, color, value);
        }

        if (result == null) {
            return false;
        }

        theInterface.addResult(result, numPlot, true);

        fireDataChanged(new ModelChangedEvent("refreshTools", null));
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public boolean smoothHanning(String spectrumName, int iteration) {
        // The null check comes before the counter, so a null name does not consume a result
        // number.
        if (spectrumName == null) {
            return false;
        }

        // Ids start at 1, so the first smoothing is named "Result smooth hanning 1".
        resultSmoothHenningId++;
        return smoothHanning(spectrumName, "Result smooth hanning ", resultSmoothHenningId, iteration, null);
    }

    /**
     * Do a smooth hanning iteration times on the spectrum with the given name.
     */
    public boolean smoothHanning(String spectrumName, String nameResult, int numberResul, int iteration, Color color) {
        XYSpectrumSeries spectrumToApply = getCurveByName(3, spectrumName);

        if (spectrumToApply != null) {
            return smoothHanning(spectrumToApply, nameResult, numberResul, iteration, color, true);
        }

        return false;
    }

    private boolean smoothHanning(XYSpectrumSeries spectrumToApply, String nameResult, int numberResul, int iteration,
            Color color, boolean doRefresh) {
        double[] spectrum = spectrumToApply.getSpectrum().getFrequencySignal();
        // Checked on every pass, including recursive passes on intermediate results. A signal of 6
        // points or fewer is rejected with a log entry, and 7 is the smallest length accepted.
        if (spectrum.length <= 6) {
            logger.error("Not enought point to do a smoothHanning. Exiting.");
            return false;
        }

        // The count is lowered before the pass runs, so it holds the passes still to do after this
        // one. With iteration 3 the calls see 3, 2 and 1, and the chain stops after the third
        // pass.
        iteration--;
        XYSpectrumSeries result = ToolsUtil.smoothHanning(spectrumToApply, nameResult + numberResul, color);
        if (result == null) {
            return false;
        }

        // Only the final pass adds its series to the plot. Intermediate smoothed series serve only
        // as input to the next pass, and every pass carries the same name, nameResult followed by
        // numberResul.
        if (iteration == 0) {
            theInterface.addResult(result, numPlot, true);
        }

        boolean returnResult = true;

        if (iteration >= 1) {
            // If a later pass fails, false propagates up. Nothing has been added to the plot by
            // then, because only the last pass adds.
            returnResult = smoothHanning(result, nameResult, numberResul, iteration, color, false);
        }

        // Recursive calls pass false, so one request fires a single "refreshTools" event, from the
        // outermost call, after the whole chain has finished.
        if (doRefresh) {
            fireDataChanged(new ModelChangedEvent("refreshTools", null));
        }
        return returnResult;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isAdvancedParametersTwoSpectrumAllowed() {
        // Both flags are compile-time true, so the option boxes are always allowed.
        return ALLOW_ADVANCED_PARAMETERS_FOR_TWO_SPECTRUM;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isAdvancedSmoothHanningAllowed() {
        return ALLOW_ADVANCED_SMOOTH_HANNING;
    }

    /** {@inheritDoc} */
    @Override
    public boolean getAdvancedSubtractState() {
        return advancedSubtract;
    }

    /** {@inheritDoc} */
    @Override
    public boolean getAdvancedSmoothHanningState() {
        return advancedSmoothHanning;
    }

    /**
     * Stores the state (selected or not) of the option box allowing to do the smooth hanning without index in all
     * case.
     * 
     * @param advancedSmoothHanning
     *            True if the user wants to do the smooth hanning removing the index added by Cydevan in all case.
     */
    public void setAdvancedSmoothHanningState(boolean advancedSmoothHanning) {
        this.advancedSmoothHanning = advancedSmoothHanning;
    }

    /**
     * Stores the state (selected or not) of the option box allowing to do the subtraction without index in all case.
     * 
     * @param advancedSubtract
     *            True if the user wants to do the subtraction removing the index added by Cydevan in all case.
     */
    public void setAdvancedSubtractState(boolean advancedSubtract) {
        this.advancedSubtract = advancedSubtract;
    }

    /** {@inheritDoc} */
    @Override
    public boolean doOperation(String spectrumName, String spectrumName2, double xMin, double xMax, double xStep,
            Operation operation) {
        int numResult = 0;
        String nameResult = "";

        if (operation == Operation.SUBTRACT) {
            resultSubtractId++;
            numResult = resultSubtractId;
            nameResult = "Result subtract ";
        } else if (operation == Operation.ADD) {
            resultAddId++;
            numResult = resultAddId;
            nameResult = "Result add ";
        } else if (operation == Operation.DIVIDE) {
            resultDivideId++;
            numResult = resultDivideId;
            nameResult = "Result divide ";
        } else {
            return false;
        }

        // xMin, xMax and xStep are passed through unchanged, replacing the bounds and step the
        // unranged call would derive from the two series.
        return doOperation(spectrumName, spectrumName2, nameResult, numResult, null, xMin, xMax, xStep, operation);
    }

    /** {@inheritDoc} */
    @Override
    public boolean doAverage(String spectrumName, String spectrumName2) {
        String nameResult = "Result average ";
        // Incremented before the lookup, so a failed average still uses up a number.
        resultAverageId++;

        return doAverage(spectrumName, spectrumName2, nameResult, resultAverageId, null);
    }

    /**
     * @param spectrumName
     * @param spectrumName2
     * @param nameResult
     * @param numResult
     * @param resultSpectrumColor
     * @return
     */
    public boolean doAverage(String spectrumName, String spectrumName2, String nameResult, int numResult,
            Color resultSpectrumColor) {
        XYSpectrumSeries xYSpectrumSeriesOne = getCurveByName(1, spectrumName);
        XYSpectrumSeries xYSpectrumSeriesTwo = getCurveByName(2, spectrumName2);

        if (xYSpectrumSeriesOne != null && xYSpectrumSeriesTwo != null) {
            return doAverage(xYSpectrumSeriesOne, xYSpectrumSeriesTwo, nameResult, numResult, resultSpectrumColor);
        }

        return false;
    }

    /**
     * @param xYSpectrumSeriesOne
     * @param xYSpectrumSeriesTwo
     * @param nameResult
     * @param numResult
     * @param resultSpectrumColor
     * @return
     */
    private boolean doAverage(XYSpectrumSeries xYSpectrumSeriesOne, XYSpectrumSeries xYSpectrumSeriesTwo,
            String nameResult, int numResult, Color resultSpectrumColor) {
        double xMin = ToolsUtil.getXMin(xYSpectrumSeriesOne, xYSpectrumSeriesTwo);
        double xMax = ToolsUtil.getXMax(xYSpectrumSeriesOne, xYSpectrumSeriesTwo);
        double dx = ToolsUtil.getLowestSampling(xYSpectrumSeriesOne, xYSpectrumSeriesTwo);

        return doAverage(xYSpectrumSeriesOne, xYSpectrumSeriesTwo, nameResult, numResult, resultSpectrumColor, xMin,
                xMax, dx);
    }

    /**
     * @param xYSpectrumSeriesOne
     * @param xYSpectrumSeriesTwo
     * @param nameResult
     * @param numResult
     * @param resultSpectrumColor
     * @param xMin
     * @param xMax
     * @param dx
     * @return
     */
    private boolean doAverage(XYSpectrumSeries xYSpectrumSeriesOne, XYSpectrumSeries xYSpectrumSeriesTwo,
            String nameResult, int numResult, Color resultSpectrumColor, double xMin, double xMax, double dx) {
        XYSpectrumSeries result = ToolsUtil.doAverage(xYSpectrumSeriesOne, xYSpectrumSeriesTwo, nameResult, numResult,
                resultSpectrumColor, xMin, xMax, dx);

        if (result == null) {
            return false;
        }

        theInterface.addResult(result, numPlot, true);

        fireDataChanged(new ModelChangedEvent("refreshTools", null));
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public boolean doAverage(String spectrumName, String spectrumName2, double xMin, double xMax, double xStep) {
        String nameResult = "Result average ";
        // Same rule as the unranged average: the number is consumed even if the lookup or
        // computation fails.
        resultAverageId++;

        return doAverage(spectrumName, spectrumName2, nameResult, resultAverageId, null, xMin, xMax, xStep);
    }

    /**
     * @param spectrumName
     * @param spectrumName2
     * @param nameResult
     * @param numResult
     * @param resultSpectrumColor
     * @param xMin
     * @param xMax
     * @param dx
     * @return
     */
    private boolean doAverage(String spectrumName, String spectrumName2, String nameResult, int numResult,
            Color resultSpectrumColor, double xMin, double xMax, double dx) {
        XYSpectrumSeries xYSpectrumSeriesOne = getCurveByName(1, spectrumName);
        XYSpectrumSeries xYSpectrumSeriesTwo = getCurveByName(2, spectrumName2);

        if (xYSpectrumSeriesOne != null && xYSpectrumSeriesTwo != null) {
            return doAverage(xYSpectrumSeriesOne, xYSpectrumSeriesTwo, nameResult, numResult, resultSpectrumColor, xMin,
                    xMax, dx);
        }

        return false;
    }

    /** {@inheritDoc} */
    @Override
    public List<String> getAllCurveOfType(TypeFrequency type) {
        List<String> result = new ArrayList<String>();

        // The list is requested twice per element, so both calls must return the same list for the
        // index to stay valid.
        for (int i = 0; i < theInterface.getDataForToolsSpectrumAll(numPlot).size(); i++) {
            XYSpectrumSeries curve = theInterface.getDataForToolsSpectrumAll(numPlot).get(i);
            if (curve.getSpectrum().getTypeFreq() == type) {
                result.add((String) curve.getKey());
            }
        }

        // Only REST and SKY have a stored selection to default. Other types just return the
        // filtered names.
        if (type == TypeFrequency.REST && selectedSpectrumRest == null && result.size() >= 1) {
            selectedSpectrumRest = result.get(0);
        } else if (type == TypeFrequency.SKY && selectedSpectrumSky == null && result.size() >= 1) {
            selectedSpectrumSky = result.get(0);
        }

        return result;
    }

    /** {@inheritDoc} */
    @Override
    public boolean doOperationWithOneSpectrum(String curveName, Operation operation) {
        String nameResult = "";
        Color color = null;

        if (operation == Operation.REST_TO_SKY) {
            resultRestToSkyId++;
            nameResult = "Result RtS " + resultRestToSkyId;
        } else {
            return false;
        }

        return doOperationWithOneSpectrum(curveName, nameResult, color, operation);
    }

    /**
     * Do the operation specified by operation on the curveName.
     * 
     * @param curveName
     * @param nameResult
     * @param color
     * @param operation
     */
    public boolean doOperationWithOneSpectrum(String curveName, String nameResult, Color color, Operation operation) {
        XYSpectrumSeries xYSpectrumSeries = getCurveByName(3, curveName);

        if (xYSpectrumSeries != null) {
            return doOperationWithOneSpectrum(xYSpectrumSeries, nameResult, color, operation);
        }

        return false;
    }

    private boolean doOperationWithOneSpectrum(XYSpectrumSeries xYSpectrumSeries, String nameResult, Color color,
            Operation operation) {
        // Only REST_TO_SKY reaches here from the public entry point. The operation argument is not
        // consulted, and the conversion is always rest to sky.
        XYSpectrumSeries result = ToolsUtil.doRestToSky(xYSpectrumSeries, nameResult, color);

        if (result == null) {
            return false;
        }

        theInterface.addResult(result, numPlot, true);

        fireDataChanged(new ModelChangedEvent("refreshTools", null));
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public String getSelectedSpectrumOne() {
        return selectedSpectrumOne;
    }

    /** {@inheritDoc} */
    @Override
    public void setSelectedSpectrumOne(String selectedSpectrumOne) {
        this.selectedSpectrumOne = selectedSpectrumOne;
    }

    /** {@inheritDoc} */
    @Override
    public String getSelectedSpectrumTwo() {
        return selectedSpectrumTwo;
    }

    /** {@inheritDoc} */
    @Override
    public void setSelectedSpectrumTwo(String selectedSpectrumTwo) {
        this.selectedSpectrumTwo = selectedSpectrumTwo;
    }

    /** {@inheritDoc} */
    @Override
    public String getSelectedSpectrumAll() {
        return selectedSpectrumAll;
    }

    /** {@inheritDoc} */
    @Override
    public void setSelectedSpectrumAll(String selectedSpectrumAll) {
        this.selectedSpectrumAll = selectedSpectrumAll;
    }

    /** {@inheritDoc} */
    @Override
    public String getSelectedSpectrumRest() {
        return selectedSpectrumRest;
    }

    /** {@inheritDoc} */
    @Override
    public void setSelectedSpectrumRest(String selectedSpectrumRest) {
        this.selectedSpectrumRest = selectedSpectrumRest;
    }

    /** {@inheritDoc} */
    @Override
    public String getSelectedSpectrumSky() {
        return selectedSpectrumSky;
    }

    /** {@inheritDoc} */
    @Override
    public void setSelectedSpectrumSky(String selectedSpectrumSky) {
        this.selectedSpectrumSky = selectedSpectrumSky;
    }

    /** {@inheritDoc} */
    @Override
    public TelescopeModel getTelescopeModel() {
        return telescopeModel;
    }

    /** {@inheritDoc} */
    @Override
    public boolean doTmbTaChange(String curveName, Operation operation, List<Double> firstValues,
            List<Double> secondValues) {
        Color color = null;
        int numResult = 0;
        String nameResult = "";

        // Unsupported operations return before any counter is incremented. Tmb and Ta results are
        // numbered separately, so "Result Tmb 1" and "Result Ta 1" can both exist.
        if (operation == Operation.TMB_TO_TA) {
            resultTmbId++;
            numResult = resultTmbId;
            nameResult = "Result Tmb " + numResult;
        } else if (operation == Operation.TA_TO_TMB) {
            resultTaId++;
            numResult = resultTaId;
            nameResult = "Result Ta " + numResult;
        } else {
            return false;
        }

        return doTmbTaChange(curveName, nameResult, color, operation, firstValues, secondValues);
    }

    /**
     * Do the operation specified by operation on the curveName.
     * 
     * @param curveName
     * @param nameResult
     * @param color
     * @param operation
     * @param firstValues
     * @param secondValues
     */
    public boolean doTmbTaChange(String curveName, String nameResult, Color color, Operation operation,
            List<Double> firstValues, List<Double> secondValues) {
        XYSpectrumSeries xYSpectrumSeries = getCurveByName(3, curveName);

        if (xYSpectrumSeries != null) {
            // operation is passed on unchanged. This public overload does not check it, so any
            // value reaches ToolsUtil.
            return doTmbToTaChange(xYSpectrumSeries, nameResult, color, firstValues, secondValues, operation);
        }
        return false;
    }

    private boolean doTmbToTaChange(XYSpectrumSeries xYSpectrumSeries, String nameResult, Color color,
            List<Double> firstValues, List<Double> secondValues, Operation operation) {
        XYSpectrumSeries result = null;

        // Change Tmb->Ta or Ta->Tmb
        result = ToolsUtil.doTmbTaChange(xYSpectrumSeries, operation, nameResult, color, firstValues, secondValues);

        if (result == null) {
            return false;
        }

        theInterface.addResult(result, numPlot, true);

        fireDataChanged(new ModelChangedEvent("refreshTools", null));
        return true;
    }

    @Override
    public boolean doSmoothBox(String spectrumName, int windowSizeBox) {
        // As with smoothHanning, a null name returns before the counter, so no number is consumed.
        if (spectrumName == null) {
            return false;
        }

        resultSmoothBoxId++;
        return doSmoothBox(spectrumName, "Result smooth box " + resultSmoothBoxId, windowSizeBox, null);
    }

    /**
     * Do a smooth box on the spectrum with the given name.
     */
    public boolean doSmoothBox(String spectrumName, String nameResult, int windowSize, Color color) {
        XYSpectrumSeries spectrumToApply = getCurveByName(3, spectrumName);

        if (spectrumToApply != null) {
            return doSmoothBox(spectrumToApply, nameResult, windowSize, color);
        }

        return false;
    }

    private boolean doSmoothBox(XYSpectrumSeries spectrumToApply, String nameResult, int windowSize, Color color) {
        XYSpectrumSeries result = null;

        // The window size goes to ToolsUtil as given. A null result means failure, and nothing is
        // added.
        result = ToolsUtil.doSmoothBox(spectrumToApply, nameResult, color, windowSize);

        if (result == null) {
            return false;
        }

        theInterface.addResult(result, numPlot, true);

        fireDataChanged(new ModelChangedEvent("refreshTools", null));
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public ViewType getViewType() {
        return theInterface.getViewType();
    }

    /** {@inheritDoc} */
    @Override
    public XAxisCydevan getXAxisCydevan() {
        return theInterface.getXAxisCydevan();
    }
}

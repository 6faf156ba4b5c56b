package cydevan.gui.plot.tools;

import cydevan.common.axes.XAxisCydevan;
import cydevan.gui.model.parameter.frequency.TypeFrequency;
import cydevan.gui.model.parameter.telescope.TelescopeModel;

import java.util.List;

/**
 * This interface provide to the gui all the method he need from the model.
 * 
 */
public interface ToolsModelsInterface {

    /**
     * Get the name of the first curves.
     * 
     * @return the name of the first curves.
     */
    public List<String> getCurveOneName();

    /**
     * Get the name of the second curves.
     * 
     * @return the name of the curves.
     */
    public List<String> getCurveTwoName();

    /**
     * Get the name of all the curves.
     * 
     * @return the name of the curves.
     */
    public List<String> getCurveAllName();

    /**
     * Get the name of the all curves, filter by a given {@code TypeFrequency}.
     * 
     * @return the name of all the curves in a given frequency.
     */
    public List<String> getAllCurveOfType(TypeFrequency type);

    /**
     * Do the operation specified by operation on the curves specified by their name.
     * 
     * @param curveName1
     * @param curveName2
     * @param operation
     *            {@reflink ToolsModels#setActionSelected}
     */
    public boolean doOperation(String curveName1, String curveName2, Operation operation);

    /**
     * Do operation specified by operation for a constant value.
     * 
     * @param nameSpectrum
     *            Name of the spectrum.
     * @param value
     *            The value.
     * @param operation
     *            {@reflink ToolsModels#setActionSelected}
     */
    public boolean doOperationWithAValue(String nameSpectrum, Double value, Operation operation);

    /**
     * Get the actual operation selected.
     * 
     * @return {@code Operation}
     */
    public Operation getActionSelected();

    /**
     * Set the actual operation selected.
     * 
     * @param action
     */
    public void setActionSelected(Operation action);

    /**
     * Do a smooth hanning iteration times.
     * 
     * @param spectrum
     *            The spectrum to apply the function.
     * @param iteration
     *            number of iteration for the smoothing
     */
    public boolean smoothHanning(String spectrum, int iteration);

    /**
     * Return true if the option box to do the subtraction without index in all case can be enabled in the Spectrum
     * Addition window.
     * 
     * @return
     */
    public boolean isAdvancedParametersTwoSpectrumAllowed();

    /**
     * Return true if the option box to do the smooth hanning without index in all case can be enabled in the Spectrum
     * Addition window.
     * 
     * @return
     */
    public boolean isAdvancedSmoothHanningAllowed();

    /**
     * Get the advanced parameter box state (selected or not) for the subtraction.
     * 
     * @return
     */
    public boolean getAdvancedSubtractState();

    /**
     * Get the advanced parameter box state (selected or not) for the smooth hanning.
     * 
     * @return
     */
    public boolean getAdvancedSmoothHanningState();

    /**
     * Set the advanced parameter state for smooth hanning (index or no index for result spectrum name part 1).
     * 
     * @param advancedSmoothHanning
     */
    public void setAdvancedSmoothHanningState(boolean advancedSmoothHanning);

    /**
     * Set the advanced parameter state for the subtraction (index or no index for result spectrum name part 1).
     * 
     * @param advancedSubtract
     */
    public void setAdvancedSubtractState(boolean advancedSubtract);

    /**
     * Do the operation specified by operation on the spectrumName and spectrumName2 with only some ranges.
     * 
     * @param spectrumName
     *            First spectrum name.
     * @param spectrumName2
     *            Second spectrum name.
     * @param xMin
     *            The min to select.
     * @param xMax
     *            The max to select.
     * @param dx
     *            The sampling step.
     * @param operation
     *            {@reflink Operation}
     */
    public boolean doOperation(String spectrumName, String spectrumName2, double xMin, double xMax, double dx,
            Operation operation);

    /**
     * Do the average between spectrumName and spectrumName2.
     * 
     * @param spectrumName
     * @param spectrumName2
     * @return
     */
    public boolean doAverage(String spectrumName, String spectrumName2);

    /**
     * Do the average between spectrumName and spectrumName2 with a range.
     * 
     * @param spectrumName
     * @param spectrumName2
     * @param xMin
     * @param xMax
     * @param xStep
     * @return
     */
    public boolean doAverage(String spectrumName, String spectrumName2, double xMin, double xMax, double xStep);

    /**
     * Do operation to frequency frame or Lsr using the information related to object source and telescope contained in
     * {@code spectrumName} curve. <br/>
     * Can be used for the operation :
     * <p>
     * {@code REST_TO_SKY}
     * </p>
     * 
     * @param spectrumName
     * @param operation
     * @return
     */
    public boolean doOperationWithOneSpectrum(String spectrumName, Operation operation);

    /**
     * Return the spectrum selected (Spectrum Addition window) for the first spectrum.
     * 
     * @return
     */
    public String getSelectedSpectrumOne();

    /**
     * Set the spectrum selected (Spectrum Addition window) for the first spectrum.
     * 
     * @param selectedSpectrumOne
     *            The spectrum selected for the first spectrum.
     */
    public void setSelectedSpectrumOne(String selectedSpectrumOne);

    /**
     * Return the spectrum selected (Spectrum Addition window) for the second spectrum.
     * 
     * @return
     */
    public String getSelectedSpectrumTwo();

    /**
     * Set the spectrum selected (Spectrum Addition window) for the second spectrum.
     * 
     * @param selectedSpectrumTwo
     *            The spectrum selected for the second spectrum.
     */
    public void setSelectedSpectrumTwo(String selectedSpectrumTwo);

    /**
     * Return the spectrum selected (Smooth Hanning window) for the spectrum.
     * 
     * @return
     */
    public String getSelectedSpectrumAll();

    /**
     * Set the spectrum selected (Smooth Hanning window) for the spectrum.
     * 
     * @param selectedSpectrumAll
     *            The spectrum selected for the spectrum.
     */
    public void setSelectedSpectrumAll(String selectedSpectrumAll);

    /**
     * Return the spectrum selected (VLSR ChangeFrequency) for the Rest spectrum.
     * 
     * @return
     */
    public String getSelectedSpectrumRest();

    /**
     * Set the spectrum selected (VLSR ChangeFrequency) for the Rest spectrum.
     * 
     * @param selectedSpectrumRest
     *            The spectrum selected for the Rest spectrum.
     */
    public void setSelectedSpectrumRest(String selectedSpectrumRest);

    /**
     * Return the spectrum selected (VLSR ChangeFrequency) for the sky spectrum.
     * 
     * @return
     */
    public String getSelectedSpectrumSky();

    /**
     * Set the spectrum selected (VLSR ChangeFrequency) for the sky spectrum.
     * 
     * @param selectedSpectrumSky
     *            The spectrum selected for the sky spectrum.
     */
    public void setSelectedSpectrumSky(String selectedSpectrumSky);

    /**
     * Return the view type, telling if the result spectrum should be displayed in a tab or below the other spectrum.
     * 
     * @return
     */
    public ViewType getViewType();

    /**
     * Return the X axis unit used when add curves to display them.
     * 
     * @return
     */
    public XAxisCydevan getXAxisCydevan();

    /**
     * Get the telescope model.
     * 
     * @return
     */
    public TelescopeModel getTelescopeModel();

    /**
     * Do the operation specified by operation on the curveName specified.
     * 
     * @param spectrumName
     *            Spectrum to apply.
     * @param operation
     *            Tmb_to_Ta or Ta_to_Tmb.
     * @param frequencies
     *            The frequencies (MHz) of the telescope's efficiencies.
     * 
     * @param efficiencies
     *            The telescope's efficiencies at those frequencies.
     */
    public boolean doTmbTaChange(String spectrumName, Operation operation, List<Double> frequencies, List<Double> efficiencies);

    /**
     * Do smooth box on the spectrumName with a windowSize box.
     * 
     * @param spectrumName
     *            Spectrum to apply.
     * @param windowSizeBox
     *            Size of the box.
     * 
     * 
     */
    public boolean doSmoothBox(String spectrumName, int windowSizeBox);

}

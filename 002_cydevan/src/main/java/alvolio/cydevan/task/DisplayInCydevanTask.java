package alvolio.cydevan.task;

import cydevan.gui.model.lineanalysis.LineAnalysisModel;
import cydevan.gui.model.spectrumanalysis.SpectrumAnalysisModel;
import cydevan.gui.plot.full.FullSpectrumView;
import cydevan.gui.plot.line.LineSpectrumView;

import alvolio.ia.dataset.spectrum.Spectrum1d;
import alvolio.ia.task.Task;
import alvolio.ia.task.TaskParameter;

/**
 * A task to display a spectrum in Cydevan.
 * @see alvolio.ia.task.Task
 *
 */
public class DisplayInCydevanTask extends Task {
    /** Version id. */
        static final long serialVersionUID = 1;
        
	/**
	 * Error message, to be shown in case the task fails.
	 * To include this in hashCode() and equals() as well.
	 */
	private String errorMessage = null;
	
	
	/**
	 * Default constructor. Creates the task and sets the task parameters.
	 */
	public DisplayInCydevanTask() {
		super("displayInCydevan");
		
		final TaskParameter data = new TaskParameter("Spectrum_1d", Spectrum1d.class);
		data.setMandatory(true);
		data.setType(TaskParameter.IN);
		addTaskParameter(data);
		// Only the spectrum is marked as prime input. The two models are also mandatory but are
		// not prime.
		getSignature().setPrimeInput(data);
		
		final TaskParameter dataAnalysis = new TaskParameter("Spectrum_Analysis_Data", SpectrumAnalysisModel.class);
		dataAnalysis.setMandatory(true);
		dataAnalysis.setType(TaskParameter.IN);
		addTaskParameter(dataAnalysis);
		
		final TaskParameter dataLineAnalysis = new TaskParameter("Spectrum_Line_Analysis", LineAnalysisModel.class);
		dataLineAnalysis.setMandatory(true);
		dataLineAnalysis.setType(TaskParameter.IN);
		addTaskParameter(dataLineAnalysis);
		
		// The two view outputs are not marked mandatory.
		final TaskParameter nameResult = new TaskParameter("fullSpectrum", FullSpectrumView.class);
                nameResult.setType(TaskParameter.OUT);
                addTaskParameter(nameResult);
		
		final TaskParameter nameResult2 = new TaskParameter("lineSpectrum", LineSpectrumView.class);
		nameResult2.setType(TaskParameter.OUT);
		addTaskParameter(nameResult2);
	}
	
	/**
	 * Compute the hashcode of this object.
	 * <br>Needs updating if the class members are modified.
	 *
         * @return the hash code value for this Task <code>DisplayInCydevanTask</code>
	 * @see Object
	 */
    @Override
	public int hashCode() {
		int result = super.hashCode();
		// This is the usual 31-multiplier combination. A null errorMessage adds 0, so with a
		// parent hash h the result is 31*h.
		result = 31 * result + ((errorMessage == null) ? 0 : errorMessage.hashCode());
		return result;
	}
	
        /**
	 * Test the equality of this object with another.
	 * <br>Needs updating if the class members are modified.
	 * 
         * @param obj the object to compare with.
         * @return  <code>true</code> if the objects are the same; <code>false</code> otherwise.
	 * @see Object
	 */
    @Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		// The class check comes after super.equals, so obj.getClass() relies on super.equals
		// having already returned false for null.
		if (!super.equals(obj)) {
			return false;
		}
		
		if (getClass() != obj.getClass()) {
			return false;
		}
		
		final DisplayInCydevanTask other = (DisplayInCydevanTask) obj;
		// Two null messages count as equal, which matches hashCode giving 0 for null.
		if (errorMessage == null) {
			if (other.errorMessage != null) {
				return false;
			}
		} else if (!errorMessage.equals(other.errorMessage)) {
			return false;
		}
		
		return true;
	}
	
		
}

package alvolio.cydevan.task;

import cydevan.common.CommentedSpectrum;
import cydevan.common.CydevanModel;
import cydevan.common.CydevanSpectrum;
import cydevan.gui.model.lineanalysis.LineAnalysisModel;
import cydevan.gui.model.spectrumanalysis.SpectrumAnalysisModel;
import cydevan.gui.plot.full.FullSpectrumView;
import cydevan.gui.plot.line.LineSpectrumView;

import alvolio.cydevan.gui.util.CydevanUtil;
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
		final TaskParameter fullSpectrumResult = new TaskParameter("fullSpectrum", FullSpectrumView.class);
                fullSpectrumResult.setType(TaskParameter.OUT);
                addTaskParameter(fullSpectrumResult);
		
		final TaskParameter lineSpectrumResult = new TaskParameter("lineSpectrum", LineSpectrumView.class);
		lineSpectrumResult.setType(TaskParameter.OUT);
		addTaskParameter(lineSpectrumResult);
	}
	
	/**
	 * Shows the spectrum in a full spectrum view ("fullSpectrum") and, loaded into the line
	 * analysis, the lines of its ticked species in a line spectrum view ("lineSpectrum").
	 */
	@Override
	public void execute() {
		CydevanSpectrum spectrum = CydevanUtil.convertSpectrum1dToCydevan((Spectrum1d) getValue("Spectrum_1d"));
		setValue("fullSpectrum", new FullSpectrumView(spectrum));
		LineAnalysisModel analysis = (LineAnalysisModel) getValue("Spectrum_Line_Analysis");
		analysis.getTopModel().getLoadDataModel().setCydevanSpectrum(spectrum);
		analysis.getTopModel().getLoadDataModel().setNameData(spectrum.getTitre());
		CommentedSpectrum[] cut = new CommentedSpectrum[1];
		spectrum.computeCommentedSpectrumSignal(spectrum.getFreqMin(), spectrum.getFreqMax(), cut);
		cut[0].setListOfLines(analysis.computeLines());
		LineSpectrumView lines = new LineSpectrumView();
		lines.displayResult(new CydevanModel(cut[0], analysis), true);
		setValue("lineSpectrum", lines);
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

package cydevan.common;

import cydevan.gui.model.table.ModelIdentifiedInterface;

import java.io.Serializable;

import javax.swing.JOptionPane;

/**
 * CydevanModel is the class wrapper which represents the user model spectrum.
 * 
 */
public class CydevanModel implements Serializable{
	
	/**
	 * Serial UID.
	 */
	private static final long serialVersionUID = 4049637888738406964L;
	
	/** Attributed spectrum name. */
	private String configName = null;

	/** Default spectrum name. */
	private String spectrumName = null;

	/** Unique identifier. Evolve each time setNewModelId() is called. */
	private static int uniqueID = 1;

	/** Unique identifier. */
	private int modelId;

	/** Spectrum. */
	private CommentedSpectrum spectrumSignal;
	
	private ModelIdentifiedInterface model;

	/**
	 * Constructor.
	 * @param spectrum
	 */
	public CydevanModel(CommentedSpectrum spectrum,ModelIdentifiedInterface model) {
		super();
		this.model = model;
		setSpectrumSignal(spectrum);
	}
	
	public CydevanModel(CommentedSpectrum spectrum) {
		super();
		setSpectrumSignal(spectrum);
	}	
	
	
	/**
	 * @return the modelId
	 */
	public int getModelId() {
		return modelId;
	}

	/**
	 * @param modelId
	 */
	public void setModelId(int modelId) {
		this.modelId = modelId;
	}

	/**
	 * @return the signal spectrum
	 */
	public CommentedSpectrum getSpectrumSignal() {
		return spectrumSignal;
	}

	/**
	 * @param spectrumSignal the spectrumSignal to set
	 */
	private void setSpectrumSignal(CommentedSpectrum spectrumSignal) {
		this.spectrumSignal = spectrumSignal;
		checkValue(this.spectrumSignal);
	}

	/**
	 * Warns the user when the spectrum has no line or no velocity.
	 * @param spectrumSignal
	 */
	private void checkValue(CommentedSpectrum spectrumSignal) {
		// A components spectrum with an empty line list does not count as lineless. The warning
		// also requires a null vlsr.
		boolean msgFitExcep = (spectrumSignal.getListOfLines() == null || (spectrumSignal.getListOfLines().size() == 0 && !(spectrumSignal instanceof CommentedComponentsSpectrum))) && spectrumSignal.getVlsr() == null;
		// Test mode suppresses only this first dialog.
		if (msgFitExcep && !Software.getUserConfiguration().isTestMode())
		{
			JOptionPane.showMessageDialog(null, "No line found with current parameters.", "Alert", JOptionPane.WARNING_MESSAGE);
		}

		if (spectrumSignal.getVlsr() == null)
		{
			JOptionPane.showMessageDialog(null, "No velocity for this spectrum.", "Alert", JOptionPane.WARNING_MESSAGE);
		}
	}
	
	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + modelId;
		return result;
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		// Equality rests only on modelId. Names, configuration, model and spectrum are ignored.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CydevanModel other = (CydevanModel) obj;
		if (modelId != other.modelId)
			return false;
		return true;
	}

	
	/**
	 * Set the name of the associated configuration for the current CommentedSpectrum.
	 * 
	 * @param configName
	 *            Name of the associated configuration.
	 */
	public void setConfigName(final String configName) {
		this.configName = configName;
	}

	/**
	 * Get the name of the associated configuration for the current CommentedSpectrum.
	 * 
	 * @return A string that contains the name of the associatedConfiguration
	 */
	public final String getConfigName() {
		return configName;
	}

	/**
	 * Set the name of the current CommentedSpectrum.
	 * 
	 * @param spectrumName
	 */
	public void setSpectrumName(final String spectrumName) {
		this.spectrumName = spectrumName;
	}

	/**
	 * Get the name of the current CommentedSpectrum.
	 * 
	 * @return a String that is the name of the spectrum.
	 */
	public final String getSpectrumName() {
		return spectrumName;
	}
	
	/**
	 * Update the id of newly created modele.
	 * 
	 * @return the new unique identifier.
	 */
	public static int setNewModelId() {
		// Returns the current counter, then advances it. The first call gives 1.
		final int result = uniqueID;
		uniqueID++;
		return result;
	}

	/**
	 * Copies names, id and spectrum from other, but model stays as it is. Setting the spectrum
	 * runs checkValue again, so its dialogs may reappear.
	 */
	public void change(CydevanModel other) {
		setConfigName(other.getConfigName());
		setModelId(other.getModelId());
		setSpectrumSignal(other.getSpectrumSignal());
		setSpectrumName(other.getSpectrumName());
	}

	/**
	 * @return the model
	 */
	public ModelIdentifiedInterface getModel() {
		return model;
	}

	/**
	 * @param model the model to set
	 */
	public void setModel(ModelIdentifiedInterface model) {
		this.model = model;
	}
}

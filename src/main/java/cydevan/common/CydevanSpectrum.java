/*
 * Holds one spectrum as parallel frequency and intensity arrays, with velocity, LO frequency, axis
 * units and metadata, and cuts frequency windows out of it as CommentedSpectrum objects. A
 * non-zero LO derives a mirrored image axis, which computeCommentedSpectrumImage uses in place of
 * the signal axis. The generateCydevanSpectrum factory builds instances from raw data: it removes
 * a marker value, orders the points with UtilArrayList.quicksortTab2 and averages equal
 * frequencies before calling the constructor. The nearest-index search and the stored bounds read
 * the first and last channels, so they give meaningful results only for ascending frequencies.
 */
package cydevan.common;

import cydevan.common.axes.XAxisCydevan;
import cydevan.common.axes.YAxisCydevan;
import cydevan.gui.model.parameter.frequency.TypeFrequency;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class CydevanSpectrum {

	private double[] frequencies;

	private double[] intensities;

	/**
	 * Null while the LO is 0; otherwise each value is 2*lo minus a signal frequency, filled in
	 * reverse channel order.
	 */
	private double[] imageFrequencies;

	private double vlsr;

	private TypeFrequency typeFrequency = TypeFrequency.REST; 
	
	private double loFrequency;

	private String titre;

	private ArrayList<LineDescription> listOfLines = new ArrayList<LineDescription>(1);

	private int nbChannel;

	/**
	 * Set from the first and last channels, so these are the lower and upper bounds only when the
	 * frequencies ascend.
	 */
	private Double freqMin = null;
	
	private Double freqMax = null;

	private HashMap<String, String> metadata =  null; 

	/**
	 * Opaque object that is only stored here and copied onto each CommentedSpectrum that
	 * computeCommentedSpectrum builds.
	 */
	private Object hipeObject; 

	private XAxisCydevan xAxisOrigin = XAxisCydevan.getXAxisFrequency();
	
	private YAxisCydevan yAxis = YAxisCydevan.getYAxisKelvin();
	
	private boolean yError = false;
	
	private boolean xError = false;

	/**
	 * Requires at least one channel, because the bounds read frequencies[0], and intensities at
	 * least as long as frequencies, because only nbChannel values are copied from each.
	 */
	protected CydevanSpectrum(String titre, double[] frequencies, double[] intensities, double vlsr, double loFrequency) {
		this.titre = titre;

		this.nbChannel = frequencies.length;

		this.frequencies = Arrays.copyOf(frequencies, nbChannel);
		this.intensities = Arrays.copyOf(intensities, nbChannel);
		
        this.freqMin = frequencies[0];
        this.freqMax = frequencies[nbChannel - 1];
		
        this.vlsr = vlsr; 

        // The field starts as null, so every new instance begins with an empty, mutable metadata
        // map.
        if (this.metadata==null)
			metadata = new HashMap<String, String>(); 
        
        // This must run after the arrays and nbChannel are set, because building the image axis
        // reads both.
        this.setLoFrequency(loFrequency);       
	}

	public final void setxAxisOrigin(XAxisCydevan xAxisOrigin) {
		this.xAxisOrigin = xAxisOrigin;
	}

	public final XAxisCydevan getxAxisOrigin() {
		return xAxisOrigin;
	}
	
	public int getNbChannel() {
		return nbChannel;
	}

	public String getTitre() {
		return titre;
	}

	public void setTitre(String str) {
		this.titre = str;
	}

	@Override
	public String toString() {
		StringBuffer str = new StringBuffer();
		
		for (int i = 0; i < nbChannel; i++) {
			str.append("\n");
			str.append('[');
			str.append(frequencies[i]);
			str.append(", ");
			str.append(intensities[i]);
			str.append(", ");
			str.append(", ");
			str.append(getImageFrequencies());
			str.append(", ");
			str.append(vlsr);
			str.append(", ");
			str.append(']');
		}
		
		return "CydevanSpectrum [nbChannel=" + nbChannel + ", spectrum=" + str.toString() + ", titre=" + titre + "]";
	}

	
    public boolean computeCommentedSpectrumSignal(final double freqMin, final double freqMax, final CommentedSpectrum[] spectrums) {
    	return computeCommentedSpectrum(freqMin, freqMax, spectrums, frequencies, intensities);
    }

    
    public boolean computeCommentedSpectrumImage(final double freqMin, final double freqMax, final CommentedSpectrum[] spectrums) {
    	// Intensities go through UtilArrayList.reverse so that they pair with the image axis,
    	// which is filled from the last signal channel to the first.
    	return computeCommentedSpectrum(freqMin, freqMax, spectrums, getImageFrequencies(), UtilArrayList.reverse(intensities));
    }

    
    /**
     * Copies the channels from the first to the last index whose frequency lies in [freqMin,
     * freqMax] into a new CommentedSpectrum stored in spectrums[0]. When no channel is in range,
     * spectrums is left untouched and false is returned.
     */
    private boolean computeCommentedSpectrum(final double freqMin, final double freqMax, final CommentedSpectrum[] spectrums, double[] tabFreq, double[] tabInt) {
        double[] tempFreq = null;
        double[] tempValue = null;

        double freqRef = 0;

        boolean setMinFreq = false;
        boolean setMaxFreq = false;

        int lowerBound = 0;
        int uperBound = 0;

        // The forward scan stops at the first in-range channel and the backward scan stops at the
        // last one. Any in-range channel sets both flags, so either both are found or neither is.
        for (int i = 0; !setMinFreq && i < nbChannel; ++i) {
            final double freqTmp = tabFreq[i];

            if (freqTmp >= freqMin && freqTmp <= freqMax) {
                setMinFreq = true;
                lowerBound = i;
            }
        }

        for (int i = nbChannel - 1; !setMaxFreq && i >= 0; i--) {
            final double freqTmp = tabFreq[i];

            if (freqTmp >= freqMin && freqTmp <= freqMax) {
                setMaxFreq = true;
                uperBound = i;
            }
        }

        if (setMaxFreq && setMinFreq) {
            tempFreq = Arrays.copyOfRange(tabFreq, lowerBound, uperBound + 1);
            tempValue = Arrays.copyOfRange(tabInt, lowerBound, uperBound + 1);
            
            // Midpoint of the window: for a window from 100 to 110, this gives 100 + 10/2 = 105.
            freqRef = tempFreq[0] + (Math.abs(tempFreq[0] - tempFreq[tempFreq.length - 1])) / 2;

            
            final CommentedSpectrum commSpectrum = new CommentedSpectrum(listOfLines, tempFreq, tempValue, titre);
            commSpectrum.setFreqRef(freqRef);
            commSpectrum.setHipeObject(getHipeObject());
            commSpectrum.setxAxisOrigin(xAxisOrigin);
            commSpectrum.setyAxis(yAxis);
            commSpectrum.setVlsr(this.vlsr);
            commSpectrum.setListOfLines(listOfLines);
            commSpectrum.setTitle(this.titre);
            commSpectrum.setTypeFreq(typeFrequency);
            
            // A multiple spectrum with more than one scan has no single LO, so a null LO is set on
            // the result instead.
            if(this instanceof CydevanMultipleSpectrum && ((CydevanMultipleSpectrum)this).isMultiple())
            {
            	commSpectrum.setLoFreq(null);
            }
            else
            {
            	commSpectrum.setLoFreq(getLoFrequency());
            }
            
            spectrums[0] = commSpectrum;
        }

        return setMinFreq || setMaxFreq;
    }
    

	/**
	 * Index of the signal channel whose frequency is nearest to the argument, found by a binary
	 * search over the frequencies.
	 */
	public int getIndexFreqenceSignal(double freqence) {
		return getIndexFreqence(freqence, frequencies);
	}

	/**
	 * Dichotomic search of the index closest to the given frequency.
	 */
	private int getIndexFreqence(double freqence, double[] freqences) {
		int posMin = 0;
		int posMax = nbChannel - 1;
	
			while (true) {
				// The interval [posMin, posMax] is halved until the two ends are adjacent, and
				// then the closer end wins, with ties going to posMin. For frequencies 10, 20, 30
				// and a target of 24: mid 1 moves posMin to 1, the next mid equals posMin, and
				// |20-24| is smaller than |30-24|, so the result is 1. A single channel returns 0.
				int indMax = (posMin + posMax) / 2;
				
				if (indMax == posMin || indMax == posMax)
					return Math.abs(freqences[posMax] - freqence) < Math.abs(freqences[posMin] - freqence)
							? posMax : posMin;
				
				else if (freqence > freqences[indMax])
				{
					posMin = indMax;
				}
				else {
					posMax = indMax;
				}			
			}
		}

	/**
	 * Returns the internal array itself, so any change to the result alters this spectrum.
	 */
	public double[] getFrequency() {
		return this.frequencies;
	}

	public double[] getIntensity() {
		return intensities;
	}
	
	public double getSignalFrequency(int indexFrequency) {
		return frequencies[indexFrequency];
	}

	public double getVlsr() {
		return vlsr;
	}

	public double getValue(int indexFrequency) {
		return intensities[indexFrequency];
	}

	
	public static CydevanSpectrum generateCydevanSpectrum(String title, double[] frequencies, double[] intensities, double vlsr, XAxisCydevan xAxis, YAxisCydevan yAxis)
	{
		// Filters only positive-infinity intensities and uses an LO of 0, so the resulting
		// spectrum has no image axis.
		return generateCydevanSpectrum(title, Double.POSITIVE_INFINITY, frequencies, intensities, 0, vlsr, xAxis, yAxis);
	}
	
	
	/**
	 * Generate a CydevanSpectrum with a x and y values. Remove values equal to nanValue, Calculated the means of the same frequency x and sort by ascending x values
	 * @param frequencies values
	 * @param intensities values
	 * @return
	 */
	public static CydevanSpectrum generateCydevanSpectrum(String title, Double nanValue, double[] frequencies, double[] intensities, double lo, double vlsr, XAxisCydevan xAxis, YAxisCydevan yAxis)
	{
		// The caller's frequencies and intensities arrays are overwritten in place by the
		// compaction below.
		final int nbCannaux = frequencies.length;
		
		// Remove values equal to nanValue
		int nbIncrement = 0;
		for (int i = 0; i < nbCannaux; i++) {
			final double value = intensities[i];
			// Double.equals compares bit patterns, so passing Double.NaN as the marker does remove
			// NaN intensities, which == could not match.
			if(!nanValue.equals((value)))
			{
				frequencies[nbIncrement] = frequencies[i];
				intensities[nbIncrement] = intensities[i];
				nbIncrement++;
			}
		}
		
		double[] tmpFreqs = Arrays.copyOf(frequencies, nbIncrement);
		double[] tmpIntens = Arrays.copyOf(intensities, nbIncrement);
				
		// makeMean merges only neighbouring equal frequencies, so this ordering step has to come
		// first.
		UtilArrayList.quicksortTab2(tmpFreqs, tmpIntens, 0, nbIncrement - 1);		
		
		nbIncrement = makeMean(tmpFreqs, tmpIntens);
		
		tmpFreqs = Arrays.copyOf(tmpFreqs, nbIncrement);
		tmpIntens = Arrays.copyOf(tmpIntens, nbIncrement);
		
		CydevanSpectrum spectrum = new CydevanSpectrum(title, tmpFreqs, tmpIntens, vlsr, lo);
		spectrum.setxAxisOrigin(xAxis);
		spectrum.setYAxis(yAxis);
		
		return spectrum;
	}

	/**
	 * Replaces runs of equal sorted frequencies by one point with the mean intensity.
	 * @return the number of points kept at the start of the arrays
	 */
	public static int makeMean(double[] frequencies, double[] intens) {
		int i = 0;
		int tmpI = 0;
		int val = 0;
		// Seeding tmpFreq with the first frequency makes index 0 fall into the equal branch, which
		// starts the first run with sum 0 and count 0.
		double tmpFreq = frequencies[i];
		double sumInt = 0;
		
		for (; i < frequencies.length; i++) {
			// The last element has to flush both the open run and, when it differs from that run,
			// itself as a separate point.
			if(i == frequencies.length - 1)
			{
				if(tmpFreq == frequencies[i])
				{
					sumInt += intens[i];
					val++;
					frequencies[tmpI] = tmpFreq;
					intens[tmpI] = sumInt / (double)val;
					tmpI++;
				}
				else
				{
					frequencies[tmpI] = tmpFreq;
					intens[tmpI] = sumInt / (double)val;
					tmpI++;
					frequencies[tmpI] = frequencies[i];
					intens[tmpI] = intens[i];
					tmpI++;
				}
			}
			else 
			{
				// A new frequency closes the previous run, writing its mean at tmpI, and starts a
				// new run from the current point. tmpI never passes i, so each write reuses a slot
				// that has already been read.
				if(tmpFreq != frequencies[i]) 
				{
					frequencies[tmpI] = tmpFreq;
					intens[tmpI] = sumInt / (double)val;
					tmpI++;
					val = 1;
					sumInt = intens[i];
				}
				else
				{
					sumInt += intens[i];
					val++;
				}
			}
			
			tmpFreq = frequencies[i];
		}
		return tmpI;
	}
	
   /**
     * @return the freqMin
     */
    public final Double getFreqMin() {
        return freqMin;
    }


    /**
     * @return the freqMax
     */
    public final Double getFreqMax() {
        return freqMax;
    }
    
    /**
     * @return the hipeMetadata
     */
    public final HashMap<String, String> getMetadata() {
    	return this.metadata; 
    }

    /**
     * Accès à une métadonnées via sa clé. 
     * @param key
     * @return la valeur correspondante à la clé si elle existe.  
     * retourne "Not defined" si la table de metadata n'a pas été construite
     * retourne "???" s'il n'exsite pas de métadonnées associé à la clé. 
     */
    public final String getMetadata(String key) {
    	// This is reachable only after setMetadata(null), because the constructor always creates a
    	// map.
    	if (this.metadata==null)
    		return "Not defined"; 
    	
    	if( !this.metadata.containsKey(key))
    		return "???";

    	return this.metadata.get(key);
    }
    
    /**
     * @param yAxis
     */
    public void setYAxis(YAxisCydevan yAxis)
    {
    	this.yAxis = yAxis;
    }

    
    public YAxisCydevan getYAxis()
    {
    	return this.yAxis;
    }

    
	/**
	 * @param hipeObject the hipeObject to set
	 */
	public void setHipeObject(Object hipeObject) {
		this.hipeObject = hipeObject;
	}

	/**
	 * @return the hipeObject
	 */
	public final Object getHipeObject() {
		return hipeObject;
	}

	
	/**
	 * Each image frequency is 2*lo minus the signal frequency, read from the last channel
	 * backwards so that an ascending signal axis gives an ascending image axis. For lo 100 and
	 * frequencies 90, 95, the image axis is 105, 110. An LO of exactly 0 clears the image axis.
	 */
	public void setLoFrequency(double lo) {
		
		if(lo == 0d)
		{
			this.imageFrequencies = null;
		}
		else
		{
			final int length = getNbChannel();
			this.imageFrequencies = new double[length];
			int tmp;
			for (int i = 0; i < length; i++) {
				tmp = length - 1 - i;
				imageFrequencies[i] = frequencies[tmp] + ((2 * (lo - (frequencies[tmp]))));	
			}
		}
		
		this.loFrequency = lo;
	}

	public final double getLoFrequency() {
		return loFrequency;
	}

	public final void setMetadata(HashMap<String, String> metadata) {
		this.metadata = metadata;
	}

	public final void setListOfLines(ArrayList<LineDescription> listOfLines) {
		this.listOfLines = listOfLines;
	}

	/**
	 * @return the typeFrequency
	 */
	public TypeFrequency getTypeFrequency() {
		return typeFrequency;
	}

	/**
	 * @param typeFrequency the typeFrequency to set
	 */
	public void setTypeFrequency(TypeFrequency typeFrequency) {
		this.typeFrequency = typeFrequency;
	}

	public double[] getImageFrequencies() {
		return imageFrequencies;
	}

	public boolean isyError() {
		return yError;
	}

	public void setyError(boolean yError) {
		this.yError = yError;
	}

	public boolean isxError() {
		return xError;
	}

	public void setxError(boolean xError) {
		this.xError = xError;
	}

	public static String getXErrorMessage() {
		return "No X axis units found, MHz chosen by default";
	}
	
	public static String getYErrorMessage() {
		return "No Y axis units found, K chosen by default";
	}
	
	public String getErrorMsg()
	{
		// Returns an empty string when neither flag is set and joins the two messages with a
		// newline when both are set.
		String msg = "";
		if(xError)
		{
			msg += getXErrorMessage();
		}
		
		if(xError && yError)
		{
			msg += "\n";
		}
		
		if(yError)
		{
			msg += getYErrorMessage();
		}
		
		return msg;
	}

	/**
	 * The base class ignores the frequency and returns the single LO. CydevanMultipleSpectrum
	 * overrides this to choose the LO per scan.
	 */
	public double getLoFrequency(double freq) {
		return loFrequency;
	}

	
}

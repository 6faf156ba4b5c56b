package cydevan.common;

import cydevan.cassisd.model.Formula;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Classe definissant un channel modele
 * 
 */
public class ChannelDescription implements Serializable {
	private static final long serialVersionUID = 3834586599978643760L;
	/** En cas d'overflow */
	public static boolean nbChannelLimited = false;
	/** Limite de la taille du spectre */
	public static final int NB_CHANNEL_LIMIT_SIZE = 100000;
	/** Limite du log */
	public static final int NB_CHANNEL_LIMIT_LOG = NB_CHANNEL_LIMIT_SIZE / 10;

	/** frequence du signal */
	private double frequencySignal = 0;
	/** largeur de la frequence du signal */
	private double dFrequencySignal = 0;
	/** frequence du signal image */
	private double frequencyImage = 0;
	/** largeur de la frequence du signal image */
	private double dFrequencyImage = 0;
	/** intensite */
	private double intensity = 0;
	/** largeur de l'intensite */
	private double dIntensity = 0;
	private static final Logger logger = Logger.getLogger(ChannelDescription.class);

	public ChannelDescription(double frequence, double dFrequence, double intensity,
			double dIntensity) {
		this.frequencySignal = frequence;
		this.dFrequencySignal = dFrequence;
		this.intensity = intensity;
		this.dIntensity = dIntensity;
	}

	/**
	 * dIntensity stays 0 here. Both constructors leave the image frequency and its width at 0.
	 */
	public ChannelDescription(double frequence, double dFrequence, double intensity) {
		this.frequencySignal = frequence;
		this.dFrequencySignal = dFrequence;
		this.intensity = intensity;
	}

	/**
	 * Methode de compression d'un channel statique
	 * 
	 * @param channelList
	 *            liste decrivant les channels
	 * @return un ArrayList de channelDescription
	 */
	public static ArrayList<ChannelDescription> compressChannelList(
			List<ChannelDescription> channelList) {
		// Keeps the first and last channels and drops each inner channel whose intensity equals
		// both neighbours, so a flat run shrinks to its two ends. Example: intensities 1,1,1,2
		// give 1,1,2, because the second channel goes. Empty input gives an empty list. Kept
		// entries are the same instances, not copies.
		ArrayList<ChannelDescription> compressedChannelList = new ArrayList<ChannelDescription>();
		Iterator<ChannelDescription> iter = channelList.iterator();
		if (iter.hasNext()) {
			ChannelDescription cdPrevious = iter.next();
			double prevY = cdPrevious.getIntensity();
			compressedChannelList.add(cdPrevious);
			if (iter.hasNext()) {
				ChannelDescription cdCurrent = iter.next();
				double currentY = cdCurrent.getIntensity();
				while (iter.hasNext()) {
					ChannelDescription cdNext = iter.next();
					double nextY = cdNext.getIntensity();
					// A NaN intensity never compares equal with !=, so NaN channels are always
					// kept.
					if ((currentY != prevY) || (currentY != nextY)) {
						compressedChannelList.add(cdCurrent);
					}
					// prevY follows the original predecessor, not the last kept channel, so each
					// test compares true neighbours.
					prevY = currentY;
					currentY = nextY;
					cdCurrent = cdNext;
				}
				compressedChannelList.add(cdCurrent);
			}
		}
		return compressedChannelList;
	}

	/**
	 * Getteur sur la frequence du signal
	 * 
	 * @return frequence_signal : double
	 */
	public double getFrequencySignal() {
		return frequencySignal;
	}

	/**
	 * Getteur sur la frequence forme du signal
	 * 
	 * @return d_frequence_signal : double
	 */
	public double getDFrequencySignal() {
		return dFrequencySignal;
	}

	/**
	 * Getteur sur la frequence du signal image
	 * 
	 * @return frequence_signal_image : double
	 */
	public double getFrequencyImage() {
		return frequencyImage;
	}

	/**
	 * Setteur sur la frequence du signal image
	 * 
	 * @param frequence
	 *            : double
	 */
	public void setFrequencyImage(double frequence) {
		frequencyImage = frequence;
	}

	/**
	 * Getteur sur la frequence forme du signal image
	 * 
	 * @return d_frequence_signal_image : double
	 */
	public double getDFrequencyImage() {
		return dFrequencyImage;
	}

	/**
	 * Setteur sur la frequence forme du signal image
	 * 
	 * @param d : double
	 */
	public void setDFrequencyImage(double d) {
		dFrequencyImage = d;
	}

	/**
	 * Getteur sur l'intensite
	 * 
	 * @return intensite : double
	 */
	public double getIntensity() {
		return intensity;
	}

	/**
	 * Setteur sur l'intensite
	 * 
	 * @param intensity
	 *            : double
	 */
	public void setIntensity(double intensity) {
		this.intensity = intensity;
	}

	/**
	 * Getteur sur la forme de l'intensite
	 * 
	 * @return d_intensite : double
	 */
	public double getDIntensity() {
		return dIntensity;
	}

	/**
	 * Setteur sur la forme de l'intensite
	 * 
	 * @param d_intensity
	 *            : double
	 */
	public void setDIntensity(double d_intensity) {
		dIntensity = d_intensity;
	}

	/**
	 * methode est appelee lorsquon ecrit un objet channel
	 */
	private void writeObject(java.io.ObjectOutputStream stream) throws java.io.IOException {
		// Each field is written as a boxed Double in this exact order. readObject must read them
		// in the same order, and reordering breaks streams written earlier.
		stream.writeObject(Double.valueOf(frequencySignal));
		stream.writeObject(Double.valueOf(dFrequencySignal));
		stream.writeObject(Double.valueOf(intensity));
		stream.writeObject(Double.valueOf(dIntensity));
		stream.writeObject(Double.valueOf(frequencyImage));
		stream.writeObject(Double.valueOf(dFrequencyImage));
	}

	/**
	 * methode qui est appelee lorsqu'on lit un objet channel
	 */
	private void readObject(java.io.ObjectInputStream stream) throws java.io.IOException,
			ClassNotFoundException {
		// The order mirrors writeObject. A cast throws ClassCastException if the stream holds
		// another type.
		frequencySignal = ((Double) stream.readObject()).doubleValue();
		dFrequencySignal = ((Double) stream.readObject()).doubleValue();
		intensity = ((Double) stream.readObject()).doubleValue();
		dIntensity = ((Double) stream.readObject()).doubleValue();

		frequencyImage = ((Double) stream.readObject()).doubleValue();
		dFrequencyImage = ((Double) stream.readObject()).doubleValue();
	}

	/**
	 * Shows only signal frequency and intensity, so unequal channels can print the same.
	 */
	public String toString() {
		return "(" + frequencySignal + "," + intensity + ")";
	}

	/**
	 * add noise to channel containing the spectrum
	 * 
	 * @param channelList
	 * @param noise
	 */
	public static void addNoise(List<ChannelDescription> channelList, double noise) {
		ChannelDescription cd;
		try {
			// A noise of 0 leaves the list untouched. Otherwise each channel gets its own draw
			// scaled by noise / 1000, e.g. noise 5 passes 0.005.
			if (noise != 0) {
				for (int i = 0; i < channelList.size(); i++) {
					cd = (channelList.get(i));
					double value = Formula.calcWhiteNoise(noise / 1000.);
					value += cd.intensity;
					cd.setIntensity(value);
				}
			}
		} catch (Exception e) {
			// A failure is only logged at debug level, and channels already processed keep their
			// added noise.
			logger.debug("Error Noise : " + e);
		}
	}

	/**
	 * add noise to channel containing the spectrum
	 * 
	 * @param cd
	 * @param noise
	 */
	public static void addNoise(double[] cd, double noise) {

		try {
			// Same scaling as the list version. The array is changed in place, and a failure
			// leaves it partly changed.
			if (noise != 0) {
				for (int i = 0; i < cd.length; i++) {
					cd[i] += Formula.calcWhiteNoise(noise / 1000.);
				}
			}
		} catch (Exception e) {
			logger.debug("Error Noise : " + e);
		}
	}

	/**
	 * Add continuum to channel
	 * 
	 * @param channelList
	 * @param continuum
	 * @throws Exception
	 */
	public static void addContinuumToChannel(List<ChannelDescription> channelList,
			ContinuumParameters continuum) throws Exception {
		double continuumValueForChannel = 0.;
		// Adds the continuum evaluated at each signal frequency. An exception stops the loop with
		// earlier channels already changed.
		for (ChannelDescription channel : channelList) {
			continuumValueForChannel = continuum.getContinuumValue(channel.getFrequencySignal());
			channel.setIntensity(channel.getIntensity() + continuumValueForChannel);
		}
	}

	/**
	 * multi continuum and channel
	 * 
	 * @param channelList
	 * @param continuum
	 * @throws Exception
	 */
	public static void multiContinuumToChannel(List<ChannelDescription> channelList,
			ContinuumParameters continuum) throws Exception {
		double continuumValueForChannel = 0.;
		// Multiplies instead of adding, so a continuum of 0 at a frequency zeroes that channel.
		for (ChannelDescription channel : channelList) {
			continuumValueForChannel = continuum.getContinuumValue(channel.getFrequencySignal());
			channel.setIntensity(channel.getIntensity() * continuumValueForChannel);
		}
	}

	public static boolean isNbChannelLimited() {
		return nbChannelLimited;
	}

	public static void setNbChannelLimited(boolean nb_channel_limited) {
		nbChannelLimited = nb_channel_limited;
	}

	/**
	 * Sets the signal width, the same field the constructors fill from dFrequence.
	 */
	public void setDFrequency(double d_frequence) {
		this.dFrequencySignal = d_frequence;
	}

	/**
	 * Combines all six fields by bit pattern to stay consistent with equals. The fields are
	 * mutable, so changing one after using the object as a hash key makes it unfindable.
	 */
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		{
			long value = Double.doubleToLongBits(dFrequencyImage);
			result = prime * result + ((int) (value ^ (value >>> 32)));
		}
		{
			long value = Double.doubleToLongBits(dFrequencySignal);
			result = prime * result + ((int) (value ^ (value >>> 32)));
		}
		{
			long value = Double.doubleToLongBits(dIntensity);
			result = prime * result + ((int) (value ^ (value >>> 32)));
		}
		{
			long value = Double.doubleToLongBits(frequencyImage);
			result = prime * result + ((int) (value ^ (value >>> 32)));
		}
		{
			long value = Double.doubleToLongBits(frequencySignal);
			result = prime * result + ((int) (value ^ (value >>> 32)));
		}
		{
			long value = Double.doubleToLongBits(intensity);
			result = prime * result + ((int) (value ^ (value >>> 32)));
		}
		return result;
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final ChannelDescription other = (ChannelDescription) obj;
		// Bit comparison treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
		if (Double.doubleToLongBits(dFrequencyImage) != Double.doubleToLongBits(other.dFrequencyImage)) {
			return false;
		}
		if (Double.doubleToLongBits(dFrequencySignal) != Double
				.doubleToLongBits(other.dFrequencySignal)) {
			return false;
		}
		if (Double.doubleToLongBits(dIntensity) != Double.doubleToLongBits(other.dIntensity)) {
			return false;
		}
		if (Double.doubleToLongBits(frequencyImage) != Double.doubleToLongBits(other.frequencyImage)) {
			return false;
		}
		if (Double.doubleToLongBits(frequencySignal) != Double
				.doubleToLongBits(other.frequencySignal)) {
			return false;
		}
		if (Double.doubleToLongBits(intensity) != Double.doubleToLongBits(other.intensity)) {
			return false;
		}
		return true;
	}

}

package cydevan.common;

import cydevan.common.axes.XAxisCydevan;
import cydevan.common.axes.YAxisCydevan;
import cydevan.gui.model.parameter.frequency.TypeFrequency;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * A spectrum as it is displayed and computed on: signal frequencies in MHz, intensities in its Y
 * unit, and its lines. Filled from model channels or from a cut of a CydevanSpectrum.
 */
public class CommentedSpectrum implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<LineDescription> listOfLines = new ArrayList<LineDescription>();

	private double[] frequencySignal = new double[0];

	private double[] intensity = new double[0];

	private String title;

	private double freqRef;

	private transient Object hipeObject;

	private XAxisCydevan xAxisOrigin = XAxisCydevan.getXAxisFrequency();

	private YAxisCydevan yAxis = YAxisCydevan.getYAxisKelvin();

	protected Double vlsr;

	private TypeFrequency typeFreq = TypeFrequency.REST;

	private Double loFreq;

	public CommentedSpectrum() {
	}

	public CommentedSpectrum(List<LineDescription> listOfLines, List<ChannelDescription> listChannel, String title) {
		this.listOfLines = listOfLines;
		this.title = title;
		frequencySignal = new double[listChannel.size()];
		intensity = new double[listChannel.size()];
		for (int i = 0; i < frequencySignal.length; i++) {
			frequencySignal[i] = listChannel.get(i).getFrequencySignal();
			intensity[i] = listChannel.get(i).getIntensity();
		}
		if (frequencySignal.length > 0) {
			freqRef = (frequencySignal[0] + frequencySignal[frequencySignal.length - 1]) / 2;
		}
	}

	public CommentedSpectrum(List<LineDescription> listOfLines, double[] frequencies, double[] intensities, String title) {
		this.listOfLines = listOfLines;
		this.frequencySignal = frequencies.clone();
		this.intensity = intensities.clone();
		this.title = title;
	}

	public List<LineDescription> getListOfLines() {
		return listOfLines;
	}

	public void setListOfLines(List<LineDescription> listOfLines) {
		this.listOfLines = listOfLines;
	}

	/**
	 * @return the signal frequencies in MHz
	 */
	public double[] getFrequencySignal() {
		return frequencySignal;
	}

	/**
	 * @return the intensities in the spectrum's Y unit
	 */
	public double[] getYOrigin() {
		return intensity;
	}

	public int getSize() {
		return frequencySignal.length;
	}

	/**
	 * @return the X values of the channels in the axis' unit, in channel order; a velocity axis
	 *         takes its reference frequency from this spectrum when it has none
	 */
	public double[] getXData(XAxisCydevan xAxis) {
		if (xAxis.getFreqRef() == 0) {
			xAxis.setFreqRef(freqRef);
		}
		double[] res = new double[frequencySignal.length];
		for (int i = 0; i < res.length; i++) {
			res[i] = xAxis.convertFromMHzFreq(frequencySignal[i]);
		}
		return res;
	}

	/**
	 * @return the intensities, aligned with getXData(xAxis)
	 */
	public double[] getIntensity(XAxisCydevan xAxis) {
		return intensity.clone();
	}

	/**
	 * @return the width of each channel in the axis' unit: the distance to its neighbour
	 */
	public double[] getDelta(XAxisCydevan xAxis) {
		double[] x = getXData(xAxis);
		double[] res = new double[x.length];
		for (int i = 0; i < x.length; i++) {
			int j = i < x.length - 1 ? i + 1 : i - 1;
			res[i] = j < 0 ? 0 : Math.abs(x[j] - x[i]);
		}
		return res;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public double getFreqRef() {
		return freqRef;
	}

	public void setFreqRef(Double freqRef) {
		this.freqRef = freqRef;
	}

	public Object getHipeObject() {
		return hipeObject;
	}

	public void setHipeObject(Object hipeObject) {
		this.hipeObject = hipeObject;
	}

	public XAxisCydevan getxAxisOrigin() {
		return xAxisOrigin;
	}

	public void setxAxisOrigin(XAxisCydevan xAxisOrigin) {
		this.xAxisOrigin = xAxisOrigin;
	}

	public YAxisCydevan getyAxis() {
		return yAxis;
	}

	public void setyAxis(YAxisCydevan yAxis) {
		this.yAxis = yAxis;
	}

	public Double getVlsr() {
		return vlsr;
	}

	public void setVlsr(Double vlsr) {
		this.vlsr = vlsr;
	}

	public TypeFrequency getTypeFreq() {
		return typeFreq;
	}

	public void setTypeFreq(TypeFrequency typeFreq) {
		this.typeFreq = typeFreq;
	}

	/**
	 * @return the LO frequency in MHz, null when the scans have several
	 */
	public Double getLoFreq() {
		return loFreq;
	}

	public void setLoFreq(Double loFreq) {
		this.loFreq = loFreq;
	}

	@Override
	public int hashCode() {
		return Objects.hash(title, vlsr, Arrays.hashCode(frequencySignal), Arrays.hashCode(intensity));
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || obj.getClass() != getClass())
			return false;
		CommentedSpectrum other = (CommentedSpectrum) obj;
		return Objects.equals(title, other.title) && Objects.equals(vlsr, other.vlsr) && typeFreq == other.typeFreq
				&& Arrays.equals(frequencySignal, other.frequencySignal) && Arrays.equals(intensity, other.intensity);
	}
}

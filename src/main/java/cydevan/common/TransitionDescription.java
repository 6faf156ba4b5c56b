package cydevan.common;

/**
 * A transition of a line table: its name, frequency (MHz), line flux and rms, whether it is
 * selected, its calibration, and its range with the factors of its bounds.
 */
public class TransitionDescription {

	private String num;
	private double freq;
	private double lineF;
	private double rms;
	private boolean sel;
	private Double cal;
	private Double rangeMin;
	private Double rangeMax;
	private Double factor;
	private Double rangeMinFactor;
	private Double rangeMaxFactor;

	public String getNum() {
		return num;
	}

	public double getFreq() {
		return freq;
	}

	public double getLineF() {
		return lineF;
	}

	public double getRms() {
		return rms;
	}

	public boolean isSel() {
		return sel;
	}

	public void setSel(boolean sel) {
		this.sel = sel;
	}

	public Double getCal() {
		return cal;
	}

	public void setCal(Double cal) {
		this.cal = cal;
	}

	public Double getRangeMin() {
		return rangeMin;
	}

	public void setRangeMin(Double rangeMin) {
		this.rangeMin = rangeMin;
	}

	public Double getRangeMax() {
		return rangeMax;
	}

	public void setRangeMax(Double rangeMax) {
		this.rangeMax = rangeMax;
	}

	public Double getFactor() {
		return factor;
	}

	public void setFactor(Double factor) {
		this.factor = factor;
	}

	public Double getRangeMinFactor() {
		return rangeMinFactor;
	}

	public void setRangeMinFactor(Double rangeMinFactor) {
		this.rangeMinFactor = rangeMinFactor;
	}

	public Double getRangeMaxFactor() {
		return rangeMaxFactor;
	}

	public void setRangeMaxFactor(Double rangeMaxFactor) {
		this.rangeMaxFactor = rangeMaxFactor;
	}
}

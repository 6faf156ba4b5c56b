package cydevan.common.axes;

import cydevan.common.Constants;
import cydevan.gui.util.UNIT;

import java.util.ArrayList;
import java.util.List;

/**
 * An X axis: its kind and unit, with the conversion of its values to and from MHz. A velocity axis
 * is relative to a reference frequency (radio convention, v = c (f0 - f) / f0).
 */
public class XAxisCydevan {

	/** MHz for a wavelength of 1 micrometer. */
	private static final double MHZ_MICRON = 299792458.0;
	/** MHz for a wave number of 1 cm-1. */
	private static final double MHZ_CM_MINUS_1 = 29979.2458;
	/** MHz for an energy of 1 eV. */
	private static final double MHZ_EV = 2.417989242e8;

	private final X_AXIS axis;
	private final UNIT unit;
	private double freqRef;

	private XAxisCydevan(X_AXIS axis, UNIT unit) {
		this.axis = axis;
		this.unit = unit;
	}

	public static XAxisCydevan getXAxisFrequency() {
		return getXAxisFrequency(UNIT.MHZ);
	}

	public static XAxisCydevan getXAxisFrequency(UNIT unit) {
		return new XAxisCydevan(X_AXIS.FREQUENCY, unit);
	}

	public static XAxisCydevan getXAxisCydevan(X_AXIS axis, UNIT unit) {
		return new XAxisCydevan(axis, unit);
	}

	/**
	 * @param unitName a unit as the files write it ("GHz", "km/s", "um" ...); "" gives MHz
	 */
	public static XAxisCydevan getXAxisCydevan(String unitName) {
		String name = unitName.trim();
		if (name.isEmpty()) {
			return getXAxisFrequency();
		}
		if (name.equalsIgnoreCase("um") || name.equalsIgnoreCase("micron") || name.equalsIgnoreCase("micrometer")) {
			name = "µm";
		} else if (name.equalsIgnoreCase("km s-1") || name.equalsIgnoreCase("km.s-1")) {
			name = "km/s";
		} else if (name.equals("Å") || name.equals(UNIT.ANGSTROM.getValString())) {
			name = "ANGSTROM";
		}
		UNIT unit = UNIT.toUnit(name);
		return new XAxisCydevan(X_AXIS.getType(unit), unit);
	}

	public static String[] getAllXAxisCydevanType() {
		List<String> res = new ArrayList<String>();
		for (X_AXIS type : X_AXIS.values()) {
			if (type != X_AXIS.UNKNOWN) {
				res.add(type.toString());
			}
		}
		return res.toArray(new String[res.size()]);
	}

	public static XAxisCydevan[] getAllXAxisForType(String type) {
		X_AXIS axis = X_AXIS.getType(type);
		UNIT[] units = axis.getUnits();
		XAxisCydevan[] res = new XAxisCydevan[units.length];
		for (int i = 0; i < units.length; i++) {
			res[i] = new XAxisCydevan(axis, units[i]);
		}
		return res;
	}

	public double convertToMHzFreq(double value) {
		double v = value * unit.getCoeff();
		switch (axis) {
			case VELOCITY:
				return freqRef * (1 - v / Constants.LIGHT_VELOCITY);
			case WAVE_LENGTH:
				return MHZ_MICRON / v;
			case WAVE_NUMBER:
				return MHZ_CM_MINUS_1 * v;
			case ENERGY:
				return MHZ_EV * v;
			default:
				return v;
		}
	}

	public double convertFromMHzFreq(double freq) {
		double v;
		switch (axis) {
			case VELOCITY:
				v = Constants.LIGHT_VELOCITY * (freqRef - freq) / freqRef;
				break;
			case WAVE_LENGTH:
				v = MHZ_MICRON / freq;
				break;
			case WAVE_NUMBER:
				v = freq / MHZ_CM_MINUS_1;
				break;
			case ENERGY:
				v = freq / MHZ_EV;
				break;
			default:
				v = freq;
		}
		return v / unit.getCoeff();
	}

	public UNIT getUnit() {
		return unit;
	}

	public X_AXIS getAxis() {
		return axis;
	}

	public double getFreqRef() {
		return freqRef;
	}

	/**
	 * @param freqRef the frequency in MHz at velocity 0
	 */
	public void setFreqRef(double freqRef) {
		this.freqRef = freqRef;
	}

	@Override
	public String toString() {
		return unit.toString();
	}

	@Override
	public int hashCode() {
		return axis.hashCode() * 31 + unit.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof XAxisCydevan)) {
			return false;
		}
		XAxisCydevan other = (XAxisCydevan) obj;
		return axis == other.axis && unit == other.unit;
	}
}

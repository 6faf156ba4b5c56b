package cydevan.common.axes;

import cydevan.gui.util.UNIT;

/**
 * A Y axis unit; values convert within one family (K and mK, Jy and mJy).
 */
public class YAxisCydevan {

	private final UNIT unit;

	private YAxisCydevan(UNIT unit) {
		this.unit = unit;
	}

	public static YAxisCydevan getYAxisKelvin() {
		return new YAxisCydevan(UNIT.KELVIN);
	}

	/**
	 * @param unitName "K", "mK", "Jy" or "mJy"; any other name gives K
	 */
	public static YAxisCydevan getYAxisCydevan(String unitName) {
		UNIT unit = UNIT.toUnit(unitName.trim());
		if (unit != UNIT.KELVIN && unit != UNIT.M_KELVIN && unit != UNIT.JANSKY && unit != UNIT.M_JANSKY) {
			unit = UNIT.KELVIN;
		}
		return new YAxisCydevan(unit);
	}

	/**
	 * @return the units a value of this axis converts to
	 */
	public YAxisCydevan[] getFamily() {
		if (unit == UNIT.JANSKY || unit == UNIT.M_JANSKY) {
			return new YAxisCydevan[] { new YAxisCydevan(UNIT.JANSKY), new YAxisCydevan(UNIT.M_JANSKY) };
		}
		return new YAxisCydevan[] { new YAxisCydevan(UNIT.KELVIN), new YAxisCydevan(UNIT.M_KELVIN) };
	}

	/**
	 * @return the value of this unit in the unit to
	 */
	public double convertTo(double value, YAxisCydevan to) {
		return value * unit.getCoeff() / to.unit.getCoeff();
	}

	public UNIT getUnit() {
		return unit;
	}

	@Override
	public String toString() {
		return unit.toString();
	}

	@Override
	public int hashCode() {
		return unit.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof YAxisCydevan && ((YAxisCydevan) obj).unit == unit;
	}
}

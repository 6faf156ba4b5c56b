package cydevan.common.axes;

import cydevan.gui.util.UNIT;

/**
 * Kinds of X axis, each with the units UNIT gives for it.
 */
public enum X_AXIS {
	FREQUENCY("Frequency", UNIT.THZ, UNIT.GHZ, UNIT.MHZ, UNIT.KHZ, UNIT.HZ),
	VELOCITY("Velocity", UNIT.KM_SEC_MOINS_1),
	WAVE_LENGTH("Wavelength", UNIT.ANGSTROM, UNIT.NANO_METER, UNIT.MICRO_METER, UNIT.MM, UNIT.CM, UNIT.METER),
	WAVE_NUMBER("Wave number", UNIT.CM_MINUS_1),
	ENERGY("Energy", UNIT.EV, UNIT.KEV, UNIT.MEV, UNIT.TEV, UNIT.PEV),
	UNKNOWN("Unknown", UNIT.UNKNOWN);

	private final String label;
	private final UNIT[] units;

	private X_AXIS(String label, UNIT... units) {
		this.label = label;
		this.units = units;
	}

	public UNIT[] getUnits() {
		return units.clone();
	}

	@Override
	public String toString() {
		return label;
	}

	/**
	 * @return the kind whose units hold the unit, UNKNOWN if none
	 */
	public static X_AXIS getType(UNIT unit) {
		for (X_AXIS type : values()) {
			for (UNIT u : type.units) {
				if (u == unit) {
					return type;
				}
			}
		}
		return UNKNOWN;
	}

	public static X_AXIS getType(String label) {
		for (X_AXIS type : values()) {
			if (type.label.equals(label)) {
				return type;
			}
		}
		return UNKNOWN;
	}
}

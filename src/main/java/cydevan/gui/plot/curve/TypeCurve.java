package cydevan.gui.plot.curve;

/**
 * Kind of a curve: observed or computed data, or a fit.
 */
public enum TypeCurve {
	DATA, FIT
}

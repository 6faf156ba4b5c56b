package cydevan.common;

/**
 * The computation of a model component: LTE, or non-LTE with obtetec for some or all lines.
 */
public enum ComponentAlgo {
	FULL_LTE_ALGO, LTE_OBTETEC_ALGO, FULL_OBTETEC_ALGO
}

/*
 * Holds the speed of light, expressed in kilometres per second.
 */
package cydevan.common;

public class Constants {
	public static final double LIGHT_VELOCITY = 299792.458;
}

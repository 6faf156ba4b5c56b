package cydevan.common;

/**
 * Holds one static flag shared process-wide; nothing here resets it.
 */
public class ProgressDialogConstants {
	
	/**
	 * Flag set when the running worker is interrupted.
	 */
	public static boolean workerInterrupted = false;

}

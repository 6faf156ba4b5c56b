package cydevan.common;

/**
 * Checked exception, so callers must catch or declare it. Every constructor only forwards to
 * Exception.
 */
public class CydevanException extends Exception {

	private static final long serialVersionUID = -8618066287721003265L;


	/**
	 * Constructor of CydevanException.
	 */
	public CydevanException() {
		super();
	}
	
	
	/**
	 * Constructor of CydevanException.
	 * @param s Contain the message which understand what failed.
	 */
	public CydevanException(String s) {
		super(s);
	}

	
	/**
	 * Constructor of CydevanException.
	 * @param cause Error type
	 */
	public CydevanException(Throwable cause) {
		super(cause);
	}


	/**
	 * Constructor of CydevanException.
	 * @param message Contain the message which understand what failed.
	 * @param cause Error type
	 */
	public CydevanException(String message, Throwable cause) {
		super(message, cause);
	}

	
}

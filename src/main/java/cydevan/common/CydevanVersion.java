package cydevan.common;

/**
 * This class contains static attributes. They are used by CYDEVAN to defined his name and his version.
 * 
 */
public final class CydevanVersion {
	/** Name of the society. */
	public static final String SOCIETY = "Example Society";

	/** Date of this version. */
	public static final String YEAR = "2014";

    /** Global version of CYDEVAN. */
	public static final String VERSION = "Cydevan-3.6-140219-build5092 ";

}

package obtetec;

/**
 * No collision partner of the molecular data file has a density.
 */
public class NoRateFoundException extends MoleculeException {

	private static final long serialVersionUID = 1L;

	public NoRateFoundException(String message) {
		super(message);
	}
}

package obtetec;

/**
 * The molecular data file cannot be read or used.
 */
public class MoleculeException extends Exception {

	private static final long serialVersionUID = 1L;

	public MoleculeException(String message) {
		super(message);
	}
}

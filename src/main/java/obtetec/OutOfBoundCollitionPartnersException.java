package obtetec;

/**
 * The number of collision partners in the molecular data file is out of 1..7.
 */
public class OutOfBoundCollitionPartnersException extends MoleculeException {

	private static final long serialVersionUID = 1L;

	public OutOfBoundCollitionPartnersException(int number) {
		super("*** Error: number of collision partners out of bounds (1..7): " + number);
	}
}

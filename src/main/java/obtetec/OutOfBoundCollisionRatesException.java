package obtetec;

/**
 * The number of collision rates in the molecular data file is out of 1..19999.
 */
public class OutOfBoundCollisionRatesException extends MoleculeException {

	private static final long serialVersionUID = 1L;

	public OutOfBoundCollisionRatesException(int number) {
		super("*** Error: number of collision rates out of bounds (1..19999): " + number);
	}
}

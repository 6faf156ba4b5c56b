package obtetec;

/**
 * The number of collision temperatures in the molecular data file is out of 0..99.
 */
public class OutOfBoundCollisionTemperatureException extends MoleculeException {

	private static final long serialVersionUID = 1L;

	public OutOfBoundCollisionTemperatureException(int number) {
		super("*** Error: number of collision temperatures out of bounds (0..99): " + number);
	}
}

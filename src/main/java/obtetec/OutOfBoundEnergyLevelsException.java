package obtetec;

/**
 * The number of energy levels in the molecular data file is out of 1..199.
 */
public class OutOfBoundEnergyLevelsException extends MoleculeException {

	private static final long serialVersionUID = 1L;

	public OutOfBoundEnergyLevelsException(int number) {
		super("*** Error: number of energy levels out of bounds (1..199): " + number);
	}
}

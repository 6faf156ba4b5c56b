package obtetec;

/**
 * The number of spectral lines in the molecular data file is out of 1..1999.
 */
public class OutOfBoundSpectralLinesException extends MoleculeException {

	private static final long serialVersionUID = 1L;

	public OutOfBoundSpectralLinesException(int number) {
		super("*** Error: number of spectral lines out of bounds (1..1999): " + number);
	}
}

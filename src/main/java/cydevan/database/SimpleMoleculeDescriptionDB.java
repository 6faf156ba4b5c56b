package cydevan.database;

/**
 * A molecule of the line catalogue: its tag and name, and the catalogue it comes from.
 */
public class SimpleMoleculeDescriptionDB {
	protected int tag;
	private String name;
	private String source;

	public SimpleMoleculeDescriptionDB(int tag, String name) {
		this.tag = tag;
		this.name = name;
	}

	public int getTag() {
		return tag;
	}

	public String getName() {
		return name;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * No catalogue holds the mass: the tag's thousands give it, 28503 gives 28.
	 */
	public double getMolecularMass() {
		return tag / 1000;
	}
}

/*
 * Answers every query without any data source. It returns new empty lists, the name "NoName", a
 * partition value of 0, the id "None" and a connection test that always succeeds.
 */
package cydevan.database;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

public class NoDataBaseConnection implements DataBaseConnection {

	public MoleculeDescriptionDB getMoleculeDescriptionDB(SimpleMoleculeDescriptionDB simpleM) {
		// Tag 0 with empty temperature tables, so its own buildQt reaches the empty-table case and
		// returns 0 unless SqlPartitionMole supplies data for tag 0.
		return new MoleculeDescriptionDB(0, "NoName", new double[0], new double[0]);
	}

	public List<SimpleMoleculeDescriptionDB> getAllMoleculeDescriptionDB() {
		return new ArrayList<SimpleMoleculeDescriptionDB>();
	}

	public String getMolName(int nummol) {
		return "NoName";
	}

	public double buildQt(double temp, int nummol) {
		return 0;
	}

	public List<LineDescriptionDB> getLineDescriptionDB(MoleculeDescriptionDB molDb, double lowerFrequency, double upperFrequency) {
		return new ArrayList<LineDescriptionDB>();
	}

	public List<LineDescriptionDB> getLineDescriptionDB(
			SimpleMoleculeDescriptionDB simpleM, double lowerFrequency,
			double frequencyRange, double Eup, double Eup2, double Aint,
			double Aint2) {
		return new ArrayList<LineDescriptionDB>();
	}

	public boolean testDatabaseConnection(JFrame parent) {
		return true;
	}

	public String getDataBaseOf(int tag) {
		return "TODO";
	}

	public List<LineDescriptionDB> getLineDescriptionDB(
			List<SimpleMoleculeDescriptionDB> simpleM, double lowerFrequency,
			double frequencyRange, double Eup, double Eup2, double Aint,
			double Aint2) {
		return new ArrayList<LineDescriptionDB>();
	}

	public String getId() {
		return "None";
	}
}

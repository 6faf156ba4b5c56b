package cydevan.database.renrovan;

import cydevan.database.DataBaseConnection;
import cydevan.database.LineDescriptionDB;
import cydevan.database.MoleculeDescriptionDB;
import cydevan.database.SimpleMoleculeDescriptionDB;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

/**
 * TEMPORARY: the connection to a remote line service is written by the schema issue; until then
 * it holds no molecule.
 */
public class RenrovanDataBaseConnection implements DataBaseConnection {
	private final String dbname;

	public RenrovanDataBaseConnection(String dbname) {
		this.dbname = dbname;
	}

	public MoleculeDescriptionDB getMoleculeDescriptionDB(SimpleMoleculeDescriptionDB simpleM) {
		return null;
	}

	public List<SimpleMoleculeDescriptionDB> getAllMoleculeDescriptionDB() {
		return new ArrayList<SimpleMoleculeDescriptionDB>();
	}

	public String getMolName(int nummol) {
		return NOT_IN_DATABASE;
	}

	public double buildQt(double temp, int nummol) {
		return 0;
	}

	public List<LineDescriptionDB> getLineDescriptionDB(MoleculeDescriptionDB molDb, double lowerFrequency, double upperFrequency) {
		return new ArrayList<LineDescriptionDB>();
	}

	public List<LineDescriptionDB> getLineDescriptionDB(SimpleMoleculeDescriptionDB simpleM, double lowerFrequency, double frequencyRange, double Eup, double Eup2, double Aint, double Aint2) {
		return new ArrayList<LineDescriptionDB>();
	}

	public List<LineDescriptionDB> getLineDescriptionDB(List<SimpleMoleculeDescriptionDB> simpleM, double lowerFrequency, double frequencyRange, double Eup, double Eup2, double Aint, double Aint2) {
		return new ArrayList<LineDescriptionDB>();
	}

	public boolean testDatabaseConnection(JFrame parent) {
		return false;
	}

	public String getId() {
		return dbname;
	}

	public String getDataBaseOf(int tag) {
		return NOT_IN_DATABASE;
	}
}

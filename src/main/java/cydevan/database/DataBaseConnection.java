/*
 * Common query contract for a molecule-line catalogue: look up molecules by tag, build partition
 * values, and fetch spectral lines in a frequency window, optionally filtered by upper energy and
 * Aint bounds.
 */
package cydevan.database;

import java.util.List;

import javax.swing.JFrame;

public interface DataBaseConnection {
		
	MoleculeDescriptionDB getMoleculeDescriptionDB(SimpleMoleculeDescriptionDB simpleM);
	
	List<SimpleMoleculeDescriptionDB> getAllMoleculeDescriptionDB();
	
	String getMolName(int nummol);
	
	
	double buildQt(double temp, int nummol);
	
	List<LineDescriptionDB> getLineDescriptionDB(MoleculeDescriptionDB molDb, double lowerFrequency, double upperFrequency);
	
	/**
	 * In FileDataBaseConnection, frequencyRange acts as the upper frequency bound, and Eup and
	 * Aint must lie strictly between each pair of bounds.
	 */
	List<LineDescriptionDB> getLineDescriptionDB(SimpleMoleculeDescriptionDB simpleM, double lowerFrequency, double frequencyRange, double Eup, double Eup2, double Aint, double Aint2);

	List<LineDescriptionDB> getLineDescriptionDB(List<SimpleMoleculeDescriptionDB> simpleM, double lowerFrequency, double frequencyRange, double Eup, double Eup2, double Aint, double Aint2);
	
	boolean testDatabaseConnection(JFrame parent);
	
	public final static String NOT_IN_DATABASE = "Not in Database";
	
	String getId();
	
	String getDataBaseOf(int tag);
	
	
}

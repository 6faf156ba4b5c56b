/*
 * Serves molecule and line queries from fixed-column catalogue text files opened through URLs, so
 * local folders and remote locations are read the same way. Molecule lookups scan catdir.cat line
 * by line, parsing the tag, the name and seven log partition values. Line queries open the
 * molecule's own file, keep the lines in a frequency window and turn each into a LineDescriptionDB
 * with an Einstein A coefficient and an upper energy. Only the folder path is kept between calls,
 * so each query reopens and rereads its file.
 */
package cydevan.database;

import cydevan.cassisd.model.Formula;
import cydevan.common.properties.UserConfiguration;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

/**
 * Reads catalogue files by appending names to path as a URL prefix. catdir.cat lists the molecules
 * and cNNNNNN.cat holds each molecule's lines.
 */
public class FileDataBaseConnection implements DataBaseConnection{
	/**
	 * Folder URL that always ends in '/', so file names can be appended to it directly.
	 */
	private String path = null;
	
	/**
	 * path is the catalogue folder, its catdir.cat file or a URL of either; "./name" is the folder
	 * database/name of the home. It is kept as a folder URL ending in '/'.
	 */
	public FileDataBaseConnection(String path){
		// String.valueOf turns a null argument into the text "null" before it is resolved.
		this.path = UserConfiguration.resolveDbname(String.valueOf(path));
		try {
			// This is only a parse check: text that is not a URL is treated as a file system path
			// and becomes an absolute file URI, e.g. "/data/cdms/catdir.cat" becomes
			// "file:/data/cdms/catdir.cat".
			new URL(this.path);
		} catch (MalformedURLException e) {
			this.path = new File(this.path).getAbsoluteFile().toURI().toString();
		}
		// A path naming catdir.cat itself is cut back to its folder, so the example above ends as
		// "file:/data/cdms/".
		if (this.path.endsWith("catdir.cat"))
			this.path = this.path.substring(0, this.path.length() - "catdir.cat".length());
		if (!this.path.endsWith("/"))
			this.path += "/";
	}
	
	public MoleculeDescriptionDB getMoleculeDescriptionDB(SimpleMoleculeDescriptionDB simpleM){
		return getMoleculeDescriptionDB(simpleM.getTag());	
	}
	
	/**
	 * An unlisted tag or an unreadable catdir.cat gives NOT_IN_DATABASE.
	 */
	public String getMolName(int tag){
		SimpleMoleculeDescriptionDB mol = getMoleculeDescriptionDB(tag);
		if (mol == null)
			return NOT_IN_DATABASE;
		return mol.getName();
	}
	
	/**
	 * Reads catdir.cat until it finds a line whose first six columns parse to the tag. Returns
	 * null when the end of the file is reached first, when a read fails or when the file cannot be
	 * opened.
	 */
	private MoleculeDescriptionDB getMoleculeDescriptionDB(int tag){
		MoleculeDescriptionDB moleculeDescription=null;
		
		BufferedReader in = null;
		try {
			URL catDirUrl = new URL(path + "catdir.cat");
			in = new BufferedReader(new InputStreamReader(catDirUrl.openStream()));
			String line = null;
			int tagMolFichier = -1;
			do {
				try {
					line = in.readLine();
					// Blank lines are skipped without parsing.
					if ((line != null) && (!line.trim().equals("")))
						tagMolFichier=(new Integer(line.substring(0, 6).trim())).intValue();
				} catch (IOException e) {
					line = null;
				}
			} while (line != null && tagMolFichier != tag);
	
			if (line == null)
				return null;
			
			// Seven log partition values, each seven columns wide from column 26, pair with these
			// temperatures: j=0 reads 26-33 and j=6 reads 68-75.
			double[] temperatureArray = {300., 225., 150., 75., 37.5, 18.75, 9.375};
			double[] qlogArray = new double[temperatureArray.length];
			String name = line.substring(7,20).trim();
			for (int j=0; j<7;j++){
				qlogArray[j] = Double.valueOf(line.substring(26+j*7, 33+j*7).trim()).doubleValue();
			}
			moleculeDescription = new MoleculeDescriptionDB(tag, name, temperatureArray, qlogArray);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) in.close();
			} catch (IOException e) {
			}
		}
		return moleculeDescription;
	}

	/**
	 * A tag not listed in catdir.cat gives 0.
	 */
	public double buildQt(double temperature, int tag){
		MoleculeDescriptionDB moleculeDescription = getMoleculeDescriptionDB(tag);
		return moleculeDescription == null ? 0 : moleculeDescription.buildQt(temperature);
	}
	
	/**
	 * Raises aint from its log10 form before passing it to Formula.calcAEinstein. For tags 32504
	 * and 33502 that result is replaced by a direct formula that uses only the cubed frequency,
	 * the intensity and the degeneracy.
	 */
	private double getAEinstein(double aint, double freq, double qt, double temperature, double degeneracy, double lowerEnergy, double upperEnergy, double tag) {
		double aEinstein = Formula.calcAEinstein(
				Math.pow(10., aint),
				freq, 
				qt, 
				degeneracy, 
				lowerEnergy, 
				temperature, 
				upperEnergy);
		if ((tag == 32504) || (tag == 33502)) {
			aEinstein = 1.16395e-20 * freq * freq * freq * Math.pow(10., aint) / degeneracy;
		}
		return aEinstein;
	}

	/**
	 * Returns the molecule's lines with fb <= frequency <= ff, reading c<tag>.cat with the tag
	 * zero-padded to six digits, e.g. tag 28503 reads c028503.cat. Reading stops at the end of the
	 * file, at the first empty line or at the first frequency above ff, so the file must be sorted
	 * by rising frequency. An unreadable file yields the lines read so far, or an empty list.
	 */
	public List<LineDescriptionDB> getLineDescriptionDB(MoleculeDescriptionDB molDb, double fb, double ff) {		
		int tag = molDb.getTag();
		
		String tagFormat = String.valueOf(tag);
		while (tagFormat.length() < 6) tagFormat = "0" + tagFormat;
		String nomFichier = path + "c" + tagFormat + ".cat";
		
		BufferedReader reader = null;
		List<LineDescriptionDB> lineDescriptionDBList = new ArrayList<LineDescriptionDB>();
		try {
			URL fileUrl = new URL(nomFichier);
			String line = null;
			boolean bstop=false;
			reader = new BufferedReader(new InputStreamReader(fileUrl.openStream()));
			do {
				line = reader.readLine();
				if (line == null || line.equals(""))
					bstop=true;
				else{			
					// Fixed columns: frequency 0-12, its error 13-20, log intensity 21-28, lower
					// energy 31-40, degeneracy 41-43.
					double freqnew = Double.valueOf(line.substring(0, 13).trim()).doubleValue();
					// In a do-while, continue jumps to the loop condition, so bstop must be set
					// first to end the loop.
					if(freqnew > ff) {
						bstop=true;
						continue;
					}
					else if(freqnew < fb)
						continue;
					int tag_mol = molDb.getTag();
					double freq_err = Double.valueOf(line.substring(13, 21).trim()).doubleValue();
					String nbQuantic = extractNbQuantic(line, tag_mol);
					double lowerEnergy = Double.valueOf(line.substring(31,41).trim()).doubleValue();

					// Formula derives the upper-state energy from the lower energy and the line
					// frequency; the lower energy is stored in the file's own units.
					double lowerEnergyJ = Formula.calcELowJ(lowerEnergy, 0.0);
					double upperEnergyJ = Formula.calcEUpJ(lowerEnergyJ, freqnew);
					// upper energy in Kelvin (divided by the Boltzmann constant)
					double upperEnergy = upperEnergyJ / Formula.K;

					// The degeneracy field may start with a letter, which tradCaractere decodes
					// before parsing.
					int degeneracy = Integer.valueOf(tradCaractere(line.substring(41,44).trim())).intValue();
					double gammaSelf = 0.;
					double aLog = Double.valueOf(line.substring(21,29).trim()).doubleValue();

					// The partition value is always taken at 300 K from the molecule's own table.
					double temp = 300.;
					double qt300 = molDb.buildQt(temp);
					double qpartition300 = Math.pow(10, molDb.buildQt(temp));

					double aEinstein = getAEinstein(aLog, freqnew, qt300, temp, degeneracy, lowerEnergyJ, upperEnergyJ, tag);

					LineDescriptionDB lineDescriptionDB = new LineDescriptionDB(
							tag_mol, 
							freqnew, 
							nbQuantic, 
							freq_err, 
							aEinstein, 
							lowerEnergy,
							degeneracy, 
							gammaSelf, 
							upperEnergy);
					lineDescriptionDBList.add(lineDescriptionDB);	
				}
				
			} while (!bstop );

		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			try {
				if (reader != null) reader.close();
			} catch (IOException e) {
			}
		}
		return lineDescriptionDBList;
	}

	/**
	 * Builds the colon-joined quantum-number string: upper-state values first, then lower-state
	 * values, so three numbers per state give a string such as "5:1:4:4:1:3".
	 */
	public String extractNbQuantic(String line, int tag_mol) {
		String nbQuantic="";
		int read_length=55;
		// For tags 32504 and 33502 the layout is fixed: a 2-column field at column 56, then six
		// 3-column fields, then the rest of the line, all joined with ':'.
		if ((tag_mol == 32504) || (tag_mol == 33502)) {
			read_length = 56;
			nbQuantic = line.substring(read_length, read_length + 2).trim() ; read_length+=2;
			nbQuantic += ":" + line.substring(read_length, read_length + 3).trim(); read_length+=3;
			nbQuantic += ":" + line.substring(read_length, read_length + 3).trim(); read_length+=3;
			nbQuantic += ":" + line.substring(read_length, read_length + 3).trim(); read_length+=3;
			nbQuantic += ":" + line.substring(read_length, read_length + 3).trim(); read_length+=3;
			nbQuantic += ":" + line.substring(read_length, read_length + 3).trim(); read_length+=3;
			nbQuantic += ":" + line.substring(read_length, read_length + 3).trim(); read_length+=3;
			nbQuantic += ":" + line.substring(read_length, line.length()).trim();
			return nbQuantic;
		}
		// Columns 51-54 hold the format code. For tag 39003 the code is read from columns 50-53,
		// and its quantum fields then start at column 54 instead of 55.
		String numQuan = line.substring(51,read_length).trim();
		if(tag_mol == 39003){
			read_length=54;
			numQuan = line.substring(50,read_length).trim();
		}
		// units digit: number of quantum numbers, tens digit: half-integer flags
		int nombre = Integer.parseInt(numQuan);
		int nblines = nombre%10;
		int halfIntegerFlags = (nombre%100)/10;
		// Each state gets at least six 2-column fields, so the lower-state fields start 12 columns
		// after the upper ones, or further when more numbers are declared.
		int nbColumns = 6;
		if(nbColumns < nblines){
			nbColumns = nblines;
		}

		int beg_qu_number=read_length;
		int beg_qu_number_lower=beg_qu_number+nbColumns*2;
		String save_state="";
		// If the last declared upper field is blank, one fewer quantum number is read.
		save_state = line.substring(beg_qu_number+2*(nblines-1),beg_qu_number+2*nblines);
		if(save_state.trim().equals("")){
			nblines -= 1;
		}

		String[] tabQuantic=new String[nblines*2];
		for (int i=0; i<nblines; i++)
		{
			String upper = line.substring(beg_qu_number,beg_qu_number+2).trim();
			// Blank fields become a single space; all others pass through tradCaractere so that
			// letter prefixes become numbers.
			if(upper.equals(""))
				upper = " ";
			else
				upper = tradCaractere(upper);
			tabQuantic[i] = upper;
			beg_qu_number = beg_qu_number+2;

			String lower = line.substring(beg_qu_number_lower,beg_qu_number_lower+2).trim();
			if(lower.equals(""))
				lower = " ";
			else
				lower = tradCaractere(lower);
			tabQuantic[i+nblines] = lower;

			beg_qu_number_lower = beg_qu_number_lower+2;		
		}
		int number_verify=0;
		// Bits 0 to 2 of the flag digit mark the last, second-last and third-last number as
		// half-integer. Each marked value is lowered by 0.5 in both states, so flag 1 with a
		// stored 5 turns the last number into "4.5".
		for(int i=0; i<3; i++){
			number_verify = halfIntegerFlags/((int)Math.pow(2, i));
			if(number_verify%2 == 1){
				tabQuantic[nblines-i-1]=String.valueOf(Double.parseDouble(tabQuantic[nblines-i-1])-0.5);
				tabQuantic[nblines*2-i-1]=String.valueOf(Double.parseDouble(tabQuantic[nblines*2-i-1])-0.5);
			}
		}

		StringBuffer quanticNumber = new StringBuffer();
		for (int i=0; i<tabQuantic.length - 1; i++) {
			quanticNumber.append(tabQuantic[i] + ":");
		}
		quanticNumber.append(tabQuantic[tabQuantic.length - 1]);
		nbQuantic = quanticNumber.toString();
		
		return nbQuantic;
	}

	/**
	 * Decodes a leading letter: A to Z become 10 to 35 and a to z become -1 to -26, followed by
	 * the remaining characters, so "A5" gives "105" and "b3" gives "-23". A string that starts
	 * with any other character, or an empty string, comes back unchanged.
	 */
	public String tradCaractere(String number){
		try{
			char lettre = number.charAt(0);
			StringBuffer chiffre = new StringBuffer();
			chiffre.append("");
			int vari = Integer.MIN_VALUE;
			for(int j=0; j<26; j++){
				if(lettre == "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(j) || lettre == "abcdefghijklmnopqrstuvwxyz".charAt(j)){
					if(lettre == "abcdefghijklmnopqrstuvwxyz".charAt(j)){
						vari = -(j+1);
					} else {
						vari = j+10;
					}
					chiffre.append(vari);
					break;
				}
			}
			if(vari != Integer.MIN_VALUE){
				for(int i =1; i<number.length(); i++){
					chiffre.append(number.charAt(i));
				}
				number = chiffre.toString();
			}
		}catch(StringIndexOutOfBoundsException e){
			e.printStackTrace();
		}
		return number;
	}

	


	/**
	 * Reads the lines between lowerFrequency and frequencyRange, with frequencyRange used as the
	 * upper frequency. It then keeps only the lines whose Eup lies strictly inside (upperEup,
	 * upperEup2) and whose Aint lies strictly inside (aint, aint2).
	 */
	public List<LineDescriptionDB> getLineDescriptionDB(SimpleMoleculeDescriptionDB simpleM, double lowerFrequency, double frequencyRange, double upperEup, double upperEup2,
			double aint, double aint2) {
		List<LineDescriptionDB> listlineDescriptionDBList = new ArrayList<LineDescriptionDB>();
		MoleculeDescriptionDB molDescription = getMoleculeDescriptionDB(simpleM);
		for (LineDescriptionDB lineDB:  getLineDescriptionDB(molDescription, lowerFrequency, frequencyRange)){
			if (lineDB.getEup() > upperEup && lineDB.getEup() < upperEup2 &&
					lineDB.getAint() > aint && lineDB.getAint()<aint2)
				listlineDescriptionDBList.add(lineDB);
		}
		return listlineDescriptionDBList;
	}

	/**
	 * Always reports success without opening any file.
	 */
	public boolean testDatabaseConnection(JFrame parent) {
		return true;
	}
	
	/**
	 * Parses every non-blank catdir.cat line into a full MoleculeDescriptionDB, using the same
	 * columns as the single-tag lookup. A failed read ends the list early, and a file that cannot
	 * be opened gives an empty list.
	 */
	public ArrayList<SimpleMoleculeDescriptionDB> getAllMoleculeDescriptionDB(){
		BufferedReader in = null;
		ArrayList<SimpleMoleculeDescriptionDB> listMoleculeDescription=new ArrayList<SimpleMoleculeDescriptionDB>();
		try {
			URL catDirUrl = new URL(path + "catdir.cat");
			in = new BufferedReader(new InputStreamReader(catDirUrl.openStream()));
			String line = null;
			int tagMolFichier = -1;
			do {
				try {
					line = in.readLine();
					if ((line != null) && (!line.trim().equals(""))){
						tagMolFichier=(new Integer(line.substring(0, 6).trim())).intValue();
						double[] temperatureArray = {300., 225., 150., 75., 37.5, 18.75, 9.375};
						double[] qlogArray = new double[temperatureArray.length];
						String name = line.substring(7,20).trim();
						for (int j=0; j<7;j++){
							qlogArray[j] = Double.valueOf(line.substring(26+j*7, 33+j*7).trim()).doubleValue();
						}
						MoleculeDescriptionDB mol = new MoleculeDescriptionDB(tagMolFichier, name, temperatureArray, qlogArray);
						listMoleculeDescription.add(mol);
					}
				} catch (IOException e) {
					line = null;
				}
			} while (line != null);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return listMoleculeDescription;
	}

	public String getDataBaseOf(int tag) {
		return "TODO";
	}

	/**
	 * Applies the same filter as the single-molecule version, after collecting the lines of every
	 * molecule in list order.
	 */
	public List<LineDescriptionDB> getLineDescriptionDB(
			List<SimpleMoleculeDescriptionDB> simpleM, double lowerFrequency,
			double frequencyRange, double Eup, double Eup2, double Aint,
			double Aint2) {
		List<LineDescriptionDB> listlineDescriptionDBresultList = new ArrayList<LineDescriptionDB>();
		List<LineDescriptionDB> listlineDescriptionDBList = new ArrayList<LineDescriptionDB>();
		for (SimpleMoleculeDescriptionDB simpleDescDB: simpleM){
			listlineDescriptionDBList.addAll(getLineDescriptionDB(getMoleculeDescriptionDB(simpleDescDB), lowerFrequency, frequencyRange));
		}
		
		for (LineDescriptionDB lineDB: listlineDescriptionDBList){
			if (lineDB.getEup() > Eup && lineDB.getEup() < Eup2 &&
					lineDB.getAint() > Aint && lineDB.getAint()<Aint2)
				listlineDescriptionDBresultList.add(lineDB);
			
		}
		return listlineDescriptionDBresultList;
	}

	@Override
	public String getId() {
		// The id is the last path element, so "file:/data/cdms/" gives "cdms".
		File file = new File(path);
		
		return file.getName();
	}
}

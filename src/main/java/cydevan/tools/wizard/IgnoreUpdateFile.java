package cydevan.tools.wizard;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Classe qui lit un .fichier ignore pour verifier si la combinaison cydevan version 
 * database version est deja marquee compatible
 * Il sera retournee vrai, si le fichier existe et si la combinaison cydevan version database
 * version existe. 
 */
public class IgnoreUpdateFile {
	private boolean fileExist = false;
	private boolean readFile = false;
	private List<String> cydevanVersions;
	private List<String> databaseVersions;		
	
	public IgnoreUpdateFile(String filePath){
		cydevanVersions = new ArrayList<String>();
		databaseVersions = new ArrayList<String>();		
		File file = new File(filePath);
		if (file.exists()){
			fileExist = true;
			readFile(file);
		}
	}
	
	/**
	 * Le premier mot est la version de Cydevan et le deuxieme mot 
	 * est la version de la database
	 * @param file
	 */
	private void readFile(File file){
		if (file != null && file.exists()){
			System.out.println("ignore file path : "+file.getAbsolutePath());
			try (BufferedReader reader = new BufferedReader(new InputStreamReader( new FileInputStream(file)))) {
				String line = reader.readLine();
				StringTokenizer stringTokenizer = null;
				while (line != null) {
					stringTokenizer = new StringTokenizer(line, "\t");
					if (stringTokenizer.countTokens() == 2){
						cydevanVersions.add(stringTokenizer.nextToken());
						databaseVersions.add(stringTokenizer.nextToken());
					}
					line = reader.readLine();
				}
				readFile = true;
			} catch (Exception e){
				readFile = false;
			}
		}
	}
	
	public boolean isIgnored(String cydevanVersion, String dbVersion){
		if (!fileExist)
			return false;
		
		if (!readFile)
			return false;
		
		if (cydevanVersion == null || dbVersion == null)
			return false;
		
		if (cydevanVersions.size() < 1)
			return false;
		
		ArrayList<Integer> indexes = new ArrayList<Integer>(); 
		for(int i=0; i< cydevanVersions.size(); i++){
			if (cydevanVersions.get(i).equals(cydevanVersion)){
				// add to index output array
				indexes.add(i);
			}				
		}
	
		// check if cydevanVersion && dbVersion is at given indexes index
		for(Integer index : indexes){
			if (databaseVersions.get(index).equals(dbVersion)){
				return true;
			}
		}
		return false;
	}
}

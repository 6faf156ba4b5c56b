/*
 * Parses a line-oriented molecular data file (spectroscopic reference, mass, energy levels,
 * radiative lines, then a collision-rate table for each partner) into the static fields of
 * ObtetecData. It also turns the tables into a rate matrix for the current kinetic temperature and
 * partner densities. readData opens the file through openFileData, then the private readers take
 * the sections strictly in file order from the shared reader. After that it interpolates each
 * partner's rates, weights them by density, and adds upward rates and per-level totals.
 * getCollisionsPartners walks the same layout but only collects the partner list.
 */
package obtetec;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

import obtetec.utils.StringUtils;

/**
 * Reads the molecular data file.
 *
 */
public class ReadData {
	
	/**
	 * Reader state shared by every parse method; openFileData sets both fields and closeFileData
	 * closes both, so only one file can be parsed at a time.
	 */
	public static FileReader dataFR;
	public static BufferedReader dataBR;
	public static Logger logger = Logger.getLogger(ReadData.class);
	
	/**
	 * Parses the whole file in fixed section order, then builds ObtetecData.crate and
	 * ObtetecData.ctot. ObtetecData.tkin and ObtetecData.density must be set before the call.
	 */
	public static void readData() throws MoleculeException, NoRateFoundException, OutOfBoundCollisionRatesException,
											 OutOfBoundCollisionTemperatureException,
											 OutOfBoundSpectralLinesException,
											 OutOfBoundEnergyLevelsException,
											 OutOfBoundCollitionPartnersException,
											 NumberFormatException
	{
				
		// Capacities matching the bounds checks below; each array gets one extra slot because
		// every index here starts at 1 and slot 0 is never written.
		int maxPartners = 7;
		int maxCollisions = 19999;
		int maxTemps = 99;
		int[] idpart = new int[maxPartners+1];
		int[] iupcol =new int[maxCollisions+1];
		int[] ilcol =new int[maxCollisions+1];
		// Indexed [partner][collision row][temperature]; 8 × 20000 × 100 is 16,000,000 doubles,
		// about 128 MB, allocated on every call.
		double[][][] tcoll = new double[maxPartners+1][maxCollisions+1][maxTemps+1];
		// Indexed [partner][upper level][lower level]; 200 covers level indices 1..199, the range
		// readEnergyLevels accepts.
		double[][][] cmatr = new double[maxPartners+1][200][200];
		// Temperature grid of the partner being read; refilled for each partner.
		double[] temp = new double[maxTemps+1];
		
		// A failed open throws a MoleculeException.
		openFileData();
	
		try{
			dataBR.readLine(); //skip header
			
			//Read in basics from radexmolfile
			ObtetecData.specref = dataBR.readLine(); //spectroscopic ref
			 
			//mass of molecule
			dataBR.readLine(); //skip header
			// The mass sits alone on its line and is trimmed before parsing; a malformed value
			// throws NumberFormatException out of readData.
			ObtetecData.amass = Double.parseDouble(dataBR.readLine().trim());
							
			//Read energy levels info
			readEnergyLevels();
				      
			//Read radiative transitions info
			readRadiativeTransitions();
				      
			//Collision partners input
			dataBR.readLine(); //skip header
			ObtetecData.npart = Integer.parseInt(dataBR.readLine().trim());
			// The partner count is limited to 1..7 so it fits idpart and the first index of tcoll
			// and cmatr.
			if (ObtetecData.npart < 1||ObtetecData.npart > 7) {
				throw new OutOfBoundCollitionPartnersException(ObtetecData.npart);
			}
			ObtetecData.listPartners = new ArrayList<PartnerModel>();
			
			// For each partner, getCollisionParameters must run before the next partner is read.
			// ObtetecData.ncoll, ObtetecData.ntemp, temp, iupcol and ilcol are overwritten for every
			// partner.
			for (int ipart = 1; ipart < ObtetecData.npart+1 ; ipart++) {
					
				//Read partner id
				addPartenerCollision(ipart,idpart);
			    
			    //Read collision temperature function
			    readTemperatureFunction(ipart,iupcol,ilcol,tcoll,temp);
			   				    						
				// Collision loop:
				// Determine actual collision rate for this partner
				// by interpolating between temperatures
				getCollisionParameters(ipart,iupcol,ilcol,tcoll,cmatr,temp);
			}
			
			if (ObtetecData.debug) {
				logger.debug("ReadData: rate coeffs");
			}
			
			closeFileData();
			
			// Debug-only dump of cmatr; it runs after the file is closed because it needs no more
			// input.
			log(idpart, cmatr);
				    
			//Set-up collision rates
			for (int i = 1;  i < ObtetecData.nlev+1; i++) {
				for (int j = 1;  j < ObtetecData.nlev+1; j++) {
					ObtetecData.crate[i][j] = 0.0;
				}
			}
			
			// Reset before density[1..7] is summed in the loop below.
			ObtetecData.totdens = 0.0;
			
			boolean bRateFound = false;
		    // When several partners exist and only total H2 (density[1]) is given, it is split
		    // into density[2] and density[3] with rat = 9·exp(-170/tkin), capped at 3. At tkin =
		    // 100, rat ≈ 9·0.183 ≈ 1.64, giving about 0.38 and 0.62 of the total; at tkin = 170,
		    // 9/e ≈ 3.31 is capped to 3, giving 0.25 and 0.75.
		    if (ObtetecData.npart > 1 && (ObtetecData.density[1] > 1e-30 && ObtetecData.density[2] < 1e-30) && ObtetecData.density[3] < 1e-30) {
		    	double rat = 9*Math.exp(-170./ObtetecData.tkin);
		        if (rat > 3.) {
		        	rat = 3.;
		        }
		        ObtetecData.density[2] = (ObtetecData.density[1])/(rat+1.);
		        ObtetecData.density[3] = (ObtetecData.density[1])/(1.+1/rat);
		        logger.warn("Assuming thermal o/p ratio for H2 of "+ rat);
		    }
		        
		    // j is a partner id and i a partner's position in the file; each file partner whose id
		    // is j, with density[j] > 0, adds density[j] times its cmatr block into crate, keeping
		    // the same index order.
		    for (int j = 1; j < 8; j++) {
		    	ObtetecData.totdens = ObtetecData.totdens + ObtetecData.density[j];
		        for (int i = 1; i < 8 ; i++) {
		        	if (idpart[i] == j && ObtetecData.density[j] > 0) {
		        		bRateFound = true;
		        		for (int k = 1; k < ObtetecData.nlev+1; k++) {
		        			for (int l = 1; l < ObtetecData.nlev+1; l++) {
		        				ObtetecData.crate[k][l] = ObtetecData.crate[k][l] + ObtetecData.density[j]*cmatr[i][k][l];
		        			}
		        		}
		        	}
		        }
		    }
	
		    // Thrown when no file partner has a positive density; a partner whose id lies outside
		    // 1..7 never matches.
		    if (bRateFound == false) {
		    	throw new NoRateFoundException("*** Warning: No rates found for any collision partner");
		    }
		    
		    logCrate();
	
		    //Calculate rates in upper direction
		    for (int llow = 1;  llow < ObtetecData.nlev+1 ;  llow++) {
			    for (int lup = 1;  lup < ObtetecData.nlev+1  ;  lup++) {
			    	double energydiff = ObtetecData.eterm[llow]-ObtetecData.eterm[lup];
				    if (energydiff > 0) {
				        // exp(-160) is about 3e-70, so such rates are stored as exact zeros
				        // instead of being computed.
				        if(Matrix.FK *energydiff/ObtetecData.tkin >= 160){	
				        	//set very small rates (exp(-160)) to zero
				            ObtetecData.crate[lup][llow] = 0;
				        }else
				        	ObtetecData.crate[lup][llow] = ObtetecData.gstat[llow]/ObtetecData.gstat[lup]*Math.exp(-Matrix.FK*energydiff/ObtetecData.tkin)*ObtetecData.crate[llow][lup];
			        }
			    }
			}
			
			// Runs after both directions are in crate, so each total covers every rate in that
			// level's row.
			computeCtot();
			
			logCrate();
			logCtot();
			
		} catch(IOException e)	{
			// An IOException is logged and not rethrown, so readData returns normally with
			// ObtetecData only partly filled.
			e.printStackTrace();
			logger.error("Exception in read molefile! "+e.toString());
		} finally {
			// This runs on success, after an IOException and after a bad count or number. On
			// success it closes the already closed reader a second time.
			closeFileData();
		}
	}
	
	/**
	 * ctot[i] is the sum of row i of crate over levels 1..nlev, the diagonal entry included.
	 */
	private static void computeCtot(){
		//Calculation of diagonal elements
		for (int ilow = 1; ilow < ObtetecData.nlev+1 ; ilow++) {
			ObtetecData.ctot[ilow]=0.0;
			for (int lup = 1; lup < ObtetecData.nlev+1 ; lup++) {
				ObtetecData.ctot[ilow]= ObtetecData.crate[ilow][lup]+ObtetecData.ctot[ilow];
			}
		}
	}
	
	/**
	 * Debug-only print of the top-left 3×3 block of crate.
	 */
	private static void logCrate() {
		if(ObtetecData.debug) {
			logger.debug(ObtetecData.crate[1][1] + " " + ObtetecData.crate[1][2] + " " + ObtetecData.crate[1][3]);
			logger.debug(ObtetecData.crate[2][1] + " " + ObtetecData.crate[2][2] + " " + ObtetecData.crate[2][3]);
			logger.debug(ObtetecData.crate[3][1] + " " + ObtetecData.crate[3][2] + " " + ObtetecData.crate[3][3]);
		}
	}
	
	/**
	 * Debug-only; joins ctot[1..nlev] into one line.
	 */
	private static void logCtot() {
		if(ObtetecData.debug) {
	        String s = "";
	        for (int i = 1; i < ObtetecData.nlev+1; i++) {
	        	s += ObtetecData.ctot[i] + " ";
	        }
	        logger.debug("ctot =" + s );
	    }
	}
	
	/**
	 * Reads ncoll (1..19999) and ntemp (0..99), then the temperature line into temp[1..ntemp]. It
	 * then reads ncoll rows whose fields 1 and 2 go to iupcol and ilcol and whose later fields go
	 * to tcoll[ipart]. Field 0 of each row is skipped, and the last reduced line read is returned.
	 */
	private static String readTemperatureFunction(int ipart, int[] iupcol, int[] ilcol,	
													double[][][] tcoll,double[] temp) throws
													IOException,
													OutOfBoundCollisionRatesException,
													OutOfBoundCollisionTemperatureException{
		String s,stempline;
		String[] sbufs;
		dataBR.readLine(); //skip header
	    ObtetecData.ncoll = Integer.parseInt(dataBR.readLine().trim());
	    if (ObtetecData.ncoll < 1 || ObtetecData.ncoll > 19999) {
	    	throw new OutOfBoundCollisionRatesException(ObtetecData.ncoll);
	    }
	    dataBR.readLine(); //skip header
	    ObtetecData.ntemp = Integer.parseInt(dataBR.readLine().trim());
	    if (ObtetecData.ntemp < 0 || ObtetecData.ntemp > 99) {
	    	throw new OutOfBoundCollisionTemperatureException(ObtetecData.ntemp);
	    }
	    dataBR.readLine(); //skip header
	    s = dataBR.readLine();
	    stempline = new StringUtils().reduce(s);							    
	    sbufs = stempline.split(" ");																			
	    for (int i = 1; i < ObtetecData.ntemp+1; i++) {	
	    	// The first field of the temperature line is temp[1], so array index i maps to field
	    	// i-1.
	    	temp[i] = Double.parseDouble(sbufs[i-1]);					    
	    }
	    dataBR.readLine(); //skip header
	    for (int k = 1; k < ObtetecData.ncoll+1; k++) {
	    	s = dataBR.readLine();
	    	stempline = new StringUtils().reduce(s);																			
		    sbufs = stempline.split(" ");
			iupcol[k] = Integer.parseInt(sbufs[1]);
			ilcol[k] = Integer.parseInt(sbufs[2]);
			for (int i = 1;i < ObtetecData.ntemp+1; i++) {
				// The rate at temperature i is field i+2; a row with fewer than ntemp+3 fields
				// throws ArrayIndexOutOfBoundsException.
				tcoll[ipart][k][i] = Double.parseDouble(sbufs[2+i]);
			}
		}
	    return stempline;
	}
	
	/**
	 * Reads only the ncoll and ntemp counts, with the same bounds as the full reader, and leaves
	 * the reader at the temperature header; getCollisionsPartners skips the rest of the block
	 * itself.
	 */
	private static void readTemperatureFunction() throws	IOException,
														 OutOfBoundCollisionRatesException,
														 OutOfBoundCollisionTemperatureException{
		dataBR.readLine(); //skip header
	    ObtetecData.ncoll = Integer.parseInt(dataBR.readLine().trim());
	    if (ObtetecData.ncoll < 1 || ObtetecData.ncoll > 19999) {
	    	throw new OutOfBoundCollisionRatesException(ObtetecData.ncoll);
	    }
	    dataBR.readLine(); //skip header
	    ObtetecData.ntemp = Integer.parseInt(dataBR.readLine().trim());
	    if (ObtetecData.ntemp < 0 || ObtetecData.ntemp > 99) {
	    	throw new OutOfBoundCollisionTemperatureException(ObtetecData.ntemp);
	    }
	}
	
	/**
	 * Reads the partner header and id line, stores the first field in idpart[ipart] and appends a
	 * PartnerModel to listPartners; ids outside 1..7 get a null name.
	 */
	private static void addPartenerCollision(int ipart,int[] idpart) throws IOException{
		String s;
		dataBR.readLine(); //skip header
	    s = dataBR.readLine();
	    s = new StringUtils().reduce(s);
	    String[] sbufs = s.split(" ");
	    idpart[ipart] = Integer.parseInt(sbufs[0]);  
	    String partnerName = null;
	    //Associate partner name to id
	    if(idpart[ipart]==1){
	    	partnerName = "H2";
	    }else if(idpart[ipart]==2){
	    	partnerName = "p-H2";
	    }else if(idpart[ipart]==3){
	    	partnerName = "o-H2";
	    }else if(idpart[ipart]==4){
	    	partnerName = "e";
	    }else if(idpart[ipart]==5){
	    	partnerName = "H";
	    }else if(idpart[ipart]==6){
	    	partnerName = "He";
	    }else if(idpart[ipart]==7){
	    	partnerName = "H+";
	    }
	    PartnerModel model = new PartnerModel(idpart[ipart],partnerName,0.0);
	    ObtetecData.listPartners.add(model);
	}
	
	/**
	 * Debug-only dump of the first 3×3 block of partner 1's matrix, and of each partner's id,
	 * density and rate at [2][1].
	 */
	private static void log(int[] idpart, double[][][] cmatr){
		//log
					if(ObtetecData.debug){
		    			logger.debug(cmatr[1][1][1] + " " + cmatr[1][1][2] + " " + cmatr[1][1][3]);
		    			logger.debug(cmatr[1][2][1] + " " + cmatr[1][2][2] + " " + cmatr[1][2][3]);
		    			logger.debug(cmatr[1][3][1] + " " + cmatr[1][3][2] + " " + cmatr[1][3][3]);
					}
					if(ObtetecData.debug){
						for (int ipart = 1;ipart < ObtetecData.npart+1;ipart++) {
		    			logger.debug("id="+idpart[ipart]);
		    			logger.debug("density="+ObtetecData.density[ipart]);
		    			logger.debug("rate[2,1]="+cmatr[ipart][2][1]);
		    			logger.debug("rate[2,1]="+cmatr[idpart[ipart]][2][1]);
					}
				}
	}
	
	/**
	 * Fills cmatr[ipart][lup][llow] for every transition of this partner at ObtetecData.tkin. When
	 * tkin is 0, nothing is written and the rates stay 0.
	 */
	private static void getCollisionParameters(int ipart, int[] iupcol,	int[] ilcol, 
												double[][][] tcoll,double[][][] cmatr,double[] temp){
		// Index of the grid cell around tkin; it stays 0 unless the search below finds one.
		int ntem=0;
		//Update collision matrices
		if (ObtetecData.ntemp < 1) {
		     for (int k = 1; k < ObtetecData.ncoll+1; k++) {
		        int lup = iupcol[k];
		        int llow = ilcol[k];
		        cmatr[ipart][lup][llow] = tcoll[ipart][k][1];
		     }
		} else {
			//Interpolate rates to current kin. temperature
	        if (ObtetecData.tkin != 0.0) {
	        	if (ObtetecData.tkin > temp[1]) {
	        		if (ObtetecData.tkin < temp[ObtetecData.ntemp]) {
	        			// Finds the last l with temp[l] < tkin <= temp[l+1]; the grid is expected
	        			// in ascending order.
	        			for ( int l = 1; l < ObtetecData.ntemp ; l++) {
	        				if (ObtetecData.tkin > temp[l] && ObtetecData.tkin <= temp[l+1]) {
	        					ntem = l;
	        				}
	        			}
	        			double ftemp = temp[ntem+1];
	        			double ttemp = temp[ntem];
	        			// Linear weight inside the cell: with temp[2] = 20, temp[3] = 30 and tkin
	        			// = 25, ntem = 2 and f2 = 0.5, so the rate is the midpoint of the two
	        			// tabulated values.
	        			double f2 = (ObtetecData.tkin - ttemp)/(ftemp - ttemp);
	        			//interpolate init
	        			for (int k = 1; k < ObtetecData.ncoll+1; k++) {
	        				 int lup = iupcol[k];
	        				 int llow = ilcol[k];
	        				 cmatr[ipart][lup][llow] = tcoll[ipart][k][ntem] + f2*(tcoll[ipart][k][ntem+1]-tcoll[ipart][k][ntem]);
	        				 // A negative interpolated rate falls back to the value at the lower
	        				 // grid temperature.
	        				 if (cmatr[ipart][lup][llow] < 0) {
	       						 cmatr[ipart][lup][llow] = tcoll[ipart][k][ntem];
	        				 }
	        			 }
	        		 } else {
	        				//tkin > tmax
	    					if (ObtetecData.tkin != temp[ObtetecData.ntemp]) {
	        					logger.warn("Tkin higher than temperatures for which rates are present. ("+temp[ObtetecData.ntemp]+")");
	        				 }	
	    					for (int k = 1; k < ObtetecData.ncoll+1 ; k++) {
	    					 	int lup = iupcol[k];
	    					 	int llow = ilcol[k];
	    					 	cmatr[ipart][lup][llow] = tcoll[ipart][k][ObtetecData.ntemp];
	    				 	 }
	        		 	}
	        	 } else {
	        			//temp < tmin
	        			if (ObtetecData.tkin != temp[1]) {
	        				logger.warn("Tkin lower than temperatures for which rates are present.("+temp[1]+")");
	        			}
	        				for (int k = 1; k < ObtetecData.ncoll+1; k++) {
	        					int lup = iupcol[k];
	        					int llow = ilcol[k];
	        				 	cmatr[ipart][lup][llow] = tcoll[ipart][k][1];
	        				}
	        	 	}
	         }
		}
	}
	
	/**
	 * Reads nline (1..1999) and that many rows; fields 1 and 2 are level indices into eterm, and
	 * fields 3 to 5 go to aeinst, spfreq and eup.
	 */
	private static void readRadiativeTransitions() throws IOException, OutOfBoundSpectralLinesException{
		dataBR.readLine(); //skip header
	    ObtetecData.nline = Integer.parseInt(dataBR.readLine().trim());
	    // This header is consumed before the range check, so a rejected count has already advanced
	    // the reader.
	    dataBR.readLine(); //skip header
	    if (ObtetecData.nline <1 || ObtetecData.nline >1999) {
	    	throw new OutOfBoundSpectralLinesException(ObtetecData.nline);
	    }
	      
	    for (int i = 1; i<ObtetecData.nline+1; i++) {
	    	String s = dataBR.readLine();
	    	String strin = new StringUtils().reduce(s);
	    	String[] sbufs = strin.split(" ");
	    	ObtetecData.iupp[i] = Integer.parseInt(sbufs[1]);
	        ObtetecData.ilow[i] = Integer.parseInt(sbufs[2]);
	        ObtetecData.aeinst[i] = Double.parseDouble(sbufs[3]);
	        ObtetecData.spfreq[i] = Double.parseDouble(sbufs[4]);
	        ObtetecData.eup[i] = Double.parseDouble(sbufs[5]);
	        // xnu is the eterm difference between the two levels, so readEnergyLevels must have
	        // filled eterm first.
	        ObtetecData.xnu[i] = ObtetecData.eterm[ObtetecData.iupp[i]]-ObtetecData.eterm[ObtetecData.ilow[i]];
	    }
	    
	    //log
	    if(ObtetecData.debug){
	    	logger.debug("ReadData: lines ");
	    	String s = "";
	    	for (int i=1;i<ObtetecData.nline+1;i++) {
	    		s += ObtetecData.xnu[i] + " ";
	    	}
	    	logger.debug(s);
	    }
	}
	
	/**
	 * Reads nlev (1..199) and one row per level: field 1 goes to eterm, field 2 to gstat, and the
	 * fields from 3 on to qnum through readQuanticNumber.
	 */
	private static void readEnergyLevels() throws IOException, OutOfBoundEnergyLevelsException{
		dataBR.readLine(); //skip header
	    ObtetecData.nlev = Integer.parseInt(dataBR.readLine().trim());
	    if (ObtetecData.nlev< 1 || ObtetecData.nlev >199) {
	    	throw new OutOfBoundEnergyLevelsException(ObtetecData.nlev);
	    }
	    if(ObtetecData.debug){
	    	logger.debug("readdata: basics");
	    }
	    dataBR.readLine(); //skip header
	    for (int i = 1; i < ObtetecData.nlev+1; i++) {
	    	String s = dataBR.readLine();
	    	String stempline = new StringUtils().reduce(s);
	    	String[] sbufs = stempline.split(" ");
	    	ObtetecData.eterm[i] = Double.parseDouble(sbufs[1]);
	        ObtetecData.gstat[i] = Double.parseDouble(sbufs[2]);
	        ObtetecData.qnum[i] = readQuanticNumber(stempline);
	    }
	    
	    //Log
	    if(ObtetecData.debug){
		      logger.debug("readdata: levels ");
		      String s = "";
		      for (int i=1;i<ObtetecData.nlev+1;i++) {
		    	  s += ObtetecData.eterm[i] + " ";
		    	}
		    logger.debug(s);
		    }
	}
	
	/**
	 * Builds one key from the fields after the first three: an a/b field becomes its decimal
	 * value, and the fields are joined with '_'. For "1 0.0 1.0 3/2 1" the result is "1.5_1". The
	 * line needs at least four fields, otherwise substring(1) on the empty result throws
	 * StringIndexOutOfBoundsException.
	 */
	public static String readQuanticNumber(String line){
		String s0 = line;
		s0 = new StringUtils().reduce(line);
		String[] quantNumb = s0.split(" ");
		//Remove first 3 elements
		quantNumb = Arrays.copyOfRange(quantNumb, 3, quantNumb.length);	
		String s1 = "";
		for(int i = 0;i<quantNumb.length;i++){
			String[] s = quantNumb[i].split("/");
			if(s.length == 2){
				double d0 = Double.parseDouble(s[0]);
				double d1 = Double.parseDouble(s[1]);
				quantNumb[i] = String.valueOf(d0/d1);
			}
			s1 += "_" +quantNumb[i];
		}
		s1 = s1.substring(1);
		return s1;
	}

	/**
	 * Opens ObtetecData.molfile into the shared reader fields; a missing file becomes a
	 * MoleculeException carrying the original message.
	 */
	public static void openFileData() throws MoleculeException {
		logger.debug("Moleculaire: " + ObtetecData.molfile);
		try{
			dataFR = new FileReader(ObtetecData.molfile);
			dataBR = new BufferedReader(dataFR);
		} catch (FileNotFoundException e) {
			throw new MoleculeException("Exception: " + e.getMessage());
		}
	}
	
	/**
	 * Walks the same layout as readData but discards level, line, temperature and rate rows,
	 * building only listPartners. It still overwrites specref, amass, nlev, nline, npart, ncoll
	 * and ntemp. It returns null when the file cannot be opened, and after an IOException it
	 * returns whatever partners were already added.
	 */
	public static List<PartnerModel> getCollisionsPartners(){
		StringUtils stringUtils;
		int[] idpart;
		try {
			idpart = new int[8];
			stringUtils = new StringUtils();
			openFileData();
			try
		    {
				dataBR.readLine(); //skip header
				
				//Read in basics from radexmolfile
				ObtetecData.specref = dataBR.readLine(); //spectroscopic ref
				 
				//mass of molecule
				dataBR.readLine(); //skip header
				ObtetecData.amass = Double.parseDouble(dataBR.readLine().trim());
								
				//Skip energy levels info
				dataBR.readLine(); //skip header
			    ObtetecData.nlev = Integer.parseInt(dataBR.readLine().trim());
			    if (ObtetecData.nlev< 1 || ObtetecData.nlev >199) {
			    	throw new OutOfBoundEnergyLevelsException(ObtetecData.nlev);
			    }
			    if(ObtetecData.debug){
			    	logger.debug("readdata: basics");
			    }
			    dataBR.readLine(); //skip header
			    for (int i = 1; i < ObtetecData.nlev+1; i++) {
			    	// Only the row count matters here; each level row is discarded.
			    	dataBR.readLine();
			    }
				      
				//Skip radiative transitions info
				dataBR.readLine(); //skip header
			    ObtetecData.nline = Integer.parseInt(dataBR.readLine().trim());
			    dataBR.readLine(); //skip header
			    if (ObtetecData.nline <1 || ObtetecData.nline >1999) {
			    	throw new OutOfBoundSpectralLinesException(ObtetecData.nline);
			    }
			      
			    for (int i = 1; i<ObtetecData.nline+1; i++) {
			    	dataBR.readLine();
			    }
					      
				//Collision partners input
				dataBR.readLine(); //skip header
				ObtetecData.npart = Integer.parseInt(dataBR.readLine().trim());
				if (ObtetecData.npart < 1||ObtetecData.npart > 7) {
					throw new OutOfBoundCollitionPartnersException(ObtetecData.npart);
				}
				ObtetecData.listPartners = new ArrayList<PartnerModel>();
					
				for (int ipart = 1; ipart < ObtetecData.npart+1 ; ipart++) {
						dataBR.readLine(); //skip header
					    String s = dataBR.readLine();
					    s = stringUtils.reduce(s);
					    String[] sbufs = s.split(" ");
					    idpart[ipart] = Integer.parseInt(sbufs[0]);  
					    String partnerName = null;
					    //Associate partner name to id
					    if(idpart[ipart]==1){
					    	partnerName = "H2";
					    }else if(idpart[ipart]==2){
					    	partnerName = "p-H2";
					    }else if(idpart[ipart]==3){
					    	partnerName = "o-H2";
					    }else if(idpart[ipart]==4){
					    	partnerName = "e";
					    }else if(idpart[ipart]==5){
					    	partnerName = "H";
					    }else if(idpart[ipart]==6){
					    	partnerName = "He";
					    }else if(idpart[ipart]==7){
					    	partnerName = "H+";
					    }
					    PartnerModel model = new PartnerModel(idpart[ipart],partnerName,0.0);
						ObtetecData.listPartners.add(model);
						
						//Read collision temperature function
						readTemperatureFunction();
						    dataBR.readLine(); //skip header
						    dataBR.readLine(); //skip temperatures
						    dataBR.readLine(); //skip header
						    for (int k = 1; k < ObtetecData.ncoll+1; k++) {
						    	dataBR.readLine();
							}						    						
				}
				
				closeFileData();

			} catch(IOException e)	{
				e.printStackTrace();
				logger.error("Exception in read molefile! "+e.toString());
			} finally {
				closeFileData();
			}
		} catch (MoleculeException e) {
			System.err.println(e.getMessage());
			e.printStackTrace();
			return null;
		}	
		return ObtetecData.listPartners;
	}
	
	/**
	 * Closes the buffered reader, then the file reader; an IOException is printed to stderr and
	 * not rethrown.
	 */
	public static void closeFileData(){
		try
		{
			dataBR.close();
			dataFR.close();
		}
		catch(IOException e)
		{
			System.err.println("Exeption: " + e.toString());
		}
	}

}

package obtetec.utils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;

/**
 * Class containing file utilities that are used by many classes.
 */
public class FileUtils {
	
    /**
	 * Name of the file.
	 */
	private String fichier;

    /**
     * Stream to be use when writing to a file.
     */
    private FileOutputStream outFOS;

    /**
     * Print stream to write to.
     */
    private PrintStream outPS;

	private FileReader dataFR;
	
	private BufferedReader dataBR;
	
	public FileUtils(String fichier)
	{
		// Only stores the name; nothing is opened until openFileData or openOutFile is called.
		this.fichier = fichier;
	}
	
	/**
	 * Opens file for data.
	 */
	public void openFileData()
	{
		// Failures are only printed and leave dataBR null, so callers must check getDataBR before
		// reading.
		try {
			//Create an input stream
			dataFR=new FileReader(fichier);
			
			//Create a buffer reader to read the file line by line
			dataBR=new BufferedReader(dataFR);   
		} 
		catch (FileNotFoundException e)
		{
			System.err.println("Exception: "+e.getMessage());
		}
		catch (Exception e)
		{
			System.err.println("Error reading from file");
		}
	}
	
	/**
	 * Closes the data input stream and reader
	 */
	public void closeFileData() 
	{
		try 
		{
			// Closing the BufferedReader also closes dataFR, so the second close has no further
			// effect. If opening failed, dataBR is null and the NullPointerException is not caught
			// here.
			dataBR.close();
			dataFR.close();
		} 
		catch (IOException e) 
		{
			System.err.println("Exeption: "+e.toString());   
		}
		 
	}

    /**
     * Opens output file.
     */
    public void openOutFile(){
        try {
            // Creates the file or truncates an existing one. A PrintStream does not throw on write
            // errors; checkError reports them.
            outFOS = new FileOutputStream(fichier);
            outPS = new PrintStream(outFOS);
        } catch (Exception e) {
            System.err.println("Error writing to output file");
        }
    }

    /**
     * Closes output streams.
     */
    public void closeOutFile() {
        try {
            outPS.close();
            outFOS.close();
        } catch (IOException e) {
            System.err.println("Exeption: " + e.toString());
        }
    }
	
	/**
	 * Getter for fichier 
	 */
	public String getFichier()
	{
		return fichier;
	}
	
	/**
	 * Setter for fichier 
	 */
	public void setFichier(String fichier)
	{
		this.fichier = fichier;
	}

    /**
     * Getter for outPS.
     */
    public PrintStream getOutPS()
    {
        return outPS;
    }

    public void setOutPS(PrintStream outPS)
    {
        this.outPS = outPS;
    }

	public BufferedReader getDataBR()
	{
		return dataBR;
	}
	
	public void setDataBR(BufferedReader dataBR)
	{
		this.dataBR = dataBR;
	}

}

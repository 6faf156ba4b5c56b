package cydevan.tools.wizard;

import cydevan.gui.util.Debug;
import cydevan.wizard.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.util.Date;

/**
 * Classe qui gere la verification de la compatibilite entre 
 * la version choisie de Cydevan et les versions de Cydevan 
 * en ligne. 
 */
public class DBCompatibility {
	private String dbPath;
	private String cydevanVersion;
	private String cydevanIgnoreFilePath;
	private String dbVersion;
	// chunk = 64kb for download file
	static final long DOWNLOAD_CHUNK_SIZE = 65536;
	Boolean officialDb = null;
	
	/**
	 * Constructeur 
	 * @param dbPath : le chemin (path) de la base database
	 * @param cydevanVersion : la version de Cydevan choisie
	 * @param cydevanIgnoreFilePath : le chemin du fichier ignoreUpdate needed to test  
	 * the compatibilite entre la base de donne et la version de Cydevan choisie
	 */
	public DBCompatibility(String dbPath, String cydevanVersion, String cydevanIgnoreFilePath) {
		this.dbPath = dbPath;
		this.cydevanVersion = cydevanVersion;
		this.cydevanIgnoreFilePath = cydevanIgnoreFilePath;
	}

	/**
	 * Verifier la compatibilite entre la version choisie de Cydevan et 
	 * la version de la base installee
	 * @return true si compatible
	 * false, sinon
	 */
	public boolean isCompatible(){
		dbVersion = new File(dbPath).getName().split("\\.")[0]; 
		// verifier si cette combinaison ne sera jamais compatible
		if (new IgnoreUpdateFile(cydevanIgnoreFilePath).isIgnored(cydevanVersion, dbVersion))
			return true;
		// verifier la compatibilite
		try {
			Boolean compatible= true;
			// download "databaseVersions.xml" from internet
			File file = downloadFile(Util.HTTP_DB_LINK);
			/*
			 * Aucune connection URL (pas de connecton), retourner compatible
			 */
			if (file == null)
				return true;	
			DatabaseVersions database = new DatabaseVersions(file);
			/*
			 * on a une connection URL 
			 */
			DatabaseVersion dbv = database.getDatabaseVersion(dbVersion);
			officialDb = database.isOfficialVersion(dbVersion);
			if (dbv != null){	
				/*
				 * la database fait partie des bases officiels
				 */
				Compatibility c = new Compatibility(database); 
				compatible = c.isCompatible(cydevanVersion, dbv.getVersion());
			}
			file.delete();	// supprime le fichier databaseVersion.xml tmp
			if (!compatible) return false;
		} catch (IOException e1) {/*
			 * no URL connection
			 */
			return true;
		} catch (Exception e) {
			// error in attribute value;
			return true;
		}
		return true;
	}
	
	/**
	 * Downlaod le fichier et le sauvegarde dans users_home
	 * @param link l'URL du fichier
	 * @return le fichier telecharge, ou null en cas d'erreur
	 */
	private static File downloadFile(String link){
		URL url = null;
		File file;
	    
		try{
			url = new URL(link);
		} catch (MalformedURLException e){
			return null; 
		}
		String id = String.valueOf(new Date().getTime());
	    try {
			file = File.createTempFile("cydevan"+id, ".xml", new File(System.getProperty("user.home")));
			Util.tempFile = file.getAbsolutePath();
			Debug.log(link+"; file downloaded = "+file.getAbsolutePath());
			try (ReadableByteChannel in = Channels.newChannel(url.openStream());
			    FileOutputStream fout = new FileOutputStream(file);
			    FileChannel channel = fout.getChannel()) {
            long written = 0;
            long size;
            // write file           
            do {
                size = channel.transferFrom(in, written, DOWNLOAD_CHUNK_SIZE);
                written += size;
            } while (size!=0);
			}
            return file;
		} catch (IOException e) {
			/*
			 * no URL connection
			 */
			new File(Util.tempFile).delete();
			Util.tempFile = "";
			return null;
		}
	}
	
	/**
	 * Connectez-vous au site web, téléchargent le fichier
	 * versions.xml et vérifiez si la version de Cydevan est une version
	 * Cydevan officiel ou non
	 * @return true si la version est officielle, false sinon
	 */
	public boolean isOfficialCydevanVersion(){
		FileInputStream inputStream;
		// download "versions.xml" from internet
		try {
			File file = downloadFile(Util.HTTP_VERSION_LINK);
			/*
			 * Aucune connection URL (pas de connecton), retourner false
			 */
			if (file == null || !file.exists())
				return false;
			inputStream = new FileInputStream(file);
			CydevanVersions cydevan = new CydevanVersions(inputStream);
			inputStream.close();
			file.delete();	// supprime le fichier versions.xml tmp
			return cydevan.isOfficialVersion(cydevanVersion);
		} catch (FileNotFoundException e1) {
			/*
			 * no URL connection
			 */
			return false;
		} catch (IOException e1) {
			/*
			 * no URL connection
			 */
			return false;
		}
	}
	
	public boolean isOfficialDatabase(){
		if (officialDb != null)
			return officialDb;
		return true;
	}
	
	public String getDbVersion(){
		return dbVersion;
	}
	
	public String getCydevanVersion(){
		return cydevanVersion;
	}
}

/*
 * Holds one DataBaseConnection shared by the whole application. It is built on first request from
 * the type and name that InfoDataBase currently holds, then reused until initConnection clears it.
 */
package cydevan.database;

public class AccessDataBase {
	/**
	 * Cached connection; null means the next getDataBaseConnection call builds a new one.
	 */
	private static DataBaseConnection dataBaseConnection = null;
	
	/**
	 * Built lazily from the current InfoDataBase type. Any type other than FILE, SQLITE or RENROVAN
	 * gives a NoDataBaseConnection.
	 */
	public static DataBaseConnection getDataBaseConnection(){
		if (dataBaseConnection == null) {
			if (InfoDataBase.getInstance().getTypeDb() == TypeDataBase.FILE) {
				dataBaseConnection = new cydevan.database.FileDataBaseConnection(InfoDataBase.getInstance().getDbname());
			} else if (InfoDataBase.getInstance().getTypeDb() == TypeDataBase.SQLITE) {
				dataBaseConnection = new cydevan.database.SqliteDataBaseConnection(InfoDataBase.getInstance().getDbname());
			} else if (InfoDataBase.getInstance().getTypeDb() == TypeDataBase.RENROVAN){
				dataBaseConnection = new cydevan.database.renrovan.RenrovanDataBaseConnection(InfoDataBase.getInstance().getDbname());
			} else {
				dataBaseConnection = new cydevan.database.NoDataBaseConnection();
			} 
		}
		return dataBaseConnection;
	}
	
	/**
	 * InfoDataBase.setDataBaseType calls this on every change, so the next request rebuilds the
	 * connection for the new settings.
	 */
	public static void initConnection() {
		dataBaseConnection = null;
	}
}

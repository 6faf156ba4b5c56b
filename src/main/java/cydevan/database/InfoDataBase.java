/*
 * Keeps the single selected database type and name for the application. Every change goes through
 * setDataBaseType, which drops the cached AccessDataBase connection and records the choice in
 * DatabaseHistory.
 */
package cydevan.database;

import cydevan.common.Software;
import cydevan.gui.configuration.DatabaseHistory;

public class InfoDataBase {
	
	private static InfoDataBase infoDataBase;
	
	private String name = "No";
	private TypeDataBase typeDb = TypeDataBase.NO;

	public static InfoDataBase getInstance() {
		// The instance is stored before Software.setDataBaseType runs, so any call back into
		// getInstance from there gets this instance instead of building another.
		if (infoDataBase == null) {
			infoDataBase = new InfoDataBase();
			Software.setDataBaseType();
		}
		return infoDataBase;
	}
	
	public void setDataBaseType(String type, String dbname) {
		// A null type leaves everything unchanged. An unknown name makes valueOf throw
		// IllegalArgumentException before any field changes.
		if (type != null) {
			this.typeDb = TypeDataBase.valueOf(type.toUpperCase());
			this.name = dbname;
			AccessDataBase.initConnection();
			DatabaseHistory.getInstance().addDatabase(this.typeDb, this.name);
		}
	}
		
	public String getDbname() {
		return name;
	}

	public void setDbname(String dbname) {
		this.setDataBaseType(this.typeDb.toString(), dbname);
	}

	public TypeDataBase getTypeDb() {
		return typeDb;
	}

	public void setTypeDb(TypeDataBase base) {
		this.setDataBaseType(base.toString(), this.name);
	}

	public static String getInfo() {
		StringBuilder result = new StringBuilder();
		if (getInstance().getTypeDb() == TypeDataBase.NO) {
			result.append("no database selected");
		} else {
			// Gives text such as "database from FILE (cdms)".
			result.append("database from ");
			result.append(getInstance().getTypeDb());
			result.append(" ");
			result.append("(");
			result.append(AccessDataBase.getDataBaseConnection().getId());
			result.append(")");
		}
		return result.toString();
	}
}

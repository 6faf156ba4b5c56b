/*
 * Kinds of database source; the chosen SQLite file is saved under SQLITE.
 */
package cydevan.database;

public enum TypeDataBase
{
    SQLITE, FILE, RENROVAN, NO;
}

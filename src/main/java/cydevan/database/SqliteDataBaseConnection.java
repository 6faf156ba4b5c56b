/*
 * Reads molecule descriptions, partition functions and spectral lines from an SQLite file through
 * JDBC, and lets the user pick another file in a Swing dialog when the configured one is missing.
 * Queries share one lazily opened connection from getSqlConn and two cached prepared statements.
 * Loading a molecule with getMoleculeDescriptionDB records its span of transition row ids in
 * idMol, and the line queries use that span to bound id_transitions. The full molecule list is
 * read once and cached. Errors are logged or printed, and callers get null, empty, partial or
 * default results instead of exceptions, except from getSqlConn itself.
 */
package cydevan.database;

import cydevan.common.Software;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

public class SqliteDataBaseConnection implements DataBaseConnection
{
    private static final Logger logger = Logger.getLogger(SqliteDataBaseConnection.class);

    /**
     * Connection shared by every query. It stays null until getSqlConn first opens it, and is set
     * back to null when an open attempt fails.
     */
    private Connection sqlConnUser = null;

    /**
     * Prefix of the JDBC URL. The resolved file path is appended to it, so "/data/cydevan.db"
     * becomes "jdbc:sqlite:/data/cydevan.db".
     */
    private static final String URL = "jdbc:sqlite:";
    /**
     * Driver class loaded with Class.forName before connecting, both in getSqlConn and in the
     * static checkSQLiteFile.
     */
    private static final String JDBC_DRIVER = "org.sqlite.JDBC";

    /**
     * Path given to the constructor. getSqlConn resolves it to a file, and getId returns only its
     * last name element.
     */
    private String sqliteBase = null;

    /** The PreparedStatement used to execute SELECT requests of the Qlog Table */
    protected transient PreparedStatement pstmtSelectQlogs;

    /** Maximum size of the partition function (Qlog and Temperature array) that will be read in the database */
    public final int MAX_PARTITION_SIZE = 50;

    /**
     * Filled on the first getAllMoleculeDescriptionDB call and returned as is on later calls. It
     * is assigned before the query runs, so a read that stops part way is kept too.
     */
    private List<SimpleMoleculeDescriptionDB> listSimpleMolDesDB = null;

    /**
     * Maps a tag to {id_trans_min, id_trans_max}, the inclusive span of transitions row ids for
     * that molecule, for every tag getMoleculeDescriptionDB(int) has loaded.
     */
    private HashMap<Integer, Integer[]> idMol = new HashMap<Integer, Integer[]>();

    /**
     * Only stores the path. No connection is opened until a query needs one.
     */
    public SqliteDataBaseConnection(String sqliteBase)
    {
        this.sqliteBase = sqliteBase;
    }

    /**
     * Reads the catdir row and the partition function of a tag, and records the tag's transition
     * id span in idMol. Returns null when the tag has no catdir row or an SQLException occurs.
     */
    private MoleculeDescriptionDB getMoleculeDescriptionDB(int tag)
    {
        MoleculeDescriptionDB molecule = null;
        ResultSet resultSetCatdir = null;
        ResultSet resultSetQlog = null;
        Statement stmt = null;
        try
        {
            // Rows are read into arrays of MAX_PARTITION_SIZE entries and trimmed afterwards to
            // the number of rows actually read.
            double qlog[] = new double[MAX_PARTITION_SIZE];
            double temp[] = new double[MAX_PARTITION_SIZE];
            int minTrans = 0;
            int maxTrans = 0;
            String name = "No name";

            String queryCatdir = "SELECT * FROM catdir WHERE tag= " + tag;
            // A new Statement is created for each call. It is closed in the finally block together
            // with both result sets.
            stmt = getSqlConn().createStatement();

            resultSetCatdir = stmt.executeQuery(queryCatdir);
            int i = 0;

            // Only the first catdir row for the tag is read; a tag with no row gives null.
            if (!resultSetCatdir.next())
                return null;

            name = resultSetCatdir.getString("name");

            minTrans = resultSetCatdir.getInt("id_trans_min");
            maxTrans = resultSetCatdir.getInt("id_trans_max");
            // The span bounds id_transitions in sqlSelectTransitionsOfMolecules, so min 1200 and
            // max 1350 select rows 1200 through 1350 inclusive.
            Integer[] range =
            { minTrans, maxTrans };
            // The first span recorded for a tag is kept, and reloading the same tag does not
            // overwrite it.
            if (!idMol.containsKey(tag))
            {
                idMol.put(tag, range);
            }

            /* Now get the partition function */

            resultSetQlog = sqlSelectQlogs(tag);
            // Rows arrive sorted by temp descending, so index 0 of both arrays holds the highest
            // temperature and its qlog.
            while (resultSetQlog.next())
            {
                qlog[i] = resultSetQlog.getDouble("qlog");
                temp[i] = resultSetQlog.getDouble("temp");

                i++;
            }

            // After 7 rows, i is 7 and both arrays shrink to length 7. With no partition rows,
            // both become empty arrays.
            qlog = Arrays.copyOf(qlog, i);
            temp = Arrays.copyOf(temp, i);
            molecule = new MoleculeDescriptionDB(tag, name, temp, qlog);

        } catch (SQLException e)
        {
            // The failure is only printed, and molecule stays null for the caller.
            e.printStackTrace();
        } finally
        {
            // Each resource is closed in its own try, so a failure closing one does not skip
            // closing the others.
            if (resultSetCatdir != null)
            {
                try
                {
                    resultSetCatdir.close();
                } catch (SQLException e)
                {
                    ;
                }
            }
            if (resultSetQlog != null)
            {
                try
                {
                    resultSetQlog.close();
                } catch (SQLException e)
                {
                    ;
                }
            }
            if (stmt != null)
            {
                try
                {
                    stmt.close();
                } catch (SQLException e)
                {
                    ;
                }
            }
        }
        return molecule;
    }

    /**
     * Delegates by tag, so only the tag of simpleMol is used.
     */
    @Override
    public MoleculeDescriptionDB getMoleculeDescriptionDB(SimpleMoleculeDescriptionDB simpleMol)
    {
        return getMoleculeDescriptionDB(simpleMol.getTag());
    }

    /**
     * Executes the {@link java.sql.PreparedStatement} selecting the Qlogs of a molecule.
     * 
     * @param tag
     *            the tag of the molecule
     * @return A {@link java.sql.ResultSet} for reading the result of the request, or null if it failed
     */
    private ResultSet sqlSelectQlogs(int tag)
    {
        ResultSet result = null;
        try
        {
            // The parameter of the shared cached statement is rebound on each call. Running that
            // statement again closes the ResultSet it returned before.
            getPstmtSelectQlogs().setInt(1, tag);
            result = getPstmtSelectQlogs().executeQuery();
        } catch (SQLException e)
        {
            logger.error("Error while selecting Qlogs of " + tag, e);
        }
        return result;
    }

    /**
     * Gets an instance of the {@link java.sql.PreparedStatement} used to execute the SELECT request of Qlogs.
     * <p>
     * If necessary, a new {@link java.sql.PreparedStatement} is created and stored in the cache.
     * 
     * @return The required {@link java.sql.PreparedStatement}
     * @throws SQLException
     *             if anything goes wrong
     */
    private PreparedStatement getPstmtSelectQlogs() throws SQLException
    {
        // Prepared once on first use and then reused. It is tied to the connection that was open
        // when it was prepared.
        if (pstmtSelectQlogs == null)
        {
            pstmtSelectQlogs = getSqlConn().prepareStatement(
                    "SELECT qlog, temp FROM cydevan_parti_funct WHERE tag= ?  ORDER BY temp DESC");
        }
        return pstmtSelectQlogs;
    }

    /**
     * Opens the connection on first use and reopens it when it has been closed. Throws when the
     * file does not exist or DriverManager fails to open it.
     */
    private Connection getSqlConn() throws SQLException
    {
        // Starts empty, so a failure before the path is resolved logs an empty path.
        String path = "";
        try
        {
            // isClosed can itself throw an SQLException, which the outer catch below handles.
            if (sqlConnUser == null || sqlConnUser.isClosed())
            {
                try
                {
                    // A missing driver class is only logged, and the connection attempt still goes
                    // ahead.
                    Class.forName(JDBC_DRIVER);

                } catch (ClassNotFoundException e)
                {
                    logger.error("JDBC Driver not found", e);
                }
                try
                {
                    // A path that exists is used as is. A missing path starting with "./" is
                    // looked up through Software.getModePath().getBdd with the prefix removed, so
                    // "./cydevan.db" becomes getBdd("cydevan.db"). Any other path is kept and then
                    // fails the file check below.
                    if (new File(sqliteBase).exists())
                        path = sqliteBase;
                    else if (sqliteBase.startsWith("./"))
                        path = Software.getModePath().getBdd(sqliteBase.substring(2));
                    else
                        path = sqliteBase;

                    // The driver would create a missing file as an empty database.
                    if (!new File(path).isFile())
                        throw new SQLException("no such file");
                    sqlConnUser = DriverManager.getConnection(URL + path);
                    // Each statement commits on its own.
                    sqlConnUser.setAutoCommit(true);

                } catch (SQLException e)
                {
                    // The connection is cleared, so the null check after the outer try throws to
                    // the caller.
                    logger.error("Cannot open the database " + path + ": " + e.getMessage());
                    sqlConnUser = null;
                }
            }
        } catch (SQLException e)
        {
            // Walks the chain of exceptions. Those with error code 1044 are logged at info level
            // only, and every other one is logged with its message, SQL state and code.
            SQLException ex = e;
            while (ex != null)
            {
                if (ex.getErrorCode() == 1044)
                {
                    logger.info("Unknown database : " + URL + path);
                    ex = ex.getNextException();
                    continue;
                }
                logger.error("Error while connecting to local cydevan database...");
                logger.error("Message: " + ex.getMessage());
                logger.error("SQLState: " + ex.getSQLState());
                logger.error("ErrorCode: " + ex.getErrorCode());
                ex = ex.getNextException();
                logger.error("");
            }
        }

        // Callers get an open connection or an SQLException, never null.
        if (sqlConnUser == null)
            throw new SQLException("Cannot open the database " + path);
        return sqlConnUser;

    }

    @Override
    public List<SimpleMoleculeDescriptionDB> getAllMoleculeDescriptionDB()
    {
        if (listSimpleMolDesDB == null)
        {
            // 500 is only an initial capacity, and the list grows past it.
            listSimpleMolDesDB = new ArrayList<SimpleMoleculeDescriptionDB>(500);
            ResultSet resultSet = null;
            Statement statement = null;
            // The inner join lists only catdir rows whose id_database matches a cydevan_databases
            // id.
            String query = "SELECT tag, catdir.name, cydevan_databases.name FROM catdir INNER JOIN cydevan_databases ON catdir.id_database = cydevan_databases.id";
            try
            {
                statement = getSqlConn().createStatement();

                resultSet = statement.executeQuery(query);

                while (resultSet.next())
                {
                    // Columns are read by position because catdir.name and cydevan_databases.name
                    // share the label "name": 1 is tag, 2 is the molecule name, 3 is the source
                    // database name.
                    SimpleMoleculeDescriptionDB molDB = new SimpleMoleculeDescriptionDB(resultSet.getInt(1), resultSet.getString(2));
                    molDB.setSource(resultSet.getString(3));
                    listSimpleMolDesDB.add(molDB);
                }
            } catch (SQLException e)
            {
                // The rows read before the failure stay in the list, and the list stays cached.
                logger.error("Error while selecting a molecule", e);
            } finally
            {
                if (resultSet != null)
                {
                    try
                    {
                        resultSet.close();
                    } catch (SQLException e)
                    {
                        ;
                    }
                }

                if (statement != null)
                {
                    try
                    {
                        statement.close();
                    } catch (SQLException e)
                    {
                        ;
                    }
                }
            }
        }
        return listSimpleMolDesDB;
    }

    @Override
    public String getMolName(int iTag)
    {
        // Returned unchanged when no row matches the tag or the query fails.
        String name = NOT_IN_DATABASE;
        ResultSet rs = null;
        Statement statement = null;
        try
        {
            statement = getSqlConn().createStatement();

            // Only the first matching row is used.
            rs = statement.executeQuery("SELECT name FROM catdir where tag=" + iTag);
            if (rs.next())
                name = rs.getString("name");

        } catch (SQLException e)
        {
            e.printStackTrace();
        } finally
        {
            if (rs != null)
            {
                try
                {
                    rs.close();
                } catch (SQLException e)
                {
                    ;
                }
            }
            if (statement != null)
            {
                try
                {
                    statement.close();
                } catch (SQLException e)
                {
                    ;
                }
            }
        }

        return name;
    }

    /**
     * Reloads the molecule description from the file on every call. A tag not in catdir gives 0.
     */
    @Override
    public double buildQt(double temperature, int iTag)
    {
        MoleculeDescriptionDB molecule = getMoleculeDescriptionDB(iTag);
        return molecule == null ? 0 : molecule.buildQt(temperature);
    }

    /**
     * A tag not yet in idMol is loaded first. Any exception is printed, and the lines read before
     * it are returned.
     */
    @Override
    public List<LineDescriptionDB> getLineDescriptionDB(MoleculeDescriptionDB molecule, double frequencyMinMHz, double frequencyMaxMHz)
    {
        // 500 is only an initial capacity.
        List<LineDescriptionDB> lines = new ArrayList<LineDescriptionDB>(500);
        ResultSet resultSet = null;
        try
        {
            // Loading puts the tag's span into idMol, where sqlSelectTransitionsOfMolecules reads
            // it. If the tag has no catdir row, there is no entry, and the exception from the
            // lookup is caught below, which gives an empty list.
            if (!idMol.containsKey(molecule.getTag()))
                getMoleculeDescriptionDB(molecule.getTag());
            resultSet = sqlSelectTransitionsOfMolecules(molecule.getTag(), frequencyMinMHz, frequencyMaxMHz);
            // If sqlSelectTransitionsOfMolecules returned null after an SQLException, this call
            // throws and the catch below returns the empty list.
            while (resultSet.next())
            {
                // int itag, double fMHz, String qn, double err, double aint, double elow, int igu, double gamma_self, double eup)
                LineDescriptionDB line = new LineDescriptionDB(Integer.valueOf(resultSet.getString("itag")), resultSet.getDouble("fMHz"),
                        resultSet.getString("qn"), resultSet.getDouble("err"), resultSet.getDouble("aint"), resultSet.getDouble("elow"),
                        resultSet.getInt("igu"), resultSet.getDouble("gamma_self"), resultSet.getDouble("eup"));
                lines.add(line);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            if (resultSet != null)
            {
                try
                {
                    resultSet.close();
                } catch (SQLException e)
                {
                    ;
                }
            }
        }
        return lines;
    }

    /**
     * Executes the {@link java.sql.PreparedStatement} selecting the transitions of a molecule in a frequency range.
     * 
     * @param tag
     *            the tag of the molecule
     * @param frequencyMin
     *            the minimum frequency
     * @param frequencyMax
     *            the maximum frequency
     * @return A {@link java.sql.ResultSet} for reading the result of the request, or null if it failed
     */
    private ResultSet sqlSelectTransitionsOfMolecules(int tag, double frequencyMin, double frequencyMax)
    {
        ResultSet result = null;
        try
        {
            // Parameters 1 and 2 bound the row ids taken from idMol. Parameters 3 and 4 bound the
            // frequency in MHz. Both ranges are inclusive.
            getPstmtSelectMoleculesRangeTransition().setInt(1, idMol.get(tag)[0]);
            getPstmtSelectMoleculesRangeTransition().setInt(2, idMol.get(tag)[1]);
            getPstmtSelectMoleculesRangeTransition().setDouble(3, frequencyMin);
            getPstmtSelectMoleculesRangeTransition().setDouble(4, frequencyMax);

            result = getPstmtSelectMoleculesRangeTransition().executeQuery();
        } catch (SQLException e)
        {
            logger.error("Error while selecting a transition", e);
        }
        return result;
    }

    private PreparedStatement pstmtSelectRangeTransition;

    /**
     * Cached the same way as the Qlog statement, and tied to the connection open when it was first
     * prepared.
     */
    private PreparedStatement getPstmtSelectMoleculesRangeTransition() throws SQLException
    {
        if (pstmtSelectRangeTransition == null)
        {
            pstmtSelectRangeTransition = getSqlConn().prepareStatement(
                    "SELECT * FROM transitions WHERE id_transitions >= ? AND id_transitions <= ? AND fMHz >= ?  AND fMHz <= ?");
        }
        return pstmtSelectRangeTransition;
    }

    @Override
    public List<LineDescriptionDB> getLineDescriptionDB(SimpleMoleculeDescriptionDB molecule, double frequencyMinMHz, double frequencyMaxMHz,
            double minEup, double maxEup, double minAint, double maxAint)
    {
        List<LineDescriptionDB> lines = new ArrayList<LineDescriptionDB>(500);
        ResultSet resultSet = null;
        Statement statement = null;
        try
        {
            int tag = molecule.getTag();
            Integer min = null;
            Integer max = null;
            // A span already in idMol is reused. Otherwise it is read straight from catdir,
            // without loading the partition function and without storing the span in idMol.
            if (idMol != null && idMol.get(tag) != null)
            {
                min = idMol.get(tag)[0];
                max = idMol.get(tag)[1];

            } else
            {
                ResultSet rs = null;
                Statement stmt = null;
                try
                {
                    String queryRange = "SELECT id_trans_min, id_trans_max FROM catdir WHERE tag= " + tag;
                    stmt = getSqlConn().createStatement();
                    rs = stmt.executeQuery(queryRange);

                    // Only the first row is read. If there is no row or the query fails, the error
                    // is ignored and min and max stay null, so createAnotherQuery writes the text
                    // null. That comparison is never true in SQL, and no lines are returned.
                    rs.next();
                    min = rs.getInt(1);
                    max = rs.getInt(2);
                } catch (SQLException e)
                {
                }
                finally{
                    if (rs != null)
                    {
                        try
                        {
                            rs.close();
                        } catch (SQLException e)
                        {
                            ;
                        }
                    }
                    if (stmt != null)
                    {
                        try
                        {
                            stmt.close();
                        } catch (SQLException e)
                        {
                            ;
                        }
                    }
                }

                }
            
            // Unlike the prepared statement in the other overload, the bounds are written into the
            // SQL text by createAnotherQuery.
            String query = createAnotherQuery(frequencyMinMHz, frequencyMaxMHz, minEup, maxEup, minAint, maxAint, min, max);

            try
            {

                statement = getSqlConn().createStatement();

                resultSet = statement.executeQuery(query);
            } catch (SQLException e)
            {
                // On failure, resultSet stays null. The next call on it throws into the outer
                // catch, which returns the lines gathered so far, here none.
                logger.error("Error while selecting a molecule", e);
            }
            while (resultSet.next())
            {
                // int itag, double fMHz, String qn, double err, double aint, double elow, int igu, double gamma_self, double eup)
                LineDescriptionDB line = new LineDescriptionDB(Integer.valueOf(resultSet.getString("itag")), resultSet.getDouble("fMHz"),
                        resultSet.getString("qn"), resultSet.getDouble("err"), resultSet.getDouble("aint"), resultSet.getDouble("elow"),
                        resultSet.getInt("igu"), resultSet.getDouble("gamma_self"), resultSet.getDouble("eup"));
                lines.add(line);
            }

        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            if (resultSet != null)
            {
                try
                {
                    resultSet.close();
                } catch (SQLException e)
                {
                    ;
                }
            }
            if (statement != null)
            {
                try
                {
                    statement.close();
                } catch (SQLException e)
                {
                    ;
                }
            }
        }
        return lines;
    }

    /** return table between indices start and end (and frequency range). */
    private static String createAnotherQuery(double frequencyMin, double frequencyMax, double minEup, double maxEup, double minAint,
            double maxAint, Integer start, Integer end)
    {
        // With start 1200, end 1350, 100 to 200 MHz, minEup and minAint at 0, and both maxima at
        // Double.MAX_VALUE, only the four id and frequency conditions are written.
        StringBuffer query = new StringBuffer(150);
        query.append("SELECT * FROM `transitions`");
        query.append(" WHERE id_transitions" + " >= ").append(start);
        query.append(" AND id_transitions" + " <= ").append(end);
        query.append(" AND fMHz" + " >= ").append(frequencyMin);
        query.append(" AND fMHz" + " <= ").append(frequencyMax);
        // A minimum of zero or less, or a maximum equal to Double.MAX_VALUE, means no bound, so
        // that condition is left out.
        if (minEup > 0.0)
        {
            query.append(" AND eup" + " >= ").append(minEup);
        }
        if (maxEup != Double.MAX_VALUE)
        {
            query.append(" AND eup" + " <= ").append(maxEup);
        }
        if (minAint > 0.0)
        {
            query.append(" AND aint" + " >= ").append(minAint);
        }
        if (maxAint != Double.MAX_VALUE)
        {
            query.append(" AND aint" + " <= ").append(maxAint);
        }
        query.append(";");

        return query.toString();
    }

    private static String createQuery(List<SimpleMoleculeDescriptionDB> molecules, double frequencyMin, double frequencyMax, double minEup,
            double maxEup, double minAint, double maxAint)
    {
        StringBuilder query = new StringBuilder();
        // Filters on itag directly, without the id_transitions spans used by the single-molecule
        // queries.
        query.append("SELECT * FROM `transitions` WHERE itag IN (");
        int i = 0;
        // All tags but the last are written with a trailing ", " and the last is added after the
        // loop, so tags 28 and 32 give "itag IN (28, 32)". An empty list gives "itag IN ()".
        for (i = 0; i < molecules.size() - 1; i++)
        {
            query.append(molecules.get(i).getTag()).append(", ");
        }
        // After the loop, i equals size minus one, so it points at the last molecule.
        if (molecules.size() > 0)
            query.append(molecules.get(i).getTag());
        query.append(") AND fMHz").append(" >= ").append(frequencyMin);
        query.append(" AND fMHz").append(" <= ").append(frequencyMax);
        // The optional Eup and Aint limits follow the same rule as in createAnotherQuery: zero or
        // less, or Double.MAX_VALUE, adds no condition.
        if (minEup > 0.0)
        {
            query.append(" AND eup" + " >= ").append(minEup);
        }
        if (maxEup != Double.MAX_VALUE)
        {
            query.append(" AND eup" + " <= ").append(maxEup);
        }
        if (minAint > 0.0)
        {
            query.append(" AND aint").append(" >= ").append(minAint);
        }
        if (maxAint != Double.MAX_VALUE)
        {
            query.append(" AND aint").append(" <= ").append(maxAint);
        }
        query.append(";");
        return query.toString();
    }

    @Override
    public List<LineDescriptionDB> getLineDescriptionDB(List<SimpleMoleculeDescriptionDB> molecules, double frequencyMinMHz,
            double frequencyMaxMHz, double minEup, double maxEup, double minAint, double maxAint)
    {
        // Needs nothing from idMol, so molecules do not have to be loaded first.
        List<LineDescriptionDB> lines = new ArrayList<LineDescriptionDB>();

        // We seek all the information: the tags of the molecules, the frequency interval and the
        // limits on Eup and Aint.
        String query = createQuery(molecules, frequencyMinMHz, frequencyMaxMHz, minEup, maxEup, minAint, maxAint);

        ResultSet resultSet = null;
        Statement statement = null;
        try
        {
            statement = getSqlConn().createStatement();
            resultSet = statement.executeQuery(query);
            while (resultSet.next())
            {
                // int itag, double fMHz, String qn, double err, double aint, double elow, int igu, double gamma_self, double eup)
                LineDescriptionDB line = new LineDescriptionDB(Integer.valueOf(resultSet.getString("itag")), resultSet.getDouble("fMHz"),
                        resultSet.getString("qn"), resultSet.getDouble("err"), resultSet.getDouble("aint"), resultSet.getDouble("elow"),
                        resultSet.getInt("igu"), resultSet.getDouble("gamma_self"), resultSet.getDouble("eup"));
                lines.add(line);
            }

        } catch (SQLException e)
        {
            // Lines read before the failure are kept and returned.
            e.printStackTrace();
        } finally
        {
            if (resultSet != null)
            {
                try
                {
                    resultSet.close();
                } catch (SQLException e)
                {
                    ;
                }
            }
            if (statement != null)
            {
                try
                {
                    statement.close();
                } catch (SQLException e)
                {
                    ;
                }
            }
        }

        return lines;
    }

    @Override
    public boolean testDatabaseConnection(JFrame frame)
    {
        String u = Software.getUserConfiguration().getDbnameEntry();
        logger.info("db file : " + u);
        // A null, empty, directory or nonexistent name opens the dialog. An existing file returns
        // true without being opened or checked.
        if (u == null || u.equals("") || new File(u).isDirectory() || !new File(u).exists())
        {
            String[] possibleValues =
            { "Select another", "Exit" };

            int iValSelect = JOptionPane.showOptionDialog(frame, "'" + u + "' not found.", "Information", JOptionPane.YES_NO_OPTION,
                    JOptionPane.ERROR_MESSAGE, null, possibleValues, possibleValues);

            // Only index 0, "Select another", continues. "Exit" or closing the dialog gives
            // another index, and the method returns false.
            if (iValSelect != 0)
                return false;

            // The chooser starts in the CYDEVAN path when no name is configured, otherwise in the
            // folder of the configured file.
            String path = (u == null || u.equals("") ? Software.getCydevanPath() : new File(u).getParent());
            JFileChooser fc = new JFileChooser(path);
            fc.setDialogTitle("Select database file");
            fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

            int returnVal = fc.showOpenDialog(frame);

            if (returnVal == JFileChooser.APPROVE_OPTION)
            {
                logger.info("new db file : " + fc.getSelectedFile().getAbsolutePath());
                // The chosen path is saved in InfoDataBase and in the user configuration under
                // SQLITE. This instance's sqliteBase is left as it was.
                InfoDataBase.getInstance().setDbname(fc.getSelectedFile().getAbsolutePath());
                Software.getUserConfiguration().setDbnameEntry(TypeDataBase.SQLITE, fc.getSelectedFile().getAbsolutePath());
            } else
            {
                return false;
            }
        }

        return true;
    }

    @Override
    public void finalize() throws Throwable
    {

        // Closes both cached statements before the shared connection they were prepared on.
        if (pstmtSelectRangeTransition != null)
            pstmtSelectRangeTransition.close();

        if (pstmtSelectQlogs != null)
            pstmtSelectQlogs.close();

        sqlConnUser.close();

        super.finalize();
    }

    /**
     * Check if sqlite filepath is a sqlite file with database design for Cydevan
     * 
     * @param filepath
     *            file path
     * @return true if ok
     */
    public static boolean checkSQLiteFile(String filepath)
    {
        boolean bOk = true;
        Connection conn = null;
        Statement stmt = null;
        try
        {
            // Loads the driver itself, because this static check does not go through getSqlConn or
            // any instance state.
            Class.forName(JDBC_DRIVER);

        } catch (ClassNotFoundException e)
        {
            return false;
        }
        // A path that is not an existing regular file fails at once, before the driver is asked to
        // open it.
        if (!new File(filepath).isFile())
            return false;
        try
        {
            // Opens a separate connection with empty credentials. The instance's shared connection
            // is not used.
            conn = DriverManager.getConnection(URL + filepath, "", "");

            stmt = conn.createStatement();

            // get table
            String query = "SELECT * FROM cydevan_databases";
            // Passing only needs the cydevan_databases table to exist. Its rows are never read.
            stmt.executeQuery(query);

        } catch (SQLException e)
        {
            bOk = false;

        } finally
        {
            try
            {
                // A failure closing either resource also makes the check return false. This
                // includes a stmt that is still null because the connection failed.
                stmt.close();
                conn.close();

            } catch (Exception e)
            {
                conn = null;
                stmt = null;
                return false;
            }
        }
        conn = null;
        stmt = null;
        return bOk;

    }

    @Override
    public String getDataBaseOf(int itag)
    {
        return "TODO";
    }

    @Override
    public String getId()
    {
        // The id is the file name alone, so "/data/cydevan.db" gives "cydevan.db".
        return new File(sqliteBase).getName();
    }

}

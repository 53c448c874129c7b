package sapphire;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import sapphire.configuration.SapphireReplicationConfig;

/** The MariaDB that .ci/run starts (127.0.0.1, port SAPPHIRE_DB_PORT), for the web app's tests. */
public final class TestDb {

	/**
	 * Read once when the class loads; falls back to 3306 when SAPPHIRE_DB_PORT is not set.
	 */
	public static final String PORT = System.getenv().getOrDefault("SAPPHIRE_DB_PORT", "3306");

	private TestDb() {
	}

	/** Points the web app's database settings at the test server, as ConfigurationThread does from config.bat. */
	public static void useTestServer() {
		SapphireReplicationConfig.mysqlServer = "127.0.0.1";
		SapphireReplicationConfig.mysqlPort = PORT;
		SapphireReplicationConfig.mysqlUserName = "sapphire";
		SapphireReplicationConfig.mysqlPassword = "sapphire";
	}

	public static Connection open(String database) throws SQLException {
		// allowMultiQueries lets a single execute carry several statements separated by
		// semicolons.
		return DriverManager.getConnection("jdbc:mysql://127.0.0.1:" + PORT + "/" + database
				+ "?useSSL=false&allowPublicKeyRetrieval=true&allowMultiQueries=true", "sapphire", "sapphire");
	}

	/** Drops and recreates a database from db/schema.sql. */
	public static void createDatabase(String database) throws Exception {
		// Opens with no default database because the target may not exist yet.
		try (Connection con = open(""); Statement st = con.createStatement()) {
			st.execute("DROP DATABASE IF EXISTS " + database);
			st.execute("CREATE DATABASE " + database);
			st.execute("USE " + database);
			// Looks two directories above the working directory, so the tests must run from a
			// directory that sits two levels below the one holding db. A statement must end with
			// ";" at a line end, because a semicolon in the middle of a line does not split.
			for (String ddl : new String(Files.readAllBytes(Paths.get(System.getProperty("user.dir"), "..", "..", "db", "schema.sql")), "UTF-8").split(";\\s*\n")) {
				// Chunks that hold only "--" comment lines or whitespace are skipped. A comment
				// that shares a chunk with SQL is sent along with it.
				if (!ddl.replaceAll("(?m)^--.*$", "").trim().isEmpty()) {
					st.execute(ddl);
				}
			}
		}
	}

	/**
	 * Each call opens its own connection and runs the statements in order. The first failure
	 * throws and the rest are not run.
	 */
	public static void exec(String database, String... sql) throws SQLException {
		try (Connection con = open(database); Statement st = con.createStatement()) {
			for (String s : sql) {
				st.execute(s);
			}
		}
	}

	public static String query(String database, String sql) throws SQLException {
		try (Connection con = open(database); Statement st = con.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			// Returns only the first column of the first row, or null when there are no rows.
			return rs.next() ? rs.getString(1) : null;
		}
	}

	/** Makes a customer: its database from db/schema.sql, named under its alias in ims.customermaster. */
	public static void createCustomer(String alias, String database) throws Exception {
		// Deleting the alias first means a rerun leaves exactly one customermaster row for it.
		createDatabase(database);
		exec("ims", "DELETE FROM customermaster WHERE AliasName = '" + alias + "'",
				"INSERT INTO customermaster (AliasName, DBName, CustomerStatus) VALUES ('" + alias + "', '" + database + "', 0)");
	}
}

package sapphire.utils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import sapphire.configuration.SapphireReplicationConfig;

/**
 * The web app's database connections: the default database (ims) and each customer's database, on
 * the MySQL server that ConfigurationThread reads from config.bat into SapphireReplicationConfig.
 */
public class connection {

	private static final String DEFAULT_DATABASE = "ims";

	/**
	 * Entries stay for the life of the process, so a changed DBName in customermaster is not seen
	 * until restart. Two concurrent first calls may both look up the alias; the last put wins.
	 */
	private static final Map<String, String> customerDatabases = new ConcurrentHashMap<String, String>();

	public Connection getConnection() throws SQLException {
		return open(DEFAULT_DATABASE);
	}

	public Connection getConnection(String alias) throws SQLException {
		if (alias == null || alias.isEmpty()) {
			return getConnection();
		}
		// Only found aliases are cached, so an unknown alias queries customermaster again and
		// throws on every call.
		if (!customerDatabases.containsKey(alias)) {
			loadCustomerDataSource(alias);
		}
		return open(customerDatabases.get(alias));
	}

	/** Looks up the customer's database in the default database's customermaster. */
	public void loadCustomerDataSource(String alias) throws SQLException {
		// The lookup always runs on the default database, never on a customer's.
		try (Connection con = getConnection();
				PreparedStatement ps = con.prepareStatement("SELECT DBName FROM customermaster WHERE AliasName = ?")) {
			ps.setString(1, alias);
			try (ResultSet rs = ps.executeQuery()) {
				if (!rs.next()) {
					throw new SQLException("Unknown customer " + alias);
				}
				customerDatabases.put(alias, rs.getString(1));
			}
		}
	}

	private static Connection open(String database) throws SQLException {
		// The static server, port and credentials are read on every open, so a change applies to
		// the next connection.
		String url = "jdbc:mysql://" + SapphireReplicationConfig.mysqlServer + ":" + SapphireReplicationConfig.mysqlPort + "/"
				+ database + "?useSSL=false&allowPublicKeyRetrieval=true";
		Connection con = DriverManager.getConnection(url, SapphireReplicationConfig.mysqlUserName, SapphireReplicationConfig.mysqlPassword);
		// Every statement commits on its own. Nothing in these classes spans a transaction.
		con.setAutoCommit(true);
		return con;
	}
}

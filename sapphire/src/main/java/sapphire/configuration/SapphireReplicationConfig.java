package sapphire.configuration;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import sapphire.utils.connection;

/** The replication settings that ConfigurationThread reads at start-up, shared by the web app. */
public class SapphireReplicationConfig {

	private static final Log logger = LogFactory.getLog("teckno.replication");

	public static String aesPath;
	public static String sapphireInstalationPath;
	public static String mysqlInstalationPath;
	public static String mysqlUserName;
	public static String mysqlPassword;
	public static String mysqlServer;
	public static String mysqlPort;
	/**
	 * Starts as "0", so a start with no matching siteDetail row leaves the per-customer reset off.
	 */
	public static String isServer = "0";

	/** The active customers of the default database: customer id to alias name. */
	public Map<Integer, String> getCustomerAliasNames() {
		// LinkedHashMap keeps the query's row order. On a SQL error the customers read so far are
		// returned, so the result is never null.
		Map<Integer, String> customers = new LinkedHashMap<Integer, String>();
		try (Connection con = new connection().getConnection();
				PreparedStatement ps = con.prepareStatement("SELECT CustomerID, AliasName FROM customermaster WHERE CustomerStatus = 0");
				ResultSet rs = ps.executeQuery()) {
			while (rs.next()) {
				customers.put(rs.getInt(1), rs.getString(2));
			}
		} catch (SQLException se) {
			logger.error("Exception caught while reading the customers " + se.getMessage(), se);
		}
		return customers;
	}
}

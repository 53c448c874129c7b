package com.brilador.sims.agent.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import sapphire.configuration.SapphireReplicationConfig;
import sapphire.utils.connection;

/** The agent job handler's database access: the web app's default database through sapphire.utils.connection. */
public class DBConnection {

	/** The install root: ConfigurationThread's path without its ConsoleManagement folder. */
	public static String installedPath = SapphireReplicationConfig.sapphireInstalationPath == null ? ""
			: SapphireReplicationConfig.sapphireInstalationPath.replace("\\ConsoleManagement", "");

	/** The install type (configsettings SIMS_INSTALL_TYPE of the default database); -1 until known. */
	public static int m_nInstallType = -1;

	public Connection getConnection() throws SQLException {
		Connection conn = new connection().getConnection();
		// Read only once per process; if no SIMS_INSTALL_TYPE row exists, it stays -1 and the
		// query runs again on the next call.
		if (m_nInstallType == -1) {
			try (PreparedStatement ps = conn.prepareStatement("select SettingValue from configsettings where SettingKey = ?")) {
				ps.setString(1, "SIMS_INSTALL_TYPE");
				try (ResultSet rs = ps.executeQuery()) {
					if (rs.next()) {
						m_nInstallType = Integer.parseInt(rs.getString(1).trim());
					}
				}
			} catch (SQLException | RuntimeException e) {
				// The connection is not returned on failure, so it is closed here. A non-numeric
				// or null setting value takes this path too.
				conn.close();
				throw e;
			}
		}
		return conn;
	}

	/**
	 * Closes the result set, then the statement, then the connection. Null arguments are skipped,
	 * and close errors are swallowed so the later closes still run.
	 */
	public static void closeAll(Connection conn, ResultSet rs, Statement stmt) {
		try {
			if (rs != null) {
				rs.close();
			}
		} catch (SQLException e) {
		}
		closeStatement(stmt);
		try {
			if (conn != null) {
				conn.close();
			}
		} catch (SQLException e) {
		}
	}

	public static void closeStatement(Statement stmt) {
		try {
			if (stmt != null) {
				stmt.close();
			}
		} catch (SQLException e) {
		}
	}
}

/*
 * Stand-in for the old SQL Server 2000 JDBC driver, which no registry serves. It takes its URLs,
 * jdbc:microsoft:sqlserver://host:port[;property=value...], and hands each connection on to the
 * jTDS driver (net.sourceforge.jtds:jtds, on the caller's class path) as
 * jdbc:jtds:sqlserver://host:port[;property=value...]: jTDS does the work.
 */
package com.microsoft.jdbc.sqlserver;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class SQLServerDriver implements Driver {

	private static final String PREFIX = "jdbc:microsoft:sqlserver:";
	private static final String JTDS_PREFIX = "jdbc:jtds:sqlserver:";

	@Override
	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		// Connections come from jTDS through DriverManager, so callers get jTDS connection
		// objects, not the SQL Server driver's own.
		return acceptsURL(url) ? DriverManager.getConnection(jtdsURL(url), info) : null;
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException {
		return DriverManager.getDriver(jtdsURL(url)).getPropertyInfo(jtdsURL(url), info);
	}

	@Override
	public int getMajorVersion() {
		return 1;
	}

	@Override
	public int getMinorVersion() {
		return 0;
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}

	private static String jtdsURL(String url) {
		return JTDS_PREFIX + url.substring(PREFIX.length());
	}
}

package sapphire.reports;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.xnap.commons.i18n.I18nFactory;

import sapphire.utils.connection;

/** The web app's shared report, site and replication helpers. */
public class Sapphire {

	/** Queues a statement for replication to a site: a Status 0 row of the tenant's repl_configurationdata. */
	public void replicateConfigData(String siteId, String sql, String tenant) throws SQLException {
		// Each call opens and closes its own connection; with auto-commit on, the queued row is
		// committed once executeUpdate returns.
		try (Connection con = new connection().getConnection(tenant);
				PreparedStatement ps = con.prepareStatement("INSERT INTO repl_configurationdata (SiteID, ConfigData, Status) VALUES (?, ?, 0)")) {
			// A non-numeric siteId throws NumberFormatException here, before anything is inserted.
			ps.setInt(1, Integer.parseInt(siteId));
			ps.setString(2, sql);
			ps.executeUpdate();
		}
	}

	/**
	 * The tenant's site ids, comma-separated without spaces. Every user sees every site of the
	 * tenant: this code holds no table that limits a user's sites, so loggedUserId and flag select nothing.
	 */
	public String getAllSitesList(String loggedUserId, boolean flag, String tenant) throws SQLException {
		StringBuilder sites = new StringBuilder();
		try (Connection con = new connection().getConnection(tenant);
				Statement st = con.createStatement();
				ResultSet rs = st.executeQuery("SELECT SiteID FROM sitemaster ORDER BY SiteID")) {
			while (rs.next()) {
				// The comma goes only between ids, e.g. "1,2". A tenant with no sites gives "".
				sites.append(sites.length() == 0 ? "" : ",").append(rs.getInt(1));
			}
		}
		return sites.toString();
	}


	/** Language codes a session holds (LANGUAGE_UNICODE) to their messages; no translations ship, so each gives the English source text. */
	public static Map LANGUAGE_MAP = new HashMap();
	static {
		// FALLBACK makes getI18n return an instance even when no bundle exists for the code.
		for (String code : new String[] { "en", "de", "es", "fr", "ja", "zh" }) {
			LANGUAGE_MAP.put(code, I18nFactory.getI18n(Sapphire.class, new Locale(code),
					I18nFactory.FALLBACK | I18nFactory.NO_CACHE));
		}
	}

	/** The saved time period's range as "'yyyy-MM-dd HH:mm' and 'yyyy-MM-dd HH:mm'" in the user's zone; time_table.query selects it in the server's zone. */
	public String getTimeSubQuery(String timeScale, String from, String to, String mysqlTimezone, String telantName) throws SQLException {
		try (Connection conn = new connection().getConnection(telantName);
				PreparedStatement pst = conn.prepareStatement("select query from time_table where templete=?")) {
			pst.setString(1, timeScale);
			String query = "";
			try (ResultSet rs = pst.executeQuery()) {
				if (rs.next()) {
					query = rs.getString(1);
				}
			}
			try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery(query)) {
				// An empty result makes the getString calls below throw SQLException.
				rs.next();
				// The from and to arguments are never read: the stored query's first two columns
				// replace them.
				from = rs.getString(1);
				to = rs.getString(2);
			}
			// Converts from the session zone to the user's. With the session at +00:00 and the
			// user at "+05:30", "2026-12-20 04:00" becomes "2026-12-20 09:30".
			String[] range = convertZone(conn, "select DATE_FORMAT(CONVERT_TZ(?, @@session.time_zone, ?), '%Y-%m-%d %H:%i')", from, to, mysqlTimezone);
			return "'" + range[0] + "' and '" + range[1] + "'";
		}
	}

	/** "from,to" ('yyyy-MM-dd HH:mm', in the zone tz) in the server's zone. */
	public String getSystemTimeZoneDate(String tz, String from, String to, Connection conn) throws SQLException {
		// This is the reverse of getTimeSubQuery: "2026-12-20 09:30" at "+05:30" becomes
		// "2026-12-20 04:00" with the session at +00:00.
		String[] range = convertZone(conn, "select DATE_FORMAT(CONVERT_TZ(?, ?, @@session.time_zone), '%Y-%m-%d %H:%i')", from, to, tz);
		return range[0] + "," + range[1];
	}

	private static String[] convertZone(Connection conn, String sql, String from, String to, String tz) throws SQLException {
		// Both SQL strings must bind the time as parameter 1 and the zone as parameter 2. An
		// unknown zone makes CONVERT_TZ return NULL, which leaves that slot null.
		String[] range = { from, to };
		try (PreparedStatement pst = conn.prepareStatement(sql)) {
			for (int i = 0; i < 2; i++) {
				pst.setString(1, range[i]);
				pst.setString(2, tz);
				try (ResultSet rs = pst.executeQuery()) {
					rs.next();
					range[i] = rs.getString(1);
				}
			}
		}
		return range;
	}
}

package sapphire.reports;

/** The web app's shared report, site and replication helpers. */
public class Sapphire {

	/** Queues a statement for replication to a site: a Status 0 row of the tenant's repl_configurationdata. */
	public void replicateConfigData(String siteId, String sql, String tenant) throws java.sql.SQLException {
		try (java.sql.Connection con = new sapphire.utils.connection().getConnection(tenant);
				java.sql.PreparedStatement ps = con.prepareStatement("INSERT INTO repl_configurationdata (SiteID, ConfigData, Status) VALUES (?, ?, 0)")) {
			ps.setInt(1, Integer.parseInt(siteId));
			ps.setString(2, sql);
			ps.executeUpdate();
		}
	}

	/**
	 * The tenant's site ids, comma-separated without spaces. Every user sees every site of the
	 * tenant: this code holds no table that limits a user's sites, so loggedUserId and flag select nothing.
	 */
	public String getAllSitesList(String loggedUserId, boolean flag, String tenant) throws java.sql.SQLException {
		StringBuilder sites = new StringBuilder();
		try (java.sql.Connection con = new sapphire.utils.connection().getConnection(tenant);
				java.sql.Statement st = con.createStatement();
				java.sql.ResultSet rs = st.executeQuery("SELECT SiteID FROM sitemaster ORDER BY SiteID")) {
			while (rs.next()) {
				sites.append(sites.length() == 0 ? "" : ",").append(rs.getInt(1));
			}
		}
		return sites.toString();
	}

	// issue 7: the report pages' languages and time periods
	/** Language codes a session holds (LANGUAGE_UNICODE) to their messages; no translations ship, so each gives the English source text. */
	public static java.util.Map LANGUAGE_MAP = new java.util.HashMap();
	static {
		for (String code : new String[] { "en", "de", "es", "fr", "ja", "zh" }) {
			LANGUAGE_MAP.put(code, org.xnap.commons.i18n.I18nFactory.getI18n(Sapphire.class, new java.util.Locale(code),
					org.xnap.commons.i18n.I18nFactory.FALLBACK | org.xnap.commons.i18n.I18nFactory.NO_CACHE));
		}
	}

	/** The saved time period's range as "'yyyy-MM-dd HH:mm' and 'yyyy-MM-dd HH:mm'" in the user's zone; time_table.query selects it in the server's zone. */
	public String getTimeSubQuery(String timeScale, String from, String to, String mysqlTimezone, String telantName) throws java.sql.SQLException {
		try (java.sql.Connection conn = new sapphire.utils.connection().getConnection(telantName);
				java.sql.PreparedStatement pst = conn.prepareStatement("select query from time_table where templete=?")) {
			pst.setString(1, timeScale);
			String query = "";
			try (java.sql.ResultSet rs = pst.executeQuery()) {
				if (rs.next()) {
					query = rs.getString(1);
				}
			}
			try (java.sql.Statement st = conn.createStatement(); java.sql.ResultSet rs = st.executeQuery(query)) {
				rs.next();
				from = rs.getString(1);
				to = rs.getString(2);
			}
			String[] range = convertZone(conn, "select DATE_FORMAT(CONVERT_TZ(?, @@session.time_zone, ?), '%Y-%m-%d %H:%i')", from, to, mysqlTimezone);
			return "'" + range[0] + "' and '" + range[1] + "'";
		}
	}

	/** "from,to" ('yyyy-MM-dd HH:mm', in the zone tz) in the server's zone. */
	public String getSystemTimeZoneDate(String tz, String from, String to, java.sql.Connection conn) throws java.sql.SQLException {
		String[] range = convertZone(conn, "select DATE_FORMAT(CONVERT_TZ(?, ?, @@session.time_zone), '%Y-%m-%d %H:%i')", from, to, tz);
		return range[0] + "," + range[1];
	}

	private static String[] convertZone(java.sql.Connection conn, String sql, String from, String to, String tz) throws java.sql.SQLException {
		String[] range = { from, to };
		try (java.sql.PreparedStatement pst = conn.prepareStatement(sql)) {
			for (int i = 0; i < 2; i++) {
				pst.setString(1, range[i]);
				pst.setString(2, tz);
				try (java.sql.ResultSet rs = pst.executeQuery()) {
					rs.next();
					range[i] = rs.getString(1);
				}
			}
		}
		return range;
	}
	// end issue 7
}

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
}

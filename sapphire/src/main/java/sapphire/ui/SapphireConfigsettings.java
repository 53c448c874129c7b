package sapphire.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import sapphire.utils.connection;

/** The tenant's settings (configsettings). */
public class SapphireConfigsettings {
	Log logger = LogFactory.getLog("teckno.log");

	/** The tenant's value of the setting, or "" when it is not set. */
	public String getSettingValue(String key, String telantName) {
		// The caller gets "" both for a missing key and for a failed lookup. A SQL NULL value
		// comes back as null.
		String value = "";
		try (Connection conn = new connection().getConnection(telantName);
				PreparedStatement pst = conn.prepareStatement("select SettingValue from configsettings where SettingKey=?")) {
			pst.setString(1, key);
			try (ResultSet rs = pst.executeQuery()) {
				// With duplicate keys, only the first row is returned, and without ORDER BY which
				// one comes first is not fixed.
				if (rs.next()) {
					value = rs.getString(1);
				}
			}
		} catch (Exception e) {
			logger.error("In SapphireConfigsettings.getSettingValue :: " + e.getMessage(), e);
		}
		return value;
	}
}

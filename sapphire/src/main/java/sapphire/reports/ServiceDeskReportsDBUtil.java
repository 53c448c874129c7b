package sapphire.reports;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import sapphire.utils.connection;

/**
 * The asset fields a saved report can show: each call maps the field id that the report's
 * ASSET_FIELDS-... / ASSET_CUSTOMFIELDS-... tokens carry to that field's display name, from the tenant's tables.
 * The report passes the leading arguments empty: every asset type, every role.
 */
public class ServiceDeskReportsDBUtil {
	Log logger = LogFactory.getLog("teckno.log");

	/** The asset master's own columns: "assetmaster.Column". */
	public Map getAssetDBFields(String reportName, String moduleID, String telantName) {
		// The key is "assetmaster.<ColumnName>". reportName is not used.
		return fields("select concat('assetmaster.',ColumnName),DisplayName from assetmanagement_fixedfields where RoleID=0 and ModuleType=?", moduleID, telantName);
	}

	/** The module's asset-type fields (assetdetails): "ItemDetailsID"; moduleAndPurpose is "moduleID||Report". */
	public Map getAssetCustomFields(String itemTypeID, String userID, String moduleAndPurpose, String telantName) {
		// Only the text before the first "||" is bound, so "5||Report" binds "5". A value without
		// "||" is bound whole. itemTypeID and userID are not used.
		return fields("select c.ItemDetailsID,c.ParameterName from assetitemtype_configuration c,assetitemtype_master m where c.ItemTypeID=m.ItemTypeID and m.AssetModule_ID=?",
				moduleAndPurpose.split("\\|\\|")[0], telantName);
	}

	/** The same for a user-defined asset module. */
	public Map getUserDefineAssetdCustomFeilds(String itemTypeID, String userID, String moduleAndPurpose, String telantName) {
		return getAssetCustomFields(itemTypeID, userID, moduleAndPurpose, telantName);
	}

	/** The life-cycle (control flow) fields: "AssetDetailsID|@@|". */
	public Map getAssetLifeCycleFields(String itemTypeID, String moduleID, String telantName) {
		// This query has no placeholder, so null tells fields() to bind nothing. itemTypeID and
		// moduleID are not used.
		return fields("select concat(AssetDetailsID,'|@@|'),ParameterName from assetcontrolflowconfig_additionalparams where Status=0", null, telantName);
	}

	/** The module's asset component fields: "FieldID_ComponentID|==|". */
	public Map getAssetFixedFields(String itemTypeID, String userID, String moduleID, String telantName) {
		// FieldID 3 with ComponentID 7 gives the key "3_7|==|".
		return fields("select concat(f.FieldID,'_',f.ComponentID,'|==|'),f.DisplayName from assetcomponentfixedfields_mapping f,assetitemtype_master m where f.ItemTypeID=m.ItemTypeID and m.AssetModule_ID=?",
				moduleID, telantName);
	}

	/** The report columns defined in assetreport_configparams: "ASSET_CUSTOMFIELDS-sno". */
	public Map getAssetUserDefinedFields(String telantName) {
		return fields("select concat('ASSET_CUSTOMFIELDS-',sno),DisplayName from assetreport_configparams where Report_type=1", null, telantName);
	}

	/**
	 * The query must have exactly one placeholder when moduleID is non-null and none when it is
	 * null. Any error is logged, not thrown, and the rows read so far are returned, possibly none.
	 */
	private Map fields(String sql, String moduleID, String telantName) {
		Map names = new HashMap();
		try (Connection conn = new connection().getConnection(telantName); PreparedStatement pst = conn.prepareStatement(sql)) {
			if (moduleID != null) {
				pst.setString(1, moduleID);
			}
			try (ResultSet rs = pst.executeQuery()) {
				while (rs.next()) {
					// A duplicate key keeps the last row read. The HashMap keeps no row order.
					names.put(rs.getString(1), rs.getString(2));
				}
			}
		} catch (Exception e) {
			logger.error("In ServiceDeskReportsDBUtil :: " + e.getMessage(), e);
		}
		return names;
	}
}

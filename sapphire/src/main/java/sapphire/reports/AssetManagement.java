package sapphire.reports;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.lang.math.NumberUtils;

import sapphire.utils.connection;

public class AssetManagement {

	/**
	 * The condition that limits an asset list (assetmaster am) to the item types the user's asset roles may view:
	 * the assetconfigaccess_details rows of access category {@code type} name an item type (AssetTypeID) and the role
	 * that may view it (AccessCategoryValue, 0 for every role). Empty when the module's item types have no such rows.
	 */
	public String getAssetviewPrivilegeQuery(String userId, int type, String moduleId, String tenant) {
		// The count runs first so that a module whose item types have no access rows returns ""
		// and leaves the asset list unrestricted instead of filtering every row out.
		String configured = "select count(*) from assetconfigaccess_details acd, assetitemtype_master im"
				+ " where acd.AssetTypeID = im.ItemTypeID and acd.AccessCategory = ? and im.AssetModule_ID = ?";
		try (Connection con = new connection().getConnection(tenant); PreparedStatement pst = con.prepareStatement(configured)) {
			pst.setInt(1, type);
			pst.setString(2, moduleId);
			try (ResultSet rs = pst.executeQuery()) {
				if (!rs.next() || rs.getInt(1) == 0) {
					return "";
				}
			}
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
		// A non-numeric userId becomes 0 through NumberUtils.toInt, so it matches only roles held
		// by UserID 0 plus rows open to every role.
		return " and am.ItemTypeID in (select AssetTypeID from assetconfigaccess_details where AccessCategory = " + type
				+ " and (AccessCategoryValue = 0 or AccessCategoryValue in (select AssetRoleID from assetusers where UserID = "
				+ NumberUtils.toInt(userId) + "))) ";
	}
}

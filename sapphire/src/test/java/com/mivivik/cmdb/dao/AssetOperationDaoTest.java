package com.mivivik.cmdb.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.support.FileSystemXmlApplicationContext;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

import com.mivivik.cmdb.model.AssetManagementConfiguredGlobalFields;
import com.mivivik.cmdb.model.Assetattachmentdetails;

import sapphire.TestDb;

/** The asset DAO as the web app's own Spring context creates it, on the test MariaDB (database ims). */
class AssetOperationDaoTest {

	/**
	 * The DAO comes from the full web app context. Every call below goes through in or run so that
	 * it runs inside a transaction.
	 */
	static FileSystemXmlApplicationContext context;
	static AssetOperationDao dao;
	static TransactionTemplate tx;

	@BeforeAll
	static void start() {
		TestDb.useTestServer();
		context = new FileSystemXmlApplicationContext("file:../src/main/webapp/WEB-INF/applicationContext.xml");
		dao = context.getBean(AssetOperationDao.class);
		tx = new TransactionTemplate(context.getBean(PlatformTransactionManager.class));
	}

	@AfterAll
	static void stop() {
		context.close();
	}

	static <T> T in(Supplier<T> call) {
		return tx.execute(status -> call.get());
	}

	static void run(Runnable call) {
		tx.execute(status -> {
			call.run();
			return null;
		});
	}

	static String q(String sql) throws Exception {
		return TestDb.query("ims", sql);
	}

	static List<Object> col(List<?> rows, int i) {
		List<Object> out = new ArrayList<Object>();
		for (Object row : rows) {
			// Single-column queries return scalars rather than Object[]. String.valueOf turns a
			// null cell into "null".
			out.add(String.valueOf(row instanceof Object[] ? ((Object[]) row)[i] : row));
		}
		return out;
	}

	static String row(List<?> rows) {
		// This reads only the first row, which must be an Object[]; an empty result throws.
		return Arrays.toString((Object[]) rows.get(0));
	}

	@BeforeEach
	void data() throws Exception {
		// The tables are emptied before every test, so fixed IDs such as 501 and 8801 can be
		// reused.
		for (String table : new String[] { "assetmaster", "assetitemtype_master", "assetitemtype_configuration", "assetdetails",
				"assetcomponentfixedfields", "assetcomponentfixedfields_mapping", "assetmake_manufacturer", "assetflowdetails",
				"assetstatus", "assetcontrolflowconfig_details", "assetcontrolflowconfig_additionalparams", "assetcontrolflowdetails",
				"macromaster", "macrodetails_griddata", "assetmanagement_fixedfields", "assetmanagement_globalfields", "assetroles",
				"assetusers", "assetconfigaccess_details", "assethistory", "assetmaildetails", "cmdbauditlog_master", "ci_relationship",
				"ci_relationship_master", "assetattachmentdetails", "asset_prepost_actions", "assetbarcodescannermaster",
				"servicedesklocationmaster", "departmentmaster", "usermgmtmaster" }) {
			TestDb.exec("ims", "DELETE FROM " + table);
		}
		// Item type 18801 falls in the 10000-19999 range that the CMDB_ASSETTYPES_DISPLAY setting
		// filters. Macro 30's SITEID_MACRO and SYSTEMID_MACRO are filled from the asset. Config 42
		// is a grid cell of config 41 through GridControlFieldID.
		TestDb.exec("ims", "DELETE FROM configsettings WHERE SettingKey = 'CMDB_ASSETTYPES_DISPLAY'",
				"DELETE FROM inventorymaster WHERE SystemID = 88",
				"INSERT INTO assetitemtype_master (ItemTypeID, ItemType, AssetModule_ID, MappingKeyType) VALUES (8801, 'Laptop', 1, 2), (18801, 'Router', 1, 0)",
				"INSERT INTO assetmaster (AssetID, SiteID, AssetNumber, ItemTypeID, SystemID, SystemName, Location, Department, ParentAsset, UserID, FilterID)"
						+ " VALUES (501, 1, 'LAP-0001', 8801, 88, 'pc501', 3, 4, 9, 7, 20), (502, 1, 'LAP-0002', 8801, 0, '', 3, 4, 0, 0, 21),"
						+ " (503, 1, 'RTR-0001', 18801, 0, 'rtr', 3, 4, 0, 0, 20)",
				"INSERT INTO macromaster VALUES (30, 2, 'red', 'select HostName from inventorymaster where SiteID=SITEID_MACRO and SystemID=SYSTEMID_MACRO', 1),"
						+ " (31, 11, 'cell', '', 0), (32, 1, 'c2', '', 0)",
				"INSERT INTO assetitemtype_configuration (ItemDetailsID, ItemTypeID, ComponentID, ParameterName, Position, MacroID, Status, GridControlFieldID)"
						+ " VALUES (40, 8801, 1, 'Colour', 1, 30, 0, 0), (41, 8801, 1, 'Grid', 2, 31, 0, 0), (42, 8801, 1, 'Cell', 0, 32, 0, 41)");
	}

	@Test
	void lookups() throws Exception {
		TestDb.exec("ims", "INSERT INTO servicedesklocationmaster VALUES (3, 'Pune')", "INSERT INTO departmentmaster VALUES (4, 'IT')",
				"INSERT INTO usermgmtmaster (UserID, FullName) VALUES (7, 'Asha Rao')", "INSERT INTO inventorymaster (SystemID, SiteID, HostName) VALUES (88, 1, 'host88')");
		assertEquals("Pune", in(() -> dao.getAssetLocationName(3)));
		assertEquals("IT", in(() -> dao.getAssetDeptName(4)));
		assertEquals("Laptop", in(() -> dao.getAssetItemTypeName(8801)));
		assertEquals("pc501", in(() -> dao.getAssetSystemName(501)));
		assertEquals(8801, in(() -> dao.getItemTypeId(501)));
		// With prefix "LAP-" the result is LAP-0002, the higher of the two matching numbers.
		assertEquals("LAP-0002", in(() -> dao.getAssetNumber("LAP-")));
		// The expected values are asset 501's site, department, location, parent and user: 1, 4,
		// 3, 9, 7.
		assertEquals(Arrays.asList(1, 4, 3, 9, 7), in(() -> Arrays.asList(dao.getSiteIdBasedOnAssetId(501), dao.getDeptId("LAP-0001"),
				dao.getLocationId("LAP-0001"), dao.getAssetParentId(501), dao.getUserIdFromAssetMaster(501))));
		assertEquals("Asha Rao", in(() -> dao.getUserFullName(7)));
		assertEquals("host88", in(() -> dao.getInventoryFiledValue(88, 1)));
		assertEquals("host88", col(in(() -> dao.getAssetInvValues(501, 1)), 1).get(0));
		assertEquals((byte) 2, in(() -> dao.getMappingKeyValue(8801)));
		// rows not found
		assertNull(in(() -> dao.getAssetLocationName(99)));
		assertEquals("", in(() -> dao.getInventoryFiledValue(99, 1)));
		assertEquals(0, in(() -> dao.getSiteIdBasedOnAssetId(999)));
		// A missing user makes getUserFullName throw rather than return null.
		assertThrows(NullPointerException.class, () -> in(() -> dao.getUserFullName(99)));
	}

	@Test
	void createUpdateDeleteArchive() throws Exception {
		run(() -> dao.saveAssetSubmission(1, "LAP-0003", 8801, 7, 0, 0, 0, 2, "new", 3, 4, 5, "x12", "k1", "k2"));
		int id = in(() -> dao.getMaxAsstId());
		// From the saveAssetSubmission arguments, 7 lands in UserID, "new" in SystemName and 5 in
		// SiteName.
		assertEquals("LAP-0003|new|7|5", q("SELECT CONCAT_WS('|', AssetNumber, SystemName, UserID, SiteName) FROM assetmaster WHERE AssetID = " + id));
		run(() -> dao.updateAssetUserId(8, id));
		run(() -> dao.moveAssetToAssetManagement(1, id));
		// Deleting only marks the row: it stays, with IsArchived and Status set to 1.
		run(() -> dao.deleteAsset(String.valueOf(id)));
		assertEquals("8|1|1", q("SELECT CONCAT_WS('|', UserID, IsArchived, Status) FROM assetmaster WHERE AssetID = " + id));
		assertEquals("[LAP-0003, 8801, 1, Laptop]", row(in(() -> dao.getDeleteAssetDetails(id))));
		TestDb.exec("ims", "INSERT INTO assetbarcodescannermaster VALUES (" + id + ", 3)");
		run(() -> dao.deleteAssetFromPAV(String.valueOf(id)));
		// deleteAssetFromPAV zeroes AssetID and StatusCode rather than removing the row.
		assertEquals("0|0", q("SELECT CONCAT_WS('|', AssetID, StatusCode) FROM assetbarcodescannermaster"));
	}

	@Test
	void fixedAndComponentFields() throws Exception {
		TestDb.exec("ims", "INSERT INTO assetcomponentfixedfields VALUES (2, 6, 'Make', 1)",
				"INSERT INTO assetcomponentfixedfields_mapping (ItemTypeID, ComponentID, FieldID, DisplayName) VALUES (8801, 2, 6, 'Brand')",
				"INSERT INTO assetmake_manufacturer VALUES (501, 'Acme', 'Acme Ltd')", "INSERT INTO assetroles VALUES (5, 1), (6, 2)",
				"INSERT INTO assetmanagement_fixedfields (FieldID, AssetType, ModuleType, RoleID, DisplayName, IsDisplayed) VALUES"
						+ " (6, 8801, 1, 5, 'Role brand', 0), (6, 8801, 1, 0, 'Brand', 1), (7, 0, 1, 0, 'Owner', 1)");
		assertEquals("Make", col(in(() -> dao.getAssetFixedFields(8801)), 5).get(0));
		assertEquals("Acme", in(() -> dao.getAssetMakeandManufacturerValues("Make", 501, 8801)));
		assertEquals(Arrays.asList("Brand", "Make", "1"), in(() -> Arrays.asList(dao.getComponentDisplayName(6, 8801),
				dao.getComponentColumnName(6), dao.getComponentHtmlType(6))));
		// A RoleID row listed in the role string wins over the RoleID 0 row. AssetType 0 applies
		// to every type. Field 14 with no row gives "Relationship".
		assertEquals("Role brand", in(() -> dao.getAssetMgmtFieldDisplayName(6, 8801, 1, "5,6")));
		assertEquals("Brand", in(() -> dao.getAssetMgmtFieldDisplayName(6, 8801, 1, "6")));
		assertEquals("Owner", in(() -> dao.getAssetMgmtFieldDisplayName(7, 8801, 1, "6")));
		assertEquals("Relationship", in(() -> dao.getAssetMgmtFieldDisplayName(14, 8801, 1, "6")));
		// The result is IsDisplayed for the matching row, or null when field 9 has no row.
		assertEquals(Arrays.asList(0, 1, null), in(() -> Arrays.asList(dao.getAssetFixedFields(8801, 1, 6, "5"),
				dao.getAssetFixedFields(8801, 1, 6, "6"), dao.getAssetFixedFields(8801, 1, 9, "6"))));
	}

	@Test
	void additionalFields() throws Exception {
		run(() -> dao.saveAssetdetails(3, 501, 8801, 40, "blue"));
		assertEquals("3|blue", q("SELECT CONCAT_WS('|', SiteID, AssetValue) FROM assetdetails WHERE AssetID = 501"));
		assertTrue(q("SELECT Lastupdatedtime FROM assetmaster WHERE AssetID = 501") != null);
		assertEquals(Arrays.asList("Colour", "blue"), Arrays.asList(in(() -> dao.getAssetAdditonalFieldsValues(501, 1)).get(0)).subList(0, 2));
		// Asset 502 has no stored value. getAdditionalFieldValue gives "", while the other two
		// fall back to macro 30's default "red".
		assertEquals(Arrays.asList("blue", "blue", "", "red", "red"), in(() -> Arrays.asList(dao.getAssetAdditionalFieldValues(501, 40),
				dao.getAdditionalFieldValue(40, 8801, 501), dao.getAdditionalFieldValue(40, 8801, 502),
				dao.getAssetAdditionalFieldValues(502, 40), dao.getAssetAdditionalFieldValuesList(502, 40))));
		assertEquals(Arrays.asList("Colour", "Colour", 2, "red", (byte) 1), in(() -> Arrays.asList(dao.getAdditionalFieldParamName(40, 8801),
				dao.getAdditionalFieldDisplayName(40, 8801), dao.getAssetAdditionalFieldHtmlType(30),
				dao.getAssetAdditionalFieldDefaultValue(30), dao.getAssetAdditionalFieldDataSourceType(30))));
		// Configs 40 and 41 give positions 1 and 2. Grid cell 42, at position 0, is not listed.
		assertEquals(Arrays.asList(1, 2), in(() -> dao.getPositionListOfAdditionalFields(8801, 0, 0, 3)));
		TestDb.exec("ims", "INSERT INTO assetusers (UserID, AssetRoleID) VALUES (7, 5)",
				"INSERT INTO assetconfigaccess_details (AssetDetailsID, AssetTypeID, AccessCategory, AccessCategoryValue) VALUES (40, 8801, 5, 5)");
		// User 7 holds role 5, which the access row grants. User 8 holds no role and gets nothing.
		assertEquals(Arrays.asList("40"), col(in(() -> dao.getAssetAdditonalFieldsValuesTitle(8801, 1, 7)), 0));
		assertEquals("40", in(() -> dao.getRoleBasedAssetDetailsId("8801", 7)));
		assertEquals("", in(() -> dao.getRoleBasedAssetDetailsId("8801", 8)));
		assertEquals(0, in(() -> dao.getAssetAdditonalFieldsValuesTitle(8801, 1, 8)).size());
	}

	@Test
	void gridControlFields() throws Exception {
		TestDb.exec("ims", "INSERT INTO macrodetails_griddata (MacroID, ColumnName, ColumnMacroID, ColumnWidth, ColumnOrder) VALUES (31, 'Cell', 32, 80, 1)",
				"INSERT INTO assetdetails (AssetID, ItemTypeID, ItemDetailsID, AssetValue) VALUES (501, 8801, 42, 'a'), (501, 8801, 42, 'b')");
		assertEquals("[Cell, 0, 32, 80, 1]", row(in(() -> dao.getAssetDynamicGridColumnDetails(41, 8801))));
		assertEquals(Arrays.asList(32), in(() -> dao.getAssetGridMacroIds(41, 8801)));
		assertEquals(Arrays.asList(42), in(() -> dao.getAssetGridFieldIds(41, 8801)));
		assertEquals(Arrays.asList(42), in(() -> dao.getAssetGridFieldIds(41)));
		assertEquals(Arrays.asList("a", "b"), col(in(() -> dao.getAssetGridControlFieldData(41, 501)), 1));
		// Asset 0 returns only the config IDs, without values.
		assertEquals(Arrays.asList("42"), col(in(() -> dao.getAssetGridControlFieldData(41, 0)), 0));
		assertEquals(1, in(() -> dao.getAssetMacroHtmlType(42)));
		assertEquals(Arrays.asList("c2"), col(in(() -> dao.getCMDBGridControlFieldDefaultData(41, "AssetitemtypeConfiguration")), 1));
		assertEquals(Arrays.asList("c2"), in(() -> dao.getAssetAdditionalGridFieldsDefaultValue(41, "AssetitemtypeConfiguration")));
		// Multiple values for one field are joined with commas.
		assertEquals("a,b", in(() -> dao.getAssetAdditionalFieldValuesList(501, 42)));
		run(() -> dao.removeAdditionalGridValues(501, "42"));
		assertEquals("0", q("SELECT COUNT(*) FROM assetdetails WHERE AssetID = 501"));
	}

	@Test
	void lifeCycleFields() throws Exception {
		TestDb.exec("ims", "INSERT INTO assetcontrolflowconfig_details VALUES (60, 20)",
				"INSERT INTO assetcontrolflowconfig_additionalparams (AssetDetailsID, ControlFlow_ID, ParameterName, MacroID, Position) VALUES (61, 60, 'Reason', 30, 1)",
				"INSERT INTO assetusers (UserID, AssetRoleID) VALUES (7, 5)",
				"INSERT INTO assetconfigaccess_details (AssetDetailsID, AssetTypeID, AccessCategory, AccessCategoryValue) VALUES (61, 60, 5, 0)");
		// the first row of an empty table
		run(() -> dao.updateAssetControlFlowDetails(1, 502, 2, 61, "new", 0, 60, 0, 0));
		assertEquals("new", in(() -> dao.getAssetStatusAdditionalFieldValues(502, 61)));
		run(() -> dao.saveAssetControlFlowDetails(1, 501, 2, 61, "broken", 0, 60, 0, 0));
		run(() -> dao.updateAssetControlFlowDetails(1, 501, 2, 61, "fixed", 0, 60, 0, 0));
		assertEquals("3|fixed", q("SELECT CONCAT_WS('|', AssetStatus_ID, AssetValue) FROM assetcontrolflowdetails ORDER BY ControlFlowDetailsID DESC LIMIT 1"));
		// An empty ID list removes nothing.
		run(() -> dao.removeStatusAdditionalGridValues(501, ""));
		assertEquals("fixed", in(() -> dao.getAssetStatusAdditionalFieldValues(501, 61)));
		assertEquals("broken,fixed", in(() -> dao.getAssetStatusAdditionalFieldValuesList(501, 61)));
		assertEquals(Arrays.asList("Reason", "fixed"), Arrays.asList(in(() -> dao.getAssetLifeCycleFieldVlaues(501, 61, 30)).get(1)).subList(0, 2));
		assertEquals(Arrays.asList("Reason", "Reason", 2), in(() -> Arrays.asList(dao.getLifeCycleFieldDisplayName(61),
				dao.getAssetStatusAdditionalFieldParamName(61), dao.getAsseStatustMacroHtmlType(61))));
		assertEquals(Arrays.asList("61"), col(in(() -> dao.getAssetStatusAdditonalFieldsValuesTitle(20, 7)), 0));
		assertEquals(Arrays.asList(1), in(() -> dao.getPositionListOfAdditionalFields(20, 0, 0, 1)));
		assertEquals(0, in(() -> dao.getPositionListOfAdditionalFields(99, 0, 0, 1)).size());
		// category 2 binds the user's role at position 0
		assertEquals(Arrays.asList("Reason"), in(() -> dao.getAssetFieldsQuery("SELECT p.ParameterName FROM assetcontrolflowconfig_additionalparams p,"
				+ " assetconfigaccess_details a WHERE a.AssetDetailsID = p.AssetDetailsID AND a.AccessCategoryValue = ? AND p.ControlFlow_ID = ?", 2, "60", "-1", "0", "0")));
		run(() -> dao.removeStatusAdditionalGridValues(501, "61"));
		assertEquals("", in(() -> dao.getLifeCycleFieldValue(61, 501)));
	}

	@Test
	void assetStatus() throws Exception {
		TestDb.exec("ims", "INSERT INTO assetflowdetails VALUES (20, 1, 'In use'), (21, 1, 'In store')");
		// Before any status is saved, only FilterID 20 from assetmaster is set.
		assertEquals("[20, null, null]", row(in(() -> dao.getOldDbValues(1, 501))));
		run(() -> dao.saveAssetStatusDetails(1, 501, 8801, 21, new Date(), 7));
		assertEquals("[21, 1, 7]", row(in(() -> dao.getOldDbValues(1, 501))));
		run(() -> dao.updateAssetFilteId(21, 501));
		assertEquals("In store|21", in(() -> dao.getAssetStatus(501) + "|" + dao.getAssetFlowDetailsId("501")));
		Map<?, ?> types = in(() -> dao.getAssetStatusType(1));
		// Key "0" is the "Choose" placeholder ahead of the real statuses.
		assertEquals(Arrays.asList("Choose", "In use", "In store"), Arrays.asList(types.get("0"), types.get("20"), types.get("21")));
		assertEquals("", in(() -> dao.getAssetStatus(999)));
	}

	@Test
	void historyWithPaging() throws Exception {
		Date when = new Date();
		// saveAssetHistory returns the new row's ID. A child row passes it as its parent, and a
		// top-level row passes 0.
		Number parent = in(() -> dao.saveAssetHistory(1, 501, 8801, 40, 0, 0, "red", "blue", "Modified", when, "admin", "Colour", 0));
		run(() -> dao.saveAssetHistory(1, 501, 8801, 41, 0, 0, "a", "b", "Modified", when, "admin", "Grid", parent.intValue()));
		run(() -> dao.saveAssetHistory(1, 501, 8801, 0, 0, 0, "", "new", "Created", when, "admin", "Asset", 0));
		// Child rows such as Grid are excluded. Paging 0,0 returns everything, and 1,1 returns
		// only the second row.
		assertEquals(Arrays.asList("Colour", "Asset"), col(in(() -> dao.getAssetHistory(501, 0, 0, "asc")), 0));
		assertEquals(Arrays.asList("Asset"), col(in(() -> dao.getAssetHistory(501, 1, 1, "asc")), 0));
		assertEquals("1", col(in(() -> dao.getAssetHistory(501, 0, 1, "asc")), 6).get(0));
		assertEquals(Arrays.asList("Grid"), col(in(() -> dao.getAssetHistoryValues(parent.toString())), 0));
		assertEquals(Arrays.asList("blue"), in(() -> dao.getAssetHistoryDetails(parent.toString())));
		// Three rows are inserted one after another, so the highest ID is the first ID plus 2.
		assertEquals(parent.intValue() + 2, ((Number) in(() -> dao.getMaxAssetHistory(1, 501))).intValue());
		assertEquals(parent.intValue() + 2, in(() -> dao.getMaximumAssetStatusId(501, 1)));
	}

	@Test
	void mailDetailsAndAuditLog() throws Exception {
		run(() -> dao.saveAssetMailDetails(501, 2, "In use", "In store", 7, new Date()));
		assertEquals("501|2|In use|In store|7", q("SELECT CONCAT_WS('|', AssetID, ActionType, OldStatus, NewStatus, ActionPerformedBy) FROM assetmaildetails"));
		for (String number : new String[] { "A1", "A2", "A3" }) {
			run(() -> dao.saveAssetAuditLogMaster("Added", "501", number, "Laptop", "1", "127.0.0.1", "admin"));
		}
		assertEquals(Arrays.asList("A1", "A2", "A3"), col(in(() -> dao.getAssetAudit(1, 0, 0, "order by AssetNumber")), 1));
		// Offset 2 skips A1 and A2.
		assertEquals(Arrays.asList("A3"), col(in(() -> dao.getAssetAudit(1, 2, 2, "order by AssetNumber")), 1));
		assertEquals(0, in(() -> dao.getAssetAudit(2, 0, 0, "")).size());
	}

	@Test
	void ciRelationships() throws Exception {
		TestDb.exec("ims", "INSERT INTO ci_relationship_master VALUES (1, 'solid', 'runs on', 'hosts')");
		run(() -> dao.saveAssetRelationshipDetails(501, "ITEMTYPE_502", 1, 1, 1, "runs"));
		run(() -> dao.saveAssetRelationshipDetails(501, "ITEMTYPE_503", 1, 0, 1, "uses"));
		assertEquals(Arrays.asList("ITEMTYPE_502", "ITEMTYPE_503"), col(in(() -> dao.getRelationShipValues(501)), 0));
		assertEquals("solid", col(in(() -> dao.getRelationShipValues(501)), 5).get(0));
		// The count comes back as a Long.
		assertEquals(2L, in(() -> dao.getRelationShipValuesCount(501)));
		// Asset 502 is found through the "ITEMTYPE_502" value.
		assertEquals(Arrays.asList("501"), col(in(() -> dao.getRelationShipChildValues(502)), 0));
		assertEquals(Arrays.asList("runs on"), col(in(() -> dao.getRelationshipMasterValues(1)), 0));
		assertEquals(Arrays.asList("pc501"), col(in(() -> dao.getAssetRelationshipAssetNumber("501")), 2));
		String sno = col(in(() -> dao.getRelationShipValues(501)), 4).get(0).toString();
		assertEquals(1, in(() -> dao.deleteRelationshipDetails(sno)));
		// This removes the ITEMTYPE_503 link. The ITEMTYPE_502 link went on the line before, so
		// the count drops to 0.
		run(() -> dao.deleteAssetChildRelationship("503"));
		assertEquals(0L, in(() -> dao.getRelationShipValuesCount(501)));
		run(() -> dao.saveAssetRelationshipDetails(501, "ITEMTYPE_502", 1, 1, 1, "runs"));
		assertEquals(1, in(() -> dao.deleteRelationshipDetailsAll("501")));
	}

	@Test
	void attachments() throws Exception {
		// getCMDBMaxAttachmentId gives the ID the next saved attachment receives.
		int next = in(() -> dao.getCMDBMaxAttachmentId());
		run(() -> dao.saveAssetAttachmentDetails("spec.pdf", "501_spec.pdf", 501, 1, 40, "datasheet", 1));
		assertEquals(next, in(() -> dao.getAttachmentId("501_spec.pdf")));
		Assetattachmentdetails att = in(() -> dao.getCMDBAttachmentDetails(next));
		assertEquals(Arrays.asList("spec.pdf", 501, "datasheet"), Arrays.asList(att.getAttachmentName(), att.getAssetId(), att.getComment()));
		assertEquals(0, in(() -> dao.getAttachmentId("missing")));
	}

	@Test
	void globalFieldSettingsAndPrePostActions() throws Exception {
		// IDs 0 to 13; IDs 11, 12 and 13 map to changeStatus, assetImport and assetModify.
		for (int i = 0; i < 14; i++) {
			TestDb.exec("ims", "INSERT INTO assetmanagement_globalfields VALUES (" + i + ", 'field" + i + "')");
		}
		AssetManagementConfiguredGlobalFields fields = in(() -> dao.getAssetGlobalConfiguredFields());
		assertEquals(Arrays.asList("field11", "field12", "field13"), Arrays.asList(fields.getChangeStatus(), fields.getAssetImport(), fields.getAssetModify()));
		TestDb.exec("ims", "INSERT INTO asset_prepost_actions VALUES (1, 21, 'com.x.Notify', 1, 'notify.properties', 0)");
		assertEquals(Arrays.asList("com.x.Notify"), col(in(() -> dao.getAssetPrePostActionDetails("21")), 1));
		assertEquals(0, in(() -> dao.getAssetPrePostActionDetails("20")).size());
	}

	@Test
	void listsFilteredBySettingAndPrivilege() throws Exception {
		// item types 10000-19999 are shown only when CMDB_ASSETTYPES_DISPLAY is 1; 0 hides them; no setting shows all
		assertEquals(Arrays.asList("501", "503"), col(in(() -> dao.getAssetListBasedOnParam(4, 1, "3", "20", 0, "and filterId = 20")), 0));
		TestDb.exec("ims", "INSERT INTO configsettings VALUES ('CMDB_ASSETTYPES_DISPLAY', '0')");
		assertEquals(Arrays.asList("501"), col(in(() -> dao.getAssetListBasedOnParam(4, 1, "3", "20", 0, "and filterId = 20")), 0));
		TestDb.exec("ims", "UPDATE configsettings SET SettingValue = '1' WHERE SettingKey = 'CMDB_ASSETTYPES_DISPLAY'");
		assertEquals(Arrays.asList("503"), col(in(() -> dao.getAssetListBasedOnParam(5, 1, "4", null, 0, "")), 0));
		TestDb.exec("ims", "DELETE FROM configsettings WHERE SettingKey = 'CMDB_ASSETTYPES_DISPLAY'");
		assertEquals(Arrays.asList("502"), col(in(() -> dao.getAssetListBasedOnParam(10, 1, "8801", "21", 0, "")), 0));
		// status list: every user sees all until view access is configured, then only their roles' item types
		assertEquals(Arrays.asList("501", "503"), col(in(() -> dao.getAssetListBasedOnParam(2, 1, "20", "", 8, "")), 0));
		TestDb.exec("ims", "INSERT INTO assetusers (UserID, AssetRoleID) VALUES (7, 5)",
				"INSERT INTO assetconfigaccess_details (AssetTypeID, AccessCategory, AccessCategoryValue) VALUES (8801, 2, 5)");
		assertEquals(Arrays.asList("501"), col(in(() -> dao.getAssetListBasedOnParam(2, 1, "20", "", 7, "")), 0));
		// Once view access is configured, user 8, who holds no role, sees nothing.
		assertEquals(0, in(() -> dao.getAssetListBasedOnParam(2, 1, "20", "", 8, "")).size());
	}

	@Test
	void barcodeAndDynamicQueries() throws Exception {
		assertEquals(Arrays.asList("501"), col(in(() -> dao.verfiyBarCodeOrQrCodeDao("SELECT am.AssetID FROM assetmaster am, assetitemtype_master im"
				+ " WHERE am.ItemTypeID = im.ItemTypeID AND am.AssetNumber = ? AND im.AssetModule_ID = ?", "1", "LAP-0001")), 0));
		String list = "select AssetID, AssetNumber from assetmaster order by AssetID";
		// Start 2 returns only the third row. Start 0 returns all three, ignoring the count.
		assertEquals(Arrays.asList("503"), col(in(() -> dao.getRowsFromSQLQuery(list, 2, 2)), 0));
		assertEquals(3, in(() -> dao.getRowsFromSQLQuery(list, 0, 2)).size());
		try (Connection con = TestDb.open("ims")) {
			// The search text filters on the number, so RTR-0001 is left out. An existing limit is
			// kept, and MACRO_SEARCHTEXT is replaced by the search text.
			assertEquals("{501=LAP-0001, 502=LAP-0002}", dao.getdataSourceQuerySelectData(list, con, "LAP").toString());
			assertEquals("{501=LAP-0001}", dao.getdataSourceQuerySelectData(" select AssetID, AssetNumber from assetmaster limit 1 ", con, "LAP").toString());
			assertEquals("{503=RTR-0001}", dao.getdataSourceQuerySelectData(
					"select AssetID, AssetNumber from assetmaster where AssetNumber like 'MACRO_SEARCHTEXT%'", con, "RTR").toString());
		}
		TestDb.exec("ims", "INSERT INTO inventorymaster (SystemID, SiteID, HostName) VALUES (88, 1, 'host88')");
		// Macro 30 runs with asset 501's system 88, giving host88. Asset 502 has system 0 and
		// gives "".
		assertEquals(Arrays.asList("host88", ""), in(() -> Arrays.asList(dao.getInventoryValue(30, 501), dao.getInventoryValue(30, 502))));
	}
}

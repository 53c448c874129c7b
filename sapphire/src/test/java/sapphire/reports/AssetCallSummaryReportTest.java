package sapphire.reports;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import sapphire.TestDb;

class AssetCallSummaryReportTest {

	/**
	 * PerformanceMgmtTest recreates the same database in its setUp, so these two classes must not
	 * run at the same time.
	 */
	static final String DB = "rep7db";

	@BeforeEach
	void setUp() throws Exception {
		TestDb.useTestServer();
		TestDb.createCustomer("rep7", DB);
		// Asset 2 has an empty number and no department, and asset 3 is at site 2. Detail 13 dates
		// asset 1 400 days back and asset 2 one day back.
		TestDb.exec(DB, "INSERT INTO asset_module_master VALUES (1,1),(2,1),(3,1),(5,1)",
				"INSERT INTO assetitemtype_master (ItemTypeID, ItemType, AssetModule_ID, IsDisplay) VALUES (5,'Laptop',2,1),(10005,'Virtual machine',2,1)",
				"INSERT INTO assetitemtype_configuration (ItemDetailsID, ItemTypeID, ParameterName) VALUES (12,5,'Serial No'),(12,10005,'Serial No'),(13,5,'Bought on')",
				"INSERT INTO assetmanagement_fixedfields (ColumnName, DisplayName, ModuleType, RoleID) VALUES ('Department','Department',2,0)",
				"INSERT INTO assetcontrolflowconfig_additionalparams (AssetDetailsID, ParameterName, Status) VALUES (7,'Owner',0)",
				"INSERT INTO assetcomponents VALUES (4,'assetpurchase')",
				"INSERT INTO assetcomponentfixedfields (FieldID, ComponentID, ColumnName) VALUES (3,4,'Vendor')",
				"INSERT INTO assetcomponentfixedfields_mapping (FieldID, ComponentID, ItemTypeID, DisplayName) VALUES (3,4,5,'Vendor')",
				"ALTER TABLE assetpurchase ADD Vendor VARCHAR(100)",
				"INSERT INTO assetreport_configparams VALUES (2,1,'Detail count','select count(*) from assetdetails d where d.AssetID=MACRO_ASSETID')",
				"INSERT INTO departmentmaster (DepartmentID, DepartmentName) VALUES (1,'Finance')",
				"INSERT INTO assetmaster (AssetID, AssetNumber, ItemTypeID, Department, SiteID) VALUES (1,'A-1',5,1,1),(2,'',10005,NULL,1),(3,'A-3',5,1,2)",
				"INSERT INTO assetdetails (AssetID, ItemDetailsID, AssetValue) VALUES (1,12,'SN1'),(2,12,'SN2'),(3,12,'SN3'),(1,13,DATE_FORMAT(NOW() - INTERVAL 400 DAY,'%Y-%m-%d %H:%i')),"
						+ "(2,13,DATE_FORMAT(NOW() - INTERVAL 1 DAY,'%Y-%m-%d %H:%i'))",
				"INSERT INTO assetcontrolflowdetails (AssetID, AssetDetailsID, SiteID, AssetValue) VALUES (1,7,1,'alice')",
				"INSERT INTO assetpurchase (AssetID, Vendor) VALUES (1,'Acme')",
				"INSERT INTO time_table VALUES ('Last 7 Days','SELECT NOW() - INTERVAL 7 DAY, NOW()')");
	}

	private void saveReport(int id, String systems, String period, String displayType) throws Exception {
		// REPLACE lets a test save several reports, each rewriting the one CMDB_ASSETTYPES_DISPLAY
		// row.
		TestDb.exec(DB, "INSERT INTO saved_reports VALUES (" + id + ",'2','" + systems + "','a.SiteID in (1)',NULL,'" + period + "')",
				"REPLACE INTO configsettings VALUES ('CMDB_ASSETTYPES_DISPLAY','" + displayType + "')");
	}

	/** Runs the report as a report page does; returns the headers, then the cells. */
	private List<List<String>> run(String reportID) {
		AssetCallSummaryReport report = new AssetCallSummaryReport();
		// The alias "rep7" picks the customer, and reportID picks the saved_reports row.
		List<String> cells = report.getColumnValues("GENERIC_ASSET_SUMMARY", "", "", "", "Assets", "", "", "", reportID, "admin", "+05:30", "en", "1",
				new MockHttpServletRequest(), "rep7");
		return Arrays.asList(report.getColumnNames(), cells);
	}

	@Test
	void savedReportReturnsHeadersAndOneRowOfCellsPerAsset() throws Exception {
		// Field codes used: an assetmaster column, an item detail id (12), a control-flow
		// parameter id with |@@| (7), component field FieldID_ComponentID with |==| (3_4), and a
		// custom field id (2).
		saveReport(1, "ASSET_FIELDS-assetmaster.AssetID,ASSET_FIELDS-assetmaster.ItemTypeID,ASSET_FIELDS-assetmaster.Department,ASSET_FIELDS-12,"
				+ "ASSET_FIELDS-7|@@|,ASSET_FIELDS-3_4|==|,ASSET_CUSTOMFIELDS-2", "All", "2");

		List<List<String>> result = run("1");

		assertEquals(Arrays.asList("S.No", "Asset Number", "Asset Type", "Department", "Serial No", "Owner", "|==|Vendor", "Detail count"), result.get(0));
		// Cells come flat, eight per asset, first asset 1 and then asset 2. A missing value shows
		// as "--", and Detail count runs the configured query per asset (two details each).
		assertEquals(Arrays.asList("1", "A-1", "Laptop", "Finance", "SN1", "alice", "Acme", "2",
				"2", "--", "Virtual machine", "--", "SN2", "--", "--", "2"), result.get(1));
	}

	@Test
	void datedReportKeepsTheAssetsOfItsTimePeriod() throws Exception {
		saveReport(2, "ASSET_FIELDS-assetmaster.AssetID", "All", "2");
		saveReport(3, "ASSET_FIELDS-assetmaster.AssetID", "Last 7 Days", "2");
		// Ties reports 2 and 3 to item detail 13, "Bought on".
		TestDb.exec(DB, "INSERT INTO reporttable_lookup VALUES (2,4,'13'),(3,4,'13')");

		assertEquals(Arrays.asList("1", "A-1", "2", "--"), run("2").get(1));
		// Only asset 2 was bought within seven days, and its empty number shows as "--".
		assertEquals(Arrays.asList("1", "--"), run("3").get(1));

		// saved with no condition: every site's assets, or those of the period
		TestDb.exec(DB, "INSERT INTO saved_reports VALUES (5,'2','ASSET_FIELDS-assetmaster.AssetID','',NULL,'All'),(6,'2','ASSET_FIELDS-assetmaster.AssetID','',NULL,'Last 7 Days')",
				"INSERT INTO reporttable_lookup VALUES (5,4,'13'),(6,4,'13')");
		// An empty condition brings in site 2's asset 3 as well.
		assertEquals(Arrays.asList("1", "A-1", "2", "--", "3", "A-3"), run("5").get(1));
		assertEquals(Arrays.asList("1", "--"), run("6").get(1));
	}

	@Test
	void assetTypesDisplaySettingChoosesTheTypesAndComponentColumns() throws Exception {
		String systems = "ASSET_FIELDS-assetmaster.ItemTypeID,ASSET_FIELDS-3_4|==|";
		saveReport(4, systems, "All", "0");
		// Setting 0 lists only Laptop and drops the component column. Setting 1 lists only Virtual
		// machine with that column, and setting 2 lists both.
		assertEquals(Arrays.asList(Arrays.asList("S.No", "Asset Type"), Arrays.asList("1", "Laptop")), run("4"));

		TestDb.exec(DB, "UPDATE configsettings SET SettingValue='1'");
		assertEquals(Arrays.asList(Arrays.asList("S.No", "Asset Type", "|==|Vendor"), Arrays.asList("1", "Virtual machine", "--")), run("4"));

		TestDb.exec(DB, "UPDATE configsettings SET SettingValue='2'");
		assertEquals(Arrays.asList("1", "Laptop", "Acme", "2", "Virtual machine", "--"), run("4").get(1));
	}

	@Test
	void unknownReportGivesNoCells() {
		// An unknown report gives empty headers and cells rather than throwing.
		assertEquals(Arrays.asList(Arrays.asList(), Arrays.asList()), run("999"));
	}
}

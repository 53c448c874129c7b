package sapphire.reports;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

import sapphire.TestDb;

class PerformanceMgmtTest {

	static final String DB = "rep7db";

	MockHttpSession session = new MockHttpSession();

	@BeforeEach
	void setUp() throws Exception {
		TestDb.useTestServer();
		TestDb.createCustomer("rep7", DB);
		// category 3 polls CPU (1) and memory (2): device 9 has both, device 2266 only CPU; aloe's collection type 11 keeps it off the grid
		TestDb.exec(DB, "INSERT INTO sitemaster (SiteID, SiteName) VALUES (1,'Main')", "INSERT INTO devicetypes VALUES (9),(2266)",
				"INSERT INTO pollermaster VALUES (1,'CPU',1,0),(2,'Memory',1,0)",
				"INSERT INTO performanceconfigmap VALUES (100,9,3),(101,2266,3)",
				"INSERT INTO performanceschemamap VALUES (100,1000,1),(100,1001,2),(101,1002,1)",
				"INSERT INTO performanceattributeschema VALUES (1000,1,4),(1001,2,4),(1002,1,4)",
				"INSERT INTO inventorymaster (SiteID, SystemID, HostName, IPAddress, DeviceID, DeviceCategoryID, DataCollectionTime, DataCollectionStatus, DataCollectionType, ConfigPoll)"
						+ " VALUES (1,1,'alpha','10.0.0.1',9,3,NOW(),1,4,1),(1,2,'alpine','10.0.0.2',9,3,NOW(),1,4,0),"
						+ "(1,3,'gamma','10.0.0.3',2266,3,NULL,1,4,0),(1,4,'altair','10.0.0.4',9,3,NOW(),1,4,0),(1,0,'aloe','10.0.0.5',9,3,NOW(),1,11,0)",
				"INSERT INTO perf_poller (SiteID, SystemID, PollerID) VALUES (1,2,2)");
		session.setAttribute("LANGUAGE_UNICODE", "en");
		session.setAttribute("TELANTNAME", "rep7");
	}

	private JSONObject grid(String search, String dir, String limit) {
		// Category 3 at site 1, sorted on domainName.
		return new PerformanceMgmt().getPerformanceVector("3", "1", search, "domainName", dir, limit, session);
	}

	@Test
	void gridListsTheFoundSystemsSortedAndLimitedWithTheirPollers() {
		JSONObject grid = grid("al", "DESC", "limit 2");

		// aloe is left out, so "al" matches alpha, alpine and altair. The total counts all three
		// while rows keep only the two the limit allows.
		assertEquals(3, grid.getInt("total"));
		JSONArray rows = grid.getJSONArray("rows");
		assertEquals(2, rows.size());
		assertTrue(rows.getJSONObject(0).getString("domainName").contains("alpine"));
		// Poller 2 is enabled for alpine (SystemID 2) in perf_poller, so its memory box is checked
		// with value 2.
		assertTrue(rows.getJSONObject(0).getString("col3").contains("check1$2_2"));
		assertTrue(rows.getJSONObject(0).getString("col3").contains("checked value='2'"));
		assertTrue(rows.getJSONObject(0).getString("col2").contains(" value='1'/>"));
		// col26 carries the site name from sitemaster.
		assertEquals("Main", rows.getJSONObject(0).getString("col26"));
		assertTrue(rows.getJSONObject(1).getString("domainName").contains("alpha"));
	}

	@Test
	void listedDeviceCpuPollerIsOfferedOnceItsInventoryIsCollected() {
		// gamma has no collection time yet its CPU box is enabled. Memory stays disabled because
		// device 2266 maps only poller 1.
		JSONObject row = grid("gamma", "ASC", "").getJSONArray("rows").getJSONObject(0);

		assertFalse(row.getString("col2").contains("disabled"));
		assertTrue(row.getString("col3").contains("disabled"));
	}

	@Test
	void hostNameIsShownAsText() throws Exception {
		TestDb.exec(DB, "INSERT INTO inventorymaster (SiteID, SystemID, HostName, IPAddress, DeviceID, DeviceCategoryID, DataCollectionTime, DataCollectionStatus, DataCollectionType)"
				+ " VALUES (1,5,'R&D-lab','10.0.0.6',9,3,NOW(),1,4)");

		// The host name is HTML-escaped, so "&" arrives as "&amp;".
		assertTrue(grid("R&D", "ASC", "").getJSONArray("rows").getJSONObject(0).getString("domainName").endsWith("&nbsp;R&amp;D-lab</span>"));
	}

	@Test
	void invalidLimitGivesAnEmptyGrid() {
		// Anything other than a plain limit clause gives no rows and a total of 0.
		JSONObject grid = grid("", "ASC", "limit 1; delete from inventorymaster");

		assertEquals(0, grid.getJSONArray("rows").size());
		assertEquals(0, grid.getInt("total"));
	}

	@Test
	void rowCheckboxIsMarkedForLicensedOrEnabledPollers() throws Exception {
		// The MACRO_ placeholders are filled per system. ConfigPoll is 1 for SystemID 1 and 0 for
		// SystemID 2, which decides whether "checked" is added.
		TestDb.exec(DB, "INSERT INTO perf_resourceconfiguration (PollerID, PerformanceLevel, DisplayName, DataFetchingQuery) VALUES (0,1000,'PerformanceEnabled',"
				+ "'select SystemID, ConfigPoll from inventorymaster where SiteID=MACRO_SITEID and SystemID=MACRO_SYSTEMID and DeviceCategoryID=MACRO_DEVICECATEGORYID')");
		PerformanceMgmt mgmt = new PerformanceMgmt();

		assertEquals("<input type='checkbox' checked />", mgmt.checkLicense("1", "1", "3", "<input type='checkbox' />", "rep7"));
		assertEquals("<input type='checkbox' />", mgmt.checkLicense("2", "1", "3", "<input type='checkbox' />", "rep7"));
		// "disabled" and the old value are dropped, and " checked value='2'" is added, which
		// leaves two spaces after the type.
		assertEquals("<input type='checkbox'  checked value='2'/>", mgmt.enableAndCheck("<input type='checkbox' disabled value='0'/>", 2));
	}
}

package SyroTra;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

import sapphire.TestDb;

/** Patch rules posted to SyroTraSave as the container calls it, into the tenant "syrotra" (database syrotradb). */
class SyroTraSaveTest {

	static final String DB = "syrotradb";
	/** The database of site 1, which runs the statements queued for it. */
	static final String SITE = "syrotrasitedb";
	static final String WIN = "/sapphire/getEnablingSyroTraWizardPage.do?type=WinPatch";
	static final String THIRD = "/sapphire/getEnablingSyroTraWizardPage.do?type=ThirdPartyPatch";

	MockHttpSession session = new MockHttpSession();
	ServerSocket scheduler;

	@BeforeEach
	void setUp() throws Exception {
		TestDb.useTestServer();
		TestDb.createCustomer("syrotra", DB);
		TestDb.exec(DB, "INSERT INTO userdetails (UserName, UserID, UserStatus) VALUES ('jane', 7, 0)",
				"INSERT INTO sitemaster (SiteID) VALUES (1), (2)");
		session.setAttribute("TELANTNAME", "syrotra");
		session.setAttribute("login", "jane");
		// The fixed times asserted below assume a server at +00:00. For example, 09:30 on
		// 2026-12-20 at +05:30 is 04:00.
		session.setAttribute("MYSQL_USER_TIMEZONE", "+05:30");
		session.setAttribute("USER_TIMEZONE", "+05:30");
		session.setAttribute("LOGGEDUSERID", "7");
		// The scheduler's signal port on this machine.
		scheduler = new ServerSocket(5001, 50, InetAddress.getLoopbackAddress());
		// signals() stops after 300 ms with no new connection, so a signal that arrives later
		// counts towards the next call.
		scheduler.setSoTimeout(300);
	}

	@AfterEach
	void tearDown() throws Exception {
		scheduler.close();
	}

	/** Posts a rule: the wizard's usual fields, then the given name/value pairs (a name given twice is multi-valued). */
	String post(String... pairs) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/sapphire/SyroTraSave");
		request.setContextPath("/sapphire");
		request.setServletPath("/SyroTraSave");
		request.setSession(session);
		// Defaults go in first so that a name given in pairs replaces them. For example,
		// "inclusionSystems", "1$pc9" replaces "1$pc1".
		String[] defaults = { "inclusionSystems", "1$pc1", "SelectedSite", "1", "scanMode", "1", "rebootType", "0",
				"scanretrycount", "3", "scanretryinterval", "10", "restartretrycount", "2", "restartretryinterval", "5",
				"starttime", "2026-12-20", "sheduleTime", "9", "sheduleFomat", "30", "starttime1", "2026-12-21",
				"sheduleTime1", "22", "sheduleFomat1", "0" };
		for (int i = 0; i < defaults.length; i += 2) {
			request.setParameter(defaults[i], defaults[i + 1]);
		}
		Set<String> given = new HashSet<String>();
		for (int i = 0; i < pairs.length; i += 2) {
			// add returns false for the second use of a name, which then becomes an extra value
			// rather than a replacement.
			if (given.add(pairs[i])) {
				request.setParameter(pairs[i], pairs[i + 1]);
			} else {
				request.addParameter(pairs[i], pairs[i + 1]);
			}
		}
		MockHttpServletResponse response = new MockHttpServletResponse();
		new SyroTraSave().service(request, response);
		return response.getRedirectedUrl();
	}

	/** The signals the scheduler received since the last call; each must be 4 ("pick up new jobs"). */
	int signals() throws Exception {
		int count = 0;
		while (true) {
			// Each accepted connection is one signal carrying exactly one int.
			try (Socket s = scheduler.accept()) {
				assertEquals(4, new DataInputStream(s.getInputStream()).readInt());
				count++;
			} catch (SocketTimeoutException e) {
				return count;
			}
		}
	}

	String q(String sql) throws Exception {
		return TestDb.query(DB, sql);
	}

	String profileId(String rule) throws Exception {
		// MAX picks the newest profile under that name.
		return q("SELECT MAX(ProfileID) FROM imsprofilemaster WHERE ProfileName = '" + rule + "'");
	}

	String value(String profileId, int column) throws Exception {
		return q("SELECT ProfileValues FROM imsprofilevalues WHERE ProfileID = " + profileId + " AND ColumnID = " + column);
	}

	String replicated(String like) throws Exception {
		// Quotes are doubled for the SQL literal. The % and _ characters stay wildcards.
		return q("SELECT COUNT(*) FROM repl_configurationdata WHERE Status = 0 AND ConfigData LIKE '" + like.replace("'", "''") + "'");
	}

	/** Runs the statements queued for site 1, in their order, on a new database of that site. */
	void replayOnSite() throws Exception {
		TestDb.createDatabase(SITE);
		try (Connection con = TestDb.open(DB); Statement st = con.createStatement();
				ResultSet rs = st.executeQuery("SELECT ConfigData FROM repl_configurationdata WHERE SiteID = 1 ORDER BY ConfigDataID")) {
			while (rs.next()) {
				TestDb.exec(SITE, rs.getString(1));
			}
		}
	}

	String site(String sql) throws Exception {
		return TestDb.query(SITE, sql);
	}

	/** The once job's name is "<rule>_<time>": the same name must be written and replicated. */
	void onceJobReplicatedUnderItsName(String rule) throws Exception {
		// The escaped "\\_" keeps "WinRule-Scan" out: an unescaped _ would match its "-".
		String name = q("SELECT JobName FROM jobsmaster WHERE JobScheduledType = 0 AND JobName LIKE '" + rule + "\\_%'");
		assertEquals("1", replicated("insert into jobsmaster %'" + name + "'%"));
	}

	@Test
	void windowsNewRuleWithDailyScanAndOnceDeploy() throws Exception {
		assertEquals(WIN, post("patchType", "windows", "discoveryName", "WinRule", "criticalSystems", "1$pc1",
				"enable", "1", "sheduleRepeat", "daily", "enable1", "1", "sheduleRepeat1", "once", "datetime1", "2026-12-21 10:00:00"));

		String p = profileId("WinRule");
		assertEquals("20", q("SELECT COUNT(*) FROM imsprofilevalues WHERE ProfileID = " + p));
		assertEquals("pc1", value(p, 69));
		String scanSchedule = q("SELECT SchedularInfoID FROM schedularmaster WHERE SchedularName = 'WinRule_Scan_schedule'");
		assertEquals(scanSchedule, value(p, 80));
		assertEquals("2026-12-20 04:00:00", q("SELECT LastSubmittedTime FROM jobsmaster WHERE JobName = 'WinRule-Scan' AND JobScheduledType = 1"));
		// 10:00 on 2026-12-21 at +05:30 is 04:30 at +00:00.
		assertEquals("2026-12-21 04:30:00", q("SELECT ScheduledTime FROM jobsmaster WHERE JobScheduledType = 0"));
		onceJobReplicatedUnderItsName("WinRule");
		assertEquals("127.0.0.1 jane 7", q("SELECT CONCAT_WS(' ', IPAddress, JobOwner, userid) FROM AutomationTask_AuditMaster WHERE JobName = 'WinRule-Scan'"));
		assertEquals("10027,10025", q("SELECT GROUP_CONCAT(JobTypeID ORDER BY TaskID) FROM jobsmasterdetail"));
		assertEquals(p, q("SELECT JobParamValue FROM jobsmasterlookup l JOIN jobsmaster j USING (SchedularID) WHERE j.JobName = 'WinRule-Scan' AND JobParamID = 91"));
		// Daily at 09:30 in the user's zone: the server's time of day, as MySQL converts it too.
		assertEquals("2", q("SELECT CategoryValue FROM schedulardetails WHERE SchedularInfoID = " + scanSchedule + " AND CategoryID = 9"));
		// The expected value comes from MySQL's own conversion, so it follows the server's global
		// zone.
		assertEquals(q("SELECT TIME_TO_SEC(CONVERT_TZ('2026-12-20 09:30', '+05:30', @@global.time_zone))"),
				q("SELECT CategoryValue FROM schedulardetails WHERE SchedularInfoID = " + scanSchedule + " AND CategoryID = 11"));
		assertEquals("1", replicated("insert into imsprofilemaster(SiteID, ProfileID, TableID, ProfileName) values(1, " + p + ", 15,'WinRule')"));
		assertEquals("1", replicated("insert into schedulardetails %"));
		// Every queued statement is for site 1, the only selected site.
		assertEquals("1", q("SELECT COUNT(DISTINCT SiteID) FROM repl_configurationdata"));
		// One signal per job written: the daily scan and the once deploy.
		assertEquals(2, signals());
	}

	@Test
	void windowsEditRenamesRuleAndAddsOnceScanAndWeeklyDeploy() throws Exception {
		post("patchType", "windows", "discoveryName", "WinRule", "enable", "1", "sheduleRepeat", "daily",
				"enable1", "1", "sheduleRepeat1", "once", "datetime1", "2026-12-21 10:00:00");
		String p = profileId("WinRule");
		// Drains the first post's signals so the count below covers only the edit.
		signals();

		assertEquals(WIN, post("patchType", "windows", "PatchEdit", "1", "PatchProfileID", p, "discoveryName", "WinRule2",
				"inclusionSystems", "1$pc9", "enable", "1", "sheduleRepeat", "once", "datetime", "2026-12-22 08:00:00",
				"enable1", "1", "sheduleRepeat1", "weekly", "weekdays1", "2", "weekdays1", "4"));

		assertEquals("WinRule2", q("SELECT GROUP_CONCAT(ProfileName) FROM imsprofilemaster"));
		assertEquals("pc9", value(p, 69));
		assertEquals("1", replicated("update imsprofilemaster set ProfileName='WinRule2' where SiteID=1 and ProfileID =" + p));
		assertEquals("2026-12-22 08:00:00", q("SELECT ScheduledTime FROM jobsmaster WHERE JobName LIKE 'WinRule2\\_%'"));
		assertEquals("1", q("SELECT TaskState FROM AutomationTask_AuditMaster WHERE JobName LIKE 'WinRule2\\_%'"));
		String deploySchedule = q("SELECT SchedularInfoID FROM schedularmaster WHERE SchedularName = 'WinRule2_Deploy_schedule'");
		assertEquals(deploySchedule, value(p, 81));
		assertEquals(deploySchedule, q("SELECT SchedularInfoID FROM jobsmaster WHERE JobName = 'WinRule2-Deploy'"));
		assertEquals("3", q("SELECT CategoryValue FROM schedulardetails WHERE SchedularInfoID = " + deploySchedule + " AND CategoryID = 9"));
		// Each weekdays1 value becomes its own category 13 row.
		assertEquals("2,4", q("SELECT GROUP_CONCAT(CategoryValue ORDER BY CategoryValue) FROM schedulardetails WHERE SchedularInfoID = " + deploySchedule + " AND CategoryID = 13"));
		assertEquals(2, signals());
	}

	@Test
	void thirdPartyNewRuleWithWeeklyScanAndOnceDeploy() throws Exception {
		assertEquals(THIRD, post("patchType", "thirdparty", "patchTypeMode", "1", "discoveryName", "TpRule",
				"enable", "1", "sheduleRepeat", "weekly", "weekdays", "1", "weekdays", "3",
				"enable1", "1", "sheduleRepeat1", "once", "datetime1", "2026-12-21 10:00:00"));

		String p = profileId("TpRule");
		assertEquals("12", q("SELECT COUNT(*) FROM imsprofilevalues WHERE ProfileID = " + p));
		assertEquals("1", value(p, 423));
		assertEquals("2026-12-20 04:00:00", q("SELECT LastSubmittedTime FROM jobsmaster WHERE JobName = 'TpRule-Scan'"));
		onceJobReplicatedUnderItsName("TpRule");
		// patchTypeMode 1 deploys with job type 10065.
		assertEquals("10065", q("SELECT JobTypeID FROM jobsmasterdetail d JOIN jobsmaster j USING (SchedularID) WHERE j.JobScheduledType = 0"));
		String scanSchedule = value(p, 80);
		assertEquals("1,3", q("SELECT GROUP_CONCAT(CategoryValue ORDER BY CategoryValue) FROM schedulardetails WHERE SchedularInfoID = " + scanSchedule + " AND CategoryID = 13"));
		assertEquals("1", replicated("insert into imsprofilevalues%423,'1'%"));
		assertEquals(2, signals());
	}

	@Test
	void thirdPartyEditChangesModeAndAddsOnceScanAndMonthlyDeploy() throws Exception {
		post("patchType", "thirdparty", "patchTypeMode", "1", "discoveryName", "TpRule", "enable", "1",
				"sheduleRepeat", "daily", "enable1", "0", "sheduleRepeat1", "once");
		String p = profileId("TpRule");
		signals();

		assertEquals(THIRD, post("patchType", "thirdparty", "patchTypeMode", "0", "PatchEdit", "1", "PatchProfileID", p,
				"discoveryName", "TpRule", "enable", "1", "sheduleRepeat", "once", "datetime", "2026-12-22 08:00:00",
				"enable1", "1", "sheduleRepeat1", "monthly", "month1", "1", "month1", "6", "monthdate1", "15",
				"exclusionSystems", "1$pc3", "scanretrycount", "4", "scanretryinterval", "11", "restartretrycount", "6", "restartretryinterval", "7"));

		assertEquals("0", value(p, 423));
		assertEquals("1", replicated("update imsprofilevalues set ProfileValues='0' where SiteID=1 and ProfileID =" + p + " and ColumnID=423"));
		assertEquals("0", replicated("%ColumnID=72"));
		// The edited values, here and on the site alike.
		String values = "SELECT GROUP_CONCAT(ProfileValues ORDER BY ColumnID) FROM imsprofilevalues WHERE ColumnID IN (70, 73, 74, 76, 77, 423)";
		// The posted exclusion, retry counts, retry intervals and mode, in ColumnID order.
		assertEquals("pc3,4,11,6,7,0", q(values));
		// The site holds the edited values only if the queued statements carry them.
		replayOnSite();
		assertEquals(q(values), site(values));
		assertEquals("2026-12-22 08:00:00", q("SELECT ScheduledTime FROM jobsmaster WHERE JobName LIKE 'TpRule\\_%'"));
		// patchTypeMode 0 deploys with job type 10025.
		assertEquals("10025", q("SELECT JobTypeID FROM jobsmasterdetail d JOIN jobsmaster j USING (SchedularID) WHERE j.JobName = 'TpRule-Deploy'"));
		String deploySchedule = value(p, 81);
		assertEquals("4 15", q("SELECT CONCAT_WS(' ', MAX(IF(CategoryID = 9, CategoryValue, NULL)), MAX(IF(CategoryID = 15, CategoryValue, NULL))) FROM schedulardetails WHERE SchedularInfoID = " + deploySchedule));
		assertEquals("1,6", q("SELECT GROUP_CONCAT(CategoryValue ORDER BY CategoryValue) FROM schedulardetails WHERE SchedularInfoID = " + deploySchedule + " AND CategoryID = 16"));
		assertEquals(2, signals());
	}

	@Test
	void quotesInValuesReachTheSiteAsSaved() throws Exception {
		// The quotes in the name and message reach the site intact only if the queued SQL quotes
		// them.
		post("patchType", "windows", "discoveryName", "O'Brien's rule", "rebootType", "1", "bufferTime", "15",
				"customMessage0", "Save your work, it's restarting", "enable", "1", "sheduleRepeat", "weekly", "weekdays", "1",
				"enable1", "1", "sheduleRepeat1", "once", "datetime1", "2026-12-21 10:00:00");
		String p = q("SELECT MAX(ProfileID) FROM imsprofilemaster");
		post("patchType", "windows", "PatchEdit", "1", "PatchProfileID", p, "discoveryName", "O'Brien's rule", "rebootType", "1",
				"bufferTime", "15", "customMessage0", "Don't wait", "enable", "1", "sheduleRepeat", "weekly", "weekdays", "2",
				"enable1", "0", "sheduleRepeat1", "once");

		replayOnSite();
		assertEquals("O'Brien's rule", site("SELECT ProfileName FROM imsprofilemaster"));
		assertEquals("Don't wait", site("SELECT ProfileValues FROM imsprofilevalues WHERE ColumnID = 218"));
		String jobs = "SELECT GROUP_CONCAT(JobName ORDER BY SchedularID) FROM jobsmaster";
		// The site must hold the same job names, in the same order, as the tenant.
		assertEquals(q(jobs), site(jobs));
	}

	@Test
	void disablingAJobStopsItsScheduleAndWritesNoJob() throws Exception {
		post("patchType", "windows", "discoveryName", "WinRule", "enable", "1", "sheduleRepeat", "daily",
				"enable1", "0", "sheduleRepeat1", "daily");
		// A disabled deploy writes no job: one job, one signal.
		assertEquals("1", q("SELECT COUNT(*) FROM jobsmaster"));
		assertEquals(1, signals());
		String p = profileId("WinRule");
		String scanSchedule = value(p, 80);

		assertEquals(WIN, post("patchType", "windows", "PatchEdit", "1", "PatchProfileID", p, "discoveryName", "WinRule",
				"enable", "0", "sheduleRepeat", "daily", "enable1", "0", "sheduleRepeat1", "daily"));

		// Disabling keeps the job and sets category 17 to 0, both here and in the queued update.
		assertEquals("0", q("SELECT CategoryValue FROM schedulardetails WHERE SchedularInfoID = " + scanSchedule + " AND CategoryID = 17"));
		assertEquals("1", replicated("update schedulardetails set CategoryValue=0 where SiteID=1 and SchedularInfoID=" + scanSchedule + " and CategoryID=17"));
		assertEquals("1", q("SELECT COUNT(*) FROM jobsmaster"));
		// No job is written, so no signal is sent.
		assertEquals(0, signals());
	}

	@Test
	void ruleIsSavedWhenNoSchedulerListens() throws Exception {
		// With nothing listening, the signal connection is refused. The save must still finish and
		// redirect.
		scheduler.close();

		assertEquals(WIN, post("patchType", "windows", "discoveryName", "WinRule", "enable", "1", "sheduleRepeat", "once",
				"datetime", "2026-12-22 08:00:00", "enable1", "0", "sheduleRepeat1", "once"));

		assertEquals("1", q("SELECT COUNT(*) FROM jobsmasterlookup WHERE JobParamID = 91"));
	}

	@Test
	void allSitesSavesTheRuleOnEverySiteOfTheTenant() throws Exception {
		// "All" expands to every site in sitemaster, here 1 and 2. The "2$" prefix places pc2 on
		// site 2.
		assertEquals(WIN, post("patchType", "windows", "discoveryName", "WinRule", "SelectedSite", "All",
				"inclusionSystems", "1$pc1", "inclusionSystems", "2$pc2", "enable", "1", "sheduleRepeat", "once",
				"datetime", "2026-12-22 08:00:00", "enable1", "0", "sheduleRepeat1", "once"));

		assertEquals("1,2", q("SELECT GROUP_CONCAT(SiteID ORDER BY SiteID) FROM imsprofilemaster"));
		assertEquals("pc2", q("SELECT ProfileValues FROM imsprofilevalues WHERE SiteID = 2 AND ColumnID = 69"));
		assertEquals("1,2", q("SELECT ProfileValues FROM imsprofilevalues WHERE SiteID = 2 AND ColumnID = 189"));
		assertEquals("1,2", q("SELECT GROUP_CONCAT(DISTINCT SiteID ORDER BY SiteID) FROM jobsmaster"));
		assertEquals("1", replicated("insert into jobsmaster (SchedularID, SiteID%values(%, 2, 'WinRule\\_%"));
		// One job per site, one signal each.
		assertEquals(2, signals());
	}

	@Test
	void editWritesAnotherJobOnlyWhenTheRuleNameAlreadyHasOne() throws Exception {
		post("patchType", "windows", "discoveryName", "WinRule", "enable", "1", "sheduleRepeat", "daily",
				"enable1", "0", "sheduleRepeat1", "daily");
		String p = profileId("WinRule");
		signals();

		post("patchType", "windows", "PatchEdit", "1", "PatchProfileID", p, "discoveryName", "WinRule",
				"enable", "1", "sheduleRepeat", "daily", "enable1", "0", "sheduleRepeat1", "daily");
		// Saving under the same name adds a second "WinRule-Scan" job.
		assertEquals("2", q("SELECT COUNT(*) FROM jobsmaster WHERE JobName = 'WinRule-Scan'"));
		assertEquals(1, signals());

		// Renamed: no job has the new name, so the rule's latest scan job takes it.
		post("patchType", "windows", "PatchEdit", "1", "PatchProfileID", p, "discoveryName", "WinRule2",
				"enable", "1", "sheduleRepeat", "daily", "enable1", "0", "sheduleRepeat1", "daily");
		// The rename moves the latest job to the new name and writes no new job. The older job
		// keeps the old name.
		assertEquals("WinRule-Scan,WinRule2-Scan", q("SELECT GROUP_CONCAT(JobName ORDER BY SchedularID) FROM jobsmaster"));
		assertEquals("1", replicated("update jobsmaster set JobName ='WinRule2-Scan'%"));
		assertEquals(0, signals());
	}
}

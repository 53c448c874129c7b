package com.brilador.sims.agent.genericagenttask;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.context.support.FileSystemXmlApplicationContext;

import com.brilador.sims.agent.database.DBConnection;
import com.brilador.sims.agent.webserviceimpl.ProducerEngine;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.GetResponse;

import sapphire.TestDb;
import sapphire.utils.connection;

/** The agent job handler against the test MariaDB (customer cust9) and the RabbitMQ that .ci/run starts. */
class GenericAgentTaskTest {

	static final String QUEUE = System.getProperty("sapphire.rabbitmq.queue", "agentjobs");
	static com.rabbitmq.client.Connection broker;
	static Channel channel;

	@TempDir
	static Path dir;

	GenericAgentTask task = new GenericAgentTask();
	ObjectMapper json = new ObjectMapper();

	@BeforeAll
	static void setUpAll() throws Exception {
		TestDb.useTestServer();
		TestDb.createCustomer("cust9", "cust9db");
		// Windows joins: on Linux the MOF file is one name beside the install root.
		DBConnection.installedPath = dir.resolve("inst").toString();
		// On Linux the backslashes stay in one file name under the temp dir, so the write needs no
		// parent directories to exist.
		Files.write(Paths.get(DBConnection.installedPath + "\\ExternalWar\\SoftwareRepository.war\\Usbwhitelisting.mof"), "mof text".getBytes());
		// The agent-side MOF version matches this value in the whitelisting test, so "2.1" there
		// means unchanged and "1.0" means changed.
		GenericAgentTask.strMofversion = "2.1";
		ConnectionFactory factory = new ConnectionFactory();
		factory.setHost(System.getProperty("sapphire.rabbitmq.host", "localhost"));
		factory.setPort(Integer.getInteger("sapphire.rabbitmq.port", 5672));
		broker = factory.newConnection();
		channel = broker.createChannel();
		channel.queueDeclare(QUEUE, true, false, false, null);
	}

	@AfterAll
	static void tearDownAll() throws Exception {
		broker.close();
	}

	@BeforeEach
	void setUp() throws Exception {
		// The queue is durable and shared, so it is purged before each test; otherwise a test
		// would see messages from the previous one.
		channel.queuePurge(QUEUE);
		task.producerEngine = new ProducerEngine();
	}

	private List<GetResponse> received() throws Exception {
		List<GetResponse> messages = new ArrayList<GetResponse>();
		// Auto-ack drains the queue in order; basicGet returns null once it is empty.
		for (GetResponse r; (r = channel.basicGet(QUEUE, true)) != null;) {
			messages.add(r);
		}
		return messages;
	}

	private JobCheck poll(int nSystemID, String extra) throws Exception {
		// extra is appended inside the object, so it must start with a comma or be empty.
		return json.readValue("{\"nSystemID\":" + nSystemID + ",\"siteId\":1,\"customerName\":\"cust9\"" + extra + "}", JobCheck.class);
	}

	@Test
	void webAppContextCreatesTheBeanAndStartsPopulateJobs() {
		try (FileSystemXmlApplicationContext context = new FileSystemXmlApplicationContext("file:../src/main/webapp/WEB-INF/applicationContext.xml")) {
			assertNotNull(context.getBean(GenericAgentTask.class).producerEngine);
			// Loading the context must leave a live PopulateJobs thread running.
			assertTrue(Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof PopulateJobs && t.isAlive()));
		}
	}

	@Test
	void pendingFileTrawlAndExtendedInventoryAreCachedHandedOutOnceAndTheirStatusQueued() throws Exception {
		TestDb.exec("cust9db", "INSERT INTO jobdetails (JobID, SystemID) VALUES (501, 42)",
				"INSERT INTO probescheduledetail VALUES (501, 3, 4, 1), (42, 1, 7, 1)",
				"INSERT INTO agenttaskdata (SiteID, TaskID, TaskConfigID, SystemID, Status) VALUES (1, 4, 21, 42, 0)",
				"INSERT INTO agenttaskdetails VALUES (40, 'FILE_EXTENSIONS')", "INSERT INTO agenttaskconfigdetails VALUES (21, 40, '*.docx')",
				"INSERT INTO installedapps VALUES (1, 42, 'uninst.exe', 'C:\\\\App')", "INSERT INTO product VALUES (1, 42, '{GUID-1}')",
				"INSERT INTO inventorymaster (SiteID, SystemID) VALUES (1, 42)");
		new PopulateJobs().populate();
		assertEquals(501, GenericAgentTask.FileTrawl_System_Map.get("cust9$$SAPP$$42"));
		assertEquals(42, GenericAgentTask.ExtendedInv_System_Mapping.get("cust9$$SAPP$$42"));

		TaskAgentJobDetails reply = task.GetJobs(poll(42, ",\"strBackupFilepath\":\"C:\\\\logs\\\\a.log\""));

		assertEquals(List.of(4, 7), reply.vecTaskID);
		Generictask trawl = reply.vecGenericTasks.get(0);
		assertEquals(21, trawl.getnTaskConfigID());
		assertEquals(501, trawl.getnProbeSchedulerID());
		assertEquals("FILE_EXTENSIONS", trawl.getVecGenericTaskDetails().get(1).getKey());
		assertEquals("*.docx", trawl.getVecGenericTaskDetails().get(1).getValue());
		assertEquals("uninst.exe", reply.getObjExeinfo().getVec_InstallInfo().get(0).getStruninstall());
		assertEquals(List.of("{GUID-1}"), reply.getObjExeinfo().getVec_ProductCodeInfo());
		// The poll interval is 300 whether or not there is work.
		assertEquals(300, reply.getnJobInfoCheckTime());
		// MariaDB unescapes 'C:\\\\App' in the SQL text to C:\App, and Jackson writes it back as
		// C:\\App, which is the Java literal "C:\\\\App".
		assertTrue(json.writeValueAsString(reply).contains("C:\\\\App"));
		// A handed-out entry is removed from the cache, so a second poll would not get the same
		// work again.
		assertFalse(GenericAgentTask.FileTrawl_System_Map.containsKey("cust9$$SAPP$$42"));
		assertFalse(GenericAgentTask.MapExtendedInv.containsKey("cust9$$SAPP$$42"));

		List<GetResponse> messages = received();
		assertEquals(2, messages.size());
		assertEquals("GENERIC_JOB_STATUS$$SAPP$$501$$SAPP$$3", new String(messages.get(0).getBody(), StandardCharsets.UTF_8));
		assertEquals(5, messages.get(0).getProps().getHeaders().get("nType"));
		// strData holds JSON as a string, so it is parsed twice: once for the message and once for
		// its payload.
		JsonNode status = json.readTree(json.readTree(messages.get(1).getBody()).get("strData").asText());
		assertEquals(42, status.get("nProbeSchedularID").asInt());
		assertEquals(1, status.get("nJobStatus").asInt());

		// The next pass saves the backup path the poll sent.
		new PopulateJobs().populate();
		// The poll's JSON "C:\\\\logs\\\\a.log" decodes to C:\logs\a.log, but it reaches
		// BackupJobApproval only on the next populate pass.
		assertEquals("C:\\logs\\a.log", TestDb.query("cust9db", "SELECT AbsolutePath FROM BackupJobApproval WHERE SystemID = 42 AND SiteID = 1 AND SourceType = 1"));
	}

	@Test
	void pollWithoutPendingWorkGetsNoTasksAndSendsNothing() throws Exception {
		TaskAgentJobDetails reply = task.GetJobs(poll(49, ""));

		assertTrue(reply.vecTaskID.isEmpty());
		assertTrue(reply.vecGenericTasks.isEmpty());
		assertNull(reply.getObjExeinfo());
		assertEquals(300, reply.getnJobInfoCheckTime());
		assertTrue(received().isEmpty());
	}

	@Test
	void pollsOfTwoCustomersQueueHealthResetsAndBackupPathsUnderTheirOwnCustomer() throws Exception {
		task.GetJobs(poll(52, ",\"strTaskAgentVersion\":\"3.0\",\"nIsJobsResetRequired\":1,\"strBackupFolderpath\":\"D:\\\\data\""));
		task.GetJobs(json.readValue("{\"nSystemID\":53,\"customerName\":\"cust8\",\"strTaskAgentVersion\":\"3.1\",\"nIsJobsResetRequired\":1,\"strBackupFilepath\":\"C:\\\\b.log\"}", JobCheck.class));

		// remove() checks each entry and also clears these static queues, so later tests start
		// empty. The health entry has the form system@@version@@0.
		assertEquals(List.of("52@@3.0@@0"), GenericAgentTask.MapTaskAgentHealth_Queue.remove("cust9"));
		assertEquals(List.of(52), GenericAgentTask.MapResetJobs_Queue.remove("cust9"));
		// strBackupFolderpath is tagged Folder and strBackupFilepath is tagged File. Each is
		// queued under the customer named in its poll.
		assertEquals(List.of("D:\\data$$SAPP$$Folder$$SAPP$$52"), GenericAgentTask.MapUserDefinedBackupPathQueue.remove("cust9"));
		assertEquals(List.of("C:\\b.log$$SAPP$$File$$SAPP$$53"), GenericAgentTask.MapUserDefinedBackupPathQueue.remove("cust8"));
	}

	@Test
	void whitelistingConfigCarriesTheMofOnlyWhenTheAgentsMofVersionDiffers() throws Exception {
		TestDb.exec("cust9db", "INSERT INTO agenttaskconfigmaster VALUES (11, 1)",
				"INSERT INTO agenttaskconfigdetails VALUES (11, 1, '5'), (11, 2, '1'), (11, 3, 'VID_1234')",
				"INSERT INTO imsprofilevalues (ProfileID, ColumnID, ProfileValues, SiteID) VALUES (5, 145, '43', 1)");
		try (Connection conn = new connection().getConnection("cust9")) {
			// The arguments are the connection, system 43, site 1 and the agent's MOF version;
			// "1.0" differs from strMofversion, so the MOF text is attached.
			ArrayList<Generictask> changed = task.GetGenericTaskConfigID(conn, 43, 1, "1.0", 0, 1);
			ArrayList<Generictask> unchanged = task.GetGenericTaskConfigID(conn, 43, 1, "2.1", 0, 1);

			assertEquals(1, changed.size());
			assertEquals(11, changed.get(0).getnTaskConfigID());
			List<GenerictaskDetails> details = changed.get(0).getVecGenericTaskDetails();
			assertEquals("VID_1234", details.get(1).getValue());
			// The file content comes back with a trailing newline.
			assertEquals("mof text\n", details.get(2).getValue());
			assertEquals("MOF_VERSION", details.get(3).getKey());
			assertEquals("2.1", details.get(3).getValue());
			assertEquals("", unchanged.get(0).getVecGenericTaskDetails().get(2).getValue());
			assertEquals("", unchanged.get(0).getVecGenericTaskDetails().get(3).getValue());
		}
	}

	@Test
	void whitelistingProfileReachesSystemsBySystemLocationAndDomain() throws Exception {
		TestDb.exec("cust9db", "INSERT INTO agenttaskconfigmaster VALUES (12, 1)",
				"INSERT INTO agenttaskconfigdetails VALUES (12, 1, '6'), (12, 2, '2'), (12, 4, 'VID_9')",
				"INSERT INTO imsprofilevalues (ProfileID, ColumnID, ProfileValues, SiteID) VALUES (6, 145, '46', 1), (6, 146, 'LOC1', 1), (6, 150, 'corp.local', 1)",
				"INSERT INTO locationviewdetails VALUES (1, 44, 'LOC1', 0)", "INSERT INTO inventorymaster (SiteID, SystemID, DomainName) VALUES (1, 45, 'corp.local')");
		try (Connection conn = new connection().getConnection("cust9")) {
			// Profile 6 reaches system 46 directly through column 145, system 44 through location
			// LOC1 and system 45 through domain corp.local; system 47 matches none of these.
			task.GetGenericSystemID(1, conn, 1, "cust9");
		}
		for (int nSystemID : new int[] { 44, 45, 46 }) {
			assertEquals(12, task.ClientUSBWhitelisting_List.get("cust9$$SAPP$$" + nSystemID).get(0).getnTaskConfigID());
		}
		assertFalse(task.ClientUSBWhitelisting_List.containsKey("cust9$$SAPP$$47"));
	}

	@Test
	void userDefinedPathsAreSavedOncePerPath() throws Exception {
		try (Connection conn = new connection().getConnection("cust9")) {
			// ";;" separates paths. The second call repeats C:\a, so only two rows exist
			// afterwards.
			task.SendUserDefinedPath(conn, 48, "C:\\a;;D:\\b", 2, 1);
			task.SendUserDefinedPath(conn, 48, "C:\\a", 2, 1);
		}
		assertEquals("2", TestDb.query("cust9db", "SELECT COUNT(*) FROM BackupJobApproval WHERE SystemID = 48"));
		assertEquals("C:\\a", TestDb.query("cust9db", "SELECT MIN(AbsolutePath) FROM BackupJobApproval WHERE SystemID = 48"));
	}

	@Test
	void extendedInventoryNeedsBothInstalledAppsAndProductCodes() throws Exception {
		TestDb.exec("cust9db", "INSERT INTO installedapps VALUES (1, 51, 'u.exe', 'C:\\\\U')");
		try (Connection conn = new connection().getConnection("cust9")) {
			// Installed apps alone give no install info. The product code row added next makes it
			// appear.
			assertNull(task.GetExetendedInv(conn, 51, 1).getVec_InstallInfo());
			TestDb.exec("cust9db", "INSERT INTO product VALUES (1, 51, '{GUID-2}')");
			assertEquals("C:\\U", task.GetExetendedInv(conn, 51, 1).getVec_InstallInfo().get(0).getStrInstallLocation());
		}
	}
}

package sapphire.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

import sapphire.TestDb;

class ConfigurationThreadTest {

	@TempDir
	Path dir;

	String install;
	MockServletContext context = new MockServletContext();

	@BeforeEach
	void setUp() throws Exception {
		install = dir.resolve("inst").toString();
		// These config fields are static and outlive each test, so they are reset here. That way
		// the asserts show only what init set.
		SapphireReplicationConfig.isServer = "0";
		SapphireReplicationConfig.mysqlServer = null;
		Files.deleteIfExists(Paths.get("instldpath.txt"));
		// Windows joins: on Linux "<install>\ConsoleManagement\database\config.bat" is one file name.
		Files.write(Paths.get(install + "\\ConsoleManagement\\database\\config.bat"),
				("@echo off\r\nset imsMySQLPath=\"C:\\MySQL\"\r\nset imsMySQLUsrName=\"sapphire\"\r\nset imsMySQLPwd=\"sapphire\"\r\n"
						+ "set imsMySQLServer=\"127.0.0.1\"\r\nset imsMySQLPort=\"" + TestDb.PORT + "\"\r\n").getBytes());
		// Gives the server test something to reset: two nonzero statuses, one detail row, and two
		// settings above 0.
		TestDb.createDatabase("cust1db");
		TestDb.exec("ims", "DELETE FROM siteDetail", "DELETE FROM customermaster",
				"INSERT INTO customermaster (AliasName, DBName, CustomerStatus) VALUES ('cust1', 'cust1db', 0)");
		TestDb.exec("cust1db", "INSERT INTO repl_configurationdata (ConfigDetailsID, Status) VALUES (0, 2), (7, 1)",
				"INSERT INTO repl_configurationdetails (ConfigDetailsID, FileName, Status) VALUES (7, 'f7.sql', 100)",
				"INSERT INTO configsettings VALUES ('REPL_LAST_PURGINGTIME', '99'), ('REPL_LAST_USERCONFIGURATION', '5')");
	}

	private void start(String registry) throws Exception {
		// SAPPHIRE_REGISTRY must name a writable file. Each test's registry text replaces its
		// contents.
		Files.write(Paths.get(System.getenv("SAPPHIRE_REGISTRY")), registry.getBytes());
		new ConfigurationThread().init(new MockServletConfig(context));
	}

	@Test
	void serverSiteReadsSettingsAndResetsCustomerReplication() throws Exception {
		// With a siteDetail row this site ends up as server ("1"). Without one it stays "0", as in
		// the next test.
		TestDb.exec("ims", "INSERT INTO siteDetail VALUES (1)");
		File replicated = new File(install + "\\ConsoleManagement\\replication\\repl_config\\f7.sql");
		replicated.getParentFile().mkdirs();
		replicated.createNewFile();

		start("ApplicationPath=" + install + "\nInstallType=Standalone\n");

		assertEquals(install + "\\ConsoleManagement", context.getAttribute("FILE_PATH"));
		assertEquals("127.0.0.1", SapphireReplicationConfig.mysqlServer);
		assertEquals(TestDb.PORT, SapphireReplicationConfig.mysqlPort);
		// The config.bat value C:\MySQL comes back with its backslash doubled.
		assertEquals("C:\\\\MySQL", SapphireReplicationConfig.mysqlInstalationPath);
		assertEquals("1", SapphireReplicationConfig.isServer);
		// The reset happens in the background, so this polls up to 100 × 100 ms = 10 s for the
		// details table to empty.
		for (int i = 0; i < 100 && !"0".equals(TestDb.query("cust1db", "SELECT COUNT(*) FROM repl_configurationdetails")); i++) {
			Thread.sleep(100);
		}
		assertEquals("0", TestDb.query("cust1db", "SELECT COUNT(*) FROM repl_configurationdata WHERE Status <> 0"));
		assertEquals("0", TestDb.query("cust1db", "SELECT COUNT(*) FROM repl_configurationdetails"));
		assertEquals("0", TestDb.query("cust1db", "SELECT MAX(SettingValue) FROM configsettings"));
		assertFalse(replicated.exists());
	}

	@Test
	void siteThatIsNotTheServerStartsNoCustomerWork() throws Exception {
		start("ApplicationPath=" + install + "\n");

		assertEquals("0", SapphireReplicationConfig.isServer);
		assertTrue(new File(install + "\\ConsoleManagement\\replication\\repl_config").isDirectory());
		// Waits so any background work would have had time to run. The two nonzero statuses from
		// setUp must still be there.
		Thread.sleep(500);
		assertEquals("2", TestDb.query("cust1db", "SELECT COUNT(*) FROM repl_configurationdata WHERE Status <> 0"));
	}

	@Test
	void exportWithoutApplicationPathPublishesNoSettings() throws Exception {
		start("InstallType=Standalone\n");

		// Without ApplicationPath, FILE_PATH is the empty string and mysqlServer keeps the null
		// set in setUp.
		assertEquals("", context.getAttribute("FILE_PATH"));
		assertEquals(null, SapphireReplicationConfig.mysqlServer);
	}
}

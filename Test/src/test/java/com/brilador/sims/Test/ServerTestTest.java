package com.brilador.sims.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.pririnia.stubs.VSphereStandIn;
import com.pririnia.stubs.XenServerStandIn;
import com.sun.net.httpserver.BasicAuthenticator;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.security.KeyStore;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.management.remote.JMXAuthenticator;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.security.auth.Subject;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.ssl.SslConfigurationFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * One test a kind of server test, each through ServerTest.test against a peer started here on
 * loopback or a stand-in from stubs/, then the error paths they share. Run from the stand-in install
 * folder with stubs/bin on PATH (see the surefire configuration).
 */
// By name: vijava's login makes every certificate and host name trusted JVM-wide, so the HTTPS
// checks run before the VMware one.
@TestMethodOrder(MethodOrderer.MethodName.class)
class ServerTestTest {

	private static final String USER = "tester";
	private static final String PASSWORD = "s3cret";
	/**
	 * The database must hold schema "ims" with user and password "sapphire".
	 */
	private static final String DB_PORT = System.getenv().getOrDefault("SAPPHIRE_DB_PORT", "3306");

	@TempDir
	static Path dir;
	/**
	 * Shared by the HTTPS server, the FTP TLS listener and the STARTTLS peer.
	 */
	private static File keystore;

	@BeforeAll
	static void makeKeystore() throws Exception {
		// a self-signed certificate whose name is not the host's
		keystore = dir.resolve("server.p12").toFile();
		// Uses keytool from the running JDK, so the PKCS12 file is one its KeyStore can read. The
		// certificate is valid for two days.
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
				"-keystore", keystore.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD, "-alias", "server",
				"-keyalg", "RSA", "-dname", "CN=sims-test-server", "-validity", "2").inheritIO().start();
		// Non-zero means no keystore, and every TLS peer below would fail to start.
		assertEquals(0, keytool.waitFor());
	}

	@Test
	void apacheStatusNeedsTheCredentials() throws Exception {
		HttpServer http = web(HttpServer.create(loopback(), 0));
		HttpsServer https = HttpsServer.create(loopback(), 0);
		// The configurator must be set before web() starts the server.
		https.setHttpsConfigurator(new HttpsConfigurator(serverTls()));
		web(https);
		try {
			Map<String, String> s = settings("Server Hostname/IP Address", "127.0.0.1",
					"Port", port(https), "SSL is enabled", "1", "Authentication is enabled", "1",
					"Modify Apache Status URL", "0", "Username", USER, "Password", PASSWORD);
			assertTrue(ServerTest.test("Apache", s), ServerTest.getErrorDesc());
			assertEquals("Connection successful.\n", ServerTest.getErrorDesc());

			// Plain HTTP with a wrong password: the 401 from /server-status must read as an
			// authentication error.
			s.put("Port", port(http));
			s.put("SSL is enabled", "0");
			s.put("Password", "wrong");
			assertFalse(ServerTest.test("Apache", s));
			assertEquals("Authentication Error.\nConnection Failed.\n", ServerTest.getErrorDesc());
		} finally {
			http.stop(0);
			https.stop(0);
		}
	}

	@Test
	void databasesOnlyAnswerTheRightUser() throws Exception {
		Map<String, String> s = settings("Server Hostname/IP Address", "127.0.0.1", "Port", DB_PORT,
				"Username", "sapphire", "Password", "sapphire", "Schema", "ims");
		assertTrue(ServerTest.test("MySQL", s), ServerTest.getErrorDesc());
		assertTrue(ServerTest.getErrorDesc().endsWith("Performance statistics tables are available.\n"));

		assertTrue(ServerTest.test("MySQL", s, "SELECT DATABASE()"), ServerTest.getErrorDesc());
		assertTrue(ServerTest.getErrorDesc().endsWith("Resultant got is : ims.\n"), ServerTest.getErrorDesc());
		assertFalse(ServerTest.test("MySQL", s, "SELECT * FROM no_such_table"));
		assertTrue(ServerTest.getErrorDesc().contains("Query Returns Error"), ServerTest.getErrorDesc());
		assertFalse(ServerTest.test("MySQL", s, "SELECT 'a' UNION ALL SELECT NULL"));
		assertTrue(ServerTest.getErrorDesc().endsWith("Query execution failed.\n"), ServerTest.getErrorDesc());

		// an account allowed four queries an hour: the driver's three at connect, then the statistics query fails
		try (Connection admin = DriverManager.getConnection("jdbc:mysql://127.0.0.1:" + DB_PORT + "/ims", "sapphire", "sapphire");
				Statement st = admin.createStatement()) {
			// This clears an account left by an earlier run that stopped before the drop below.
			st.execute("DROP USER IF EXISTS 'limited'@'localhost'");
			// Resets the per-hour query counters, so the limit of four counts from here.
			st.execute("FLUSH USER_RESOURCES");
			st.execute("CREATE USER 'limited'@'localhost' IDENTIFIED BY 'limited' WITH MAX_QUERIES_PER_HOUR 4");
			Map<String, String> limited = settings("Server Hostname/IP Address", "127.0.0.1", "Port", DB_PORT,
					"Username", "limited", "Password", "limited", "Schema", "");
			assertFalse(ServerTest.test("MySQL", limited));
			assertTrue(ServerTest.getErrorDesc().endsWith("Error in accessing performance statistics tables.\n"),
					ServerTest.getErrorDesc());
			// Reached only when the asserts above pass; a failure leaves the account for the next
			// run's drop.
			st.execute("DROP USER 'limited'@'localhost'");
		}

		s.put("Password", "wrong");
		assertFalse(ServerTest.test("MySQL", s));
		assertTrue(ServerTest.getErrorDesc().contains("Error Code : 1045\nAuthentication Error."), ServerTest.getErrorDesc());
	}

	@Test
	void databasesWithoutALocalServerReportTheRefusedConnection() throws Exception {
		Map<String, String> s = settings("Server Hostname/IP Address", "127.0.0.1", "Port", closedPort(),
				"Username", USER, "Password", PASSWORD, "Schema", "ims", "Service Name", "XE",
				"Use windows Authentication", "0", "Domainname", "", "Schemaname", "");
		// Each driver loads and is refused, so each must report a connection error and not a
		// missing class.
		for (String type : new String[] {"MSSQL", "Oracle", "DB2", "Sybase"}) {
			assertFalse(ServerTest.test(type, s), type);
			// the driver was loaded and refused: its SQLException went through getErrorDesc
			assertTrue(ServerTest.getErrorDesc().startsWith("Query Returns Error"), type + ": " + ServerTest.getErrorDesc());
			assertTrue(ServerTest.getErrorDesc().endsWith("Connection Error.\n"), type + ": " + ServerTest.getErrorDesc());
		}
	}

	@Test
	void emailSendsAndLogsInOverSslAndRefusesAWrongPassword() throws Exception {
		// Port 0 for each protocol, so GreenMail binds free ports read back below.
		GreenMail mail = new GreenMail(new ServerSetup[] {new ServerSetup(0, "127.0.0.1", "smtp"),
				new ServerSetup(0, "127.0.0.1", "smtps"), new ServerSetup(0, "127.0.0.1", "pop3s")});
		mail.setUser("tester@localhost", USER, PASSWORD);
		mail.start();
		try {
			Map<String, String> s = settings("SMTP Server", "127.0.0.1", "SMTP Port", port(mail.getSmtps().getPort()),
					"POP3 Server", "127.0.0.1", "POP3 Port", port(mail.getPop3s().getPort()), "Username", USER,
					"Password", PASSWORD, "E-mail Address", "tester@localhost", "Enable SMTP Authentication", "1",
					"Use Secured Connection For SMTP", "1", "Use Secured Connection For POP3", "1");
			assertTrue(ServerTest.test("Email", s), ServerTest.getErrorDesc());
			assertTrue(ServerTest.getErrorDesc().contains("SMTP: Authentication successful.\n"));
			assertTrue(ServerTest.getErrorDesc().endsWith("POP3: Configuration test successful.\n"));

			// an SMTP peer whose EHLO lists a short extension (250-DSN), answering each command
			Map<String, String> replies = Map.of("EHLO", "250-peer\r\n250-DSN\r\n250 AUTH LOGIN", "HELO", "250 peer",
					"AUTH", "334 VXNlcm5hbWU6", base64(USER), "334 UGFzc3dvcmQ6", base64(PASSWORD), "235 ok",
					"MAIL", "250 ok", "RCPT", "250 ok");
			// Mode 2 is STARTTLS, against the hand-written peer, since GreenMail's plain SMTP is
			// not used for it.
			s.put("Use Secured Connection For SMTP", "2");
			try (ServerSocket peer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
				// the same after STARTTLS, listing AUTH only then
				smtpPeer(peer, Map.of("EHLO", "250-peer\r\n250 STARTTLS", "STARTTLS", "220 go"), replies);
				s.put("SMTP Port", port(peer.getLocalPort()));
				assertTrue(ServerTest.test("Email", s), ServerTest.getErrorDesc());
			}
			// Mode 0 is plain SMTP; the peer's EHLO never offers STARTTLS, so it gets no TLS
			// replies.
			s.put("Use Secured Connection For SMTP", "0");
			try (ServerSocket peer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
				smtpPeer(peer, replies, null);
				s.put("SMTP Port", port(peer.getLocalPort()));
				assertTrue(ServerTest.test("Email", s), ServerTest.getErrorDesc());
			}

			// The wrong password goes to GreenMail's plain SMTP, still in mode 0, which must
			// refuse the login.
			s.put("SMTP Port", port(mail.getSmtp().getPort()));
			s.put("Password", "wrong");
			assertFalse(ServerTest.test("Email", s));
			assertTrue(ServerTest.getErrorDesc().endsWith("SMTP: Authentication Error.\nSMTP: Configuration test failed.\n"),
					ServerTest.getErrorDesc());
		} finally {
			mail.stop();
		}
	}

	@Test
	void ftpLogsInAfterAuthTls() throws Exception {
		// "pub" must exist under the user's home, since the test changes into it.
		Files.createDirectories(dir.resolve("ftp/pub"));
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(0);
		SslConfigurationFactory ssl = new SslConfigurationFactory();
		ssl.setKeystoreFile(keystore);
		ssl.setKeystoreType("PKCS12");
		ssl.setKeystorePassword(PASSWORD);
		listener.setSslConfiguration(ssl.createSslConfiguration());
		// Each createListener takes the factory's settings as they stand, so "default" gets TLS
		// and "plain", made after the reset, gets none.
		factory.addListener("default", listener.createListener());
		// Resetting after the first listener has been made affects only listeners made from now
		// on.
		listener.setSslConfiguration(null);
		factory.addListener("plain", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName(USER);
		user.setPassword(PASSWORD);
		user.setHomeDirectory(dir.resolve("ftp").toString());
		factory.getUserManager().save(user);
		FtpServer server = factory.createServer();
		server.start();
		try {
			// The port is read after start, when port 0 has become the bound one.
			Map<String, String> s = settings("FTP Server Hostname/IP Address", "127.0.0.1",
					"FTP Port", port(((Listener) factory.getListener("default")).getPort()), "Username", USER,
					"Password", PASSWORD, "Specify File For FTP Transaction", "",
					"Specify Directory Location On Server For FTP Transaction", "pub", "Use Secured Connection For FTP", "2");
			assertTrue(ServerTest.test("FTP", s), ServerTest.getErrorDesc());
			assertTrue(ServerTest.getErrorDesc().endsWith("Authentication successful.\n"));

			s.put("Password", "wrong");
			assertFalse(ServerTest.test("FTP", s));
			assertTrue(ServerTest.getErrorDesc().endsWith("Authentication Error.\n"), ServerTest.getErrorDesc());

			// a server without TLS: no login in plain text
			s.put("FTP Port", port(((Listener) factory.getListener("plain")).getPort()));
			s.put("Password", PASSWORD);
			assertFalse(ServerTest.test("FTP", s));
			assertTrue(ServerTest.getErrorDesc().endsWith("TLS mode is not supported.\nTLS handshake failed.\n"),
					ServerTest.getErrorDesc());
		} finally {
			server.stop();
		}
	}

	@Test
	void httpFindsTheContentAndIgnoresTheCertificateWhereAsked() throws Exception {
		HttpServer http = web(HttpServer.create(loopback(), 0));
		HttpsServer https = HttpsServer.create(loopback(), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(serverTls()));
		web(https);
		try {
			Map<String, String> s = settings("URL", "127.0.0.1:" + port(http) + "/",
					"Enable Hostname Verification", "0", "Allow Trusted Authority Signed Certificates Only", "0",
					"Custom Content Search", "SIMS test page");
			assertTrue(ServerTest.test("HTTP", s), ServerTest.getErrorDesc());
			assertTrue(ServerTest.getErrorDesc().endsWith("Custom string is found in the Webpage.\n"));

			// self-signed, and named other than 127.0.0.1
			s.put("URL", "https://127.0.0.1:" + port(https) + "/");
			s.put("Custom Content Search", "");
			assertTrue(ServerTest.test("HTTP", s), ServerTest.getErrorDesc());
			assertEquals("Connection successful.\nWeb page downloaded.\n", ServerTest.getErrorDesc());

			// Nothing listens there, so the failure is an immediate ConnectException, not a
			// timeout.
			s.put("URL", "http://127.0.0.1:" + closedPort() + "/");
			assertFalse(ServerTest.test("HTTP", s));
			assertTrue(ServerTest.getErrorDesc().startsWith("Connection Error.\njava.net.ConnectException"),
					ServerTest.getErrorDesc());
		} finally {
			http.stop(0);
			https.stop(0);
		}
	}

	@Test
	void jmxConnectsWithTheRightPassword() throws Exception {
		// A JVM-wide setting, so the RMI stubs advertise loopback rather than a name the client
		// may not resolve.
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		String port = closedPort();
		// A port just found free, used for both the registry and the JNDI name in the service URL.
		Registry registry = LocateRegistry.createRegistry(Integer.parseInt(port));
		JMXAuthenticator authenticator = credentials -> {
			// JMX clients pass the credentials as {username, password}.
			String[] pair = (String[]) credentials;
			if (!USER.equals(pair[0]) || !PASSWORD.equals(pair[1])) {
				throw new SecurityException("Authentication failed! Invalid username or password");
			}
			return new Subject();
		};
		JMXConnectorServer jmx = JMXConnectorServerFactory.newJMXConnectorServer(
				new JMXServiceURL("service:jmx:rmi:///jndi/rmi://127.0.0.1:" + port + "/jmxrmi"),
				Map.of(JMXConnectorServer.AUTHENTICATOR, authenticator), ManagementFactory.getPlatformMBeanServer());
		jmx.start();
		try {
			Map<String, String> s = settings("Server Hostname/IP Address", "127.0.0.1", "JMX Port", port,
					"Username", USER, "Password", PASSWORD);
			assertTrue(ServerTest.test("JBoss", s), ServerTest.getErrorDesc());
			assertEquals("Connection successful.\n", ServerTest.getErrorDesc());

			s.put("Password", "wrong");
			// Tomcat goes through the same JMX login, so the wrong password is seen here too.
			assertFalse(ServerTest.test("Tomcat", s));
			assertTrue(ServerTest.getErrorDesc().contains("Authentication failed"), ServerTest.getErrorDesc());
		} finally {
			jmx.stop();
			// Releases the registry's port for the rest of the run.
			UnicastRemoteObject.unexportObject(registry, true);
		}
	}

	@Test
	void pingCountsTheReplies() {
		Map<String, String> s = settings("Hostname/IP Address", "127.0.0.1", "PacketSize", "32",
				"Retries", "1", "TimeOut", "1000");
		assertTrue(ServerTest.test("PingPoller", s), ServerTest.getErrorDesc());
		assertEquals("Ping successful.\n", ServerTest.getErrorDesc());

		// Zero retries is refused before any ping is sent.
		s.put("Retries", "0");
		assertFalse(ServerTest.test("PingPoller", s));
		assertEquals("Retries should be greater than zero.\n", ServerTest.getErrorDesc());
	}

	@Test
	void radiusAndWindowsAppsRunTheirToolWithTheCredentials() {
		Map<String, String> s = settings("Server Hostname/IP Address", "127.0.0.1", "UserName", USER,
				"Password", PASSWORD, "Domain", "EXAMPLE", "WinRM Port", "5985");
		// These succeed through the tools in stubs/bin on PATH.
		for (String type : new String[] {"ActiveDirectory", "MSExchangeServer2010", "MSExchangeServer2013"}) {
			assertTrue(ServerTest.test(type, s), type + ": " + ServerTest.getErrorDesc());
		}
		// Each missing key is reported by name before any tool runs.
		s.remove("WinRM Port");
		assertFalse(ServerTest.test("MSExchangeServer2013", s));
		assertEquals("WinRM Port is missing.\n", ServerTest.getErrorDesc());
		s.remove("Password");
		assertFalse(ServerTest.test("HyperV", s));
		assertEquals("Password is missing.\n", ServerTest.getErrorDesc());

		Map<String, String> radius = settings("Radius Server Hostname/IP Address", "127.0.0.1", "Radius Port", "1812",
				"UserName", USER, "Password", PASSWORD, "Shared Secret", "secret", "Client IP", "127.0.0.1",
				"Client Port", "1813");
		assertTrue(ServerTest.test("RADIUS", radius), ServerTest.getErrorDesc());
		radius.put("Shared Secret", "");
		assertFalse(ServerTest.test("RADIUS", radius));
		assertEquals("Shared Secret is missing.\n", ServerTest.getErrorDesc());
	}

	@Test
	void unknownTypesAndMissingSettingsAreRefused() {
		// An unknown type fails with no lookup of its settings, so an empty map is enough.
		assertFalse(ServerTest.test("Gopher", new HashMap<>()));
		assertEquals("Test is not supported.", ServerTest.getErrorDesc());
		// Null settings get their own message instead of a NullPointerException.
		assertFalse(ServerTest.test("HTTP", null));
		assertTrue(ServerTest.getErrorDesc().startsWith("Configurations should not contain"));
		// A supported type with none of its keys gives only the general error.
		assertFalse(ServerTest.test("FTP", new HashMap<>()));
		assertEquals("Error While Testing.", ServerTest.getErrorDesc());

		assertTrue(ServerTest.testTypeSupported("PingPoller"));
		assertFalse(ServerTest.testTypeSupported("Gopher"));
	}

	@Test
	void vmwareHostLogsInWithTheRightPassword() throws Exception {
		VSphereStandIn vsphere = new VSphereStandIn(USER, PASSWORD);
		try {
			Map<String, String> s = settings("Host Machine URL", "http://127.0.0.1:" + vsphere.getPort() + "/sdk",
					"Username", USER, "Password", PASSWORD, "Host Machine", "1");
			assertTrue(ServerTest.test("VMWare", s), ServerTest.getErrorDesc());
			assertEquals("Connection Is Successful To The Host Machine.", ServerTest.getErrorDesc());

			s.put("Password", "wrong");
			assertFalse(ServerTest.test("VMWare", s));
			assertTrue(ServerTest.getErrorDesc().startsWith("Failed To Connect To The Host Machine. Invalid Username"));
		} finally {
			vsphere.stop();
		}
	}

	@Test
	void xenHostLogsInWithTheRightPassword() throws Exception {
		XenServerStandIn xen = new XenServerStandIn(USER, PASSWORD);
		try {
			Map<String, String> s = settings("Host Machine URL", "http://127.0.0.1:" + xen.getPort() + "/",
					"Username", USER, "Password", PASSWORD, "Host Machine", "1");
			assertTrue(ServerTest.test("XENServer", s), ServerTest.getErrorDesc());
			assertEquals("Connection Is Successful To The Host Machine.", ServerTest.getErrorDesc());

			s.put("Password", "wrong");
			assertFalse(ServerTest.test("XENServer", s));
			assertEquals("Failed To Connect To The Host Machine.", ServerTest.getErrorDesc());
		} finally {
			xen.stop();
		}
	}

	/**
	 * Takes key/value pairs; an odd count throws ArrayIndexOutOfBoundsException. The map is
	 * mutable, so tests can put and remove keys.
	 */
	private static Map<String, String> settings(String... pairs) {
		Map<String, String> settings = new HashMap<>();
		for (int i = 0; i < pairs.length; i += 2) {
			settings.put(pairs[i], pairs[i + 1]);
		}
		return settings;
	}

	/**
	 * Serves the test page at "/" and a Basic-auth /server-status, then starts the server. HTTPS
	 * servers must be configured before this call.
	 */
	private static <S extends HttpServer> S web(S server) {
		server.createContext("/", e -> reply(e, "<html>SIMS test page</html>"));
		server.createContext("/server-status", e -> reply(e, "Total Accesses: 1\nBusyWorkers: 1\n"))
				.setAuthenticator(new BasicAuthenticator("status") {
					@Override
					public boolean checkCredentials(String user, String password) {
						return USER.equals(user) && PASSWORD.equals(password);
					}
				});
		server.start();
		return server;
	}

	/** Answers each command on its first word from replies, and from tlsReplies once STARTTLS is answered. */
	private static void smtpPeer(ServerSocket peer, Map<String, String> replies, Map<String, String> tlsReplies) {
		new Thread(() -> {
			// Takes one connection only. The thread ends when the client closes (readLine returns
			// null) or on any I/O error.
			try (Socket c = peer.accept()) {
				Socket s = c;
				Map<String, String> answers = replies;
				BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
				s.getOutputStream().write("220 peer\r\n".getBytes(StandardCharsets.US_ASCII));
				for (String line; (line = in.readLine()) != null; ) {
					// The key is the first space-separated word, so "EHLO x" matches "EHLO" while
					// a base64 credential line, having no space, matches whole. Anything unlisted
					// gets 500.
					String reply = answers.getOrDefault(line.split(" ")[0], "500 unknown");
					s.getOutputStream().write((reply + "\r\n").getBytes(StandardCharsets.US_ASCII));
					if (line.equals("STARTTLS")) {
						// A server-mode TLS socket over the accepted one. Null means no bytes were
						// read ahead, and the client sends its handshake only after "220 go".
						s = serverTls().getSocketFactory().createSocket(c, null, true);
						in = new BufferedReader(new InputStreamReader(s.getInputStream()));
						// This is null only for a peer whose EHLO never offers STARTTLS, so that
						// client never reaches this branch.
						answers = tlsReplies;
					}
				}
			} catch (Exception e) {
				// the test's answer shows it
			}
		}).start();
	}

	/**
	 * The length is known ahead, so the response carries a fixed Content-Length. Closing the
	 * exchange ends it.
	 */
	private static void reply(HttpExchange exchange, String body) throws java.io.IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	/**
	 * Holds only the key and no trust managers, so it serves its certificate and checks none from
	 * clients.
	 */
	private static SSLContext serverTls() throws Exception {
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		// The same password opens both the keystore and the key.
		keys.init(KeyStore.getInstance(keystore, PASSWORD.toCharArray()), PASSWORD.toCharArray());
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keys.getKeyManagers(), null, null);
		return tls;
	}

	private static InetSocketAddress loopback() {
		// Port 0 lets the system pick a free port, read back through port().
		return new InetSocketAddress(InetAddress.getLoopbackAddress(), 0);
	}

	private static String port(HttpServer server) {
		return port(server.getAddress().getPort());
	}

	private static String base64(String text) {
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.US_ASCII));
	}

	private static String port(int port) {
		return String.valueOf(port);
	}

	/** A loopback port nothing listens on (a refusal comes at once). */
	private static String closedPort() throws Exception {
		// The socket closes before returning, so the port is free but nothing listens on it.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			return port(socket.getLocalPort());
		}
	}
}

/*
 * On servlet init, finds the install directory by exporting a Windows registry key to a UTF-16
 * text file (only if that file is missing) and reading its ApplicationPath value, then publishes
 * the path as the FILE_PATH context attribute and in static fields of SapphireReplicationConfig.
 * MySQL settings from the install's config.bat go into the same static fields. It then creates the
 * repl_config directory, checks whether this site is the server and, if so, starts one
 * ConfigRunnable thread per customer alias. Any exception in init is logged and the remaining
 * steps are skipped.
 */
package sapphire.configuration;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import sapphire.utils.connection;

public class ConfigurationThread extends HttpServlet {

	ServletConfig servletConfig = null;
	private static final Log logger = LogFactory.getLog("teckno.replication");

	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		servletConfig = config;
		// Marker searched for in each exported registry line.
		String SAPPHIRE_INSTALLED_PATH = "ApplicationPath";
		String textParse = "";

		FileInputStream registry_file = null;
		InputStreamReader registry_inputstream = null;
		BufferedReader input_reader = null;
		
		String filePath = "";
		File fileDir = null;

		String query = "";

		try {
			String consolePath = getConsolePath();
			String text_file = consolePath + "instldpath.txt";
			File sapphire_path = new File(text_file);
			// The export runs only when the file is absent, so a later registry change is not seen
			// until the file is removed.
			if(!sapphire_path.exists()){
				// Export the installation registry key to a text file
				Runtime run = Runtime.getRuntime();
				Process process1 = null;
				// A 64-bit JVM reads the key under WOW6432Node, the registry view used by 32-bit
				// applications.
				if (System.getProperty("sun.arch.data.model").equals("64")) {
					process1 = run.exec("regedit /E \"" + text_file + "\"  \"HKEY_LOCAL_MACHINE\\SOFTWARE\\WOW6432Node\\Tecknodreams\\Sapphire-IMS\"");
				} else {
					process1 = run.exec("regedit /E \"" + text_file + "\"  \"HKEY_LOCAL_MACHINE\\SOFTWARE\\Tecknodreams\\Sapphire-IMS\"");
				}
				// Waits for regedit to finish so the file is complete before it is read.
				process1.waitFor();
				logger.info("Sapphire installed path file created successfully");
			}
			registry_file = new FileInputStream(text_file);
			registry_inputstream = new InputStreamReader(registry_file, "UTF16");
			input_reader = new BufferedReader(registry_inputstream);
			String final_path = "";

			// Every matching line overwrites final_path, so the last match wins; with no match it
			// stays empty and the later paths start with a bare backslash.
			while ((textParse = input_reader.readLine()) != null) {
				if (textParse.contains(SAPPHIRE_INSTALLED_PATH)) {
					// For "ApplicationPath"="C:\\App", the index of "= plus 3 skips the "=" and
					// the opening quote, and length minus 1 drops the closing quote, leaving
					// C:\\App.
					int start_index = textParse.indexOf("\"=");
					int end_index = textParse.length() - 1;
					start_index = start_index + 3;
					final_path = textParse.substring(start_index, end_index);
					final_path = final_path + "\\ConsoleManagement";

				}
			}
			
						
			input_reader.close();
			if (servletConfig.getServletContext().getAttribute("FILE_PATH") != null) {
				servletConfig.getServletContext().removeAttribute("FILE_PATH");

			}
			servletConfig.getServletContext().setAttribute("FILE_PATH", final_path);
			
			// Swaps the ConsoleManagement suffix for the deployments folder, e.g.
			// C:\\App\ConsoleManagement becomes C:\\App/WebManagement/standalone/deployments/
			// followed by the fixed WAR class path.
			SapphireReplicationConfig.aesPath = final_path.replace("\\ConsoleManagement", "/WebManagement/standalone/deployments/") + "MiviVik.war/WEB-INF/classes/com/pririnia/security/";
			
			SapphireReplicationConfig.sapphireInstalationPath = final_path;
			
			String str_buffer = "";
			
			String config_file = final_path + "\\database\\config.bat";
			
			FileInputStream in = new FileInputStream(config_file);
			InputStreamReader isr = new InputStreamReader(in);
			BufferedReader br = new BufferedReader(isr);
			String prop;
			String[] property;
			String mysql_path = "", MySQL_UserName = "", MySQL_Password = "", MySQL_Server = "", MySQL_Port = "";
			while (br.ready()) {
				str_buffer = br.readLine();
				// For a line set imsMySQLPort="3306", substring(4) drops "set " and split gives
				// imsMySQLPort and "3306", whose outer quotes the substring calls strip.
				if (str_buffer != null && str_buffer.contains("set ")) {
					prop = str_buffer.substring(4);
					property = prop.split("=");

					if (property[0].equalsIgnoreCase("imsMySQLPath")) {
						// Backslashes in the MySQL path are doubled before the quotes are
						// stripped.
						property[1] = property[1].replace("\\", "\\\\");
						mysql_path = property[1].substring(1, property[1].length() - 1);
					} else if (property[0].equalsIgnoreCase("imsMySQLUsrName")) {
						MySQL_UserName = property[1].substring(1, property[1].length() - 1);
					} else if (property[0].equalsIgnoreCase("imsMySQLPwd")) {
						MySQL_Password = property[1].substring(1, property[1].length() - 1);
					} else if (property[0].equalsIgnoreCase("imsMySQLServer")) {
						MySQL_Server = property[1].substring(1, property[1].length() - 1);
					} else if (property[0].equalsIgnoreCase("imsMySQLPort")) {
						MySQL_Port = property[1].substring(1, property[1].length() - 1);
					}
				}
			}
			br.close();
			
			SapphireReplicationConfig.mysqlInstalationPath = mysql_path;
			SapphireReplicationConfig.mysqlUserName = MySQL_UserName;
			SapphireReplicationConfig.mysqlPassword = MySQL_Password;
			SapphireReplicationConfig.mysqlServer = MySQL_Server;
			SapphireReplicationConfig.mysqlPort = MySQL_Port;					
						
			filePath = final_path + "\\replication\\repl_config";
			fileDir = new File(filePath);

			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}
		
			query = "SELECT IsServer FROM siteDetail where IsServer = 1";
			try (Connection con = new connection().getConnection(); PreparedStatement ps = con.prepareStatement(query); ResultSet rs = ps.executeQuery();) {
				
				// Only rows with IsServer = 1 are selected, so with no row isServer keeps whatever
				// value it already held.
				if (rs.next()) {
					SapphireReplicationConfig.isServer = rs.getString(1);
				}
			} catch (SQLException se) {
				logger.error("Exception caught while query for isServer " + se.getMessage(), se);
			}

			if (SapphireReplicationConfig.isServer.equals("1")) {

				connection imsConnection = new connection();
				Map<Integer, String> customerMap = new SapphireReplicationConfig().getCustomerAliasNames();

				if (customerMap != null && !customerMap.isEmpty()) {
					for (Map.Entry<Integer, String> entry : customerMap.entrySet()) {
						
						// The customer's data source is loaded on this thread before that
						// customer's thread starts; the threads are not joined, so init returns
						// while they run.
						imsConnection.loadCustomerDataSource(entry.getValue());
						Runnable r = new ConfigRunnable(entry.getValue(), filePath);
						Thread t = new Thread(r); 
						t.start();					
					
					}
				}
			}

			if(registry_inputstream != null) {
				registry_inputstream.close();
			}
			if(registry_file != null) {
				registry_file.close();
			}
		} catch (Exception e) {
			logger.error("Exception in Configuration Thread class " + e.getMessage(), e);

		}
	}

	@Override
	public void destroy() {
		super.destroy();
	}

	/**
	 * Recovers one customer's replication state for a retry. Status 2 rows go back to 0, status 1
	 * rows whose detail record is at status 100 also go back to 0, the last-run settings are
	 * zeroed, and status 100 files are deleted from filePath. SQL errors are logged and not
	 * rethrown.
	 */
	public static void setRetryValues(String customerAliasName, String filePath) {
		logger.info("********** Setting retry values for files of " + customerAliasName + " Started **********");

		String query = "";
		String query1 = "";
		File fileToDelete = null;
		boolean bFileLeft = false;
		
		try (Connection con = new connection().getConnection(customerAliasName)) {
			// Reset configuration data with status 2 back to status 0
			try (Statement stmt = con.createStatement()) {

				String ConfigDetailsID = "0";

				query = "UPDATE repl_configurationdata SET Status=0 WHERE Status=2";
				stmt.executeUpdate(query);
				
				// IFNULL gives '0' when no detail has status 100, so the IN list below is never
				// empty; with ids 3 and 7 it becomes IN (3,7).
				query = "Select ifnull(GROUP_CONCAT(ConfigDetailsID),'0')from repl_configurationdetails where Status = 100";

				try (ResultSet rs = stmt.executeQuery(query)) {
					if (rs.next()) {
						ConfigDetailsID = rs.getString(1);
					}
				}

				query = "UPDATE repl_configurationdata SET Status=0 WHERE Status=1 and ConfigDetailsID in (" + ConfigDetailsID + ")";
				stmt.executeUpdate(query);

				// Reset the replication and purging settings to zero
				query = "update configsettings set SettingValue='0' where SettingKEY='REPLICATION_LAST_REPLICATIONCONFIGURATION'";
				stmt.executeUpdate(query);

				query = "update configsettings set SettingValue='0' where SettingKEY='REPL_LAST_USERCONFIGURATION'";
				stmt.executeUpdate(query);

				query = "update configsettings set SettingValue='0' where SettingKEY='REPL_LAST_PURGINGTIME'";
				stmt.executeUpdate(query);
				
				query1 = "SELECT FileName FROM repl_configurationdetails WHERE Status=100";

				try (ResultSet rs1 = stmt.executeQuery(query1)) {

					while (rs1.next()) {
						fileToDelete = new File(filePath + "\\" + rs1.getString(1));
						// A file that does not exist counts as removed; only a failed delete marks
						// a file as left.
						if (fileToDelete.exists() && !fileToDelete.delete()) {
							bFileLeft = true;
						}
					}
				}

				// The rows are deleted only when no file was left behind; with no Status=100 rows
				// fileToDelete stays null and nothing is deleted.
				if (fileToDelete != null && !bFileLeft) {
					query1 = "DELETE FROM repl_configurationdetails WHERE Status=100";
					stmt.executeUpdate(query1);
				}

				logger.info("********** Setting retry values for files of " + customerAliasName + " Ended **********");
			}
		} catch (SQLException se) {
			logger.error("Exception in Configuration Thread [setRetryvalues] for customer " + customerAliasName + " " + se.getMessage(), se);
		}
	}

	/**
	 * Derives the console directory from the working directory: C:\App\WebManagement\bin\. loses
	 * its final dot, WebManagement becomes ConsoleManagement, and backslashes are doubled. On an
	 * exception the undoubled path is returned, which is null if getting the absolute path itself
	 * failed.
	 */
	private static String getConsolePath() {
		String consolePath = null;
		String absolutepath = null;

		try {
			File current_dir = new File(".");
			absolutepath = current_dir.getAbsolutePath().substring(0, current_dir.getAbsolutePath().length() - 1);
			if (absolutepath.contains("WebManagement")) {
				absolutepath = absolutepath.replace("WebManagement", "ConsoleManagement");
			}
			consolePath = absolutepath.replace("\\", "\\\\");
			return consolePath;

		} catch (Exception e) {
			logger.error(" Exception Caught in getConsolePath :: " + e.getMessage());
		}
		return absolutepath;

	}

}

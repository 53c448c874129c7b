/*
 * Checks whether a monitored server can be reached and logged into with a given configuration map,
 * returning true or false and building a readable result in the static errorDesc string. test
 * picks a branch by poller type, reads and parses the map values, and hands them to one checker:
 * JDBC logins with a probe or custom query, HTTP(S) page fetches, hand-driven FTP, SMTP and POP3
 * dialogues, JMX, hypervisor APIs, or external programs whose marked output lines are collected.
 * Checkers mostly append to errorDesc, though a few overwrite it. The socket helpers share sock,
 * in and out, so they must run in the order connect, setReadWrite, send or recieve, close, and
 * only one test at a time. Callers read the outcome through getErrorDesc after test returns.
 */
package com.brilador.sims.Test;

import com.Ostermiller.util.Base64;
import com.microsoft.jdbc.sqlserver.SQLServerDriver;
import com.vmware.vim25.mo.ServiceInstance;
import com.xensource.xenapi.APIVersion;
import com.xensource.xenapi.Host;
import com.xensource.xenapi.Session;
import com.xensource.xenapi.Types;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.naming.Context;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.xmlrpc.XmlRpcException;

/**
 * All state lives in static fields, so only one test can run at a time in a JVM without the runs
 * mixing their sockets and messages.
 */
public class ServerTest {

    /**
     * Result text for the latest test call. test resets it to empty, and the checkers then append
     * lines ending in a newline. execPingCommand and checkXENConnection replace it outright on
     * some paths instead of appending.
     */
    public static String errorDesc = "";
    /**
     * Socket shared by the FTP, SMTP and POP3 dialogues. connect sets it, startExplicitMode
     * replaces it with the wrapping SSLSocket, and close shuts whatever it holds at that moment.
     */
    private static Socket sock = null;
    /**
     * Line reader and writer over sock. setReadWrite creates them, and they are recreated after
     * each TLS upgrade so that later reads and writes go through the encrypted stream.
     */
    private static BufferedReader in = null;
    private static PrintWriter out = null;
    /**
     * Gates print. While false, all print output is silent; setDebug changes it for the whole JVM.
     */
    private static boolean DEBUG = false;

    /**
     * Milliseconds. Used as the connect limit for SSL sockets and URL connections.
     */
    public final static int CONNECT_TIMEOUT = 10000;
    /**
     * Milliseconds. Used as the read timeout for sockets and URL connections.
     */
    public final static int TIMEOUT = 10000;

    /**
     * Codes for the "Use Secured Connection" settings. 0 stays plain throughout, 1 uses an SSL
     * socket from the start, and 2 opens a plain socket that is later upgraded by AUTH TLS,
     * STARTTLS or STLS.
     */
    final static int INSECURE = 0;
    final static int SSL = 1;
    final static int TLS = 2;
    /**
     * SMTP AUTH capability seen in the last EHLO reply: -1 means none seen, 0 means AUTH is listed
     * without LOGIN, and 1 means AUTH with LOGIN. checkSmtp resets it to -1 before each EHLO,
     * because recieveEHLOResp only ever raises it.
     */
    static int auth = -1;
    /**
     * Marks the output lines of the external tools that execCommand reads. The 15-character prefix
     * is cut off before the rest of the line joins errorDesc.
     */
    final static String ERR_MSG_PREFIX = "SIMS_TEST_MSG: ";
    final static int ERR_MSG_PREFIX_LEN = ERR_MSG_PREFIX.length();

    /**
     * Runs one sample test with fixed values and prints the outcome and errorDesc. The map keys
     * must match exactly the names that the chosen branch of test reads.
     */
    public static void main(String args[]) {
        boolean status = false;
        ServerTest testObj = new ServerTest();
        Map<String,String> test = new HashMap<String, String>();
        test.put("Server Hostname/IP Address","172.16.11.34");
        test.put("UserName","administrator");
        test.put("Password","<password>");
        test.put("Domain","EXAMPLEDOMAIN");
        status = test("MSExchangeServer2010", test);
        if (!status) {
            System.out.println("Failed. ERR DESC: " + errorDesc);
        }
        else {
            System.out.println("Success. ERR DESC: " + errorDesc);
        }
    }


    /**
     * To test the input configurations for the poller types
     *
     * @param pollerType The name of poller type
     * @param hash       The configurations Map for the poller type
     * @return Connection status boolean
     * true - Successfully connected to the server
     * false - Connection failed to the server
     */
    public static boolean test(String pollerType, Map<String, String> hash) {
        // Any exception from a branch ends in the catch below, which adds 'Error While Testing.'
        // and returns false. For example, a missing key makes trim throw NullPointerException, and
        // a non-number makes parseInt throw NumberFormatException.
        try {
            // Cleared first so that errorDesc holds only this call's messages.
            errorDesc = "";
            // A null map ends the test at once with the configuration message and false.
            if (hash == null) {
                errorDesc += "Configurations should not contain '|' and '$'. Please check the configuration";
                return false;
            }

            // Poller types are matched ignoring case, so "http" and "HTTP" take the same branch.
            if (pollerType.equalsIgnoreCase("HTTP")) {
                String url = hash.get("URL");
                String sDoHostVarification = hash.get("Enable Hostname Verification");
                String sDoTrustedAuthorityCheck = hash.get("Allow Trusted Authority Signed Certificates Only");
                String sCustomContentSearch = hash.get("Custom Content Search");
                // Both flags arrive as numeric strings, and any nonzero value means on. For
                // example, "1" turns hostname verification on, while "0" leaves it off so that
                // connectURL installs Verifier.
                boolean bDoHostVarification = Integer.parseInt(sDoHostVarification) != 0;
                boolean bDoTrustedAuthorityCheck = Integer.parseInt(sDoTrustedAuthorityCheck) != 0;
                print("INPUT: URL " + url + " Validate Hostname " + bDoHostVarification + " Allow Trusted Cert. Only " + bDoTrustedAuthorityCheck);
                return checkHttp(url, bDoHostVarification, bDoTrustedAuthorityCheck,sCustomContentSearch);
            } else if (pollerType.equalsIgnoreCase("FTP")) {
                // FTP fields are trimmed except the password, whose spaces are kept as typed; most
                // other branches follow the same pattern.
                String server = hash.get("FTP Server Hostname/IP Address").trim();
                int port = Integer.parseInt(hash.get("FTP Port").trim());
                String user = hash.get("Username").trim();
                String pass = hash.get("Password");
                String file = hash.get("Specify File For FTP Transaction").trim();
                String homeDir = hash.get("Specify Directory Location On Server For FTP Transaction").trim();
                String secCon = hash.get("Use Secured Connection For FTP").trim();
                // iSecCon holds the INSECURE, SSL or TLS code. It decides both how connect opens
                // the socket and whether checkFtp sends AUTH TLS.
                int iSecCon = Integer.parseInt(secCon);
                print("INPUT: Server " + server + " port " + port + " user " +
                        " pass " + " file " + file + " homeDir " +
                        homeDir + "ftp-Sec-Con " + iSecCon);
                return checkFtp(server, port, user, pass, file, homeDir, iSecCon);
            } else if (pollerType.equalsIgnoreCase("Email")) {
                String smtpserver = hash.get("SMTP Server").trim();
                int smtpport = Integer.parseInt(hash.get("SMTP Port").trim());
                String popserver = hash.get("POP3 Server").trim();
                int popport = Integer.parseInt(hash.get("POP3 Port").trim());
                String user = hash.get("Username").trim();
                String pass = hash.get("Password");
                String email = hash.get("E-mail Address").trim();
                int smtpAuth = Integer.parseInt(hash.get("Enable SMTP Authentication"));
                int iSmtpSec = Integer.parseInt(hash.get("Use Secured Connection For SMTP"));
                int iPopSec = Integer.parseInt(hash.get("Use Secured Connection For POP3"));
                print("INPUT: SMTP Server " + smtpserver + " SMTP Port " + smtpport +
                        " POP3 Server " + popserver + " POP3 Port " + popport +
                        " user " + user + " pass " + " email " + email +
                        " SMTP Authentication " + smtpAuth +
                        " SMTP Security " + iSmtpSec + " POP3 Security " + iPopSec);

                // SMTP is checked first. A failure returns at once, so POP3 is never tried, and
                // each stage adds a summary line after its own detailed messages.
                boolean smtpStat = checkSmtp(smtpserver, smtpport, email, user, pass, smtpAuth, iSmtpSec);
                if (smtpStat == false) {
                    errorDesc += "SMTP: Configuration test failed.\n";
                    return smtpStat;
                } else {
                    errorDesc += "SMTP: Configuration test successful.\n";
                }
                // The POP3 result reuses smtpStat, and success here is the only way this branch
                // returns true.
                smtpStat = checkPop(popserver, popport, user, pass, iPopSec);
                if (smtpStat == false) {
                    errorDesc += "POP3: Configuration test failed.\n";
                    return smtpStat;
                } else {
                    errorDesc += "POP3: Configuration test successful.\n";
                    return true;
                }
            } else if (pollerType.equalsIgnoreCase("MySQL")) {
                String server = hash.get("Server Hostname/IP Address").trim();
                int port = Integer.parseInt(hash.get("Port").trim());
                String user = hash.get("Username").trim();
                String pass = hash.get("Password");
                String dbName = hash.get("Schema").trim();
                print("INPUT: Server " + server + " Port " + port + " Username " + user +
                        " Password " + " Schema " + dbName);
                // MySQL passes the schema as the database path and zero as the SQL Server
                // authentication mode, which checkDB ignores for this type.
                return checkDB("MySQL", server, port, dbName, user, pass, 0, "", "");
            }else if (pollerType.equalsIgnoreCase("MSSQL")) {
                String server = hash.get("Server Hostname/IP Address").trim();
                int port = Integer.parseInt(hash.get("Port").trim());
                String user = hash.get("Username").trim();
                String pass = hash.get("Password");
                // A nonzero value makes checkDB use the jTDS URL with a domain; zero keeps
                // SQLServerDriver with a plain user and password login.
                int nAuthendicationType = Integer.parseInt(hash.get("Use windows Authentication"));
                String strDomainName = hash.get("Domainname");
                String strSchemaName = hash.get("Schemaname");

                print("INPUT: Server " + server + " Port " + port + " Username " + user +
                        " Password " );
                // dbName is null for this type because checkDB builds the SQL Server URL only from
                // server, port, domain and schema.
                return checkDB("MSSQL", server, port, null, user, pass, nAuthendicationType, strDomainName, strSchemaName);
            }else if (pollerType.equalsIgnoreCase("Oracle")) {
                String server = hash.get("Server Hostname/IP Address").trim();
                int port = Integer.parseInt(hash.get("Port").trim());
                String user = hash.get("Username").trim();
                String pass = hash.get("Password");
                String strServiceName = hash.get("Service Name");
                String strSID = hash.get("SID");
                String strDefaultSchema = hash.get("DefaultSchema");
                String strConnectAs = hash.get("Connect As");
                String strConnectUsing = "";

                if(strServiceName != null)
                    strServiceName = strServiceName.trim();
                if(strDefaultSchema != null)
                    strDefaultSchema = strDefaultSchema.trim();
                if(strConnectAs != null)
                    strConnectAs = strConnectAs.trim();
                if(strSID != null)
                    strSID = strSID.trim();

                // A Connect As value becomes part of the user name. For example, user sys with
                // Connect As sysdba is sent as "sys as sysdba".
                if(strConnectAs != null && strConnectAs.length() > 0){
                    user += " as " +strConnectAs;
                }

                // Service Name wins over SID. Service orclpdb gives "/orclpdb", SID ORCL alone
                // gives ":ORCL", and neither leaves "" so that the JDBC URL ends at the port.
                if(strServiceName != null && strServiceName.length() > 0){
                    strConnectUsing = "/" +strServiceName;
                }else if(strSID != null && strSID.length() > 0){
                    strConnectUsing = ":" +strSID;
                }
                print("INPUT: Server " + server + " Port " + port + " Username " + user +
                        " Password " + " Connect Using " +strConnectUsing);
                // strConnectUsing travels in the dbName slot and is appended to host:port without
                // a separator. The default schema is not used in this plain connection test.
                return checkDB("Oracle", server, port, strConnectUsing, user, pass,0, "","");
            }else if(pollerType.equalsIgnoreCase("DB2")) {
                // DB2 reads the same keys as MySQL, and only the type string passed to checkDB
                // differs; Sybase below follows the same pattern.
                String server = hash.get("Server Hostname/IP Address").trim();
                int port = Integer.parseInt(hash.get("Port").trim());
                String user = hash.get("Username").trim();
                String pass = hash.get("Password");
                String dbName = hash.get("Schema").trim();
                print("INPUT: Server " + server + " Port " + port + " Username " + user +
                        " Password " + " Schema " + dbName);
                return checkDB("DB2", server, port, dbName, user, pass, 0, "", "");
            }else if(pollerType.equalsIgnoreCase("Sybase")) {
                String server = hash.get("Server Hostname/IP Address").trim();
                int port = Integer.parseInt(hash.get("Port").trim());
                String user = hash.get("Username").trim();
                String pass = hash.get("Password");
                String dbName = hash.get("Schema").trim();
                print("INPUT: Server " + server + " Port " + port + " Username " + user +
                        " Password " + " Schema " + dbName);
                return checkDB("Sybase", server, port, dbName, user, pass, 0, "", "");
            }
            else if (pollerType.equalsIgnoreCase("ActiveDirectory") || pollerType.equalsIgnoreCase("IISServer") ||
                    pollerType.equalsIgnoreCase("MSExchangeServer") || pollerType.equalsIgnoreCase("MSExchangeServer2007")
                 || pollerType.equalsIgnoreCase("HyperV") || pollerType.equalsIgnoreCase("MSExchangeServer2010")
                 || pollerType.equalsIgnoreCase("MSExchangeServer2013")) {
                // These types are tested by an external program. Values are read without trim, and
                // a missing key becomes the text "null" through String.valueOf.
                String hostName = hash.get("Server Hostname/IP Address");
                String userName = hash.get("UserName");
                String password = hash.get("Password");
                String domain = hash.get("Domain");
                // Only the 2013 type reads a WinRM port. For the other types it stays null and is
                // not passed on.
                String port = null;
                if(pollerType.equalsIgnoreCase("MSExchangeServer2013"))
                    port = hash.get("WinRM Port");

                print("INPUT: HostName " + hostName + " Username " + userName +
                        " Password " + " Domain " + domain);
                // command is built only for the debug print below. execCommand receives
                // commandArgs, which passes each value as its own argument without added quotes.
                String command = "\"../../ConsoleManagement/bin/SIMS_GenericApps.exe\" \"" + hostName +
                        "\" \"" + userName + "\" \"" + password + "\" \"" + domain + "\" \"" + pollerType + "\"";
                // The program paths are relative, so they resolve against the process working
                // directory.
                String[] commandArgs = {"../../ConsoleManagement/bin/SIMS_GenericApps.exe", String.valueOf(hostName),
                        String.valueOf(userName), String.valueOf(password), String.valueOf(domain), pollerType};

                // The 2010 and 2013 types switch to SIMS_CSAppMon.exe. The 2013 type also inserts
                // the WinRM port before the poller type, giving six values after the program path.
                if(pollerType.equalsIgnoreCase("MSExchangeServer2010")) {
                    command = "\"../../ConsoleManagement/bin/SIMS_CSAppMon.exe\" \"" + hostName +
                            "\" \"" + userName + "\" \"" + password + "\" \"" + domain + "\" \"" + pollerType + "\"";
                    commandArgs = new String[]{"../../ConsoleManagement/bin/SIMS_CSAppMon.exe", String.valueOf(hostName),
                            String.valueOf(userName), String.valueOf(password), String.valueOf(domain), pollerType};
                }
                else if(pollerType.equalsIgnoreCase("MSExchangeServer2013")) {
                    command = "\"../../ConsoleManagement/bin/SIMS_CSAppMon.exe\" \"" + hostName +
                            "\" \"" + userName + "\" \"" + password + "\" \"" + domain + "\" \"" + port + "\" \"" + pollerType + "\"";
                    commandArgs = new String[]{"../../ConsoleManagement/bin/SIMS_CSAppMon.exe", String.valueOf(hostName),
                            String.valueOf(userName), String.valueOf(password), String.valueOf(domain),
                            String.valueOf(port), pollerType};
                }
                print(command);
                // Success depends only on the program printing the success marker line; see
                // execCommand.
                return execCommand(commandArgs);
            } else if (pollerType.equalsIgnoreCase("RADIUS")) {
                // RADIUS values are also untrimmed. They are passed in the fixed order server,
                // port, user, password, shared secret, client IP and client port, followed by the
                // poller type.
                String radiusServer = hash.get("Radius Server Hostname/IP Address");
                String radiusPort = hash.get("Radius Port");
                String userName = hash.get("UserName");
                String password = hash.get("Password");
                String sharedSecret = hash.get("Shared Secret");
                String clientIP = hash.get("Client IP");
                String clientPort = hash.get("Client Port");
                print("INPUT: Radius Server " + radiusServer + " Radius Port " + radiusPort +
                        " Username " + userName + " Password " + " Shared Secret " +
                        " Client IP " + clientIP + " Client Port " + clientPort);
                String command = "\"../../ConsoleManagement/bin/SIMS_ServiceMon.exe\" \"" + radiusServer +
                        "\" \"" + radiusPort + "\" \"" + userName + "\" \"" + password +
                        "\" \"" + sharedSecret + "\" \"" + clientIP + "\" \"" + clientPort +
                        "\" \"" + pollerType + "\"";
                String[] commandArgs = {"../../ConsoleManagement/bin/SIMS_ServiceMon.exe", String.valueOf(radiusServer),
                        String.valueOf(radiusPort), String.valueOf(userName), String.valueOf(password),
                        String.valueOf(sharedSecret), String.valueOf(clientIP), String.valueOf(clientPort), pollerType};
                print(command);
                return execCommand(commandArgs);
            }
            else if (pollerType.equalsIgnoreCase("PingPoller")) {
                // Ping values stay strings here; execPingCommand validates them as numbers before
                // running ping.
                String host = hash.get("Hostname/IP Address");
                String packetSize = hash.get("PacketSize");
                String retries = hash.get("Retries");
                String timeout = hash.get("TimeOut");
                print("INPUT: Host " + host + " Packet Size " + packetSize +
                        " Retries " + retries + " Timeout " + timeout);
                return execPingCommand(host, packetSize, retries, timeout);
            }
             else if(pollerType.equalsIgnoreCase("JBoss")) {
                String server = hash.get("Server Hostname/IP Address").trim();
                // JBoss and Tomcat read the same keys and differ only in the type passed to
                // checkJMX.
                int port = Integer.parseInt(hash.get("JMX Port").trim());
                String user = hash.get("Username").trim();
                String pass = hash.get("Password");
                print("INPUT: Server " + server + " Port " + port + " Username " + user);
                return checkJMX("JBoss", server, port, user, pass);
            }
            else if(pollerType.equalsIgnoreCase("Tomcat")) {
                String server = hash.get("Server Hostname/IP Address").trim();
                int port = Integer.parseInt(hash.get("JMX Port").trim());
                String user = hash.get("Username").trim();
                String pass = hash.get("Password");
                print("INPUT: Server " + server + " Port " + port + " Username " + user);
                return checkJMX("Tomcat", server, port, user, pass);
            }
             else if(pollerType.equalsIgnoreCase("VMWare")) {
                String strHostMachineURL = hash.get("Host Machine URL").trim();
                String strUserName = hash.get("Username").trim();
                String strPassword = hash.get("Password");
                // Host Machine is numeric, and only 1 leads to a real connection attempt in
                // checkVMWare and checkXENConnection.
                int nHostMachine = Integer.parseInt(hash.get("Host Machine").trim());

                // With a non-empty DomainName, the login becomes the domain, a backslash and the
                // user. For example, CORP and admin give CORP\admin.
                if(hash.get("DomainName") != null && !hash.get("DomainName").isEmpty())
                    strUserName = (hash.get("DomainName").trim() + "\\" +hash.get("Username").trim());

                // Printed with System.out, so this line appears even when DEBUG is off.
                System.out.println("INPUT: URL:: " + strHostMachineURL +" Username:: " + strUserName +
                        "Host Machine:: " + nHostMachine);
                return checkVMWare(strHostMachineURL, strUserName, strPassword, nHostMachine);
            }
            else if(pollerType.equalsIgnoreCase("XENServer")) {
                String strHostMachineURL = hash.get("Host Machine URL").trim();
                String strUserName = hash.get("Username").trim();
                String strPassword = hash.get("Password");
                int nHostMachine = Integer.parseInt(hash.get("Host Machine").trim());

                System.out.println("INPUT: URL:: " + strHostMachineURL +" Username:: " + strUserName +
                        "Host Machine:: " + nHostMachine);
                return checkXENConnection(strHostMachineURL, strUserName, strPassword, nHostMachine);
            }
            else if(pollerType.equalsIgnoreCase("Apache")) {
                String strServer = hash.get("Server Hostname/IP Address").trim();
                int nPort = Integer.parseInt(hash.get("Port").trim());
                // The three Apache flags are compared with 1, so any other number, 2 included,
                // counts as off.
                int nHTTPSEnabled = Integer.parseInt(hash.get("SSL is enabled").trim());
                int nAuthEnabled = Integer.parseInt(hash.get("Authentication is enabled").trim());
                int nSSURLEnabled = Integer.parseInt(hash.get("Modify Apache Status URL").trim());
                String strURLString = "";
                String strCredential = null;
                // Credentials are read and trimmed, the password included, and joined as
                // user:password only when authentication is on. Otherwise strCredential stays null
                // and connectURL sends no Authorization header.
                if(nAuthEnabled == 1){
                    String strUserName = hash.get("Username").trim();
                    String strPassword = hash.get("Password").trim();
                    strCredential = strUserName + ":" +strPassword;
                }
                if(nSSURLEnabled == 1){
                    strURLString = hash.get("Server Status URL");
                }else if(nHTTPSEnabled == 1){
                    strURLString = "https://" +strServer +":" +nPort +"/server-status?auto";
                }else{
                    strURLString = "http://" +strServer +":" +nPort +"/server-status?auto";
                }
                return checkApache(strURLString, strCredential);
            }
            else {
                // Unknown types end here with a fixed message.
                errorDesc += "Test is not supported.";
                return false;
            }
        } catch (Exception e) {
            errorDesc += "Error While Testing.";
            print(e.toString());
            return false;
        } finally {
            // Runs on every return path, including the early returns inside the branches.
            print("DEBUG: Finally: " + errorDesc);
        }
    }

    /**
     * Opens one JDBC connection for the given type, then runs a fixed statistics query and treats
     * at least one returned row as success. On a failed login, errorDesc gets the SQL error text,
     * its vendor code and a mapped explanation. On success it gets 'Connection successful.'
     * followed by a line about the statistics tables.
     */
    public static boolean checkDB(String dbType, String server, int port, String dbName,
                                  String user, String password, int nMsSQLAuthendicationMode,
                                  String strDomainName, String strSchemaName) {
        String connectionStr = null;
        Connection connection = null;
        try {
            if (dbType.equalsIgnoreCase("MySQL")) {
                Class.forName("com.mysql.jdbc.Driver").newInstance();
                connectionStr = "jdbc:mysql://" + server + ":" + port + "/" + dbName;
                // setLoginTimeout is global to DriverManager, so the 30-second limit also applies
                // to later connections in this JVM.
                DriverManager.setLoginTimeout(30);
                connection = DriverManager.getConnection(connectionStr, user, password);
            }
            else if(dbType.equalsIgnoreCase("MSSQL")) {
                DriverManager.setLoginTimeout(30);
                // Mode 0 registers SQLServerDriver and uses its URL form. Any other value loads
                // jTDS and adds domain= for a domain login, plus databaseName= only when a schema
                // name is given.
                if(nMsSQLAuthendicationMode == 0){
                    DriverManager.registerDriver(new SQLServerDriver());
                    connection = DriverManager.getConnection("jdbc:microsoft:sqlserver://"+server +":" +port ,user,password);
                }
                else{
                    Class.forName("net.sourceforge.jtds.jdbc.Driver").newInstance();
                    String strConnString = "";
                    // A null schema name throws NullPointerException here, which the generic catch
                    // reports as 'Connection Error.'.
                    if(strSchemaName.length() > 0)
                        strConnString = "jdbc:jtds:sqlserver://"+server +":" +port+";domain="+strDomainName+";databaseName="+strSchemaName;
                    else
                        strConnString = "jdbc:jtds:sqlserver://"+server+":"+port+";domain="+strDomainName;

                    connection = DriverManager.getConnection(strConnString, user, password);
                }
            }else if(dbType.equalsIgnoreCase("Oracle")) {
                Class.forName("oracle.jdbc.driver.OracleDriver").newInstance();
                // No separator is added before dbName, because for this type it already starts
                // with / or :. For example, host db1, port 1521 and dbName :ORCL give
                // jdbc:oracle:thin:@db1:1521:ORCL.
                connectionStr = "jdbc:oracle:thin:@" + server + ":" + port + dbName;
                DriverManager.setLoginTimeout(30);
                connection = DriverManager.getConnection(connectionStr, user, password);
            }else if(dbType.equalsIgnoreCase("DB2")) {
                Class.forName("com.ibm.db2.jcc.DB2Driver").newInstance();
                connectionStr = "jdbc:db2://" + server + ":" + port + "/" + dbName;
                DriverManager.setLoginTimeout(30);
                connection = DriverManager.getConnection(connectionStr, user, password);
            }else if(dbType.equalsIgnoreCase("Sybase")) {
                Class.forName("net.sourceforge.jtds.jdbc.Driver").newInstance();
                connectionStr = "jdbc:jtds:sybase://" + server + ":" + port + "/" + dbName;
                DriverManager.setLoginTimeout(30);
                connection = DriverManager.getConnection(connectionStr, user, password);
            }
             else
                    {
                // Unmatched types return false before any connection is opened.
                errorDesc += "Database type is not supported.\n";
                return false;
            }
         } catch (SQLException sqle) {
            // Drops everything up to the first colon of the exception text. For example,
            // "java.sql.SQLException: Access denied" leaves " Access denied".
            String strSQLEx = sqle.toString();
            strSQLEx = "Query Returns Error : \n"
                    + strSQLEx.substring (strSQLEx.indexOf (":") + 1, strSQLEx.length ());
            int errNum = sqle.getErrorCode();
            errorDesc += strSQLEx + "\n Error Code : " + errNum + "\n";
            // connection is still null whenever getConnection itself threw, so getErrorDesc falls
            // back to 'Connection Error.' for codes it does not map.
            errorDesc += getErrorDesc(dbType, errNum, connection) + "\n";
            if (connection != null) {
                try {
                    connection.close();
                } catch (Exception e) {
                }
            }
            return false;
        } catch (Exception e) {
            // Driver loading problems, such as a missing class or a failed instantiation, land
            // here with a generic message.
            errorDesc += "Connection Error.\n";
            if (connection != null) {
                try {
                    connection.close();
                } catch (Exception e1) {
                }
            }
            return false;
        }

        // Reached only with an open connection. The second stage shows whether this login can read
        // server statistics.
        errorDesc += "Connection successful.\n";

        try {
            // Each type has its own probe query. An empty result means the statistics views are
            // not readable for this login, even though the login itself worked.
            if (dbType.equalsIgnoreCase("MySQL")) {
                Statement stmt = connection.createStatement();
                ResultSet rs = stmt.executeQuery ("show status where variable_name = 'aborted_clients'");
                if (!rs.next()) {
                    errorDesc += "Performance statistics tables are not available.\n";
                    return false;
                }
                rs.close();
                stmt.close();
            }else if (dbType.equalsIgnoreCase("MSSQL")) {
                Statement stmt = connection.createStatement();
                ResultSet rs = stmt.executeQuery ("select @@CONNECTIONS");
                if (!rs.next()) {
                    errorDesc += "Performance statistics tables are not available.\n";
                    rs.close();
                    stmt.close();
                    return false;
                }
                rs.close();
                stmt.close();
            }else if (dbType.equalsIgnoreCase("Oracle")) {
                Statement stmt = connection.createStatement();
                ResultSet rs = stmt.executeQuery ("select value from V$SYSSTAT where name='user commits'");
                if (!rs.next()) {
                    errorDesc += "Performance statistics tables are not available.\n";
                    rs.close();
                    stmt.close();
                    return false;
                }
                rs.close();
                stmt.close();
            }else if (dbType.equalsIgnoreCase("DB2")) {
                Statement stmt = connection.createStatement();
                ResultSet rs = stmt.executeQuery ("SELECT DB2_STATUS FROM table(SYSPROC.SNAPSHOT_DBM(-2)) DATABASEMANAGER");
                if (!rs.next()) {
                    errorDesc += "Performance statistics tables are not available.\n";
                    rs.close();
                    stmt.close();
                    return false;
                }
                rs.close();
                stmt.close();
            }else if(dbType.equalsIgnoreCase("Sybase")) {
                Statement stmt = connection.createStatement();
                ResultSet rs = stmt.executeQuery ("select @@version as value");
                if (!rs.next()) {
                    errorDesc += "Performance statistics tables are not available.\n";
                    rs.close();
                    stmt.close();
                    return false;
                }
                rs.close();
                stmt.close();
            }
        } catch (SQLException e) {
            errorDesc += "Error in accessing performance statistics tables.\n";
            // Any SQL error from the probe gives false, and the finally block still closes the
            // connection.
            return false;
        } finally {
            // Runs after every probe outcome, including the early returns inside the branches.
            if (connection != null) {
                try {
                    connection.close();
                } catch (Exception e) {
                }
            }
        }
        errorDesc += "Performance statistics tables are available.\n";

        return true;
    }

    /**
     * Opens a JMX connection over RMI, with user and password in the CREDENTIALS environment entry
     * and RMIContextFactory named as the JNDI initial context factory. It returns true once the
     * connection works and is closed. Any exception gives false, with the exception message in
     * errorDesc.
     */
    public static boolean checkJMX(String WebServerType, String server, int port, String user, String password) {
        JMXServiceURL url = null;
        JMXConnector connector = null;
        try {
            if(WebServerType.equalsIgnoreCase("JBoss"))
                url = new JMXServiceURL("service:jmx:rmi:///jndi/rmi://" + server + ":" + port + "/jmxrmi");
            if(WebServerType.equalsIgnoreCase("Tomcat"))
                url = new JMXServiceURL("service:jmx:rmi:///jndi/rmi://" + server + ":" + port + "/jmxrmi");
            Map env = new HashMap();
            env.put(JMXConnector.CREDENTIALS, new String[]{user, password});
            env.put(Context.INITIAL_CONTEXT_FACTORY, RMIContextFactory.class.getName());
            if (url != null) {
                connector = JMXConnectorFactory.connect(url, env);
                // The MBean server connection is requested only to confirm the connector is
                // usable; its result is discarded.
                connector.getMBeanServerConnection();
                errorDesc += "Connection successful.\n";
            }
            if (connector != null) {
                // Closed before returning. A failure while closing also sends control to the catch
                // and returns false.
                connector.close();
            }
            return true;
        } catch (Exception connectionExc) {
            if (connectionExc.getMessage().contains("Authentication failed")) {
                errorDesc += "Connection Error. \n" + connectionExc.getMessage();
            } else {
                errorDesc += "Connection Error. \n" + connectionExc.getMessage();
            }
        }
        return false;
    }

    /**
     * To check whether the HTTP URL passed is correct or not.
     *
     * @param urlStr The URL to test
     * @return Connection Status boolean
     * true - Successfully connected to the server
     * false - Connection failed to the server
     */
    public static boolean checkHttp(String urlStr, boolean bDoHostVarification, boolean bDoTrustedAuthorityCheck,String sCustomContentSearch) {

        // Declared outside the try so that the finally block can disconnect it whatever happened.
        URLConnection urlConnect = null;
        try {
            print("URL = " + urlStr);
            urlStr = formatURL(urlStr);
            urlConnect = connectURL(urlStr, bDoHostVarification, bDoTrustedAuthorityCheck, null);
            if (urlConnect == null) {
                errorDesc += "Unsupported protocol. Please check the URL.\n";
                return false;
            }
            errorDesc += "Connection successful.\n";
            // readURL appends its own download and search messages. 'Page not found.' is added for
            // any status outside the accepted set.
            if (!readURL(urlConnect,sCustomContentSearch)) {
                errorDesc += "Page not found.\n";
                return false;
            } else {
                // 23 is the length of "Connection successful." plus its newline. So this holds
                // only when readURL added no search message (the search string was blank) and
                // errorDesc held nothing before.
                if (errorDesc.length() == 23) {
                    errorDesc += "Web page downloaded.\n";
                }
            }
            return true;
        } catch (MalformedURLException ex) {
            print(ex.toString());
            errorDesc += "Malformed URL Error. Please check the URL.\n";
            return false;
        } catch (IOException ioe) {
            // An unrecognized_name failure means the server answered the TLS handshake with that
            // alert. The host therefore counts as reachable, and the test passes with a note.
            if (ioe.getMessage().contains("unrecognized_name")) {
                errorDesc += "Connection successful.\n(Unrecognized server name)\n";
                return true;
            }
            print(ioe.toString());
            errorDesc += "Connection Error.\n" + ioe;
            return false;
        } catch (Exception e) {
            if (e.getMessage().contains("unrecognized_name")) {
                errorDesc += "Connection successful.\n(Unrecognized server name)\n";
                return true;
            }
            print(e.toString());
            errorDesc += "Connection Error.\n" + e;
            return false;
        } finally {
            // Runs on every path, including the early returns.
            disconnectURL(urlConnect);
        }
    }

    /**
     * To check whether the server is up or not.
     *
     * @param server     The server name or IP address
     * @param port       The port on the server
     * @param user       The username to access the server
     * @param password   The password used to access the server
     * @param uploadFile The file name expected in the config folder
     * @param homeDir    The directory to change to on the server
     * @return Connection Status boolean
     * true - Successfully connected to the server
     * false - Connection failed to the server
     */
    public static boolean checkFtp(String server, int port, String user,
                                   String password, String uploadFile, String homeDir, int iSecCon) {
        // Drives the FTP control dialogue by hand: greeting 220, optional AUTH TLS upgrade, USER
        // expecting 331, PASS expecting 230, optional CWD expecting 250, then a local file check.
        // No data connection is opened and nothing is uploaded.
        String line = null;
        Boolean status = false;

        // connect only opens the socket. setReadWrite must follow before any send or recieve,
        // because both use the shared in and out.
        if (!connect(server, port, iSecCon)) {
            errorDesc += "Connection Error.\n";
            return false;
        }

        errorDesc += "Connection successful.\n";

        status = setReadWrite();
        if (status == false) {
            print("setReadWrite() failed");
            errorDesc += "Error reading data.\n";
            close();
            return false;
        }

        // recieveMultiLineResp skips continuation lines such as "220-Welcome" until it reaches the
        // line starting "220 ", so a multi-line banner still passes.
        status = recieveMultiLineResp("220");
        if (status == false) {
            errorDesc += "Bad response from server.\n";
            close();
            return false;
        }
        errorDesc += "Greetings received from server.\n";

        // For explicit TLS, the upgrade happens right after the greeting and before USER, so the
        // login commands travel inside the encrypted stream.
        if (iSecCon == TLS) {
            if (startExplicitMode() == false) {
                close();
                return false;
            }
        }

        send("USER " + user);
        // Only a reply starting with 331 lets the dialogue continue to PASS.
        status = recieveMultiLineResp("331");
        if (status == false) {
            errorDesc += "Authentication Error.\n";
            close();
            return false;
        }

        send("PASS " + password);
        status = recieveMultiLineResp("230");
        if (status == false) {
            errorDesc += "Authentication Error.\n";
            close();
            return false;
        }
        errorDesc += "Authentication successful.\n";

        // A null or blank directory skips CWD.
        if (homeDir != null && !homeDir.trim().equalsIgnoreCase("")) {
            send("CWD " + homeDir);
            status = recieveMultiLineResp("250");
            if (status == false) {
                errorDesc += "Specified directory is not found on server.\n";
                close();
                return false;
            }
        }

        if (uploadFile != null && !uploadFile.trim().equalsIgnoreCase("")) {
            // The upload file is only looked up on the local disk under
            // ../../ConsoleManagement/config/, relative to the working directory; it is never sent
            // to the server.
            if (!(new File("../../ConsoleManagement/config/" + uploadFile).exists())) {
                errorDesc += "Upload file not found in MiviVik Install Path/" +
                        "Consolemanagement/Config folder.\n";
                close();
                return false;
            }
        }

        // Ends without QUIT, so closing the socket ends the session.
        close();
        return true;
    }

    /**
     * To upgrade the connection to TLS mode
     *
     * @return The boolean result
     * true - Success
     * false - Failure
     */
    static boolean startExplicitMode() {
        // Sends AUTH TLS and requires a 234 reply. It then wraps the open socket in an SSLSocket
        // from MySSLSocketFactory, limits it to TLSv1.3 and TLSv1.2, completes the handshake, and
        // swaps in and out for the encrypted streams.
        try {
            send("AUTH TLS");
            if (!recieve("234")) {
                print("AUTH TLS failed. Response != 234");
                errorDesc += "TLS mode is not supported.\n";
                // The thrown exception only routes control to the catch, which adds the handshake
                // message as well.
                throw new Exception("AUTH TLS failed. Response != 234");
            }

            MySSLSocketFactory mysf = new MySSLSocketFactory();
            // The last argument, true, makes closing the SSLSocket also close the wrapped plain
            // socket, so close later shuts both.
            SSLSocket sslSock = (SSLSocket) mysf.createSocket(sock,
                    sock.getInetAddress().getHostName(),
                    sock.getPort(), true);
            sslSock.setSoTimeout(TIMEOUT);
            // sock is replaced before the handshake, so close also reaches the SSL layer if a
            // later step fails.
            sock = sslSock;
            String[] protocols = {"TLSv1.3", "TLSv1.2"};
            sslSock.setEnabledProtocols(protocols);
            sslSock.setUseClientMode(true);
            sslSock.startHandshake();
            in = new BufferedReader(new InputStreamReader(sslSock.getInputStream()));
            // This writer has no auto-flush, which is enough because send flushes after each
            // command.
            out = new PrintWriter(sslSock.getOutputStream());

            return true;
        }
        catch (Exception e) {
            errorDesc += "TLS handshake failed.\n";
            return false;
        }
    }

    /**
     * Walks an SMTP session up to RCPT TO without sending DATA, so no mail is delivered. The steps
     * are greeting, EHLO with HELO as fallback, optional STARTTLS and a second EHLO, optional AUTH
     * LOGIN, then MAIL FROM and RCPT TO with the same address as sender and recipient. Each
     * failing step closes the socket and returns false.
     */
    public static boolean checkSmtp(String server, int port, String email,
                                    String userName, String passwd, int smtpAuth, int iSmtpSec) {
        if (!connect(server, port, iSmtpSec)) {
            errorDesc += "SMTP: Connection Error.\n";
            return false;
        }

        errorDesc += "SMTP: Connection successful.\n";

        if (!setReadWrite()) {
            errorDesc += "SMTP: Error reading data.\n";
            close();
            return false;
        }

        String line = null;
        Boolean status = false;

        status = recieveMultiLineResp("220");
        if (status == false) {
            errorDesc += "SMTP: Bad response from server.\n";
            close();
            return false;
        }
        errorDesc += "SMTP: Greetings received from server.\n";

        InetAddress host = null;
        String hostName = null;
        try {
            // The local IP address in text form becomes the EHLO and HELO argument.
            host = InetAddress.getLocalHost();
            hostName = host.getHostAddress();
        }
        catch (Exception e) {
            print("Error getting localhost address");
            errorDesc += "SMTP: Error getting localhost address.\n";
            close();
            return false;
        }

        // auth is reset here because recieveEHLOResp sets it only when an AUTH line appears.
        auth = -1;
        send("EHLO " + hostName);
        // If EHLO is refused, the plain HELO is tried. On that path auth stays -1 and the
        // capability checks below are skipped, but AUTH LOGIN is still sent if smtpAuth asks for
        // it.
        if (recieveEHLOResp("250") == false) {
            send("HELO " + hostName);
            if (recieveMultiLineResp("250") == false) {
                errorDesc += "SMTP: HELO command to server failed.\n";
                close();
                return false;
            }
        }
        else if (iSmtpSec != TLS) {
            if (auth == -1 && smtpAuth != 0) {
                errorDesc += "SMTP: Server does not support authentiaction.\n";
                close();
                return false;
            }
            else if (auth == 0 && smtpAuth != 0) {
                errorDesc += "SMTP: Server does not support the authentiaction method.\n";
                close();
                return false;
            }
        }

        if (iSmtpSec == TLS) {
            if (doHandshakeSmtp() == false) {
                print("Handshake Failed.");
                errorDesc += "SMTP: TLS handshake failed.\n";
                close();
                return false;
            }

            // A fresh EHLO follows STARTTLS and its capability list is read anew, so auth is reset
            // first.
            auth = -1;
            send("EHLO " + hostName);
            if (recieveEHLOResp("250") == false) {
                send("HELO " + hostName);
                if (recieveMultiLineResp("250") == false) {
                    errorDesc += "SMTP: HELO command to server failed\n";
                    close();
                    return false;
                }
            }
            else if (auth == -1 && smtpAuth != 0) {
                errorDesc += "SMTP: Server does not support authentiaction.\n";
                close();
                return false;
            }
            else if (auth == 0 && smtpAuth != 0) {
                errorDesc += "SMTP: Server does not support the authentiaction method.\n";
                close();
                return false;
            }
        }

        // The AUTH LOGIN exchange expects a 334 prompt, then the Base64 user name, 334 again, the
        // Base64 password, and 235 on success. A 502 reply means the command is not offered.
        if (smtpAuth != 0) {
            send("AUTH LOGIN");
            line = recieve();
            if (line.startsWith("502")) {
                print("Server doesn't require authentication.");
                errorDesc += "SMTP: Server doesn't support authentication.\n";
                close();
                return false;
            }
            else if (!line.startsWith("334")) {
                errorDesc += "SMTP: Login failed.\n";
                close();
                return false;
            }
            // Base64.encode on a String returns the encoded text. For example, the user name "bob"
            // is sent as "Ym9i".
            send(Base64.encode(userName));
            if (recieve("334") == false) {
                errorDesc += "SMTP: Authentication Error.\n";
                close();
                return false;
            }
            send(Base64.encode(passwd));
            if (recieve("235") == false) {
                errorDesc += "SMTP: Authentication Error.\n";
                close();
                return false;
            }
            errorDesc += "SMTP: Authentication successful.\n";
        }
        send("MAIL FROM:<" + email + ">");
        String respCode = null;
        // Returns just the three-digit code of the final reply line, so "250 OK" gives "250". It
        // returns null when reading fails.
        respCode = recieveMultiLineResp();
        if (respCode == null) {
            close();
            errorDesc += "SMTP: Test mail failed.\n";
            return false;
        }
        else if (respCode.equalsIgnoreCase("530")) {
            close();
            errorDesc += "SMTP: Access denied error. Check whether authentication is required?\n";
            return false;
        }
        else if (!respCode.equalsIgnoreCase("250")) {
            close();
            errorDesc += "SMTP: Test mail failed.\n";
            return false;
        }

        // The same address is used as the recipient. A 250 reply is enough, and the session ends
        // without DATA.
        send("RCPT TO: <" + email + ">");
        if (recieve("250") == false) {
            close();
            errorDesc += "SMTP: Test mail failed.\n";
            return false;
        }

        close();
        return true;
    }

    /**
     * Sends STARTTLS and requires a 220 reply. It then wraps sock with an SSLSocket from
     * MySSLSocketFactory.getDefault() and replaces in and out with auto-flushing streams over it.
     */
    static boolean doHandshakeSmtp() {
        try {
            send("STARTTLS");
            if (recieve("220") == false) {
                print("Starting Explicit Mode Failed");
                errorDesc += "SMTP: TLS mode is not supported.\n";
                return false;
            }
            SSLSocketFactory sslSockFact =
                    MySSLSocketFactory.getDefault();
            SSLSocket sslSock =
                    (SSLSocket) sslSockFact.createSocket(sock,
                            sock.getInetAddress().getHostName(),
                            sock.getPort(),
                            true);
            // Client mode and the TLSv1.3/TLSv1.2 protocol list are set before startHandshake, so
            // they apply to this handshake.
            sslSock.setUseClientMode(true);
            sslSock.setEnabledProtocols(new String[]{"TLSv1.3", "TLSv1.2"});
            sslSock.startHandshake();

            in = new BufferedReader(new InputStreamReader(sslSock.getInputStream()));
            out = new PrintWriter(sslSock.getOutputStream(), true);
            return true;
        }
        catch (Exception e) {
            print("" + e);
            errorDesc += "SMTP: TLS handshake error.\n";
            return false;
        }
    }

    /**
     * tlsCommand carries what CAPA advertised: 1 sends STARTTLS, 2 sends STLS, and any other value
     * fails without sending anything. A reply starting +OK then leads into the same socket
     * wrapping as the SMTP variant.
     */
    static boolean doHandshakePop(int tlsCommand) {
        try {
            if (tlsCommand == 1) {
                send("STARTTLS");
            }
            else if (tlsCommand == 2) {
                send("STLS");
            }
            else {
                print("POP3: TLS mode is not supported." + tlsCommand);
                return false;
            }
            if (recieve("+OK") == false) {
                print("Starting Explicit Mode Failed");
                errorDesc += "POP3: TLS mode is not supported.\n";
                return false;
            }
            SSLSocketFactory sslSockFact =
                    MySSLSocketFactory.getDefault();
            SSLSocket sslSock =
                    (SSLSocket) sslSockFact.createSocket(sock,
                            sock.getInetAddress().getHostName(),
                            sock.getPort(), true);
            sslSock.setUseClientMode(true);
            sslSock.setEnabledProtocols(new String[]{"TLSv1.3", "TLSv1.2"});
            sslSock.startHandshake();
            in = new BufferedReader(new InputStreamReader(sslSock.getInputStream()));
            out = new PrintWriter(sslSock.getOutputStream(), true);
            return true;
        }
        catch (Exception e) {
            print("" + e);
            errorDesc += "POP3: TLS handshake error.\n";
            return false;
        }
    }

    /**
     * Runs the POP3 dialogue: +OK greeting, CAPA listing, optional TLS upgrade with a second CAPA,
     * then USER and PASS, each needing +OK. The session is closed without QUIT.
     */
    public static boolean checkPop(String server, int port, String user, String password, int iPopSec) {
        if (!connect(server, port, iPopSec)) {
            errorDesc += "POP3: Connection Error.\n";
            return false;
        }
        errorDesc += "POP3: Connection successful.\n";

        // setReadWrite closes the socket itself on failure, so no close is needed here.
        if (!setReadWrite()) {
            errorDesc += "POP3: Error reading data.\n";
            return false;
        }

        String line = null;
        Boolean status = false;

        status = recieve("+OK");
        if (status == false) {
            errorDesc += "POP3: Bad response from server.\n";
            close();
            return false;
        }
        errorDesc += "POP3: Greetings received from server.\n";
        send("CAPA");

        // Reads CAPA lines until "." ends the list, "-ERR" shows CAPA is unsupported, or the
        // stream ends. A line equal to STARTTLS or STLS, ignoring case, records which command to
        // use, and the later one wins if both appear.
        int tlsCommand = -1;
        do {
            line = recieve();
            if ("STARTTLS".equalsIgnoreCase(line)) {
                tlsCommand = 1;
            }
            else if ("STLS".equalsIgnoreCase(line)) {
                tlsCommand = 2;
            }
        } while (line != null && !line.trim().startsWith("-ERR") && !line.trim().equals("."));

        // When TLS is asked for and the server lists no TLS command, the test fails rather than
        // continuing in plain text.
        if (iPopSec == TLS) {
            if (tlsCommand == -1) {
                print("TLS command not listed in CAPA List");
                errorDesc += "POP3: TLS not supported by server.\n";
                close();
                return false;
            }
            if (doHandshakePop(tlsCommand) == false) {
                print("TLS Handshake Failed");
                errorDesc += "POP3: TLS handshake failed.\n";
                close();
                return false;
            }
            // The CAPA reply after the upgrade is only drained, so its lines are not read as the
            // reply to USER.
            send("CAPA");
            do {
                line = recieve();
            } while (line != null && !line.trim().startsWith("-ERR") && !line.trim().equals("."));
        }

        send("USER " + user);
        status = recieve("+OK");
        if (status == false) {
            errorDesc += "POP3: Authentication Error.\n";
            close();
            return false;
        }

        send("PASS " + password);

        status = recieve("+OK");
        if (status == false) {
            errorDesc += "POP3: Authentication Error.\n";
            close();
            return false;
        }
        print("Password Accepted");
        errorDesc += "POP3: Authentication successful.\n";
        close();
        return true;
    }

    /**
     * Executes the external command
     *
     * @param command The command to execute
     * @return Status of the command execution.
     */
    private static boolean execCommand(String command) {
        // Runs the text through cmd.exe /c, so the whole line is parsed by the Windows shell, with
        // a space prepended.
        String[] commands = {"cmd.exe", "/c", " " + command};
        return execCommand(commands);
    }

    /**
     * Executes the external program with the given arguments
     *
     * @param commands The program and its arguments
     * @return Status of the command execution.
     */
    private static boolean execCommand(String[] commands) {
        // Starts the program, reads its standard output to the end, and decides by marker lines. A
        // line equal to "SIMS_TEST_MSG: Test successful.", ignoring case, sets success. Any other
        // line with the prefix adds the text after the 15-character prefix to errorDesc, and
        // unmarked lines are ignored.
        boolean status = false;
        try {
            Runtime runTime = Runtime.getRuntime();
            Process process = runTime.exec(commands);

            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            // Reading to end of stream waits until the program closes its output. Standard error
            // is not read.
            while ((line = reader.readLine()) != null) {
                if (line.equalsIgnoreCase(ERR_MSG_PREFIX + "Test successful.")) {
                    status = true;
                }
                else if (line.startsWith(ERR_MSG_PREFIX)) {
                    errorDesc += line.substring(ERR_MSG_PREFIX_LEN) + "\n";
                }
            }
            // destroy is called only after the output has ended. The exit code is never consulted.
            process.destroy();
            return status;
        }
        catch (Exception e) {
            errorDesc += "Error while testing.";
            if (DEBUG) e.printStackTrace();
            return false;
        }
    }

    /**
     * Validates the three numeric strings, then runs ping with -l for packet size, -n for count
     * and -w for timeout. The host counts as up when any output line starts with "Reply from".
     */
    private static boolean execPingCommand(String host, String packetSize, String retries, String timeout) {

        boolean status = false;
        try {
            try {
                // Retries are trimmed before parsing, but timeout and packet size are parsed as
                // given. A non-number or null goes to the catch with the same message as a
                // non-positive value.
                int retriesInt = Integer.parseInt(retries.trim());
                if (retriesInt <= 0) {
                    errorDesc += "Retries should be greater than zero.\n";
                    return false;
                }
            }
            catch (Exception e) {
                errorDesc += "Retries should be greater than zero.\n";
                return false;

            }

            try {
                int timeoutInt = Integer.parseInt(timeout);
                if (timeoutInt <= 0) {
                    errorDesc += "Timeout should be greater than zero.\n";
                    return false;
                }
            }
            catch (Exception e) {
                errorDesc += "Timeout should be greater than zero.\n";
                return false;
            }

            try {
                int packetSizeInt = Integer.parseInt(packetSize);
                // Zero is accepted for the packet size; only negative values are rejected.
                if (packetSizeInt < 0) {
                    errorDesc += "Packet size should be greater than zero.\n";
                    return false;
                }
            }
            catch (Exception e) {
                errorDesc += "Packet size should be greater than zero.\n";
                return false;
            }

            // Arguments are passed separately so the host cannot inject shell commands
            String[] commands = {"ping", host, "-l", packetSize, "-n", retries, "-w", timeout};
            Runtime runTime = Runtime.getRuntime();
            Process process = runTime.exec(commands);

            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            boolean firstLine = true;
            // Each line is echoed to the debug log. "Reply from" on any line is enough for
            // success, even if other probes timed out.
            while ((line = reader.readLine()) != null) {
                print(line);
                if (line.startsWith("Reply from")) {
                    status = true;
                }
                if (line.startsWith("Request timed out")) {
                    // Assigns rather than appends, replacing any earlier text in errorDesc.
                    errorDesc = "Request Timed Out.\n";
                }
            }


            // Success replaces errorDesc entirely, dropping any timeout note. A failure without a
            // timeout line gets 'Ping failed.'.
            if (status == true) {
                errorDesc = "Ping successful.\n";
            }
            else if (errorDesc == null || errorDesc.equals("")) {
                errorDesc = "Ping failed.\n";
            }
            process.destroy();
            return status;
        }
        catch (Exception e) {
            errorDesc += "Error while testing";
            if (DEBUG) e.printStackTrace();
            return false;
        }
    }

    /**
     * Downloads the web page and check the response status code for the URL
     * Response Codes:
     * --Success response - 200, 300 - 307(except 306)
     * --Authentication error - 401
     *
     * @param con The URL conenction to read
     * @return The download success status
     * true - Downloaded
     * false - Download failed
     */
    private static boolean  readURL(URLConnection con, String sCustomContentSearch) throws IOException {
        // Accepts status 200 and 300 to 307 except 306, so 302 passes while 306 and 404 fail; 401
        // also adds 'Authentication Error.'. With an accepted status and a non-blank search
        // string, the body is downloaded and searched. The search outcome only adds text, so the
        // method still returns true when the string is missing or the download fails.
        if (con == null) return false;
        if (con instanceof HttpURLConnection) {
            HttpURLConnection httpCon = (HttpURLConnection) con;
            int status = httpCon.getResponseCode();
            print("Response Status = " + status);
            if (status == HttpURLConnection.HTTP_OK ||
                    ((status >= HttpURLConnection.HTTP_MULT_CHOICE && status <= 307) && status != 306)) {
                // The search text is trimmed, so one made only of spaces counts as empty and
                // returns true without reading the body. A null search text throws
                // NullPointerException to the caller.
                sCustomContentSearch = sCustomContentSearch.trim();
                if(sCustomContentSearch.length() == 0)
                    return true;
                try {
                    BufferedInputStream buffer = new BufferedInputStream(con.getInputStream());
                    int byteRead = -1;
                    StringBuilder builder = new StringBuilder();
                    // Each byte becomes one char, so text in a multi-byte encoding is matched byte
                    // by byte rather than as decoded characters.
                    while ((byteRead = buffer.read()) != -1) {
                        builder.append((char) byteRead);
                    }
                    buffer.close();
                    // Printed with System.out, whatever DEBUG is set to.
                    System.out.println("The size of the downloaded web page is " + builder.length() + " bytes.");
                    try{
                        String strBuffer = builder.toString();
                        if(strBuffer.length() > 0){
                            // contains is case-sensitive, so searching for "Welcome" does not
                            // match "welcome".
                            boolean bSearchResult = strBuffer.contains(sCustomContentSearch);
                            if(bSearchResult){
                                errorDesc += "Webpage downloaded.\n";
                                errorDesc += "Custom string is found in the Webpage.\n";
                            }
                            else{
                                errorDesc += "Webpage downloaded.\n";
                                errorDesc += "Custom string is not found in the Webpage.\n";
                            }
                        }else{
                            errorDesc += "Webpage downloaded.\n";
                            errorDesc += "Webpage found to be empty.\n";
                        }
                    }catch (Exception e){
                        errorDesc += "Webpage downloaded.\n";
                        errorDesc += "Error occured while searching custom string.\n";
                        e.printStackTrace();
                    }
                }
                catch (MalformedURLException ex) {
                    errorDesc += "Malformed URL Error while downloading page.\n";
                    ex.printStackTrace();
                }
                catch (IOException ex) {
                    errorDesc += "Connection Error while downloading page.\n";
                    ex.printStackTrace();
                } catch (Exception e){
                    errorDesc += "Error while downloading page.\n";
                    e.printStackTrace();
                }
            }
            else if (status == HttpURLConnection.HTTP_UNAUTHORIZED) {
                errorDesc += "Authentication Error.\n";
                return false;
            }
            else {
                return false;
            }
        }
        else if (con instanceof HttpsURLConnection) {
            HttpsURLConnection httpsCon = (HttpsURLConnection) con;
            int status = httpsCon.getResponseCode();
            print("Response Status = " + status);
            if (status == HttpsURLConnection.HTTP_OK ||
                    ((status >= HttpsURLConnection.HTTP_MULT_CHOICE && status <= 307) && status != 306)) {
                sCustomContentSearch = sCustomContentSearch.trim();
                if(sCustomContentSearch.length() == 0)
                    return true;
                try {
                    BufferedInputStream buffer = new BufferedInputStream(con.getInputStream());
                    int byteRead = -1;
                    StringBuilder builder = new StringBuilder();
                    while ((byteRead = buffer.read()) != -1) {
                        builder.append((char) byteRead);
                    }
                    buffer.close();
                    System.out.println("The size of the downloaded web page is " + builder.length() + " bytes.");
                    try{
                        String strBuffer = builder.toString();
                        if(strBuffer.length() > 0){
                            boolean bSearchResult = strBuffer.contains(sCustomContentSearch);
                            if(bSearchResult){
                                errorDesc += "Webpage downloaded.\n";
                                errorDesc += "Custom string is found in the Webpage.\n";
                            }
                            else{
                                errorDesc += "Webpage downloaded.\n";
                                errorDesc += "Custom string is not found in the Webpage.\n";
                            }
                        }else{
                            errorDesc += "Webpage downloaded.\n";
                            errorDesc += "Webpage found to be empty.\n";
                        }
                    }catch (Exception e){
                        errorDesc += "Webpage downloaded.\n";
                        errorDesc += "Error occured while searching custom string.\n";
                        e.printStackTrace();
                    }

                }
                catch (MalformedURLException ex) {
                    errorDesc += "Malformed URL Error while downloading page\n";
                    ex.printStackTrace();
                }
                catch (IOException ex) {
                    errorDesc += "Connection Error while downloading page\n";
                    ex.printStackTrace();
                } catch (Exception e){
                    errorDesc += "Error while downloading page\n";
                    e.printStackTrace();
                }
            }
            else if (status == HttpsURLConnection.HTTP_UNAUTHORIZED) {
                errorDesc += "Authentication Error.\n";
                return false;
            }
            else {
                return false;
            }
        }
        else return false;
        // Reached after any accepted status, whatever the search found.
        return true;

    }

    /**
     * Disconnects the URL connection
     *
     * @param con The URL conenction to disconnect
     */
    private static void disconnectURL(URLConnection con) {
        // Disconnect errors are only logged, so cleanup in a finally block never changes the
        // caller's result.
        try {
            if (con == null) return;
            if (con instanceof HttpURLConnection) {
                HttpURLConnection httpCon = (HttpURLConnection) con;
                httpCon.disconnect();
            }
            else if (con instanceof HttpsURLConnection) {
                HttpsURLConnection httpsCon = (HttpsURLConnection) con;
                httpsCon.disconnect();
            }
            else {
                print("Unable to close the connection ");
            }
        } catch (Exception e) {
            print("Error While Disconnecting. " + e);
        }
    }

    /**
     * Formats the URL string with HTTP or HTTPS protocol
     *
     * @param url The URL string
     * @return Formatted URL string
     * @throws MalformedURLException
     */
    private static String formatURL(String url) throws MalformedURLException {
        try {
            new URL(url);
            //Already formatted.
        }
        catch (MalformedURLException e) {
            //Bad format will throw exception.
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                new URL("http://" + url);
                //Valid format can create URL object.
                //Set default protocol as HTTP.
                url = "http://" + url;
            }
            else {
                //URL not valid.
                throw e;
            }
        }

        return url;
    }

    /**
     * Connects to the URL
     *
     * @param url The URL string
     * @return URL connection object
     * @throws MalformedURLException,IOException
     */
    private static URLConnection connectURL(String url, boolean bDoHostVarification,
                                            boolean bDoTrustedAuthorityCheck, String strCredential)
            throws MalformedURLException, IOException {
        // Only http and https are opened. Any other scheme returns null, which callers report as
        // an unsupported protocol.
        URL urlObj = new URL(url);
        if (urlObj.getProtocol().equalsIgnoreCase("http")) {
            HttpURLConnection urlCon = (HttpURLConnection) urlObj.openConnection();
            // With credentials, a Basic Authorization header carries user:password in Base64.
            // Without them, a fixed User-Agent header is sent instead, so a request never carries
            // both.
            if(strCredential != null && strCredential.trim().length() > 0){
                String basicAuth = "Basic " + new String(Base64.encode(strCredential.getBytes()));
                urlCon.setRequestProperty ("Authorization", basicAuth);
            }else
                urlCon.setRequestProperty("User-Agent", "Sapphire");

            // Both limits are in milliseconds and are set before connect so that they apply to it.
            urlCon.setConnectTimeout(CONNECT_TIMEOUT);
            urlCon.setReadTimeout(TIMEOUT);
            urlCon.connect();
            return urlCon;
        }
        else if (urlObj.getProtocol().equalsIgnoreCase("https")) {
            HttpsURLConnection urlCon = (HttpsURLConnection) urlObj.openConnection();
            if(strCredential != null && strCredential.trim().length() > 0){
                String basicAuth = "Basic " + new String(Base64.encode(strCredential.getBytes()));
                urlCon.setRequestProperty ("Authorization", basicAuth);
            }else
                urlCon.setRequestProperty("User-Agent", "Sapphire");

            urlCon.setConnectTimeout(CONNECT_TIMEOUT);
            urlCon.setReadTimeout(TIMEOUT);

            // When hostname verification is off, Verifier replaces the default verifier for this
            // connection only. When the trusted-authority check is off, a MySSLSocketFactory
            // replaces the socket factory.
            if (!bDoHostVarification) {
                urlCon.setHostnameVerifier(new Verifier());
            }
            if (!bDoTrustedAuthorityCheck) {
                urlCon.setSSLSocketFactory(new MySSLSocketFactory());
            }

            // setFollowRedirects is static, so it changes redirect following for every
            // HttpURLConnection created afterwards in the JVM, not just this one.
            HttpsURLConnection.setFollowRedirects(true);
            // The connection is made here, so DNS, TCP and TLS errors reach the caller as
            // IOException.
            urlCon.connect();
            return urlCon;
        }
        else {
            print("Unsupported protocol Check URL. " + url);
            return null;
        }
    }

    /**
     * Commands end with CRLF as the line protocols expect. PASS lines are left out of the debug
     * log.
     */
    private static void send(String cmd) {
        out.write(cmd + "\r\n");
        out.flush();
        if (!cmd.startsWith("PASS")) print("CMD: " + cmd);
    }

    /**
     * Reads one line and checks its prefix, so expecting "+OK" accepts "+OK ready". A read
     * exception returns false, but a closed stream yields null, and the prefix check then throws
     * NullPointerException to the caller.
     */
    private static boolean recieve(String response) {
        String line = null;
        try {
            line = in.readLine();
            print("RESP: " + line);
        }
        catch (Exception e) {
            print("Read Error " + line);
            return false;
        }

        if (line.startsWith(response)) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Returns the raw line, or null on a read error or at end of stream.
     */
    private static String recieve() {
        String line = null;
        try {
            line = in.readLine();
            print("RESP: " + line);
            return line;
        }
        catch (Exception e) {
            print("Read Error " + line);
            return null;
        }

    }

    /**
     * Reads a reply in the same way as recieveMultiLineResp and also scans continuation lines for
     * AUTH. For "250-AUTH PLAIN LOGIN", characters 4 to 7 match AUTH, so auth becomes 0, and the
     * text after index 8 contains LOGIN, so auth becomes 1.
     */
    private static boolean recieveEHLOResp(String response) {
        String line = null;
        String endStr = null;
        try {
            line = in.readLine().trim();
            print("RESP: " + line);
            // A hyphen at index 3, as in "250-SIZE", marks continuation, and the loop stops at the
            // line starting with the code and a space, such as "250 HELP". That final line is
            // scanned for AUTH too, but the first line is not.
            if (line.charAt(3) == '-') {
                endStr = line.substring(0, 3);
                endStr = endStr + " ";
                do {
                    line = in.readLine();
                    line = line.trim();
                    // regionMatches ignores case here, so "250-auth login" is recognised as well.
                    // "250-AUTH=LOGIN" also gives 1, since the text after index 8 is "=LOGIN".
                    if (line.regionMatches(true, 4, "AUTH", 0, 4)) {
                        auth = 0;
                        if (line.substring(8).toUpperCase().indexOf("LOGIN") != -1) {
                            auth = 1;
                        }
                    }
                    print("RESP: " + line);
                } while (line.startsWith(endStr) == false);

                if (line.startsWith(response) == false) {
                    return false;
                }
                else {
                    return true;
                }
            }
        } catch (Exception e) {
            // A line shorter than four characters, or a closed stream, raises an exception and
            // gives false.
            print("Read Error " + line);
            return false;
        }

        // For a single-line reply, only its prefix is checked.
        if (line.startsWith(response)) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Follows the FTP/SMTP reply format. After a first line like "220-Hello", lines are skipped
     * until one begins "220 ", and only that last line is compared with the expected code. Lines
     * are trimmed first, so leading spaces do not shift the hyphen test.
     */
    private static boolean recieveMultiLineResp(String response) {
        String line = null;
        String endStr = null;
        try {
            line = in.readLine().trim();
            print("RESP: " + line);
            if (line.charAt(3) == '-') {
                endStr = line.substring(0, 3);
                endStr = endStr + " ";
                do {
                    line = in.readLine();
                    line = line.trim();
                    print("RESP: " + line);
                } while (line.startsWith(endStr) == false);

                if (line.startsWith(response) == false) {
                    return false;
                }
                else {
                    return true;
                }

            }
        } catch (Exception e) {
            print("Read Error " + line);
            return false;
        }

        if (line.startsWith(response)) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Uses the same reading rule but returns the first three characters of the final line, so "530
     * 5.7.0 Authentication required" gives "530". Any read error gives null.
     */
    private static String recieveMultiLineResp() {
        String line = null;
        String endStr = null;
        try {
            line = in.readLine().trim();
            print("RESP: " + line);
            if (line.charAt(3) == '-') {
                endStr = line.substring(0, 3);
                endStr = endStr + " ";
                do {
                    line = in.readLine();
                    line = line.trim();
                    print("RESP: " + line);
                } while (line.startsWith(endStr) == false);
            }
            return line.substring(0, 3);
        } catch (Exception e) {
            print("Read Error " + line);
            return null;
        }

    }

    /**
     * All errors are ignored, including a null socket. in and out keep pointing at the closed
     * streams until the next setReadWrite.
     */
    private static void close() {
        try {
            sock.close();
        } catch (Exception e) {
        }
    }

    /**
     * INSECURE and TLS both open a plain socket, and the TLS upgrade comes later through a
     * protocol command. SSL creates an unconnected socket from MySSLSocketFactory and connects
     * within CONNECT_TIMEOUT. The read timeout is then set to TIMEOUT, and any failure closes sock
     * and returns false.
     */
    private static boolean connect(String server, int port, int iSecCon) {
        try {
            if (iSecCon == INSECURE || iSecCon == TLS) {
                sock = new Socket(server, port);
            }
            else if (iSecCon == SSL) {
                sock = new MySSLSocketFactory().createSocket();
                sock.setSoTimeout(CONNECT_TIMEOUT);
                sock.connect(new InetSocketAddress(server, port), CONNECT_TIMEOUT);
            }
            sock.setSoTimeout(TIMEOUT);
            return true;
        }
        catch (UnknownHostException uhe) {
            close();
            print(uhe.toString());
            return false;
        }
        catch (Exception ioe) {
            close();
            print(ioe.toString());
            return false;
        }
    }

    /**
     * Must run after connect and before the first send or recieve. The writer auto-flushes on
     * println, and send flushes anyway.
     */
    private static boolean setReadWrite() {
        try {
            in = new BufferedReader(new InputStreamReader(sock.getInputStream()));
            out = new PrintWriter(sock.getOutputStream(), true);
            return true;
        } catch (IOException ioe) {
            print(ioe.toString());
            close();
            return false;
        } catch (Exception e) {
            print(e.toString());
            close();
            return false;
        }
    }

    /**
     * Turns vendor error codes into short texts: six MySQL codes, 18456 for the MSSQL type, and
     * 1017 and 28009 for Oracle. Any other code gives 'Connection Error.' only while conn is null,
     * and an empty string otherwise.
     */
    private static String getErrorDesc(String type, int errNum, Connection conn) {
        String errorMsg = "";

        print("Error Number: " + errNum);

        if (type.equalsIgnoreCase("MySQL")) {
            switch (errNum) {
                //Database is corrupt or does not exist.
                case 1244:
                    errorMsg = "Database is corrupt or does not exist.";
                    break;
                //Incorrect database name.
                case 1102:
                    errorMsg = "Incorrect database name.";
                    break;
                //Server shutdown in progress.
                case 1053:
                    errorMsg = "Server shutdown in progress.";
                    break;
                //Access denied for user to database.
                case 1044:
                    errorMsg = "Access denied for user to database ";
                    break;
                //Authentication Error.
                case 1045:
                    errorMsg = "Authentication Error.";
                    break;
                //Unknown database.
                case 1049:
                    errorMsg = "Unknown database.";
                    break;
                default:
                    if(conn == null) errorMsg = "Connection Error.";
                    break;
            }
        }
        else if(type.equalsIgnoreCase("MSSQL")) {
            if(errNum == 18456) errorMsg = "Authentication Error.";
            else if(conn == null) errorMsg = "Connection Error.";
        }
        else if(type.equalsIgnoreCase("Oracle")) {
            if(errNum == 1017) errorMsg = "Authentication Error.";
            else if(errNum == 28009) errorMsg = "User should have the SYSDBA or SYSOPER Privilege for this Operation.";
            else if(conn == null) errorMsg = "Connection Error.";
        }
        else if(type.equalsIgnoreCase("DB2")) {
              if(conn == null) errorMsg = "Connection Error.";
          }
        else if(type.equalsIgnoreCase("Sybase")) {
              if(conn == null) errorMsg = "Connection Error.";
          }

        return errorMsg;
    }

    /**
     * Splits a packed string into a table: tokens are separated by |, and each token is split on
     * $$$$ into key and value. For example, "Port$$$$3306|Note$$$$a#SAPP-PIPE#b" gives Port=3306
     * and Note=a|b. A token with more than two parts, such as "a$$$$b$$$$c", makes the whole
     * result null, and "Key$$$$" maps Key to an empty string.
     */
    private static Hashtable parseConfigValue(String confValues) {
        Hashtable params = new Hashtable();
        StringTokenizer strTokValues = new StringTokenizer(confValues, "|");

        while (strTokValues.hasMoreTokens()) {
            String tokVal = strTokValues.nextToken();
            String[] subTok = tokVal.split("\\$\\$\\$\\$");
            String key;
            String val;

            if (subTok.length <= 0 || subTok.length > 2) {
                print("Cofiguration Token Count=" + subTok.length + " for Token =" + tokVal);
                return null;
            }

            try {
                key = subTok[0];
            } catch (Exception ex) {
                print("In ConfigValue String Param is null for" + "token = " + tokVal + ". Error Message: " + ex);
                return null;
            }

            try {
                val = subTok[1];
            } catch (Exception ex) {
                print("Value is empty string for " + tokVal + ". Error Message: " + ex);
                val = "";
            }
            // Escapes are undone after splitting, so a value can contain | or $ without breaking
            // the token format.
            if (val.contains("#SAPP-PIPE#") || val.contains("#SAPP-DOLLAR#")) {
                val = val.replace("#SAPP-PIPE#", "|");
                val = val.replace("#SAPP-DOLLAR#", "$");
            }
            params.put(key, val);
        }
        // Printed with System.out, whatever DEBUG is set to.
        System.out.println(":::::: DEBUG:PARAMS :::::   " + params.toString());
        return params;
    }

    /**
     * All diagnostic output goes through here and stays silent unless setDebug(true) was called.
     */
    private static void print(String str) {
        if (DEBUG) System.out.println(str);
    }

    /**
     * Read this after test returns, because the next test call clears it.
     */
    public static String getErrorDesc() {
        return errorDesc;
    }

    /**
     * Affects every later print in the JVM, since DEBUG is static.
     */
    public static void setDebug(boolean stat) {
        DEBUG = stat;
    }

    /**
     * Answers from its own fixed list of 14 names, compared ignoring case. The list is kept apart
     * from the branches of test, so adding a branch there does not change the answer here.
     */
    public static boolean testTypeSupported(String type) {
        if (type.equalsIgnoreCase("MySQL") || type.equalsIgnoreCase("MSSQL") ||
                type.equalsIgnoreCase("Oracle") || type.equalsIgnoreCase("Http") ||
                type.equalsIgnoreCase("FTP") || type.equalsIgnoreCase("EMAIL") ||
                type.equalsIgnoreCase("ActiveDirectory") || type.equalsIgnoreCase("Exchange_ISStats") ||
                type.equalsIgnoreCase("Exchange_logon") || type.equalsIgnoreCase("Exchange_Queue") ||
                type.equalsIgnoreCase("IISServer") || type.equalsIgnoreCase("Exchange_Server") ||
                type.equalsIgnoreCase("RADIUS") || type.equalsIgnoreCase("PingPoller")) {
            print("Type " + type + " is supported for Test.");
            return true;
        }
        else {
            print("Type " + type + " is not supported for Test.");
            return false;
        }
    }

    /**
     * Database-only variant of test that runs a caller-supplied query instead of the fixed
     * statistics probe. It reads the same keys as the database branches of test and reports any
     * other type as unsupported.
     */
    public static boolean test(String pollerType, Map<String, String> hash, String strCustomQuery) {
        try {
            errorDesc = "";
            if (hash == null) {
                errorDesc += "Configurations should not contain '|' and '='. Please check the configuration";
                return false;
            }

            if (pollerType.equalsIgnoreCase("MySQL")) {
                String server = hash.get("Server Hostname/IP Address").trim();
                int port = Integer.parseInt(hash.get("Port").trim());
                String user = hash.get("Username").trim();
                String pass = hash.get("Password");
                String dbName = hash.get("Schema").trim();
                print("INPUT: Server " + server + " Port " + port + " Username " + user +
                        " Password " + " Schema " + dbName);
                return checkDB("MySQL", server, port, dbName,
                        user, pass, strCustomQuery, 0, "", "");
            } else  if (pollerType.equalsIgnoreCase("MSSQL")) {
                // Loading the SQLServerDriver class by name first makes a missing driver fail here
                // with ClassNotFoundException. The catch reports it as 'Error While Testing.'.
                Class.forName("com.microsoft.jdbc.sqlserver.SQLServerDriver");

                String server = hash.get("Server Hostname/IP Address").trim();
                int port = Integer.parseInt(hash.get("Port").trim());
                String user = hash.get("Username").trim();
                String pass = hash.get("Password");
                int nAuthendicationType = Integer.parseInt(hash.get("Use windows Authentication"));
                String strDomainName = hash.get("Domainname");
                String strSchemaName = hash.get("Schemaname");

                print("INPUT: Server " + server + " Port " + port + " Username " + user +
                        " Password " );
                return checkDB("MSSQL", server, port, null,
                        user, pass, strCustomQuery, nAuthendicationType, strDomainName, strSchemaName);
            } else if (pollerType.equalsIgnoreCase("Oracle")) {
                String server = hash.get("Server Hostname/IP Address").trim();
                int port = Integer.parseInt(hash.get("Port").trim());
                String user = hash.get("Username").trim();
                String pass = hash.get("Password");
                String strServiceName = hash.get("Service Name");
                String strSID = hash.get("SID");
                String strDefaultSchema = hash.get("DefaultSchema");
                String strConnectAs = hash.get("Connect As");
                String strConnectUsing = "";

                if(strServiceName != null)
                    strServiceName = strServiceName.trim();
                if(strDefaultSchema != null)
                    strDefaultSchema = strDefaultSchema.trim();
                if(strConnectAs != null)
                    strConnectAs = strConnectAs.trim();
                if(strSID != null)
                    strSID = strSID.trim();

                if(strConnectAs != null && strConnectAs.length() > 0){
                    user += " as " +strConnectAs;
                }

                if(strServiceName != null && strServiceName.length() > 0){
                    strConnectUsing = "/" +strServiceName;
                }else if(strSID != null && strSID.length() > 0){
                    strConnectUsing = ":" +strSID;
                }
                print("INPUT: Server " + server + " Port " + port + " Username " + user +
                        " Password "+" Connect Using  " +strConnectUsing);
                // Unlike the two-argument test, the Oracle default schema goes to checkDB in the
                // schema slot. There it is applied with ALTER SESSION before the custom query
                // runs.
                return checkDB("Oracle", server, port, strConnectUsing,
                        user, pass, strCustomQuery, 0, "", strDefaultSchema);
            } else if (pollerType.equalsIgnoreCase("DB2")) {
                String server = hash.get("Server Hostname/IP Address").trim();
                int port = Integer.parseInt(hash.get("Port").trim());
                String user = hash.get("Username").trim();
                String pass = hash.get("Password");
                String dbName = hash.get("Schema").trim();
                print("INPUT: Server " + server + " Port " + port + " Username " + user +
                        " Password " + " Schema " + dbName);
                return checkDB("DB2", server, port, dbName,
                        user, pass, strCustomQuery, 0, "", "");
            } else if (pollerType.equalsIgnoreCase("Sybase")) {
                String server = hash.get("Server Hostname/IP Address").trim();
                int port = Integer.parseInt(hash.get("Port").trim());
                String user = hash.get("Username").trim();
                String pass = hash.get("Password");
                String dbName = hash.get("Schema").trim();
                print("INPUT: Server " + server + " Port " + port + " Username " + user +
                        " Password " + " Schema " + dbName);
                return checkDB("Sybase", server, port, dbName,
                        user, pass, strCustomQuery, 0, "", "");
            } else {
                errorDesc += "Test is not supported.";
                return false;
            }
        } catch (Exception e) {
            errorDesc += "Error While Testing.";
            print(e.toString());
            return false;
        } finally {
            print("DEBUG: Finally: " + errorDesc);
        }
    }
    /**
     * Only nHostMachine 1 is tested, by building a ServiceInstance with the URL and credentials;
     * any exception from that is reported as a login failure naming the URL. An unparsable URL
     * reaches the outer handler as an unknown error. Other machine codes return false without
     * connecting.
     */
    public static boolean checkVMWare(String strUrl, String strUserName, String strPassword, int nHostMachine){
        try {
            URL urlWsdl= new URL(strUrl);
            try {
                if(nHostMachine == 1){
                    ServiceInstance serviceInstance = new ServiceInstance(urlWsdl,strUserName,strPassword,true);
                    if(serviceInstance == null){
                        errorDesc += "Failed To Connect To The Host Machine. Invalid Username or Bad Password for HostURL: " +strUrl;
                        return true;
                    }
                    errorDesc += "Connection Is Successful To The Host Machine.";
                    return true;
                }else{
                    errorDesc += "Test Not Supported For Guest Machines.";
                    return false;
                }
            }catch(Exception ex){
                errorDesc += "Failed To Connect To The Host Machine. Invalid Username or Bad Password for HostURL: " +strUrl;
                print(ex.toString());
                return false;
            }
        }catch (Exception e) {
            errorDesc += "Unkown Error While Testing.";
            print(e.toString());
            return false;
        }
    }

    public static boolean checkXENConnection(String strHostURL, String strUserName, String strPassword, int nHostMachine){
        // For nHostMachine 1, opens a XenAPI connection, logs in with the newest API version
        // string and lists the hosts; a failure at any of these steps replaces errorDesc with a
        // fixed message. The finally block logs out only when the host list was fetched. A logout
        // exception replaces errorDesc with its text, while the already chosen return value stays.
        Set XenHost = null;
        com.xensource.xenapi.Connection connection = null;
        try {
            try {
                if(nHostMachine == 1){
                    try{
                        connection=new com.xensource.xenapi.Connection(new URL(strHostURL));
                        Session.loginWithPassword(connection, strUserName, strPassword, APIVersion.latest().toString());
                        XenHost= Host.getAll(connection);
                    }
                    catch(Exception e){
                        errorDesc = "Failed To Connect To The Host Machine.";
                        System.out.println(errorDesc);
                        return false;
                    }
                    if(XenHost == null){
                        errorDesc += "Failed To Connect To The Host Machine. Invalid Username or Bad Password for HostURL: " +strHostURL;
                        return true;
                    }
                    errorDesc += "Connection Is Successful To The Host Machine.";
                    return true;
                }else{
                    errorDesc += "Test Not Supported For Guest Machines.";
                    return false;
                }
            }catch(Exception ex){
                errorDesc += "Failed To Connect To The Host Machine. Invalid Username or Bad Password for HostURL: " +strHostURL;
                print(ex.toString());
                return false;
            }
        }catch (Exception e) {
            errorDesc += "Unkown Error While Testing.";
            print(e.toString());
            return false;
        } finally{
            if (XenHost!=null)
            {
                try {
                    Session.logout(connection);
                } catch (Types.BadServerResponse ex) {
                    errorDesc = ex.toString();
                } catch (Types.XenAPIException ex) {
                    errorDesc = ex.toString();
                } catch (XmlRpcException ex) {
                    errorDesc = ex.toString();
                }
            }
        }
    }

    /**
     * Uses the same connection stage as the probe version, then runs strCustomQuery and joins the
     * first column of every row with newlines. For example, rows "a" and "b" give "a" and "b" on
     * separate lines, which is appended to errorDesc on success. An empty query, or one returning
     * no rows, gives false after 'Connection successful.' has already been added.
     */
    public static boolean checkDB(String dbType, String server, int port, String dbName,
                                  String user, String password, String strCustomQuery,
                                  int nMsSQLAuthendicationMode, String strDomainName, String strSchemaName) {
        String connectionStr = null;
        ResultSet rs = null;
        Statement stmt = null;
        String strOutputValue = "";
        Connection connection = null;
        try {
            if (dbType.equalsIgnoreCase("MySQL")) {
                Class.forName("com.mysql.jdbc.Driver").newInstance();
                connectionStr = "jdbc:mysql://" + server + ":" + port + "/" + dbName;
                DriverManager.setLoginTimeout(30);
                connection = DriverManager.getConnection(connectionStr, user, password);
            }
            else if(dbType.equalsIgnoreCase("MSSQL")) {
                DriverManager.setLoginTimeout(30);
                // SQLServerDriver is registered here before the mode is checked, so it is
                // registered for both modes.
                DriverManager.registerDriver(new SQLServerDriver());
                if(nMsSQLAuthendicationMode == 0){
                    connection = DriverManager.getConnection("jdbc:microsoft:sqlserver://"+server +":" +port ,user,password);
                }
                else{
                    String strConnString = "";
                    // With an empty schema, the jTDS URL carries only the domain; otherwise
                    // databaseName is appended, so schema Sales adds ;databaseName=Sales.
                    if(strSchemaName.length() == 0)
                        strConnString = "jdbc:jtds:sqlserver://"+server+":"+port+";domain="+strDomainName;
                    else
                        strConnString = "jdbc:jtds:sqlserver://"+server +":" +port +";domain="+strDomainName +";databaseName=" +strSchemaName;

                    connection = DriverManager.getConnection(strConnString, user, password);
                }
            }else if(dbType.equalsIgnoreCase("Oracle")) {
                Class.forName("oracle.jdbc.driver.OracleDriver").newInstance();
                connectionStr = "jdbc:oracle:thin:@" + server + ":" + port + dbName;
                DriverManager.setLoginTimeout(30);
                connection = DriverManager.getConnection(connectionStr, user, password);
            }else if(dbType.equalsIgnoreCase("DB2")) {
                Class.forName("com.ibm.db2.jcc.DB2Driver").newInstance();
                connectionStr = "jdbc:db2://" + server + ":" + port + "/" + dbName;
                DriverManager.setLoginTimeout(30);
                connection = DriverManager.getConnection(connectionStr, user, password);
            }else if(dbType.equalsIgnoreCase("Sybase")) {
                Class.forName("net.sourceforge.jtds.jdbc.Driver").newInstance();
                connectionStr = "jdbc:jtds:sybase://" + server + ":" + port + "/" + dbName;
                DriverManager.setLoginTimeout(30);
                connection = DriverManager.getConnection(connectionStr, user, password);
            }else {
                errorDesc += "Database type is not supported.\n";
                return false;
            }

        } catch (SQLException sqle) {
            String strSQLEx = sqle.toString();
            strSQLEx = "Query Returns Error : \n"
                    + strSQLEx.substring (strSQLEx.indexOf (":") + 1, strSQLEx.length ());
            int errNum = sqle.getErrorCode();
            errorDesc += strSQLEx + "\n Error Code : " + errNum + "\n";
            errorDesc += getErrorDesc(dbType, errNum, connection) + "\n";
            if (connection != null) {
                try {
                    connection.close();
                } catch (Exception e) {
                }
            }
            return false;
        } catch (Exception e) {
            errorDesc += "Connection Error.\n";
            if (connection != null) {
                try {
                    connection.close();
                } catch (Exception e1) {
                }
            }
            return false;
        }

        errorDesc += "Connection successful.\n";

        try {
            // A null query throws NullPointerException here, which the generic catch reports as
            // 'Query execution failed.'.
            if(strCustomQuery.length() == 0){
                errorDesc +="Query passed is Empty.\n";
                return false;
            }
            if (dbType.equalsIgnoreCase("MySQL")) {
                stmt = connection.createStatement();
                rs = stmt.executeQuery (strCustomQuery);
                if (!rs.next()) {
                    errorDesc += "Query failed there is no resulset.\n";
                    return false;
                }else{
                    // The first row's first column starts the output, and later rows are added
                    // after a newline. A null value in a later row makes concat throw, ending in
                    // the generic catch.
                    strOutputValue = rs.getString(1);
                    while(rs.next()){
                        String strVal = rs.getString(1);
                        strOutputValue = strOutputValue.concat("\n");
                        strOutputValue = strOutputValue.concat(strVal);
                    }
                }
            }else if (dbType.equalsIgnoreCase("MSSQL")) {
                stmt = connection.createStatement();
                rs = stmt.executeQuery (strCustomQuery);
                if (!rs.next()) {
                    errorDesc += "Query failed there is no resulset.\n";
                    return false;
                }else{
                    strOutputValue = rs.getString(1);
                    while(rs.next()){
                        String strVal = rs.getString(1);
                        strOutputValue = strOutputValue.concat("\n");
                        strOutputValue = strOutputValue.concat(strVal);
                    }
                }
            }else if (dbType.equalsIgnoreCase("Oracle")) {
                stmt = connection.createStatement();
                // The default schema is switched with ALTER SESSION on the same statement before
                // the query, so unqualified table names resolve against it.
                if(strSchemaName !=  null && strSchemaName.length() > 0)
                    stmt.executeQuery("alter session set current_schema = " + strSchemaName);

                rs = stmt.executeQuery (strCustomQuery);
                if (!rs.next()) {
                    errorDesc += "Query failed there is no resulset.\n";
                    return false;
                }
                else{
                    strOutputValue = rs.getString(1);
                    while(rs.next()){
                        String strVal = rs.getString(1);
                        strOutputValue = strOutputValue.concat("\n");
                        strOutputValue = strOutputValue.concat(strVal);
                    }

                }
            }else if (dbType.equalsIgnoreCase("DB2")) {
                stmt = connection.createStatement();
                rs = stmt.executeQuery (strCustomQuery);
                if (!rs.next()) {
                    errorDesc += "Query failed there is no resulset.\n";
                    return false;
                }else{
                    strOutputValue = rs.getString(1);
                    while(rs.next()){
                        String strVal = rs.getString(1);
                        strOutputValue = strOutputValue.concat("\n");
                        strOutputValue = strOutputValue.concat(strVal);
                    }
                }
            }else if(dbType.equalsIgnoreCase("Sybase")) {
                stmt = connection.createStatement();
                rs = stmt.executeQuery (strCustomQuery);
                if (!rs.next()) {
                    errorDesc += "Query failed there is no resulset.\n";
                    return false;
                }else{
                    strOutputValue = rs.getString(1);
                    while(rs.next()){
                        String strVal = rs.getString(1);
                        strOutputValue = strOutputValue.concat("\n");
                        strOutputValue = strOutputValue.concat(strVal);
                    }
                }
            }
        } catch (SQLException se) {
            String strSQLEx = se.toString();
            strSQLEx = "Query Returns Error : \n"
                    + strSQLEx.substring (strSQLEx.indexOf (":") + 1, strSQLEx.length ());
            int errNum = se.getErrorCode();
            errorDesc += strSQLEx + "\n Error Code : " + errNum + "\n";
            // connection is open at this point, so getErrorDesc gives only a mapped text and never
            // the 'Connection Error.' fallback.
            errorDesc += getErrorDesc(dbType, errNum, connection) + "\n";
            return false;
        } catch (Exception e) {
            errorDesc += "Query execution failed.\n";
            return false;
        } finally {
            // The result set, statement and connection are closed in that order on every path,
            // including the early returns above.
            if (connection != null) {
                try {
                    if(rs != null)
                        rs.close();
                    if(stmt != null)
                        stmt.close();
                    if(connection !=  null)
                        connection.close();
                } catch (Exception e) {
                }
            }
        }
        // The whole joined output goes into errorDesc, however many rows the query returned.
        errorDesc += "Query got executed successfully. Resultant got is : " +strOutputValue +".\n";
        return true;
    }

    /**
     * Fetches the status URL with hostname verification and the trusted-authority check both
     * turned off, and with optional Basic credentials. An empty search string makes readURL judge
     * by status code alone. 'Connection successful.' is added only after an accepted status,
     * unlike checkHttp, which adds it as soon as connect returns.
     */
    public static boolean checkApache(String urlStr,String strCredential) {

        URLConnection urlConnect = null;

        try {
            print("URL = " + urlStr);
            urlStr = formatURL(urlStr);
            urlConnect = connectURL(urlStr, false, false, strCredential);
            if (urlConnect == null) {
                errorDesc += "Unsupported protocol. Please check the URL.\n";
                return false;
            }


            if (!readURL(urlConnect,"")) {
                errorDesc += "Connection Failed.\n";
                return false;
            }else{
                errorDesc += "Connection successful.\n";
            }

            return true;
        } catch (MalformedURLException ex) {
            print(ex.toString());
            errorDesc += "Malformed URL Error. Please check the URL.\n";
            return false;
        } catch (IOException ioe) {
            // As in checkHttp, an unrecognized_name handshake failure counts as success with a
            // note.
            if (ioe.getMessage().contains("unrecognized_name")) {
                errorDesc += "Connection successful.\n(Unrecognized server name)\n";
                return true;
            }
            print(ioe.toString());
            errorDesc += "Connection Error.\n" + ioe;
            return false;
        } catch (Exception e) {
            if (e.getMessage().contains("unrecognized_name")) {
                errorDesc += "Connection successful.\n(Unrecognized server name)\n";
                return true;
            }
            print(e.toString());
            errorDesc += "Connection Error.\n" + e;
            return false;
        } finally {
            disconnectURL(urlConnect);
        }
    }
}

package com.pririnia.security.encryption;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.iharder.Base64;

/**
 * Runs the tool through main on an install folder built as the code reads it: its Windows joins
 * ("\\") make names such as "sapphire\ConsoleManagement\AppData\security\Base64EncryptedPwdFiles.properties"
 * single files beside the install folder. The regedit stand-in (stubs/bin, on PATH through the
 * pom) exports the registry file named by SAPPHIRE_REGISTRY.
 */
class UpgradeHandlingAESTest {

    private static final String PORT = System.getenv().getOrDefault("SAPPHIRE_DB_PORT", "3306");
    /**
     * The name starts with "enc_" so the cleanup patterns also catch this customer's rows.
     */
    private static final String CUSTOMER = "enc_acme";

    @TempDir
    Path parent;
    private Path install;
    private Path aesDir;
    private Path conf;
    private Path mail;

    @BeforeEach
    void buildInstall() throws Exception {
        install = parent.resolve("sapphire");
        aesDir = Paths.get(install + UpgradeHandlingAES.IMS_AES_PATH);
        conf = install.resolve("ConsoleManagement/Config/Conf_MiviVik.properties");
        mail = install.resolve("ConsoleManagement/Config/Mail.properties");
        write(conf, "DatabaseUserName=sapphire\nDatabasePassword=" + b64("sapphire"));
        write(mail, "password=" + b64("mailpw") + "\nproxypassword=" + b64("proxypw"));
        // Each key is a file path and each value lists its password properties joined by $$SAPP$$.
        // Gone.properties is listed but never created, so a listed file that does not exist has to
        // be skipped.
        write(windows("ConsoleManagement/AppData/security/Base64EncryptedPwdFiles.properties"),
                "SAPP_INSTALLED_PATH/ConsoleManagement/Config/Conf_MiviVik.properties=DatabasePassword\n"
                + "SAPP_INSTALLED_PATH/ConsoleManagement/Config/Mail.properties=password$$SAPP$$proxypassword\n"
                + "SAPP_INSTALLED_PATH/ConsoleManagement/Config/Gone.properties=password\n"
                + "SAPP_INSTALLED_PATH/WebManagement/standalone/deployments/CUSTOMER_WARFILE/WEB-INF/classes/MACRO_CUSTOMERSmtp.properties=password\n");
        write(smtp("MiviVik.war"), "password=" + b64("smtppw"));
        // These static fields point the tool at the same local MySQL that the helpers below use.
        UpgradeHandlingAES.strDabasServerAccess = "127.0.0.1";
        UpgradeHandlingAES.nDBPort = Integer.parseInt(PORT);
        // This is called again whenever conf is rewritten before a run, as after the first run in
        // the failure test.
        DBConnection.setResetConfFile();
    }

    @AfterEach
    void dropRows() throws Exception {
        // The escaped underscore makes LIKE match a literal "enc_" prefix, so only rows these
        // tests insert are removed.
        sql("ims", "delete from userdetails where UserName like 'enc\\_%'");
        sql("ims", "delete from barcode_userdetails where UserName like 'enc\\_%'");
        sql("ims", "delete from msp_userdetails where UserName like 'enc\\_%'");
        sql("ims", "delete from configsettings where SettingKey like 'ENC\\_%'");
        sql("ims", "delete from customermaster where DBName like 'enc\\_%'");
        sql("ims", "delete from msp_addondetails where AddonId in (77, 78)");
        sql("ims", "drop database if exists " + CUSTOMER);
    }

    @Test
    void standaloneFirstTimeConvertsFilesAndDatabase() throws Exception {
        registry("Standalone");
        // The format is table=column$$SAPP$$where clause, so only the ENC_MAIL_PASSWORD setting is
        // converted.
        write(aesDir.resolve("Base64.properties"), "configsettings=SettingValue$$SAPP$$SettingKey='ENC_MAIL_PASSWORD'");
        sql("ims", "insert into userdetails (UserName, Password) values ('enc_user', ?)", b64("userpw"));
        sql("ims", "insert into barcode_userdetails values ('enc_user', 'barcodepw')");
        sql("ims", "insert into configsettings values ('ENC_MAIL_PASSWORD', ?)", b64("dbmailpw"));

        run(aesDir, install);

        String aes = aesDir + "/AES.properties";
        assertEquals("sapphire", decrypt(aes, conf));
        assertEquals("mailpw", decrypt(aes, mail));
        assertEquals("smtppw", decrypt(aes, smtp("MiviVik.war")));
        assertEquals("dbmailpw", EncryptionUtil.decrypt(aes, one("ims", "select SettingValue from configsettings where SettingKey='ENC_MAIL_PASSWORD'")));
        assertHashOf("userpw", one("ims", "select Password from userdetails where UserName='enc_user'"));
        assertHashOf("barcodepw", one("ims", "select Password from barcode_userdetails where UserName='enc_user'"));
        // The key file must also be copied, byte for byte, to the backslash-joined security path.
        assertArrayEquals(Files.readAllBytes(Paths.get(aes)), Files.readAllBytes(windows("ConsoleManagement/AppData/security/MiviVik.properties")));
    }

    @Test
    void mspServerFirstTimeGivesEachCustomerItsOwnKeyAndTheMspHash() throws Exception {
        registry("MSPServer");
        Path mspAes = Paths.get(install + UpgradeHandlingAES.MSP_AES_PATH);
        // Each customer's key folder is the IMS path with that customer's war name in place of
        // MiviVik.war.
        Path customerAes = Paths.get(install + UpgradeHandlingAES.IMS_AES_PATH.replace("MiviVik.war", CUSTOMER + ".war"));
        write(mspAes.resolve("Base64.properties"), "");
        write(customerAes.resolve("Base64.properties"), "");
        write(smtp(CUSTOMER + ".war"), "password=" + b64("custsmtppw"));
        sql("ims", "drop database if exists " + CUSTOMER);
        sql("ims", "create database " + CUSTOMER);
        // allowMultiQueries lets the whole schema script run in one execute. basedir falls back to
        // "." when the build does not set it.
        sql(CUSTOMER + "?allowMultiQueries=true", new String(Files.readAllBytes(Paths.get(System.getProperty("basedir", "."), "../db/schema.sql")), StandardCharsets.UTF_8));
        sql("ims", "insert into customermaster (DBName, WarFileName, CustomerStatus, AddonId) values (?, ?, 0, 77)", CUSTOMER, CUSTOMER + ".war");
        sql("ims", "insert into msp_addondetails values (77)");
        sql("ims", "insert into msp_userdetails values ('enc_msp', ?)", b64("msppw"));
        // enc_msp exists both as an MSP user and as a customer user. Its customer row must end up
        // with the MSP hash rather than a hash of its own.
        sql(CUSTOMER, "insert into userdetails (UserName, Password) values ('enc_msp', ?), ('enc_user', ?)", b64("msppw"), b64("userpw"));
        sql(CUSTOMER, "insert into sd_service values (1, 'cmdb_images/a.png')");

        run(aesDir, install);

        assertEquals("sapphire", decrypt(mspAes + "/AES.properties", conf));
        assertEquals("mailpw", decrypt(mspAes + "/AES.properties", mail));
        assertEquals("custsmtppw", decrypt(customerAes + "/AES.properties", smtp(CUSTOMER + ".war")));
        String mspHash = one("ims", "select Password from msp_userdetails where UserName='enc_msp'");
        assertHashOf("msppw", mspHash);
        assertEquals(mspHash, one(CUSTOMER, "select Password from userdetails where UserName='enc_msp'"));
        assertHashOf("userpw", one(CUSTOMER, "select Password from userdetails where UserName='enc_user'"));
        // The image path gains the customer database name as a folder.
        assertEquals("cmdb_images/" + CUSTOMER + "/a.png", one(CUSTOMER, "select DefaultImageName from sd_service"));
    }

    @Test
    void mspCustomerQueryFailureStopsTheUpgrade() throws Exception {
        registry("MSPServer");
        Path mspAes = Paths.get(install + UpgradeHandlingAES.MSP_AES_PATH);
        write(mspAes.resolve("Base64.properties"), "");
        sql("ims", "insert into msp_userdetails values ('enc_msp', ?)", b64("msppw"));
        // With two add-on rows the customer query fails.
        sql("ims", "insert into customermaster (DBName, WarFileName, CustomerStatus, AddonId) values (?, ?, 0, 77)", CUSTOMER, CUSTOMER + ".war");
        sql("ims", "insert into msp_addondetails values (77), (78)");

        assertTrue(run(aesDir, install).contains("Exception during the upgrade"));
        // Neither the database nor the config files change when the customer query fails.
        assertEquals(b64("msppw"), one("ims", "select Password from msp_userdetails where UserName='enc_msp'"));
        assertEquals(b64("sapphire"), prop(conf, "DatabasePassword"));

        // A patch run that fails the same way puts back none of the _backup copies left behind.
        write(conf, "DatabaseUserName=sapphire\nDatabasePassword=" + EncryptionUtil.encrypt(mspAes + "/AES.properties", "sapphire"));
        DBConnection.setResetConfFile();
        // Patch list entries start with "/build/". The tool maps them onto the install folder, and
        // SAPP-WAR entries map onto the war deployments.
        assertTrue(run(aesDir, install, write(parent.resolve("patch.txt"), "/build/ConsoleManagement/Config/Other.properties\n")).contains("Exception during the upgrade"));
        assertEquals("sapphire", decrypt(mspAes + "/AES.properties", conf));
    }

    @Test
    void mspPatchUpgradeConvertsEachCustomerWithItsOwnKey() throws Exception {
        registry("MSPServer");
        Path mspAes = Files.createDirectories(Paths.get(install + UpgradeHandlingAES.MSP_AES_PATH));
        UpgradeHandlingAES.createAESPropertiesFile(mspAes.toString());
        write(conf, "DatabaseUserName=sapphire\nDatabasePassword=" + EncryptionUtil.encrypt(mspAes + "/AES.properties", "sapphire"));
        // enc_acme keeps its key in its own war; enc_beta has its own key file in the IMS war.
        Path acmeAes = Files.createDirectories(Paths.get(install + UpgradeHandlingAES.IMS_AES_PATH.replace("MiviVik.war", CUSTOMER + ".war")));
        UpgradeHandlingAES.createAESPropertiesFile(acmeAes.toString());
        // With a customer name the key file is written as enc_beta_AES.properties in the IMS
        // folder instead of in a war of its own.
        UpgradeHandlingAES.createAESPropertiesFile(Files.createDirectories(aesDir).toString(), "enc_beta");
        write(smtp(CUSTOMER + ".war"), "password=" + b64("acmepw"));
        // enc_beta's SMTP file carries the customer name as a prefix and sits in the IMS war.
        Path beta = write(smtp("MiviVik.war").resolveSibling("enc_beta_Smtp.properties"), "password=" + b64("betapw"));
        sql("ims", "insert into customermaster (DBName, WarFileName, CustomerStatus, AddonId) values (?, ?, 0, 77), ('enc_beta', 'enc_beta.war', 0, 77)", CUSTOMER, CUSTOMER + ".war");
        sql("ims", "insert into msp_addondetails values (77)");

        // One SAPP-WAR entry converts every customer's SMTP file, each with its own key.
        run(aesDir, install, write(parent.resolve("patch.txt"), "/build/SAPP-WAR/WEB-INF/classes/Smtp.properties\n"));

        assertEquals("acmepw", decrypt(acmeAes + "/AES.properties", smtp(CUSTOMER + ".war")));
        assertEquals("betapw", decrypt(aesDir + "/enc_beta_AES.properties", beta));
    }

    @Test
    void clusterMemberFirstTimeKeepsItsKeyInTheConsoleAndSkipsWarFiles() throws Exception {
        registry("ClusterMember");
        Path security = Files.createDirectories(install.resolve("ConsoleManagement/AppData/security"));
        // On Windows both spellings name one folder.
        Files.createSymbolicLink(windows("ConsoleManagement/AppData/security"), security);

        run(aesDir, install);

        String aes = security + "/AES.properties";
        assertEquals("sapphire", decrypt(aes, conf));
        assertEquals("mailpw", decrypt(aes, mail));
        // A cluster member leaves war files unconverted.
        assertEquals(b64("smtppw"), prop(smtp("MiviVik.war")));
    }

    @Test
    void patchUpgradeConvertsOnlyTheFilesInThePatchList() throws Exception {
        registry("Standalone");
        Files.createDirectories(aesDir);
        UpgradeHandlingAES.createAESPropertiesFile(aesDir.toString());
        // web.xml has no entry in the password file list, so it changes nothing. Smtp.properties
        // is not listed here, so it stays in Base64.
        Path list = write(parent.resolve("patch.txt"), "/build/ConsoleManagement/Config/Mail.properties\n/build/SAPP-WAR/WEB-INF/web.xml\n");

        run(aesDir, install, list);

        assertEquals("mailpw", decrypt(aesDir + "/AES.properties", mail));
        assertEquals(b64("smtppw"), prop(smtp("MiviVik.war")));
    }

    @Test
    void cloudPasswordModeConvertsOnlyTheCloudPassword() throws Exception {
        Path mspAes = Files.createDirectories(Paths.get(install + UpgradeHandlingAES.MSP_AES_PATH));
        UpgradeHandlingAES.createAESPropertiesFile(mspAes.toString());
        Path cloud = write(install.resolve("WebManagement/standalone/deployments/MiviVik.war/WEB-INF/classes/com/pririnia/rest/jobprocessor/CloudConnectionDetails.properties"),
                "password=" + b64("cloudpw") + "\nuser=admin");

        // Cloud mode uses the MSP key folder and converts only the password property.
        run(aesDir, install, "cloud", "upgrade");

        assertEquals("cloudpw", decrypt(mspAes + "/AES.properties", cloud));
        assertEquals("admin", prop(cloud, "user"));
        assertEquals(b64("mailpw"), prop(mail));
    }

    @Test
    void wrongArgumentCountChangesNothing() throws Exception {
        // A single argument is rejected before anything is touched.
        String err = run(aesDir);

        assertTrue(err.contains("In correct argument count"));
        assertEquals(b64("sapphire"), prop(conf, "DatabasePassword"));
    }

    @Test
    void missingListedFileIsSkipped() throws Exception {
        registry("Standalone");
        Files.createDirectories(aesDir);
        UpgradeHandlingAES.createAESPropertiesFile(aesDir.toString());
        Path list = write(parent.resolve("patch.txt"), "/build/ConsoleManagement/Config/Gone.properties\n/build/SAPP-WAR/WEB-INF/classes/Smtp.properties\n");

        String err = run(aesDir, install, list);

        // The expected text matches the message exactly as the tool prints it.
        assertTrue(err.contains("SKiped " + install + "/ConsoleManagement/Config/Gone.properties"));
        assertFalse(Files.exists(install.resolve("ConsoleManagement/Config/Gone.properties")));
        assertEquals("smtppw", decrypt(aesDir + "/AES.properties", smtp("MiviVik.war")));
    }

    @Test
    void failureRestoresTheBackedUpFilesAndCommitsNothing() throws Exception {
        registry("Standalone");
        // A missing key folder fails before any file is backed up, and the files stay.
        run(install.resolve("nokeys"), install);
        assertEquals(b64("sapphire"), prop(conf, "DatabasePassword"));
        assertEquals(b64("mailpw"), prop(mail));

        // NoSuchColumn makes the database step fail after the files were converted, so the backups
        // have to be restored.
        write(aesDir.resolve("Base64.properties"), "userdetails=NoSuchColumn");
        sql("ims", "insert into userdetails (UserName, Password) values ('enc_user', ?)", b64("userpw"));

        String err = run(aesDir, install);

        assertTrue(err.contains("Exception during the upgrade"));
        assertEquals(b64("sapphire"), prop(conf, "DatabasePassword"));
        assertEquals(b64("mailpw"), prop(mail));
        assertEquals(b64("proxypw"), prop(mail, "proxypassword"));
        assertEquals(b64("smtppw"), prop(smtp("MiviVik.war")));
        assertEquals(b64("userpw"), one("ims", "select Password from userdetails where UserName='enc_user'"));
    }

    @Test
    void newCustomerFailureRollsBackItsUpdates() throws Exception {
        registry("Standalone");
        write(aesDir.resolve("Base64.properties"), "userdetails=NoSuchColumn");
        sql("ims", "insert into userdetails (UserName, Password) values ('enc_user', ?)", b64("userpw"));

        try (Connection conn = connect("ims")) {
            // The update made on the passed connection must be rolled back when the method throws.
            assertThrows(Exception.class, () -> UpgradeHandlingAES.newCustomerCreation(aesDir.toString(), install.toString(), "ims", conn));
        }
        assertEquals(b64("userpw"), one("ims", "select Password from userdetails where UserName='enc_user'"));
    }

    private Path smtp(String war) {
        return install.resolve("WebManagement/standalone/deployments/" + war + "/WEB-INF/classes/Smtp.properties");
    }

    /** The file or folder that the code's "\\" joins name beside the install folder. */
    private Path windows(String relative) {
        // On a non-Windows file system the backslashes stay inside a single file name next to the
        // install folder.
        return parent.resolve(install.getFileName() + "\\" + relative.replace('/', '\\'));
    }

    private void registry(String installType) throws Exception {
        write(Paths.get(System.getenv("SAPPHIRE_REGISTRY")), "ApplicationPath=" + install + "\nInstallType=" + installType + "\n");
    }

    private static String run(Object... args) {
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // System.err is captured because the tool reports its failures there. The finally block
        // puts the real stream back even when main throws.
        System.setErr(new PrintStream(captured, true));
        try {
            String[] strings = new String[args.length];
            for (int i = 0; i < args.length; i++) {
                // toString lets Paths be passed as arguments next to plain strings.
                strings[i] = args[i].toString();
            }
            UpgradeHandlingAES.main(strings);
        } finally {
            System.setErr(err);
        }
        // The captured text is echoed to the real stream so it still shows in the test log, and it
        // is also returned for assertions.
        err.print(captured);
        return captured.toString();
    }

    private static void assertHashOf(String plain, String stored) {
        // A stored hash is expected to be 116 characters, and hashing the plain text again against
        // the stored value must give back exactly that value.
        assertEquals(116, stored.length());
        assertEquals(stored, UpgradeHandlingAES.getHashedPassword(plain, stored));
    }

    private static String b64(String plain) {
        return Base64.encodeBytes(plain.getBytes(StandardCharsets.UTF_8));
    }

    private static Path write(Path file, String text) throws Exception {
        Files.createDirectories(file.getParent());
        return Files.write(file, text.getBytes(StandardCharsets.UTF_8));
    }

    private static String prop(Path file) throws Exception {
        return prop(file, "password");
    }

    private static String prop(Path file, String key) throws Exception {
        Properties properties = new Properties();
        try (FileInputStream in = new FileInputStream(file.toFile())) {
            properties.load(in);
        }
        return properties.getProperty(key);
    }

    private String decrypt(String aesFile, Path file) throws Exception {
        // The conf file keeps its secret under DatabasePassword, while every other file uses
        // password.
        return EncryptionUtil.decrypt(aesFile, prop(file, file.equals(conf) ? "DatabasePassword" : "password"));
    }

    private static Connection connect(String db) throws Exception {
        return DriverManager.getConnection("jdbc:mysql://127.0.0.1:" + PORT + "/" + db, "sapphire", "sapphire");
    }

    private static void sql(String db, String sql, String... params) throws Exception {
        try (Connection conn = connect(db); PreparedStatement pst = conn.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                pst.setString(i + 1, params[i]);
            }
            pst.execute();
        }
    }

    private static String one(String db, String sql) throws Exception {
        try (Connection conn = connect(db); Statement st = conn.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            // A missing row fails the assertion here instead of surfacing as an SQL error on
            // getString.
            assertTrue(rs.next());
            return rs.getString(1);
        }
    }
}

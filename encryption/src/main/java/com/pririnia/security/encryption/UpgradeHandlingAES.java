/*
 * Moves an installation's stored secrets from Base64 to AES and replaces stored user passwords
 * with salted SHA-256 hashes. It writes AES key files, then re-encrypts the database password in
 * the console config file, the property files listed in Base64EncryptedPwdFiles.properties, and
 * the Base64 columns listed in Base64.properties. main chooses a path from the argument count and
 * from the install type that getInstallPath reads out of a Windows registry export, and a patch
 * run converts only the property files named in a list file. Static fields carry shared state
 * between calls: base and install paths, install type, customer list, and the set of files already
 * backed up in this run. setPropertyValueByKey makes one _backup copy per file, the restore
 * methods copy those back on failure, and database work shares one connection with autocommit off
 * and a single commit at the end.
 */
package com.pririnia.security.encryption;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import net.iharder.Base64;

public class UpgradeHandlingAES {

    /**
     * Base directory of the war being converted. main, newCustomerCreation and the MSP customer
     * loop overwrite it, and ConvertOtherCrendDetails reads Base64.properties from it, so its
     * value at call time decides which column list is used.
     */
    private static String strBaseFilePath = "";
    /**
     * Root of the installation. getInstallPath also writes it as a side effect, and the property,
     * patch and restore methods build their paths under it.
     */
    public static String strMiviVikInstallatPath = "";
    public static String strDabasServerAccess = "";
    public static int nDBPort = 3306;
    /**
     * Install type text parsed from the registry export, compared case-insensitively with
     * "MSPServer" and "ClusterMember". It stays "" until getInstallPath runs.
     */
    private static String strInstallType = "";
    /**
     * One shared generator supplies the 16 random salt bytes for every hash made in this run.
     */
    private static SecureRandom secureRandom = new SecureRandom();
    /**
     * Database names of the active customers. main fills it before walk and
     * handleAESPatchUpgradeProperties iterate it, and it is passed to the restore method on
     * failure.
     */
    private static List<String> customerList = null;
    /**
     * Paths already copied to _backup in this run. setPropertyValueByKey adds a path on its first
     * write, so a second key written to the same file does not replace the backup with a
     * half-converted copy. Both entry points clear it first.
     */
    private static Set<String> backedUpFiles = new HashSet<>();
    /**
     * Set only on the MSP server path. main passes it to restorePropertiesFile in its catch block.
     */
    private static boolean isServer = false;
    /**
     * Install root that getInstallPath returns. It is kept apart from strMiviVikInstallatPath,
     * which main overwrites with args[1]. encryptOtherConfigProperties falls back to the key file
     * under this root.
     */
    public static String strLocalPath = "";

    //Need to update below path if IMS,MSP and Cluster installation directory structure has been changed
    static final String IMS_AES_PATH = "/WebManagement/standalone/deployments/MiviVik.war/WEB-INF/classes/com/pririnia/security";
    /**
     * The same security directory as IMS_AES_PATH, inside the MSP war. Both are appended to an
     * install root, and AES.properties is then looked up in them.
     */
    static final String MSP_AES_PATH = "/WebManagement/standalone/deployments/SapphireMSP.war/WEB-INF/classes/com/pririnia/security";

    /**
     * Codes passed to handleAESPatchUpgradeProperties. They decide which AES key file encrypts
     * each patched property file.
     */
    private static final int STANDALONE_TYPE = 1;
    private static final int CLUSTER_TYPE = 2;
    private static final int MSP_TYPE = 3;

    /**
     * args[0] is the base path and args[1] the install root. Two arguments mean a first-time
     * conversion. A third argument switches to a patch run that reads the list file named by
     * args[2]. With four, only the cloud connection file is converted. Any other count prints an
     * error and returns.
     */
    public static void main(String[] args) {
        boolean createAESFile = true;
        String newPropertiesPath = "";
        backedUpFiles.clear();

        try {
            switch (args.length) {
                case 2:
                    createAESFile = true;
                    break;
                case 3:
                    createAESFile = false;
                    newPropertiesPath = args[2];
                    break;
                case 4:
                    strBaseFilePath = args[0];
                    strMiviVikInstallatPath = args[1];
                    // In this mode args[2] and args[3] are not read. encryptAESMSPUpgrade builds
                    // every path from strMiviVikInstallatPath.
                    encryptAESMSPUpgrade();
                    return;
                default:
                    System.err.println("Error . In correct argument count");
                    return;
            }
            // This call also sets strInstallType and overwrites strMiviVikInstallatPath, so
            // the install type test below depends on it. The next lines then replace the install
            // path with args[1].
            strLocalPath = getInstallPath("Sapphire-IMS");
            strBaseFilePath = args[0];
            strMiviVikInstallatPath = args[1];
            // An install type that is neither of these two, including "" when the registry read
            // failed, takes the standalone branch at the end.
            if (strInstallType.equalsIgnoreCase("MSPServer") || strInstallType.equalsIgnoreCase("ClusterMember")) {
                if (strInstallType.equalsIgnoreCase("MSPServer")) {
                    // The base path given for the default war is redirected to the MSP war
                    // directory, so the MSP key file and the Base64.properties read later come
                    // from there.
                    strBaseFilePath = strBaseFilePath.replaceAll("MiviVik.war", "SapphireMSP.war");
                    isServer = true;
                    if (createAESFile) {
                        // The key file must exist before encryptSappDBConfigPassword runs, because
                        // that method passes this directory's AES.properties to
                        // EncryptionUtil.encrypt.
                        createAESPropertiesFile(strBaseFilePath);
                        encryptSappDBConfigPassword(strBaseFilePath, true);
                        // Kept because the customer loop below rewrites strBaseFilePath for each
                        // customer, while upgradePwdOfProperTiesFilesToAes needs the MSP war path.
                        String aesBaseFilePath = strBaseFilePath;
                        try (Connection conn = new DBConnection().getInstance("ims")) {
                            conn.setAutoCommit(false);
                            // The MSP users' new hashes are kept by user name.
                            // convertCustomerUserDetails then gives a customer user with the same
                            // name the identical stored value instead of a fresh salted one.
                            Map<String, String> userDetailsMap = convertMSPUserDetails("ims", conn);
                            ConvertOtherCrendDetails("ims", conn, strBaseFilePath + "/AES.properties");
                            // The MSP key file is also copied into the console security directory
                            // under the default name, next to one copy per customer.
                            CopyFile(strBaseFilePath + "/AES.properties", strLocalPath + "\\ConsoleManagement\\AppData\\security\\MiviVik.properties");
                            customerList = GetCustomerNames(conn);
                            String oldCustomerWarFileName = "SapphireMSP.war";
                            // Each pass swaps the previous war name in the path for this
                            // customer's. With customers c1 and c2, the path moves from the MSP
                            // war to c1.war, then from c1.war to c2.war. Each customer therefore
                            // gets its own AES.properties, user hashes and column conversion.
                            for (String strCustomer : customerList) {
                                strBaseFilePath = strBaseFilePath.replaceAll(oldCustomerWarFileName, strCustomer + ".war");
                                createAESPropertiesFile(strBaseFilePath);
                                convertCustomerUserDetails(strCustomer, userDetailsMap, conn);
                                ConvertOtherCrendDetails(strCustomer, conn, strBaseFilePath + "/AES.properties");
                                // Remembered so that the next replaceAll finds this customer's war
                                // name in the path.
                                oldCustomerWarFileName = strCustomer + ".war";
                                CopyFile(strBaseFilePath + "/AES.properties", strLocalPath + "\\ConsoleManagement\\AppData\\security\\" + strCustomer + ".properties");
                            }

                            //Upgrading the properties file password to aes password
                            upgradePwdOfProperTiesFilesToAes(strLocalPath, aesBaseFilePath, isServer, customerList, false);
                            // Errors here are printed, not thrown, so the commit below still runs.
                            updateCMDBImagesPathInDB(customerList, conn);
                            // Autocommit was switched off, so all user and column updates of this
                            // branch become visible only at this commit. An exception before it
                            // skips the commit.
                            conn.commit();
                            conn.setAutoCommit(true);
                        }
                    } else {
                        // Patch run on an MSP server. It reuses the key file already under
                        // MSP_AES_PATH and prints its path first.
                        System.out.println(strMiviVikInstallatPath + MSP_AES_PATH + "/AES.properties");
                        try (Connection conn = new DBConnection().getInstance("ims", strMiviVikInstallatPath + MSP_AES_PATH + "/AES.properties");) {
                            customerList = GetCustomerNames(conn);
                            updateCMDBImagesPathInDB(customerList, conn);
                        }
                        // customerList must be set first, because walk copies every file under
                        // CustomerPropList once per customer.
                        walk(strLocalPath + "\\WebManagement\\MSPCustomerCreationData\\CustomerPropList");
                        handleAESPatchUpgradeProperties(newPropertiesPath, MSP_TYPE);
                    }
                } else {
                    if (createAESFile) {
                        // First run on a cluster member. Keys go into the console security
                        // directory under the install root instead of under args[0]. This branch
                        // does no database or user conversion.
                        strBaseFilePath = strLocalPath + "\\ConsoleManagement\\AppData\\security";
                        createAESPropertiesFile(strBaseFilePath);
                        encryptSappDBConfigPassword(strBaseFilePath, false);
                        // A single entry stands for the default war, so CUSTOMER_WARFILE entries
                        // resolve to that war's own directory.
                        customerList = new ArrayList<>();
                        customerList.add("MiviVik");
                        //Upgrading the properties file password to aes password
                        upgradePwdOfProperTiesFilesToAes(strLocalPath, strBaseFilePath, false, customerList, false);
                    } else {
                        handleAESPatchUpgradeProperties(newPropertiesPath, CLUSTER_TYPE);
                    }
                }
            } else {
                // Standalone first run. The key file lives in args[0], the base path as given.
                if (createAESFile) {
                    createAESPropertiesFile(strBaseFilePath);
                    encryptSappDBConfigPassword(strBaseFilePath, false);
                    customerList = new ArrayList<>();
                    customerList.add("MiviVik");

                    //Upgrading the properties file password to aes password
                    upgradePwdOfProperTiesFilesToAes(strLocalPath, strBaseFilePath, false, customerList, false);
                    // Property files are converted before the database here, unlike the MSP
                    // branch. A database failure still reaches the catch below, which restores the
                    // property files from their backups.
                    try (Connection conn = new DBConnection().getInstance("ims")) {
                        conn.setAutoCommit(false);
                        convertUserDetails("ims", conn);
                        String aesPathForPropertyFile = strBaseFilePath + "/AES.properties";
                        ConvertOtherCrendDetails("ims", conn, aesPathForPropertyFile);
                        conn.commit();
                        conn.setAutoCommit(true);
                    }
                    // This copy runs only after a successful commit, so the console copy of the
                    // key exists only when the database conversion finished.
                    CopyFile(strBaseFilePath + "/AES.properties", strLocalPath + "\\ConsoleManagement\\AppData\\security\\MiviVik.properties");
                } else {
                    handleAESPatchUpgradeProperties(newPropertiesPath, STANDALONE_TYPE);
                }
            }
        } catch (Exception ex) {
            // Only the message and the trace are printed. main does not rethrow, so a failed
            // upgrade still ends normally.
            System.err.println("Exception during the upgrade " + ex.getMessage());
            for (StackTraceElement stackTrace : ex.getStackTrace()) {
                System.err.println(" ---- " + stackTrace.toString());
            }
            // A failure at any stage of a first-time run puts the property files back from their
            // _backup copies, so a half-converted install is not left behind. A patch run takes no
            // backups, so it puts none back. Database changes depend only on the missing commit.
            if (createAESFile) {
                // The restore uses strMiviVikInstallatPath, which at this point is args[1] (or the
                // registry path if the failure came before the reassignment), together with
                // whatever customerList was built so far.
                restorePropertiesFile(strMiviVikInstallatPath, isServer, customerList);
            }
            printStackTrace(ex);
        }
    }

    /**
     * The caller owns conn. On failure the changes are rolled back, autocommit is switched back on
     * and the exception is rethrown. The key file is named "<dbname lowercased>_AES.properties",
     * not AES.properties.
     */
    public static void newCustomerCreation(String strBaseFilePathIn, String strMiviVikInstallatPathIn, String strDBName, Connection conn) throws Exception {
        // This entry point backs up files from a clean set, just like main.
        backedUpFiles.clear();
        try {
            strBaseFilePath = strBaseFilePathIn;
            strMiviVikInstallatPath = strMiviVikInstallatPathIn;
            DBConnection.setResetConfFile();
            // The key file name depends on the customer. Example: strDBName "Cust1" writes
            // cust1_AES.properties into strBaseFilePath.
            createAESPropertiesFile(strBaseFilePath, strDBName);
            List<String> customerList = new ArrayList<>();
            customerList.add(strDBName);

            //Upgrading the properties file password to aes password
            upgradePwdOfProperTiesFilesToAesNew(strMiviVikInstallatPath, strBaseFilePath, true, strDBName);
                conn.setAutoCommit(false);
                // The new customer's users get fresh salted hashes. No MSP hash map is reused on
                // this path.
                convertUserDetails(strDBName, conn);
                String aesPathForPropertyFile = strBaseFilePath + "/" + strDBName.toLowerCase() + "_AES.properties";
                ConvertOtherCrendDetails(strDBName, conn, aesPathForPropertyFile);
                conn.commit();
                conn.setAutoCommit(true);
            // The source name is lower-cased, but the console copy keeps strDBName's case. For
            // "Cust1", cust1_AES.properties is copied to Cust1.properties.
            CopyFile(strBaseFilePath + "/" + strDBName.toLowerCase() + "_AES.properties", strMiviVikInstallatPath + "\\ConsoleManagement\\AppData\\security\\" + strDBName + ".properties");
        } catch (Exception ex) {
                try {
                    // This undoes only database changes made on conn since autocommit was switched
                    // off. Converted property files are left to the restore that
                    // upgradePwdOfProperTiesFilesToAesNew runs on its own failure.
                    conn.rollback();
                    conn.setAutoCommit(true);
                } catch (SQLException ex1) {
                    System.err.println("Exception during the newCustomerCreation " + ex);
                }
            System.err.println("Exception during the newCustomerCreation " + ex);
            // The original exception is rethrown after the rollback attempt, so the caller sees
            // the first failure and not a rollback error.
            throw ex;
        }
    }

    /**
     * Returns lowercase hex with two digits per byte. BigInteger with signum 1 reads the bytes as
     * unsigned, but it drops leading zero digits, so they are added back. An empty array gives
     * BigInteger 0, so the result is "0".
     */
    private static String toHex ( byte[] array)  {
        BigInteger bi = new BigInteger(1,array);
        String hex = bi.toString(16);
        int paddingLength = (array.length * 2) - hex.length();
        if (paddingLength > 0)  {
            // Worked example: bytes {0x00, 0x0A} give the value 10, so hex is "a". paddingLength
            // is 4 - 1 = 3, and "%03d" applied to 0 gives "000", so the result is "000a".
            return String.format("%0" + paddingLength + "d",0) + hex;
        } else {
            return hex;
        }
    }

    private static byte[] fromHex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for(int i = 0; i<bytes.length ;i++)
        {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * Expects the password already Base64-encoded and decodes it first. The salt is the first 16
     * hex characters of 32 made from 16 random bytes. The result is Base64 of "<64 hex digits of
     * SHA-256>_SAPP_<salt>". Any exception yields null.
     */
    private static String getHashedPassword(String plainPassword) {
        try {
            byte[] salt = new byte[16];
            secureRandom.nextBytes(salt);
            String strSalt = toHex(salt).substring(0,16);
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // The digest input is UTF-8, as in the overload below, so that a later check
            // reproduces the hash.
            String saltedPassword = new String(Base64.decode(plainPassword)) + strSalt;
            byte[] bytes = digest.digest(saltedPassword.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeBytes((toHex(bytes)+ "_SAPP_" + strSalt).getBytes(StandardCharsets.UTF_8));
        } catch (Exception ex) {
            System.err.println("during the getHashedPassword " + ex.getMessage());
            return null;
        }

    }

    /**
     * Recomputes a stored hash for checking. The salt is taken from after "_SAPP_" in the decoded
     * stored value and appended to the plain password, which is used as given, not Base64-decoded.
     * The result is rebuilt in the same format, so a caller can compare it with the stored string
     * for equality.
     */
    public static String getHashedPassword(String plainPassword,String hashedPassword) {
        try {
            String DBHashedPassword[] = new String(Base64.decode(hashedPassword)).split("_SAPP_");
            if(DBHashedPassword.length>0) {
                // Example: stored text decoding to "9f...c2_SAPP_1a2b3c4d5e6f7a8b" splits into
                // hash and salt "1a2b3c4d5e6f7a8b", and the salt is appended to the input before
                // hashing.
                plainPassword = plainPassword+ DBHashedPassword[1];
            } else {
                return null;
            }
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(plainPassword.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeBytes((toHex(hash)+ "_SAPP_" + DBHashedPassword[1]).getBytes());
        } catch (Exception ex) {
            System.out.println("Exception during the getHashedPassword " + ex.getMessage());
            return null;
        }

    }

    /**
     * Replaces every password in the schema's userdetails and barcode_userdetails with a salted
     * hash. It runs inside the caller's transaction and never commits. The schema name is
     * concatenated into the SQL text.
     */
    private static void convertUserDetails(String strDBName, Connection conn) throws Exception {
        try {
            String hashedPassword = "";
            try (PreparedStatement pst = conn.prepareStatement("Select userName, Password from " +  strDBName + ".userdetails")) {
                try (ResultSet rs = pst.executeQuery()) {
                    try (PreparedStatement pst1 = conn.prepareStatement("Update " +  strDBName + ".userdetails set password = ? where userName = ? ")) {
                        while (rs.next()) {
                            // userdetails passwords are already stored Base64-encoded, so they go
                            // to getHashedPassword unchanged.
                            hashedPassword = getHashedPassword(rs.getString("Password"));
                            pst1.setString(1, hashedPassword);
                            pst1.setString(2, rs.getString("userName"));
                            pst1.executeUpdate();
                        }
                    }
                }
            }
            try (PreparedStatement pst1 = conn.prepareStatement("Select userName, Password from " + strDBName + ".barcode_userdetails")) {
                try (ResultSet rs = pst1.executeQuery()) {
                    try (PreparedStatement barcodePst = conn.prepareStatement("Update " + strDBName + ".barcode_userdetails set password = ? where userName = ? ")) {
                        while (rs.next()) {
                            // Barcode passwords are read as plain text, so they are Base64-encoded
                            // first to match the decode inside getHashedPassword.
                            hashedPassword = getHashedPassword(Base64.encodeBytes((rs.getString("Password").getBytes())));
                            barcodePst.setString(1, hashedPassword);
                            barcodePst.setString(2, rs.getString("userName"));
                            barcodePst.executeUpdate();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            System.err.println("Exception in the convertUserDetails update " + ex);
            printStackTrace(ex);
            // Rethrowing keeps the caller from reaching its commit.
            throw ex;
        }
    }

    /**
     * Hashes every msp_userdetails password. It returns user name to new stored value, and
     * convertCustomerUserDetails needs this map. A repeated user name keeps the value of its last
     * row.
     */
    private static  Map<String, String> convertMSPUserDetails(String strDBName, Connection conn) throws Exception {
        Map<String, String> mspUserDetailsMap = new HashMap<>();
        try {
            String hashedPassword = "";
            try (PreparedStatement pst = conn.prepareStatement("Select userName, Password from " + strDBName + ".msp_userdetails")) {
                try (ResultSet rs = pst.executeQuery()) {
                    try (PreparedStatement pst1 = conn.prepareStatement("Update " + strDBName + ".msp_userdetails set Password = ? where userName = ? ")) {

                        while (rs.next()) {
                            hashedPassword = getHashedPassword(rs.getString("Password"));
                            pst1.setString(1, hashedPassword);
                            pst1.setString(2, rs.getString("userName"));
                            pst1.executeUpdate();
                            // The stored value, salt included, is what gets shared. A customer row
                            // given this value checks with the same password and salt.
                            mspUserDetailsMap.put(rs.getString("userName"), hashedPassword);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            System.err.println("Exception in the convertMSPUserDetails update " + ex);
            printStackTrace(ex);
            throw ex;
        }
        return mspUserDetailsMap;
    }

    /**
     * Like convertUserDetails, but it reuses the MSP hash for user names found in the map. Barcode
     * users are always hashed afresh.
     */
    private static void convertCustomerUserDetails(String strDBName, Map<String, String> mspUserDetailsMap, Connection conn) throws Exception {
        try {
            try (PreparedStatement pst = conn.prepareStatement("Select userName, Password from " + strDBName + ".userdetails")) {
                try (ResultSet rs = pst.executeQuery()) {
                    try (PreparedStatement pst1 = conn.prepareStatement("Update " + strDBName + ".userdetails set password = ? where userName = ? ")) {
                        while (rs.next()) {
                            // Example: if "admin" exists in the MSP table and in this customer's
                            // userdetails, both rows end up with the identical stored string.
                            // Other users get a new salt.
                            if (mspUserDetailsMap.containsKey(rs.getString("userName"))) {
                                pst1.setString(1, mspUserDetailsMap.get(rs.getString("userName")));
                            } else {
                                pst1.setString(1, getHashedPassword(rs.getString("Password")));
                            }
                            pst1.setString(2, rs.getString("userName"));
                            pst1.executeUpdate();
                        }
                    }
                }
            }
            try (PreparedStatement pst1 = conn.prepareStatement("Select userName, Password from " + strDBName + ".barcode_userdetails")) {
                try (ResultSet rs = pst1.executeQuery()) {
                    try (PreparedStatement barcodePst = conn.prepareStatement("Update " + strDBName + ".barcode_userdetails set password = ? where userName = ? ")) {
                        while (rs.next()) {
                            barcodePst.setString(1, getHashedPassword(Base64.encodeBytes((rs.getString("Password").getBytes()))));
                            barcodePst.setString(2, rs.getString("userName"));
                            barcodePst.executeUpdate();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            System.err.println("Exception in the convertCustomerUserDetails update " + ex);
            printStackTrace(ex);
            throw ex;
        }
    }

    /**
     * Re-encrypts the Base64 encoded columns listed in Base64.properties with AES.
     *
     * @param strCustomer
     * @param conn
     * @param aesPathForPropertyFile
     * @throws Exception 
     */
    private static void ConvertOtherCrendDetails(String strCustomer, Connection conn, String aesPathForPropertyFile) throws Exception {
        try {

            // Each property is a table name. Its value lists columns, optionally followed by
            // "$$SAPP$$" and a where clause, and may carry a $$MACRO_SITEID$$ marker. The list
            // comes from strBaseFilePath, which in the MSP loop is the current customer's war.
            String path = strBaseFilePath + "/Base64.properties";
            try (InputStream input = new FileInputStream(path);) {
                // Load the base properties file
                Properties baseProp = new Properties();
                baseProp.load(input);
    
                Set<String> keySet = baseProp.stringPropertyNames();
                for (String tableName : keySet) {
                    // Tables absent from this schema are skipped. checkTableExistorNot reports
                    // false for any SQL error.
                    boolean isTableExist = checkTableExistorNot(tableName, conn, strCustomer);
                       if (isTableExist) {
                        boolean isSiteIdExist = baseProp.getProperty(tableName).contains("$$MACRO_SITEID$$");
                        // Worked example: the value "$$MACRO_SITEID$$pwd,token$$SAPP$$type=1" sets
                        // isSiteIdExist to true, columnNames[0] to "pwd,token" and columnNames[1]
                        // to "type=1".
                        String columnNames[] = baseProp.getProperty(tableName).replace("$$MACRO_SITEID$$", "").split("\\$\\$SAPP\\$\\$");
                        String whereCondition = "";
                        // A where clause is used only when the value had the separator, which
                        // makes split return a second element.
                        if(columnNames.length>1 && columnNames[1]!=null){
                            whereCondition = " where "+columnNames[1];
                        }
                        
                        if (!isSiteIdExist) {
                            String query = "Select " + columnNames[0] +" from " +  strCustomer + "." + tableName +  whereCondition + "";
                            try (PreparedStatement pst = conn.prepareStatement(query)) {
                                try (ResultSet rs = pst.executeQuery()) {
                                    ResultSetMetaData rsmd = rs.getMetaData();
                                    int totalCount = rsmd.getColumnCount();
                                    String[] oldValues = new String[totalCount];
                                    String[] newValues = new String[totalCount];
                                    String[] columnName = new String[totalCount];
                                    // Each non-empty value is decoded from Base64, AES-encrypted
                                    // and written back. The update matches on the old text, so
                                    // every row holding that same old value is changed by the
                                    // first such update.
                                    while (rs.next()) {
                                        for (int i = 0; i < totalCount; i++) {
                                            columnName[i] = rsmd.getColumnName(i + 1);
                                            String olddata = rs.getString(i + 1);
                                            // Null values, blank values and the literal text
                                            // "null" in any case are left unchanged.
                                            if (olddata != null && !olddata.trim().isEmpty() && !olddata.equalsIgnoreCase("null")) {
                                                oldValues[i] = new String(Base64.decode(olddata));
                                                newValues[i] = EncryptionUtil.encrypt(aesPathForPropertyFile, oldValues[i]);
                                                String condition = "";
                                                if(!whereCondition.equalsIgnoreCase("")){
                                                    condition = " and "+columnNames[1]; 
                                                }
                                                // The column name comes from the result metadata.
                                                // The table's where clause is repeated as an AND so
                                                // that only the selected rows are updated.
                                                String update_query = "Update " + strCustomer + "." + tableName + " set " + columnName[i] + "=? where " + columnName[i] + "=? "+condition+";";
                                                try (PreparedStatement updatePst = conn.prepareStatement(update_query)) {
                                                    updatePst.setString(1, newValues[i]);
                                                    updatePst.setString(2, olddata);
                                                    updatePst.executeUpdate();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // siteId is selected first, so the listed columns start at JDBC index
                            // 2.
                            String query = "Select siteId," + columnNames[0] +" from " +  strCustomer + "." + tableName + whereCondition + "";
                            try (PreparedStatement pst = conn.prepareStatement(query)) {
                                try (ResultSet rs = pst.executeQuery()) {
                                    ResultSetMetaData rsmd = rs.getMetaData();
                                    // Example: "Select siteId,pwd,token" returns 3 columns, so
                                    // totalCount is 2 and values are read from indexes 2 and 3.
                                    int totalCount = rsmd.getColumnCount() - 1;
                                    String[] oldValues = new String[totalCount];
                                    String[] newValues = new String[totalCount];
                                    String[] columnName = new String[totalCount];
                                    while (rs.next()) {
                                        String siteid = rs.getString(1);
                                        for (int i = 0; i < totalCount; i++) {
                                            columnName[i] = rsmd.getColumnName(i + 2);
                                            String olddata = rs.getString(i + 2);
                                            if (olddata != null && !olddata.trim().isEmpty() && !olddata.equalsIgnoreCase("null")) {
                                                oldValues[i] = new String(Base64.decode(olddata));
                                                newValues[i] = EncryptionUtil.encrypt(aesPathForPropertyFile, oldValues[i]);
                                                String condition = "";
                                                if(!whereCondition.equalsIgnoreCase("")){
                                                    condition = " and "+columnNames[1]; 
                                                }
                                                // Matching on siteID as well keeps an identical old
                                                // value at another site from being changed by this
                                                // row's update.
                                                String update_query = "Update " + strCustomer + "." + tableName + " set " + columnName[i] + "=? where " + columnName[i] + "=? and siteID=? "+condition+";";
                                                try (PreparedStatement updatePst = conn.prepareStatement(update_query)) {
                                                    updatePst.setString(1, newValues[i]);
                                                    updatePst.setString(2, olddata);
                                                    updatePst.setString(3, siteid);
                                                    updatePst.executeUpdate();
                                                }
                                            }
                                        }
                                           
                                    }
                                }
                            }
                        }
                    }
                }
            }          
        } catch (Exception ex) {
            System.err.println("Exception in Update tables" + ex);
            printStackTrace(ex);
            throw ex;
        }
    }

    /**
     * Get the installed path from the regitrty
     * @param KeyPath
     * @return
     */
    public static String getInstallPath(String KeyPath) {
        String strSapphirePath = "";
        try {
            File fCurrentDir = new File(".");
            // Removes the trailing "." from the absolute form of the current directory. For
            // example "C:\tool\." becomes "C:\tool\".
            String strAbsolutePath = fCurrentDir.getAbsolutePath().substring(0, fCurrentDir.getAbsolutePath().length() - 1);
            // Backslashes are doubled, so "C:\tool\" becomes "C:\\tool\\". The doubled form is
            // used both in the regedit command and to open the export file.
            strAbsolutePath = strAbsolutePath.replace("\\", "\\\\");
            String strTextFile = strAbsolutePath + "Regout.txt";
            Process process = null;
            File fSapphirePath = new File(strTextFile);

            // An existing Regout.txt is read without a new export. The file is deleted after
            // reading, so the next call exports again.
            if (!fSapphirePath.exists()) {
                // On a 64-bit JVM the key is read under WOW6432Node, the registry view used by
                // 32-bit programs.
                if (System.getProperty("sun.arch.data.model").equals("64")) {
                    Runtime run = Runtime.getRuntime();
                    System.out.println("regedit /E \"" + strTextFile + "\"  \"HKEY_LOCAL_MACHINE\\SOFTWARE\\WOW6432Node\\Tecknodreams\\" + KeyPath + "\"");
                    process = run.exec("regedit /E \"" + strTextFile + "\"  \"HKEY_LOCAL_MACHINE\\SOFTWARE\\WOW6432Node\\Tecknodreams\\" + KeyPath + "\"");
                    // waitFor blocks until regedit has finished writing the export file before it
                    // is opened.
                    process.waitFor();
                    System.out.println("Sapphire installed path file created successfully");
                } else {
                    Runtime run = Runtime.getRuntime();
                    process = run.exec("regedit /E \"" + strTextFile + "\"  \"HKEY_LOCAL_MACHINE\\SOFTWARE\\Tecknodreams\\" + KeyPath + "\"");
                    process.waitFor();
                    System.out.println("Sapphire installed path file created successfully");
                }
            }

            FileInputStream registryFile = new FileInputStream(strTextFile);
            // Export files written by regedit are UTF-16 encoded, so another charset would not
            // find the names.
            InputStreamReader registryInputStream = new InputStreamReader(registryFile, "UTF16");
            try (BufferedReader bInputReader = new BufferedReader(registryInputStream)) {
                String strLine;
                int nStartIndex;
                int nEndIndex;

                while ((strLine = bInputReader.readLine()) != null) {
                    if (strLine.contains("ApplicationPath")) {
                        // Worked example: in the line "ApplicationPath"="C:\\App", adding 3 to the
                        // index of the quote-equals pair skips the closing name quote, the equals
                        // sign and the opening value quote. Ending at length-1 drops the final
                        // quote, which leaves C:\\App.
                        nStartIndex = strLine.indexOf("\"=");
                        nEndIndex = strLine.length() - 1;
                        nStartIndex = nStartIndex + 3;
                        strSapphirePath = strLine.substring(nStartIndex, nEndIndex);
                    } else if (strLine.contains("InstallType")) {
                        nStartIndex = strLine.indexOf("\"=");
                        nEndIndex = strLine.length() - 1;
                        nStartIndex = nStartIndex + 3;
                        // A line holding both names only sets the path, because this is an
                        // else-if.
                        strInstallType = strLine.substring(nStartIndex, nEndIndex);
                    }
                }
            }
            fSapphirePath.delete();
        } catch (Exception ex) {
            // Errors are only printed. The method still returns what was parsed so far, which may
            // be "".
            System.err.println("Util :: Exception Caught in getInstallPath. Message: " + ex);
        }

        // Undoes the export's escaping. For example C:\\App becomes C:\App.
        strSapphirePath = strSapphirePath.replace("\\\\", "\\");
        // Besides returning the path, this overwrites the shared install path, so callers that
        // need another value must set it again afterwards.
        strMiviVikInstallatPath = strSapphirePath;
        return strSapphirePath;
    }

    /**
     * Get the manage Customers from database
     * @return
     */
    private static ArrayList<String> GetCustomerNames(Connection conn) throws SQLException {
        ArrayList<String> arrayCustomer = new ArrayList<String>();
        try {
            try (Statement stmt = conn.createStatement()) {
                // Keeps customers with CustomerStatus 0. When the SIMS_INSTALL_TYPE setting equals
                // 4, the addon filter is '0'; otherwise the addon ids come from msp_addondetails.
                // Only DBName is read.
                try (ResultSet rs = stmt.executeQuery("select DBName,warfilename from customermaster cm where cm.CustomerStatus = 0 and cm.addonId in (select AddonId from customermaster where AddonId in (if((select SettingValue from configsettings where SettingKey='SIMS_INSTALL_TYPE')=4 ,'0',(SELECT addonId FROM msp_addondetails ))))")) {
                    while (rs.next()) {
                        arrayCustomer.add(rs.getString("DBName"));
                    }
                }
            }
        } catch (Exception ex) {
            System.err.println("Exception in the UserDetails update" + ex);
            throw ex;
        }
        return arrayCustomer;
    }

    /**
     * Function prints the exception
     *
     * @param ex Exception type
     */
    public static void printStackTrace(Exception ex) {
        for (StackTraceElement stackTrace : ex.getStackTrace()) {
            System.err.println(" ---- " + stackTrace.toString());
        }
    }

    /**
     * The copy is best effort. Failures are only printed, and the streams are closed either way.
     * setPropertyValueByKey relies on this copy for its _backup file.
     */
    private static void CopyFile(String strSrc, String strDes) {
        try {
            File srcFile = new File(strSrc);
            File destFile = new File(strDes);
            // The destination is created or truncated before copying.
            try (InputStream inStream = new FileInputStream(srcFile); OutputStream outStream = new FileOutputStream(destFile)) {
                byte[] buffer = new byte[1024];
                int length;

                // Copies 1024 bytes at a time until read reports end of stream with -1.
                while ((length = inStream.read(buffer)) > 0) {
                    outStream.write(buffer, 0, length);
                }
            }

            System.out.println("File is copied successful!");
        } catch (Exception ex) {
            printStackTrace(ex);

        }
    }

    /**
     * Returns "" until getInstallPath has parsed an InstallType line.
     */
    public static String getInstallType() {
        return strInstallType;
    }

    public static String getMiviVikInstallatPath() {
        return strMiviVikInstallatPath;
    }

    /**
     * Strips one pair of surrounding quotes, decodes the Base64 DatabasePassword, encrypts it with
     * aesFilePath's AES.properties and restores the quotes. It writes the value back through
     * setPropertyValueByKey, which takes the file's backup first.
     */
    public static void encryptSappDBConfigPassword(String aesFilePath, boolean isMSPServer) throws Exception {
        try {
            boolean containsDoubleQuotes = false;
            String sappDBConfPropPath = strMiviVikInstallatPath + "/ConsoleManagement/Config/Conf_MiviVik.properties";
            String dbPassword = getPropertyValueByKey(sappDBConfPropPath, "DatabasePassword");
            // If the key is absent, the value is null. The resulting exception goes to the general
            // handler below, which restores files and rethrows.
            if (dbPassword.contains("\"")) {
                dbPassword = RemoveDoubleQuotes(dbPassword);
                containsDoubleQuotes = true;
            }
            dbPassword = new String(Base64.decode(dbPassword));
            dbPassword = EncryptionUtil.encrypt(aesFilePath + "/AES.properties", dbPassword);
            if (containsDoubleQuotes) {
                dbPassword = "\"" + dbPassword + "\"";
            }
            setPropertyValueByKey(sappDBConfPropPath, "DatabasePassword", dbPassword);
        } catch (IOException ioEx) {
            // An IOException is printed and not rethrown, so the caller continues with the file
            // unchanged.
            System.err.println("*************File Not Found :: " + ioEx.getMessage());
            for (StackTraceElement stackTrace : ioEx.getStackTrace()) {
                System.err.println(" ---- " + stackTrace.toString());
            }
        } catch (Exception ex) {
            // The null customer list means CUSTOMER_WARFILE entries are not restored, but every
            // other listed file that has a backup is.
            restorePropertiesFile(strMiviVikInstallatPath, isMSPServer, null);
            throw ex;
        }
    }

    /**
     * Returns null when the key is absent or the file cannot be read. Read errors are printed, not
     * thrown.
     */
    public static String getPropertyValueByKey(String propFilePath, String key) throws Exception {
        String value = null;

        try {
            Properties sappDBConfProp = new Properties();
            try (FileInputStream fileIS = new FileInputStream(propFilePath)) {
                sappDBConfProp.load(fileIS);
                value = sappDBConfProp.getProperty(key);
                fileIS.close();
            }
        } catch (IOException ioEx) {
            System.err.println(" Exception caught ::: " + ioEx.getMessage());
        } catch (Exception ex) {
            throw ex;
        }

        return value;
    }

    /**
     * A "_backup" copy is taken before the file is first overwritten in this run, so it holds the
     * file as it was before any of its keys was converted. The restore methods read that copy.
     * Properties.store rewrites the whole file, so comments and key order are lost.
     */
    public static void setPropertyValueByKey(String properyFile, String key, String value) throws Exception {
        try {
            Properties property = new Properties();
            try (InputStream input = new FileInputStream(properyFile)) {
                // Load the base properties file
                Properties baseProp = new Properties();
                baseProp.load(input);

                Set<String> keySet = baseProp.stringPropertyNames();
                // Every existing key is copied, so the rewritten file keeps all its values and
                // changes only the one key set below.
                for (String propertyKey : keySet) {
                    property.setProperty(propertyKey, baseProp.getProperty(propertyKey));
                }
            }

            //Taking the backup of file.
            if (backedUpFiles.add(properyFile)) {
                // Example: ".../Conf.properties" is copied to ".../Conf_backup.properties".
                CopyFile(properyFile, properyFile.replace(".properties", "_backup.properties"));
            }

            try (OutputStream output = new FileOutputStream(properyFile)) {
                property.setProperty(key, value);
                property.store(output, null);
                output.close();
            }
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Writes a new Key and IV and overwrites any AES.properties already in the directory. The
     * directory must exist, or FileOutputStream throws.
     */
    public static void createAESPropertiesFile(String filePath) throws Exception {
        try {
            Properties aesProp = new Properties();
            try (OutputStream output = new FileOutputStream(filePath + "/AES.properties")) {
                aesProp.setProperty("Key", EncryptionUtil.GetNewKey(128));
                aesProp.setProperty("IV", EncryptionUtil.GetNewIV());
                aesProp.store(output, null);
            }
        } catch (Exception ex) {
            throw ex;
        }
    }
    
    /**
     * The file name is the lower-cased alias plus "_AES.properties". For example "Cust1" gives
     * cust1_AES.properties.
     */
    public static void createAESPropertiesFile(String filePath, String aliasName) throws Exception {
        try {
            Properties aesProp = new Properties();
            try (OutputStream output = new FileOutputStream(filePath + "/" + aliasName.toLowerCase() + "_AES.properties")) {
                aesProp.setProperty("Key", EncryptionUtil.GetNewKey(128));
                aesProp.setProperty("IV", EncryptionUtil.GetNewIV());
                aesProp.store(output, null);
            }
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Each key of Base64EncryptedPwdFiles.properties is a path template with placeholders such as
     * SAPP_INSTALLED_PATH, CUSTOMER_WARFILE and MACRO_CUSTOMER. Its value lists property names.
     * The method picks a key file for each path and converts the file. On any failure it restores
     * the backups and rethrows.
     */
    public static void upgradePwdOfProperTiesFilesToAes(String installedPath, String aesFilePath, boolean isMSPServer, List<String> customerList, boolean isNewCustCreation) throws Exception {
        // Key file path from EncryptionUtil, used for entries that match none of the war-specific
        // branches below.
        String aesPathForOtherConfig = EncryptionUtil.getAesFilePathForPwdEncryption();

        try {
            try (FileInputStream fileIS = new FileInputStream(installedPath + "\\ConsoleManagement\\AppData\\security\\Base64EncryptedPwdFiles.properties")) {
                //Install type id set to global variable while fetching the install dir
                strInstallType = getInstallType();
                // If no install type is known yet, getInstallPath sets it. That call also resets
                // strMiviVikInstallatPath.
                if (strInstallType == null || strInstallType.trim().isEmpty()) {
                    getInstallPath("Sapphire-IMS");
                }

                Properties baseProp = new Properties();
                baseProp.load(fileIS);
                Set<String> keySet = baseProp.stringPropertyNames();
                String[] propertValue = null;
                for (String key : keySet) {
                    // Example: the value "DatabasePassword$$SAPP$$ProxyPassword" yields two
                    // property names to convert in the same file.
                    propertValue = baseProp.getProperty(key).split("\\$\\$SAPP\\$\\$");
                    // The database config file is skipped here because encryptSappDBConfigPassword
                    // already converted it.
                    if (key.equals("SAPP_INSTALLED_PATH/ConsoleManagement/Config/Conf_MiviVik.properties")) {
                        continue;
                    } else if (key.contains("WebManagement/standalone/deployments/SapphireWS.war") && !isNewCustCreation) {
                        key = key.replace("SAPP_INSTALLED_PATH", installedPath);
                        String asePathForSappWS = installedPath + IMS_AES_PATH;
                        // On an MSP server the MSP war's key is used whenever the listed property
                        // file itself exists.
                        if (isMSPServer) {
                            File file = new File(key);
                            if (file.exists()) {
                                asePathForSappWS = installedPath + MSP_AES_PATH;
                            }
                        }
                        encryptOtherConfigProperties(asePathForSappWS + "/AES.properties", key, propertValue);
                    } else if (key.contains("WebManagement/standalone/deployments/MobileApp.war") && !isNewCustCreation && !strInstallType.equalsIgnoreCase("ClusterMember")) {
                        String asePathForMobApp = installedPath + IMS_AES_PATH;
                        if (isMSPServer) {
                            asePathForMobApp = installedPath + MSP_AES_PATH;
                        }
                        key = key.replace("SAPP_INSTALLED_PATH", installedPath);
                        encryptOtherConfigProperties(asePathForMobApp + "/AES.properties", key, propertValue);
                    } else if (key.contains("CUSTOMER_WARFILE") && !strInstallType.equalsIgnoreCase("ClusterMember")) {
                        if (key.contains("MACRO_CUSTOMER")) {
                            // The prefix placeholder is dropped, so the plain file name inside
                            // each customer war is converted.
                            key = key.replace("MACRO_CUSTOMER", "");
                        }
                        if (!isNewCustCreation) {
                            // The first run converts the same file in each customer war, each with
                            // that war's own AES.properties.
                            upgradePropertiesFileOfAllCustWar(customerList, aesFilePath+"/AES.properties", key.replace("SAPP_INSTALLED_PATH", installedPath), propertValue);
                        } else {
                            key = key.replace("SAPP_INSTALLED_PATH", installedPath);
                            // Customer creation converts only the file in the first listed
                            // customer's war.
                            key = key.replace("CUSTOMER_WARFILE", customerList.get(0) + ".war");
                            encryptOtherConfigProperties(aesFilePath +"/AES.properties", key, propertValue);
                        }
                    } else if (!isNewCustCreation) {
                        key = key.replace("SAPP_INSTALLED_PATH", installedPath);
                        encryptOtherConfigProperties(aesPathForOtherConfig, key, propertValue);
                    }
                }
            }
        } catch (Exception ex) {
            restorePropertiesFile(installedPath, isMSPServer, customerList);
            throw ex;
        }
    }
    
    public static void upgradePwdOfProperTiesFilesToAesNew(String installedPath, String aesFilePath, boolean isMSPServer, String customerName) throws Exception {
        try {
            try (FileInputStream fileIS = new FileInputStream(installedPath + "\\ConsoleManagement\\AppData\\security\\Base64EncryptedPwdFiles.properties")) {
                //Install type id set to global variable while fetching the install dir
                strInstallType = getInstallType();
                if (strInstallType == null || strInstallType.trim().isEmpty()) {
                    getInstallPath("Sapphire-IMS");
                }

                Properties baseProp = new Properties();
                baseProp.load(fileIS);
                Set<String> keySet = baseProp.stringPropertyNames();
                String[] propertValue = null;
                for (String key : keySet) {
                    propertValue = baseProp.getProperty(key).split("\\$\\$SAPP\\$\\$");
                    if (key.equals("SAPP_INSTALLED_PATH/ConsoleManagement/Config/Conf_MiviVik.properties")
                            || (key.contains("CUSTOMER_WARFILE") && !strInstallType.equalsIgnoreCase("ClusterMember") && key.contains("CloudConnectionDetails.properties")) || (!key.contains("CUSTOMER_WARFILE") || strInstallType.equalsIgnoreCase("ClusterMember"))) {
                        continue;
                    } else if (key.contains("CUSTOMER_WARFILE") && !strInstallType.equalsIgnoreCase("ClusterMember")) {
                        key = key.replace("CUSTOMER_WARFILE", "MiviVik.war");
                        key = key.replace("SAPP_INSTALLED_PATH", installedPath);
                        // Example: customer "Cust1" and key
                        // "SAPP_INSTALLED_PATH/.../CUSTOMER_WARFILE/.../MACRO_CUSTOMERX.properties"
                        // give "<install>/.../<default war>/.../Cust1_X.properties".
                        key = key.replace("MACRO_CUSTOMER", customerName + "_");
                        encryptOtherConfigProperties(aesFilePath + "/" + customerName.toLowerCase() + "_AES.properties", key, propertValue);
                    }
                }
            }
        } catch (Exception ex) {
            // This overload puts back only the customer-prefixed files that the loop above could
            // have changed.
            restorePropertiesFile(installedPath, customerName);
            throw ex;
        }
    }
    
    /**
     * Rebuilds the same paths as upgradePwdOfProperTiesFilesToAesNew and copies each file's backup
     * over it. Every error is ignored.
     */
    private static void restorePropertiesFile(String installedPath, String customerName) {
        try {
            try (FileInputStream fileIS = new FileInputStream(installedPath + "\\ConsoleManagement\\AppData\\security\\Base64EncryptedPwdFiles.properties")) {
                Properties baseProp = new Properties();
                baseProp.load(fileIS);
                Set<String> keySet = baseProp.stringPropertyNames();
                for (String key : keySet) {
                    if (key.contains("MACRO_CUSTOMER")) {
                        key = key.replace("MACRO_CUSTOMER", customerName + "_");
                    }
                    if (key.contains("CUSTOMER_WARFILE") && !key.contains("CloudConnectionDetails.properties")) {
                        restoreFunctionCall(key.replace("SAPP_INSTALLED_PATH", installedPath).replace("CUSTOMER_WARFILE", "MiviVik.war"));
                    }
                }
            }
        } catch (Exception ex) {

        }
    }
    
    /**
     * Converts one template file in every customer war. Each pass moves both the key path and the
     * file path from the previous war name to this customer's.
     */
    public static void upgradePropertiesFileOfAllCustWar(List<String> customerList, String aesBaseFilePath, String propFilePath, String[] propertiesKeys) throws Exception {
        String oldCustomerWarFileName = "SapphireMSP.war";
        try {
            for (String strCustomer : customerList) {
                if (propFilePath.contains("MACRO_CUSTOMER")) {
                    propFilePath = propFilePath.replace("MACRO_CUSTOMER", "");
                }
                // Example with customers c1 and c2: the key path moves from the MSP war to c1.war,
                // then to c2.war. When that name is absent, as with the single default-war entry
                // of a standalone run, the path is left unchanged.
                aesBaseFilePath = aesBaseFilePath.replaceAll(oldCustomerWarFileName, strCustomer + ".war");
                if (propFilePath.contains("CUSTOMER_WARFILE")) {
                    // Only the first pass finds the placeholder. Later passes replace the previous
                    // customer's war name instead.
                    propFilePath = propFilePath.replace("CUSTOMER_WARFILE", strCustomer + ".war");
                } else {
                    propFilePath = propFilePath.replace(oldCustomerWarFileName, strCustomer + ".war");
                }
                encryptOtherConfigProperties(aesBaseFilePath, propFilePath, propertiesKeys);
                oldCustomerWarFileName = strCustomer + ".war";
            }
        } catch (Exception ex) {
            throw ex;
        }
    }
    
    /**
     * A missing key file falls back to the console security AES.properties under strLocalPath. A
     * missing property file is skipped without a message. Each listed key is converted and written
     * back with its quotes kept.
     */
    public static void encryptOtherConfigProperties(String aesFilePath, String propFilePath, String[] propertiesKeys) throws Exception {
        boolean containsDoubleQuotes = false;

        try {
            File file = new File(aesFilePath);
            if (!file.exists()) {
                aesFilePath = strLocalPath + "\\ConsoleManagement\\AppData\\security\\AES.properties";
            }
            for (String pwdKey : propertiesKeys) {
                containsDoubleQuotes = false;
                file = new File(propFilePath);
                if (file.exists()) {
                    String dbPassword = getPropertyValueByKey(propFilePath, pwdKey);
                    if (dbPassword.contains("\"")) {
                        dbPassword = RemoveDoubleQuotes(dbPassword);
                        containsDoubleQuotes = true;
                    }

                    // DatabaseInfo.properties and application.properties values are encrypted as
                    // read, without Base64 decoding. Blank values are not decoded either.
                    if (propFilePath.contains("DatabaseInfo.properties") || dbPassword.trim().isEmpty() || propFilePath.contains("application.properties")) {
                    } else {
                        dbPassword = new String(Base64.decode(dbPassword));
                    }
                    // A blank value is written back unchanged, for example "" stays "".
                    if (!dbPassword.trim().isEmpty()) {
                        dbPassword = EncryptionUtil.encrypt(aesFilePath, dbPassword);
                    }
                    if (containsDoubleQuotes) {
                        dbPassword = "\"" + dbPassword + "\"";
                    }
                    setPropertyValueByKey(propFilePath, pwdKey, dbPassword);
                }
            }
        } catch (IOException ioEx) {
            System.err.println("*************File Not Found :: " + propFilePath + "    " + ioEx.getMessage());
            for (StackTraceElement stackTrace : ioEx.getStackTrace()) {
                System.err.println(" ---- " + stackTrace.toString());
            }
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Returns "" for null. It strips exactly one pair, and only when both ends are quotes and the
     * length is over 1. So "\"abc\"" becomes "abc", while "\"abc" and a lone quote are returned
     * unchanged.
     */
    public static String RemoveDoubleQuotes(String data) {
        if (data == null) {
            return "";
        }

        if (data.length() > 1 && data.charAt(0) == '"' && data.charAt(data.length() - 1) == '"') {
            data = data.substring(1, data.length() - 1);
        }

        return data;
    }

    private static void deleteOldFile(String filePath) throws IOException {
        File file = new File(filePath);
        file.delete();
    }

    /**
     * This copies the source over the destination and keeps the source file.
     */
    private static void copyOver(String source, String destination) throws IOException {
        // Opening the destination with FileOutputStream truncates it, then the source's full size
        // is transferred into it.
        try (FileChannel sourceFile = new FileInputStream(source).getChannel()) {
            try (FileChannel destFile = new FileOutputStream(destination).getChannel()) {
                destFile.transferFrom(sourceFile, 0, sourceFile.size());
            }
        }
    }

    /**
     * The backup replaces the live file. A file with no backup is left as it is. Errors are
     * ignored.
     */
    private static void restoreFunctionCall(String filePath) {
        try {
            if (new File(filePath.replace(".properties", "_backup.properties")).exists()) {
                deleteOldFile(filePath);
                // Mapping the backup name back to ".properties" gives the original path for the
                // usual "<name>.properties" files.
                copyOver(filePath.replace(".properties", "_backup.properties"), filePath.replace("_backup.properties", ".properties"));
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Walks the same entries as upgradePwdOfProperTiesFilesToAes and puts back every file that has
     * a backup. The database config entry, skipped during the upgrade, lands in the last branch
     * here, so its backup is restored as well.
     */
    private static void restorePropertiesFile(String installedPath, boolean isMSPServer, List<String> customerList) {
        try {
            try (FileInputStream fileIS = new FileInputStream(installedPath + "\\ConsoleManagement\\AppData\\security\\Base64EncryptedPwdFiles.properties")) {
                Properties baseProp = new Properties();
                baseProp.load(fileIS);
                Set<String> keySet = baseProp.stringPropertyNames();
                for (String key : keySet) {
                    if (key.contains("MACRO_CUSTOMER")) {
                        key = key.replace("MACRO_CUSTOMER", "");
                    }
                    if (key.contains("WebManagement/standalone/deployments/SapphireWS.war")) {
                        key = key.replace("SAPP_INSTALLED_PATH", installedPath);
                        // On an MSP server the web service file is restored only when the live
                        // file exists.
                        if (isMSPServer) {
                            File file = new File(key);
                            if (file.exists()) {
                                restoreFunctionCall(key);
                            }
                        } else {
                            restoreFunctionCall(key);
                        }
                    } else if (key.contains("CUSTOMER_WARFILE")) {
                        // A null list, as passed by encryptSappDBConfigPassword, leaves all
                        // customer war files as they are.
                        if (customerList != null) {
                            for (String custName : customerList) {
                                restoreFunctionCall(key.replace("SAPP_INSTALLED_PATH", installedPath).replace("CUSTOMER_WARFILE", custName + ".war"));
                            }
                        }
                    } else {
                        key = key.replace("SAPP_INSTALLED_PATH", installedPath);
                        restoreFunctionCall(key);
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * This function checks the table is present in DB or Not.
     *
     * @param tableName
     * @param conn
     * @param strDbName
     * @return
     */
    private static boolean checkTableExistorNot(String tableName, Connection conn, String strDbName) throws Exception {
        // The schema and table names are concatenated into the query. Only success or failure of
        // the query matters, not its rows.
        String query = "select * from " + strDbName + "." + tableName;
        try {

            try (PreparedStatement pst = conn.prepareStatement(query)) {
                try (ResultSet rs = pst.executeQuery()) {

                    return true;
                }
            }

        } catch (SQLException sqlEx) {
            // Any SQLException gives false, not only a missing table.
            return false;
        }

    }

    /**
     * Reads the patch's list file and keeps lines ending in ".properties". Each line is cut at the
     * first known directory marker, and build directory names are mapped to deployed war paths.
     * The result holds relative paths comparable with the normalised keys of
     * Base64EncryptedPwdFiles.properties.
     */
    private static Set<String> getPropertiesList(String filePath) {
        Set<String> propList = new HashSet<String>();
        File file = new File(filePath);

        try {
            try (BufferedReader br = new BufferedReader(new FileReader(file))) {
                String str;
                while ((str = br.readLine()) != null) {
                    if (!str.endsWith(".properties")) {
                        continue;
                    }
                    int index = 0;
                    // Markers are tried in this order, and the first one found wins. A line with
                    // none of them is dropped.
                    if (str.contains("/ConsoleManagement/")) {
                        index = str.indexOf("/ConsoleManagement/");
                    } else if (str.contains("/SAPP-WAR/")) {
                        index = str.indexOf("/SAPP-WAR/");
                    } else if (str.contains("/SAPP-REPL-WAR/")) {
                        index = str.indexOf("/SAPP-REPL-WAR/");
                    } else if (str.contains("/WebManagement/")) {
                        index = str.indexOf("/WebManagement/");
                    } else if (str.contains("/SAPP-AGT-WAR/")) {
                        index = str.indexOf("/SAPP-AGT-WAR/");
                    } else if (str.contains("/MOBILE-APP/")) {
                        index = str.indexOf("/MOBILE-APP/");
                    } else if (str.contains("/SAPP-MSP-WAR/")) {
                        index = str.indexOf("/SAPP-MSP-WAR/");
                    } else if (str.contains("/ITSMWS-WAR/")) {
                        index = str.indexOf("/ITSMWS-WAR/");
                    } else {
                        continue;
                    }
                    // Only a marker found after the first character counts, so a line that starts
                    // with the marker is not added.
                    if (index > 0) {
                        str = str.substring(index, str.length());
                        if (str.startsWith("/")) {
                            str = str.substring(1, str.length());
                        }

                        // Example: "build/SAPP-WAR/WEB-INF/a.properties" becomes
                        // "SAPP-WAR/WEB-INF/a.properties" and then
                        // "WebManagement/standalone/deployments/<default
                        // war>/WEB-INF/a.properties".
                        if (str.contains("SAPP-WAR/")) {
                            str = str.replace("SAPP-WAR", "MiviVik.war");
                            str = "WebManagement/standalone/deployments/" + str;
                        } else if (str.contains("SAPP-REPL-WAR/")) {
                            str = str.replace("SAPP-REPL-WAR", "MiviVikReplication.war");
                            str = "WebManagement/standalone/deployments/" + str;
                        } else if (str.contains("SAPP-AGT-WAR")) {
                            str = str.replace("SAPP-AGT-WAR", "SapphireWS.war");
                            str = "WebManagement/standalone/deployments/" + str;
                        }

                        // Each "//" becomes "/", so paths joined with an extra slash still match.
                        str = str.replace("//", "/");
                        propList.add(str);
                    }
                }
            }
        } catch (IOException ioEx) {
            // Read errors are printed, and the paths collected before the error are still
            // returned.
            System.err.println("************* Exception caught while getting propertylist ::  " + ioEx.getMessage());
            for (StackTraceElement stackTrace : ioEx.getStackTrace()) {
                System.err.println(" ---- " + stackTrace.toString());
            }
        }
        return propList;
    }

    /**
     * For every entry of Base64EncryptedPwdFiles.properties whose normalised path is in the patch
     * list, it picks a key file by install type and converts the listed keys with
     * convertBase64ToAES. Errors are printed only, and entries after the failing one are not
     * processed.
     */
    private static void handleAESPatchUpgradeProperties(String filePath, int instalationType) {
        try {
            Set<String> patchedFiles = getPropertiesList(filePath);

            try (FileInputStream fileIS = new FileInputStream(strMiviVikInstallatPath + "\\ConsoleManagement\\AppData\\security\\Base64EncryptedPwdFiles.properties")) {
                Properties properties = new Properties();
                properties.load(fileIS);
                Set<String> propSet = properties.stringPropertyNames();

                for (String key : propSet) {
                    String relativePath = key.replace("SAPP_INSTALLED_PATH/", "");
                    // Example:
                    // "SAPP_INSTALLED_PATH/WebManagement/.../CUSTOMER_WARFILE/WEB-INF/MACRO_CUSTOMERX.properties"
                    // becomes "WebManagement/.../<default war>/WEB-INF/X.properties" for the
                    // lookup in the patch list.
                    relativePath = relativePath.replace("CUSTOMER_WARFILE", "MiviVik.war");
                    if (relativePath.contains("MACRO_CUSTOMER")) {
                        relativePath = relativePath.replace("MACRO_CUSTOMER", "");
                    }
                    // Only the files that the patch brought are still in Base64.
                    if (!patchedFiles.contains(relativePath)) {
                        continue;
                    }

                    String[] keys = properties.getProperty(key).split("\\$\\$SAPP\\$\\$");
                    key = key.replace("SAPP_INSTALLED_PATH", strMiviVikInstallatPath);
                    // The default war's key file, which a standalone install keeps for every
                    // entry.
                    String aesPath = strMiviVikInstallatPath + IMS_AES_PATH + "/AES.properties";

                    // Cluster members skip mobile app and customer war entries.
                    if (instalationType == CLUSTER_TYPE && (key.contains("WebManagement/standalone/deployments/MobileApp.war") || key.contains("CUSTOMER_WARFILE"))) {
                        continue;
                    }
                    // Console, mobile app and web service files use the MSP war's key on an MSP
                    // server and the console security key on a cluster member.
                    if (key.contains("ConsoleManagement/") || key.contains("WebManagement/standalone/deployments/MobileApp.war") || key.contains("WebManagement/standalone/deployments/SapphireWS.war")) {
                        if (instalationType == MSP_TYPE) {
                            aesPath = strMiviVikInstallatPath + MSP_AES_PATH + "/AES.properties";
                        } else if (instalationType == CLUSTER_TYPE) {
                            aesPath = strMiviVikInstallatPath + "/ConsoleManagement/AppData/security/" + "AES.properties";
                        }
                    }
                    if (key.contains("CUSTOMER_WARFILE") && instalationType == MSP_TYPE) {
                        String mspKey = key.replace("CUSTOMER_WARFILE", "MiviVik.war");
                        // Without a prefix placeholder, the single file in the default war is
                        // converted with the MSP war's key.
                        if (!mspKey.contains("MACRO_CUSTOMER")) {
                            aesPath = strMiviVikInstallatPath + MSP_AES_PATH + "/AES.properties";
                            convertBase64ToAES(aesPath, mspKey, keys);
                        } else {
                            // Per-customer key file if present, otherwise the customer's own war
                            for (String customer : customerList) {
                                // Example with customer "C1": if c1_AES.properties exists in the
                                // default war's security directory, then c1_X.properties in that
                                // war is converted with it. Otherwise X.properties in C1.war is
                                // converted with C1.war's own AES.properties.
                                aesPath = strMiviVikInstallatPath + IMS_AES_PATH + "/" + customer.toLowerCase() + "_AES.properties";
                                File aesFile = new File(aesPath);
                                if (aesFile.exists()) {
                                    String mspKey2 = mspKey.replace("MACRO_CUSTOMER", customer.toLowerCase() + "_");
                                    convertBase64ToAES(aesPath, mspKey2, keys);
                                } else {
                                    String mspKey2 = key.replace("CUSTOMER_WARFILE", customer + ".war");
                                    mspKey2 = mspKey2.replace("MACRO_CUSTOMER", "");

                                    aesPath =  strMiviVikInstallatPath + IMS_AES_PATH.replace("MiviVik.war", customer + ".war")  + "/AES.properties";
                                    convertBase64ToAES(aesPath, mspKey2, keys);
                                }
                            }
                        }
                    } else {
                        // Standalone installs, and cluster entries that are not customer war
                        // entries, convert the default war's copy of the file.
                        if (key.contains("CUSTOMER_WARFILE")) {
                            key = key.replace("CUSTOMER_WARFILE", "MiviVik.war");
                            key = key.replace("MACRO_CUSTOMER", "");
                        }
                        convertBase64ToAES(aesPath, key, keys);
                    }
                }
            }
        } catch (Exception ex) {
            System.err.println("************* Exception caught while getting propertylist ::  " + ex.getMessage());
        }

    }

    /**
     * Loads the file and, for each listed key, strips one pair of quotes, decodes from Base64,
     * encrypts, restores the quotes and stores the whole file. Because storing happens after the
     * loop, a failure on any key leaves the file unwritten.
     */
    private static void convertBase64ToAES(String aesPath, String propertiesPath, String[] keys) {
        try {
         
            Properties properties = new Properties();
            try (FileInputStream fileIS = new FileInputStream(propertiesPath)) {
                properties.load(fileIS);
            }
            for (String key : keys) {
                boolean containsDoubleQuotes = false;
                String value = properties.getProperty(key);
                // A listed key missing from the file gives null here. The general handler then
                // prints it, and the file is not rewritten.
                if (value.contains("\"")) {
                    value = RemoveDoubleQuotes(value);
                    containsDoubleQuotes = true;
                }

                if (propertiesPath.contains("application.properties")) {
                    // In application.properties a value that is not valid Base64 is kept as read
                    // and encrypted as it is.
                    try {
                        value = new String(Base64.decode(value));
                    } catch (Exception ex) {
                    }
                } else {
                    value = new String(Base64.decode(value));
                }

                // Values containing the hash marker are left as they are
                if (!value.contains("_SAPP_")) {
                    value = EncryptionUtil.encrypt(aesPath, value);
                    if (containsDoubleQuotes) {
                        value = "\"" + value + "\"";
                    }
                    properties.setProperty(key, value);
                }
            }
            // Properties.store rewrites the whole file without its comments. No backup is taken on
            // this path.
            try (OutputStream output = new FileOutputStream(propertiesPath)) {
                properties.store(output, null);
                output.close();
            }

        } catch (FileNotFoundException fne) {
            System.err.println("File Not Found :: SKiped " + propertiesPath);
        } catch (IOException ie) {
            System.err.println("File Not Found :: SKiped " + propertiesPath);
        } catch (Exception ex) {
            System.err.println("Exception in convertBase64ToAES, Prop File Path : " + propertiesPath + ": AES Path: " + aesPath + "Exception ::" + ex.getMessage());
        }
    }

    private static void encryptAESMSPUpgrade() {
        //CloudConnectionDetails
        String aesPath = strMiviVikInstallatPath + MSP_AES_PATH + "/AES.properties";
        String cloudProp = strMiviVikInstallatPath + "/WebManagement/standalone/deployments/MiviVik.war" + "/WEB-INF/classes/com/pririnia/rest/jobprocessor/CloudConnectionDetails.properties";
        convertBase64ToAES(aesPath, cloudProp, new String[]{"password"});
    }

    /**
     * Recursively copies every file under the given root into the matching directory of the
     * default war, once per customer, with the lower-cased customer name and "_" as a prefix.
     * customerList must be set before this call.
     */
    public static void walk(String path) throws IOException {

        File root = new File(path);
        File[] list = root.listFiles();

        // listFiles returns null for a path that is not a directory or cannot be read, so that
        // path is skipped.
        if (list == null) {
            return;
        }

        for (File f : list) {
            if (f.isDirectory()) {
                walk(f.getAbsolutePath());
            } else {
                String strAbs = f.getParent();
                for (String strCustomer : customerList) {
                    // 16 is the length of "CustomerPropList", so the part after it is the relative
                    // directory. Example: a file a.properties in "...\CustomerPropList\WEB-INF"
                    // for customer "C1" goes to "<root>\...\<default
                    // war>\WEB-INF\c1_a.properties".
                    String strDes = strLocalPath + "\\WebManagement\\standalone\\deployments\\MiviVik.war" + strAbs.substring(strAbs.indexOf("CustomerPropList") + 16, strAbs.length()) + "\\" + strCustomer.toLowerCase() + "_" + f.getName();
                    // Existing targets are replaced. Files.copy throws if the target directory
                    // does not exist, and that ends the walk.
                    Files.copy(f.getAbsoluteFile().toPath(), new File(strDes).toPath(),
                            StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /**
     * For each customer schema, it moves sd_service images named under cmdb_images into a
     * subfolder named after the lower-cased customer. Errors are printed only, and customers after
     * the failing one are not processed.
     */
    private static void updateCMDBImagesPathInDB(List<String> customerList, Connection conn) {
        String image;
        try {
            for (String customerName : customerList) {
                customerName = customerName.toLowerCase();
                String imagePathListQuery = "select DefaultImageName,serviceid from " + customerName + ".sd_service where defaultimageName like 'cmdb_images%'";
                String updateImageQuery = "update " + customerName + ".sd_service set DefaultImageName=? where serviceid=?";
                try (PreparedStatement pst = conn.prepareStatement(imagePathListQuery)) {
                    try (PreparedStatement ps = conn.prepareStatement(updateImageQuery)) {
                        try (ResultSet rs = pst.executeQuery()) {
                            while (rs.next()) {
                                // In LIKE, "_" matches any single character, so the literal text
                                // is checked again here.
                                if (rs.getString(1).contains("cmdb_images")) {
                                    image = rs.getString(1);
                                    String[] imagepathValues = image.split("/");
                                    // Example for customer "c1": "cmdb_images/server.png" becomes
                                    // "cmdb_images/c1/server.png". A path that already holds "c1/"
                                    // is written back unchanged, so running this again adds no
                                    // second level.
                                    if (!image.contains(customerName + "/")) {
                                        image = image.replace(imagepathValues[imagepathValues.length - 1], customerName + "/" + imagepathValues[imagepathValues.length - 1]);
                                    }
                                    ps.setString(1, image);
                                    ps.setInt(2, rs.getInt(2));
                                    ps.executeUpdate();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            System.err.println("Exception  (updateCMDBImagesPathInDB method) *** " + ex.getMessage());
            for (StackTraceElement stackTrace : ex.getStackTrace()) {
                System.err.println(" ---- " + stackTrace.toString());
            }
        }
    }
}

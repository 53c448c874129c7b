package com.pririnia.security.encryption;

import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

/**
 * Connections to the install's MariaDB, on UpgradeHandlingAES.strDabasServerAccess (this machine
 * when empty) and nDBPort, as the user in Conf_MiviVik.properties. Its DatabasePassword is
 * AES-encrypted, so it is decrypted with the key file. The settings file is read once and kept
 * until setResetConfFile.
 */
public class DBConnection {

    /**
     * The cache is static, so every instance shares one loaded settings file, and a later change
     * to Conf_MiviVik.properties is seen only after setResetConfFile.
     */
    private static Properties confFile = null;

    public static void setResetConfFile() {
        confFile = null;
    }

    public Connection getInstance(String dbName) throws Exception {
        return getInstance(dbName, EncryptionUtil.getAesFilePathForPwdEncryption());
    }

    public Connection getInstance(String dbName, String aesPropertiesFile) throws Exception {
        // The file is loaded into a local first and cached only after a full load, so a failed
        // read leaves the cache null and the next call tries again.
        if (confFile == null) {
            Properties conf = new Properties();
            try (FileInputStream fileIS = new FileInputStream(UpgradeHandlingAES.getMiviVikInstallatPath() + "/ConsoleManagement/Config/Conf_MiviVik.properties")) {
                conf.load(fileIS);
            }
            confFile = conf;
        }
        String server = UpgradeHandlingAES.strDabasServerAccess.trim().isEmpty() ? "127.0.0.1" : UpgradeHandlingAES.strDabasServerAccess;
        // The password is decrypted on every call, so the key file is read each time even while
        // the settings are cached.
        String password = EncryptionUtil.decrypt(aesPropertiesFile, UpgradeHandlingAES.RemoveDoubleQuotes(confFile.getProperty("DatabasePassword")));
        return DriverManager.getConnection("jdbc:mysql://" + server + ":" + UpgradeHandlingAES.nDBPort + "/" + dbName,
                UpgradeHandlingAES.RemoveDoubleQuotes(confFile.getProperty("DatabaseUserName")), password);
    }
}

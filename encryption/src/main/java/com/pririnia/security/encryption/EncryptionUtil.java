package com.pririnia.security.encryption;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Properties;
import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import net.iharder.Base64;

/**
 * AES with the Key and IV stored (as Base64) in an AES.properties file. Encrypted values are
 * Base64 on one line, so they fit in .properties values and VARCHAR columns.
 */
public class EncryptionUtil {

    /**
     * The IV comes from the key file and stays fixed, so equal plain texts under one key file
     * always give the same encrypted text.
     */
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static String encrypt(String aesPropertiesFile, String plainText) throws Exception {
        Cipher cipher = getCipher(Cipher.ENCRYPT_MODE, aesPropertiesFile);
        return Base64.encodeBytes(cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decrypt(String aesPropertiesFile, String encryptedText) throws Exception {
        Cipher cipher = getCipher(Cipher.DECRYPT_MODE, aesPropertiesFile);
        return new String(cipher.doFinal(Base64.decode(encryptedText)), StandardCharsets.UTF_8);
    }

    public static String GetNewKey(int bits) throws Exception {
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        // bits goes straight to KeyGenerator.init, so it must be an AES key size: 128, 192 or 256.
        keyGenerator.init(bits);
        return Base64.encodeBytes(keyGenerator.generateKey().getEncoded());
    }

    public static String GetNewIV() {
        // 16 bytes is the AES block size, which CBC requires for its IV.
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        return Base64.encodeBytes(iv);
    }

    /**
     * The key file for the config files that belong to no war, per install type: the same paths
     * that the patch upgrade uses for them.
     */
    public static String getAesFilePathForPwdEncryption() {
        String installType = UpgradeHandlingAES.getInstallType();
        String installedPath = UpgradeHandlingAES.getMiviVikInstallatPath();
        if (installType.equalsIgnoreCase("MSPServer")) {
            return installedPath + UpgradeHandlingAES.MSP_AES_PATH + "/AES.properties";
        } else if (installType.equalsIgnoreCase("ClusterMember")) {
            return installedPath + "/ConsoleManagement/AppData/security/AES.properties";
        }
        return installedPath + UpgradeHandlingAES.IMS_AES_PATH + "/AES.properties";
    }

    private static Cipher getCipher(int mode, String aesPropertiesFile) throws Exception {
        // The key file is read on every call, so a newly written AES.properties takes effect at
        // once.
        Properties aesProp = new Properties();
        try (FileInputStream fileIS = new FileInputStream(aesPropertiesFile)) {
            aesProp.load(fileIS);
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(Base64.decode(aesProp.getProperty("Key")), "AES"),
                new IvParameterSpec(Base64.decode(aesProp.getProperty("IV"))));
        return cipher;
    }
}

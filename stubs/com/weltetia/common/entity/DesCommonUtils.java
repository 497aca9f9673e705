package com.weltetia.common.entity;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * Stand-in for the framework's 3DES helper. decryptThreeDESECB takes Base64 text of data
 * encrypted with DESede/ECB/PKCS5Padding under the UTF-8 bytes of the key (24 bytes, like
 * {@link #key}) and returns the UTF-8 plain text.
 */
public class DesCommonUtils {

    /** The key this stand-in and the stand-in server share for encrypted address lists. */
    public static String key = "search-stub-3des-key-24b";

    public static String decryptThreeDESECB(String data, String key) throws Exception {
        DESedeKeySpec spec = new DESedeKeySpec(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DESede").generateSecret(spec));
        byte[] plain = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
        return new String(plain, StandardCharsets.UTF_8);
    }
}

package com.pelnevel.android.lyyd.report.baseapp.core.security.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a text with a key: AES (ECB, PKCS5 padding) under the MD5 of the key, as Base64
 * without line breaks. The web pages' Access-Token travels this way, keyed by the user's token.
 */
public class EncryptUtils {

    public static String encrypt(String text, String key) throws Exception {
        byte[] secret = MessageDigest.getInstance("MD5").digest(String.valueOf(key).getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(secret, "AES"));
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}

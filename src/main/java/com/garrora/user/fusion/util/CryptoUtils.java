package com.garrora.user.fusion.util;

import android.app.Application;
import android.util.Base64;

import com.garrora.user.fusion.account.TalAccSdk;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-CBC for values kept in the store. The AES key is the SHA-256 of the given key name and the
 * app's package name, so a value only decrypts in the app that wrote it. The output is Base64
 * (no wrap) of a random 16-byte IV followed by the cipher text; it never contains '_', so the
 * stores' "encto_" marker stays unambiguous.
 */
public class CryptoUtils {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    /**
     * Returns "" when encryption fails, which reads back as an empty value.
     */
    public static String encrypt(String plain, String key) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal((plain != null ? plain : "").getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            Logger2.getLogger("TalFusion").error("encrypt" + e);
            return "";
        }
    }

    /**
     * Returns "" for text that was not written by encrypt with the same key in this app.
     */
    public static String decrypt(String cipherText, String key) {
        try {
            byte[] in = Base64.decode(cipherText, Base64.NO_WRAP);
            if (in.length <= IV_LENGTH) {
                return "";
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(Arrays.copyOfRange(in, 0, IV_LENGTH)));
            byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logger2.getLogger("TalFusion").error("decrypt" + e);
            return "";
        }
    }

    private static SecretKeySpec secretKey(String key) throws Exception {
        Application application = TalAccSdk.getInstance().getApplication();
        String packageName = application != null ? application.getPackageName() : "";
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] keyBytes = digest.digest((key + "|" + packageName).getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(keyBytes, "AES");
    }
}

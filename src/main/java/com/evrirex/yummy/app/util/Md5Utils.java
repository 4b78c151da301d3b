/*
 * Computes a file's MD5 digest by streaming it through a DigestInputStream and renders it as
 * uppercase hex. A null file, a read failure or a missing algorithm yields a null digest, which
 * the hex step turns into an empty string.
 */
package com.evrirex.yummy.app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    private static final char[] HEX_CHARS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    private static String toHexString(byte[] byteArray) {
        if (byteArray == null) {
            return "";
        }
        int size = byteArray.length;
        if (size <= 0) {
            return "";
        }
        char[] chars = new char[byteArray.length << 1];
        int charsIndex = 0;
        for (int i = 0; i < size; i++) {
            // The mask is needed because >> sign-extends: byte 0xAB shifts to 0xFFFFFFFA, and &
            // 0x0F leaves 0xA, giving 'A' and then 'B'.
            chars[charsIndex++] = HEX_CHARS[(byteArray[i] >> 4) & 0x0F];
            chars[charsIndex++] = HEX_CHARS[byteArray[i] & 0x0F];
        }
        return new String(chars);
    }

    public static String getFileMd5(File file) {
        return toHexString(computeMd5(file));
    }

    public static byte[] computeMd5(File file) {
        byte[] digest = null;
        FileInputStream fis = null;
        try {
            if (file == null) {
                return digest;
            }
            fis = new FileInputStream(file);
            MessageDigest md = MessageDigest.getInstance("MD5");
            DigestInputStream dis = new DigestInputStream(fis, md);
            // The buffer holds 256 KiB. The loop body is empty because reading through the
            // DigestInputStream updates the digest; read returns -1 at end of file.
            byte[] buffer = new byte[16 * 16 * 1024];
            while (dis.read(buffer) > 0) {
            }
            md = dis.getMessageDigest();
            digest = md.digest();
            return digest;
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early return after a successful digest.
            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return digest;
    }
}

/*
 * Wraps the native sign routine loaded at class load; concatenation turns a null result into
 * "null".
 */
package com.garrora.user.fusion.util;

public class JNISecurity {

    static {
        System.loadLibrary("talaccsecurity");
    }

    public static String signJava(String stringA, String rawData) {
        return sign(stringA, rawData) + "";
    }

    private static native String sign(String stringA, String rawData);
}

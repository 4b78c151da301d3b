/*
 * Backs KeyValueStore with an MMKV instance named "talacc" and initializes MMKV in the
 * constructor. Like TrayStore, it encrypts the sp_tal_acc_token value with CryptoUtils behind an
 * "encto_" prefix, and on read it decrypts only values that carry that prefix.
 */
package com.garrora.user.fusion.util;

import android.content.Context;

import com.tencent.mmkv.MMKV;

public class MmkvStore implements KeyValueStore {
    private MMKV store;
    private final String encryptPrefix = "encto_", tokenKey = "token";

    public MmkvStore(Context context) {
        MMKV.initialize(context);
        String storeName = "talacc";
        // MULTI_PROCESS_MODE lets several processes of the app read and write the same store.
        store = MMKV.mmkvWithID(storeName, MMKV.MULTI_PROCESS_MODE);
    }

    @Override
    public void setString(String key, String value) {
        String valInner = value;
        if ("sp_tal_acc_token".equals(key)) {
            valInner = encryptPrefix + CryptoUtils.encrypt(value, tokenKey);
        }
        store.encode(key, valInner);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return store.decodeInt(key, defaultValue);
    }

    @Override
    public String getValue(String key, String defaultValue) {
        String valInner = store.decodeString(key, defaultValue);

        if ("sp_tal_acc_token".equals(key) && valInner.startsWith(encryptPrefix)) {
            String realValue = valInner.replace(encryptPrefix, "");
            valInner = CryptoUtils.decrypt(realValue, tokenKey);
        }

        return valInner;
    }

    @Override
    public void setInt(String key, int value) {
        store.encode(key, value);
    }
}

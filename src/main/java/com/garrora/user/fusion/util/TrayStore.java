package com.garrora.user.fusion.util;

import android.content.Context;

/**
 * Same token rule as MmkvStore: only "sp_tal_acc_token" is encrypted and stored with the "encto_"
 * prefix.
 */
public class TrayStore implements KeyValueStore {
    private net.grandcentrix.tray.b_2 store;
    private final String encryptPrefix = "encto_", tokenKey = "token";

    /**
     * Exceptions from here propagate, which is what makes PreferenceStore fall back to MmkvStore.
     */
    public TrayStore(Context context) {
        store = new net.grandcentrix.tray.a_2(context);
    }

    @Override
    public void setString(String key, String value) {
        String valInner = value;
        if ("sp_tal_acc_token".equals(key)) {
            valInner = encryptPrefix + CryptoUtils.encrypt(value, tokenKey);
        }
        store.a(key, valInner);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return store.b(key, defaultValue);
    }

    @Override
    public String getValue(String key, String defaultValue) {
        String valInner = store.b(key, defaultValue);

        // Values without the prefix, including the default, are returned as read.
        if ("sp_tal_acc_token".equals(key) && valInner.startsWith(encryptPrefix)) {
            String realValue = valInner.replace(encryptPrefix, "");
            valInner = CryptoUtils.decrypt(realValue, tokenKey);
        }

        return valInner;
    }

    @Override
    public void setInt(String key, int value) {
        store.a(key, value);
    }
}

/*
 * Backs KeyValueStore with Tray's AppPreferences. The value under sp_tal_acc_token is encrypted
 * with CryptoUtils on write and tagged with the "encto_" prefix; every other key is stored as
 * given.
 */
package com.garrora.user.fusion.util;

import android.content.Context;

public class TrayStore implements KeyValueStore {
    private net.grandcentrix.tray.TrayPreferences store;
    private final String encryptPrefix = "encto_", tokenKey = "token";

    public TrayStore(Context context) {
        store = new net.grandcentrix.tray.AppPreferences(context);
    }

    @Override
    public void setString(String key, String value) {
        String valInner = value;
        if ("sp_tal_acc_token".equals(key)) {
            valInner = encryptPrefix + CryptoUtils.encrypt(value, tokenKey);
        }
        store.put(key, valInner);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return store.getInt(key, defaultValue);
    }

    @Override
    public String getValue(String key, String defaultValue) {
        String valInner = store.getString(key, defaultValue);

        // Only prefixed token values are decrypted, so an unprefixed token is returned unchanged.
        // The prefix is removed first, and decryption uses the same "token" key as the write.
        if ("sp_tal_acc_token".equals(key) && valInner.startsWith(encryptPrefix)) {
            String realValue = valInner.replace(encryptPrefix, "");
            valInner = CryptoUtils.decrypt(realValue, tokenKey);
        }

        return valInner;
    }

    @Override
    public void setInt(String key, int value) {
        store.put(key, value);
    }
}

/*
 * Process-wide facade that forwards every call to one backend chosen on first use: TrayStore, or
 * MmkvStore when constructing TrayStore throws. The Context passed to getInstance matters only on
 * the first call, and later calls return the cached instance.
 */
package com.garrora.user.fusion.util;

import android.content.Context;
import android.util.Log;

public class PreferenceStore implements KeyValueStore {

    private KeyValueStore delegate = null;

    private PreferenceStore(Context context) {
        try {
            // Any exception during Tray setup switches to MMKV, and the switch is logged under the
            // tag TalAccStoreUtil.
            delegate = new TrayStore(context);
        } catch (Exception e) {
            e.printStackTrace();
            delegate = new MmkvStore(context);
            Log.i("TalAccStoreUtil", "tray init fail, use tencent mmkv");
        }
    }

    public static PreferenceStore getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceStore(context);
        }
        return instance;
    }

    private static PreferenceStore instance;


    @Override
    public int getInt(String key, int defaultValue) {
        return delegate.getInt(key, defaultValue);
    }

    @Override
    public String getValue(String key, String defaultValue) {
        return delegate.getValue(key, defaultValue);
    }

    @Override
    public void setString(String key, String value) {
        delegate.setString(key, value);
    }

    @Override
    public void setInt(String key, int value) {
        delegate.setInt(key, value);
    }
}

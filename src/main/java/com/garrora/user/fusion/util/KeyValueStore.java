/*
 * Minimal string and int contract that lets PreferenceStore swap between its Tray and MMKV
 * backends.
 */
package com.garrora.user.fusion.util;

public interface KeyValueStore {
    void setString(final String key, final String value);
    int getInt(final String key, final int defaultValue);
    String getValue(final String key, final String defaultValue);
    void setInt(final String key, final int value);
}

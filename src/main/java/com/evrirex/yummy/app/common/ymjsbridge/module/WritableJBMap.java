package com.evrirex.yummy.app.common.ymjsbridge.module;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An object built on the native side and handed to a page callback.
 */
public interface WritableJBMap extends JsObject {
    void putString(String key, String value);

    void putInt(String key, int value);

    void putLong(String key, long value);

    void putDouble(String key, double value);

    void putBoolean(String key, boolean value);

    /**
     * The map backed by a JSON object; a null string value is stored as JSON null.
     */
    class Create implements WritableJBMap {
        private final JSONObject object = new JSONObject();

        @Override
        public void putString(String key, String value) {
            put(key, value != null ? value : JSONObject.NULL);
        }

        @Override
        public void putInt(String key, int value) {
            put(key, value);
        }

        @Override
        public void putLong(String key, long value) {
            put(key, value);
        }

        @Override
        public void putDouble(String key, double value) {
            put(key, value);
        }

        @Override
        public void putBoolean(String key, boolean value) {
            put(key, value);
        }

        private void put(String key, Object value) {
            try {
                object.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public String convertJS() {
            return object.toString();
        }
    }
}

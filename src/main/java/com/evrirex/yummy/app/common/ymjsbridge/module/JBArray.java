/*
 * Wraps a JSON array from the page with typed readers that return null or 0 instead of throwing
 * for missing or mismatched entries. A null array is treated as empty.
 */
package com.evrirex.yummy.app.common.ymjsbridge.module;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A JavaScript array received from the page.
 */
public class JBArray implements JsObject {
    private final JSONArray array;

    public JBArray(JSONArray array) {
        this.array = array != null ? array : new JSONArray();
    }

    public int size() {
        return array.length();
    }

    public String getString(int index) {
        // An index out of range also counts as null. A nested object or array comes back as its
        // JSON text.
        if (array.isNull(index)) {
            return null;
        }
        return String.valueOf(array.opt(index));
    }

    public int getInt(int index) {
        return array.optInt(index);
    }

    public JBMap getJBMap(int index) {
        JSONObject value = array.optJSONObject(index);
        return value != null ? new JBMap(value) : null;
    }

    @Override
    public String convertJS() {
        return array.toString();
    }
}

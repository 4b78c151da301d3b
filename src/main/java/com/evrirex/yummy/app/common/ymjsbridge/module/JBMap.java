/*
 * Wraps a JSON object from the page with typed readers that do not throw, and turns back into JSON
 * text for answers to the page. A null object is treated as empty.
 */
package com.evrirex.yummy.app.common.ymjsbridge.module;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A JavaScript object received from the page. Missing keys read as null for objects and strings
 * and as 0 for numbers.
 */
public class JBMap implements JsObject {
    private final JSONObject object;

    public JBMap(JSONObject object) {
        this.object = object != null ? object : new JSONObject();
    }

    public boolean hasKey(String key) {
        // A key present with JSON null counts as absent, so getString returns null for it rather
        // than the text null.
        return object.has(key) && !object.isNull(key);
    }

    public String getString(String key) {
        if (!hasKey(key)) {
            return null;
        }
        return String.valueOf(object.opt(key));
    }

    public int getInt(String key) {
        return object.optInt(key);
    }

    public long getLong(String key) {
        return object.optLong(key);
    }

    public double getDouble(String key) {
        // The explicit 0 replaces the library's NaN default for missing or non-numeric values.
        return object.optDouble(key, 0);
    }

    public boolean getBoolean(String key) {
        return object.optBoolean(key);
    }

    public JBMap getJBMap(String key) {
        JSONObject value = object.optJSONObject(key);
        return value != null ? new JBMap(value) : null;
    }

    public JBArray getJBArray(String key) {
        JSONArray value = object.optJSONArray(key);
        return value != null ? new JBArray(value) : null;
    }

    public Set<String> keySet() {
        // The keys are copied, so changing the returned set leaves the object unchanged. Their
        // order follows the object's own key iterator.
        Set<String> keys = new LinkedHashSet<>();
        Iterator<String> iterator = object.keys();
        while (iterator.hasNext()) {
            keys.add(iterator.next());
        }
        return keys;
    }

    @Override
    public String convertJS() {
        return object.toString();
    }
}

package com.welvilio.agent.android.engine.external;

import org.json.JSONArray;

/**
 * Stand-in for the monitoring agent's JSONArray wrapper: returns the array's own text.
 */
public final class JSONArrayInstrumentation {

    private JSONArrayInstrumentation() {
    }

    public static String toString(JSONArray array) {
        return array.toString();
    }
}

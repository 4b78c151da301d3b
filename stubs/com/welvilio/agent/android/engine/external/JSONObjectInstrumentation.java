package com.welvilio.agent.android.engine.external;

import org.json.JSONObject;

/**
 * Stand-in for the monitoring agent's JSONObject wrapper: returns the object's own text.
 */
public final class JSONObjectInstrumentation {

    private JSONObjectInstrumentation() {
    }

    public static String toString(JSONObject object) {
        return object.toString();
    }
}

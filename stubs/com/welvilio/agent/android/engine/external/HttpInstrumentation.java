package com.welvilio.agent.android.engine.external;

import java.net.URLConnection;

/**
 * Stand-in for the monitoring agent's URLConnection wrapper: hands back the connection itself,
 * so the callers' casts to HttpURLConnection / HttpsURLConnection hold.
 */
public final class HttpInstrumentation {

    private HttpInstrumentation() {
    }

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}

package com.welvilio.agent.android.engine.external;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Stand-in for the monitoring agent's OkHttp wrapper: makes the real call on the builder or
 * client, because the app's networking goes through these helpers.
 */
public final class OkHttp3Instrumentation {

    private OkHttp3Instrumentation() {
    }

    public static OkHttpClient builderInit(OkHttpClient.Builder builder) {
        return builder.build();
    }

    @SuppressWarnings("deprecation")
    public static OkHttpClient.Builder sslSocketFactory(OkHttpClient.Builder builder,
                                                        SSLSocketFactory factory) {
        return builder.sslSocketFactory(factory);
    }

    public static OkHttpClient.Builder sslSocketFactory(OkHttpClient.Builder builder,
                                                        SSLSocketFactory factory,
                                                        X509TrustManager trustManager) {
        return builder.sslSocketFactory(factory, trustManager);
    }

    public static Call newCall(OkHttpClient client, Request request) {
        return client.newCall(request);
    }
}

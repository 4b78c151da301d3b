package com.welvilio.agent.android.engine.external;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Stand-in for the monitoring agent's Retrofit wrapper: makes the real builder calls.
 */
public final class Retrofit2Instrumentation {

    private Retrofit2Instrumentation() {
    }

    public static Retrofit.Builder client(Retrofit.Builder builder, OkHttpClient client) {
        return builder.client(client);
    }

    public static Retrofit build(Retrofit.Builder builder) {
        return builder.build();
    }
}

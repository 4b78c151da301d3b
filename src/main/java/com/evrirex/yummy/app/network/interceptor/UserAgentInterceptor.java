/*
 * OkHttp interceptor that adds the User-Agent given at construction to every request before
 * passing it on.
 */
package com.evrirex.yummy.app.network.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UserAgentInterceptor implements Interceptor {

    private final String userAgent;

    public UserAgentInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request originalRequest = chain.request();
        // addHeader appends rather than replaces, so a request that already has a User-Agent ends
        // up with both values.
        Request requestWithUserAgent = originalRequest.newBuilder()
                .addHeader("User-Agent", userAgent)
                .build();
        return chain.proceed(requestWithUserAgent);
    }
}

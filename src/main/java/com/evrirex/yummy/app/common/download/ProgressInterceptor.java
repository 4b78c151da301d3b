/*
 * OkHttp interceptor that lets the request proceed unchanged and returns a copy of the response
 * whose body is wrapped in ProgressResponseBody, together with the original headers.
 */
package com.evrirex.yummy.app.common.download;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ProgressInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        Response.Builder builder = originalResponse.newBuilder();
        builder.body(new ProgressResponseBody(originalResponse.headers(), originalResponse.body()));
        return builder.build();
    }
}

/*
 * Times each request from before it proceeds down the chain until its response or IOException
 * arrives. It then logs the method and URL with either the status and elapsed milliseconds or the
 * exception.
 */
package com.garrora.imonkey.lib_usermigration.widget.network.interceptor;

import com.garrora.imonkey.lib_usermigration.core.log.Logger2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request with its status and time through the module's logger, which is silent in
 * production.
 */
public class SecondaryInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        try {
            Response response = chain.proceed(request);
            Logger2.logDebug(request.method() + " " + request.url() + " -> " + response.code()
                    + " (" + (System.currentTimeMillis() - start) + " ms)");
            return response;
        } catch (IOException e) {
            Logger2.logDebug(request.method() + " " + request.url() + " failed: " + e);
            // Rethrown after logging so the caller still sees the failure; other exception types
            // pass through unlogged.
            throw e;
        }
    }
}

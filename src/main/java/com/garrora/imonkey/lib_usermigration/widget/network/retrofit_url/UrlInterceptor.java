/*
 * OkHttp interceptor that, while the shared RetrofitUrlManager reports enabled, sends each request
 * through its rewrite before proceeding; otherwise the chain's request goes on unchanged.
 */
package com.garrora.imonkey.lib_usermigration.widget.network.retrofit_url;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class UrlInterceptor implements Interceptor {
    final RetrofitUrlManager config;

    UrlInterceptor(RetrofitUrlManager config) {
        this.config = config;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request;
        // isEnabled is read on every call, so switching the manager on or off takes effect from
        // the next request.
        if (!config.isEnabled()) {
            request = chain.request();
            return chain.proceed(request);
        } else {
            request = config.rewrite(chain.request());
            return chain.proceed(request);
        }
    }
}

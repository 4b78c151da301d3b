/*
 * Forwards each line from OkHttp's logging interceptor to YMLog at debug level under the tag
 * "OkHttp".
 */
package com.evrirex.yummy.app.network.api;

import com.evrirex.yummy.app.log.YMLog;

import okhttp3.logging.HttpLoggingInterceptor;

class HttpLogger implements HttpLoggingInterceptor.Logger {

    final RetrofitClient client;

    HttpLogger(RetrofitClient client) {
        this.client = client;
    }

    @Override
    public void log(String message) {
        YMLog.debug("OkHttp", message);
    }

}

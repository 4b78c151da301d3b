package com.garrora.imonkey.lib_usermigration.widget.network.interceptor;

import com.garrora.imonkey.lib_usermigration.widget.provicer.AppInfo;
import com.garrora.imonkey.lib_usermigration.widget.provicer.MigrationHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Tells the migration API which app asks: the host app's package, version and id from the
 * registered provider, and the platform.
 */
public class PrimaryInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        builder.header("os", "Android");
        AppInfo appInfo = null;
        try {
            appInfo = MigrationHelper.getAppInfo();
        } catch (RuntimeException e) {
            // No provider registered yet: the request goes without the app's identity.
        }
        if (appInfo != null) {
            putIfPresent(builder, "packageName", appInfo.packageName);
            putIfPresent(builder, "versionName", appInfo.versionName);
            putIfPresent(builder, "appId", appInfo.appId);
        }
        return chain.proceed(builder.build());
    }

    private static void putIfPresent(Request.Builder builder, String name, String value) {
        if (value != null && !value.isEmpty()) {
            builder.header(name, value);
        }
    }
}

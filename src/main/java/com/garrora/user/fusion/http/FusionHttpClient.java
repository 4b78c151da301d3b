package com.garrora.user.fusion.http;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.garrora.user.fusion.account.TalAccSdk;
import com.garrora.user.fusion.util.DeviceUtils;
import com.garrora.user.fusion.util.Logger2;
import com.garrora.user.fusion.util.PreferenceStore;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Sends the account requests. Each one is a form POST carrying the request's parameters plus the
 * SDK's identity (app_id, device_id, sdk_version, os, package_name); the stored login token goes
 * along as the tal_token cookie unless the request sets its own Cookie header. The reply is JSON
 * {"errcode": 0, "errmsg": "...", "data": {...}}: errcode 0 is success and data goes to the
 * callback, any other errcode is a business error. Requests run on OkHttp's threads and every
 * callback runs on the main thread, because the callbacks show dialogs and touch views.
 */
public class FusionHttpClient {
    /**
     * Code for a request that never got an answer (no connection, timeout).
     */
    static final int CODE_NETWORK_ERROR = -1;

    private static final int DEFAULT_TIMEOUT_MS = 10000;

    private static volatile FusionHttpClient instance;

    private final OkHttpClient client;
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    private FusionHttpClient() {
        client = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .build();
    }

    public static FusionHttpClient getInstance() {
        if (instance == null) {
            synchronized (FusionHttpClient.class) {
                if (instance == null) {
                    instance = new FusionHttpClient();
                }
            }
        }
        return instance;
    }

    public void requestAsync(String url, RequestParams params, BaseCallback callback) {
        if (params == null) {
            params = new RequestParams();
        }
        if (callback instanceof TypedCallback) {
            ((TypedCallback<?>) callback).setUrl(url);
        }
        Request request;
        try {
            request = buildRequest(url, params);
        } catch (Exception e) {
            // A malformed url is reported like any other failed request, on the main thread.
            deliverError(callback, CODE_NETWORK_ERROR, "bad request: " + e.getMessage(), false);
            return;
        }
        Logger2.getLogger("TalFusion").info("request " + url);
        Call call = clientFor(params).newCall(request);
        call.enqueue(new ReplyCallback(this, url, callback));
    }

    private OkHttpClient clientFor(RequestParams params) {
        if (params.getConnectTimeout() <= 0 && params.getReadTimeout() <= 0) {
            return client;
        }
        // newBuilder shares the connection pool and dispatcher, so only the timeouts differ.
        OkHttpClient.Builder builder = client.newBuilder();
        if (params.getConnectTimeout() > 0) {
            builder.connectTimeout(params.getConnectTimeout(), TimeUnit.MILLISECONDS);
        }
        if (params.getReadTimeout() > 0) {
            builder.readTimeout(params.getReadTimeout(), TimeUnit.MILLISECONDS);
        }
        return builder.build();
    }

    private Request buildRequest(String url, RequestParams params) {
        TalAccSdk sdk = TalAccSdk.getInstance();
        Application application = sdk.getApplication();

        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.getParams().entrySet()) {
            form.add(entry.getKey(), entry.getValue() != null ? entry.getValue() : "");
        }
        form.add("app_id", sdk.getAppId() != null ? sdk.getAppId() : "");
        form.add("device_id", DeviceUtils.getStoredDeviceId());
        form.add("sdk_version", sdk.getVersion());
        form.add("os", "android");
        form.add("package_name", application.getPackageName());

        Request.Builder builder = new Request.Builder().url(url).post(form.build());
        for (Map.Entry<String, String> entry : params.getHeaders().entrySet()) {
            builder.header(entry.getKey(), entry.getValue() != null ? entry.getValue() : "");
        }
        if (!params.getHeaders().containsKey("Cookie")) {
            // Read from the store directly: AccountManager.getId would start a tourist login
            // when the token is empty.
            String token = PreferenceStore.getInstance(application).getValue("sp_tal_acc_token", "");
            if (!TextUtils.isEmpty(token)) {
                builder.header("Cookie", "tal_token=" + token);
            }
        }
        return builder.build();
    }

    final void deliverSuccess(BaseCallback callback, Object data) {
        mainHandler.post(new DeliverTask(callback, data, 0, null, false, true));
    }

    final void deliverError(BaseCallback callback, int code, String msg, boolean businessError) {
        mainHandler.post(new DeliverTask(callback, null, code, msg, businessError, false));
    }
}

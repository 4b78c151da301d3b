/*
 * OkHttp interceptor that rebuilds each request's headers into one map. The map holds defaults for
 * server version and user token, the request's own headers, and client, device, package,
 * SDK-version and GPS headers. It adds the login token header only when the user is logged in and
 * the request is not the code-login call. The map then replaces the request's header set and the
 * request continues down the chain.
 */
package com.evrirex.yummy.app.network.interceptor;

import android.text.TextUtils;

import com.evrirex.yummy.app.common.udc.UdcHelper;
import com.evrirex.yummy.app.core.prefs.AppPreferences;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.util.AppUtils;
import com.evrirex.yummy.app.util.UserSession;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 添加公共header。
 */

public class CommonHeaderInterceptor implements Interceptor {

    /**
     * Tag for this class's debug log lines.
     */
    private static final String TAG = "b";

    private String fallbackValue = "";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Headers originalHeaders = originalRequest.headers();

        // Defaults go in first, so a request header with the same name never overrides
        // server_version or usertoken.
        Map<String, String> customHeaders = buildDefaultParams();

        Set<String> originalHeaderNames = originalHeaders.names();
        if (originalHeaderNames.size() > 0) {
            //添加原始request中的非空header
            for (String headerName : originalHeaderNames) {
                //过滤到空值Header
                if (!TextUtils.isEmpty(headerName)) {

                    String originalHeaderValue = originalHeaders.get(headerName);
                    // Headers.get returns the last value of a name, so a header sent several times
                    // keeps only one value.
                    if ((originalHeaderValue != null) && (!customHeaders.containsKey(headerName))) {
                        customHeaders.put(headerName, originalHeaderValue);
                    }

                }
            }
        }

        // Runs after the original headers are copied, so these entries overwrite any same-named
        // request header.
        addCustomHeaders(originalRequest, customHeaders);

        // Request customization: add request headers
        Request.Builder requestBuilder = chain.request().newBuilder();

        // Headers.of replaces the request's whole header set with the map.
        requestBuilder.headers(Headers.of(customHeaders));

        return chain.proceed(requestBuilder.build());
    }

    private Map<String, String> buildDefaultParams() {
        Map<String, String> map = new HashMap<>();
        map.put("server_version", String.valueOf(1));
        map.put("usertoken", UserSession.getCustomHeadersJson());
        return map;
    }


    /**
     * 构建用于鉴权的header
     *
     */
    private void addCustomHeaders(Request originalRequest, Map<String, String> customParams
    ) {

        boolean isOnline = AppPreferences.getInstance().isOnline();

        customParams.put("CUSTOM-APP-CODE", "3");
        // The client id follows the isOnline flag, which defaults to true when never set.
        customParams.put("CUSTOM-CLIENTID", (isOnline ? "YOUR_CLIENT_ID" : "YOUR_TEST_CLIENT_ID"));
        customParams.put("CUSTOM-DEVICEID", UdcHelper.Companion.getInstance().getDeviceId());
        customParams.put("CUSTOM-PACKAGENAME", AppUtils.getAppPackageName());
        YMLog.debug(TAG, "getSDKVersion:  " + UdcHelper.Companion.getInstance().getSdkVersion());
        customParams.put("CUSTOM-TALVERSION", UdcHelper.Companion.getInstance().getSdkVersion());
        customParams.put("CUSTOM-GPSINFO", "");

        String token = UserSession.getUdcToken();

        // The full URL must match the code-login address exactly for the token to be left out, so
        // the same address with a query string still gets the token.
        if (UserSession.checkLoginStatus()
                && !TextUtils.isEmpty(token)
                && !"https://test.app.example/ucenter/api/v1/account/code_login".equals(originalRequest.url().toString())) {
            //验证码登录需要跳过该请求头
            YMLog.debug(TAG, "CUSTOM-TAL-TOKEN: ***");
            customParams.put("CUSTOM-TAL-TOKEN", token);
        }
    }
}

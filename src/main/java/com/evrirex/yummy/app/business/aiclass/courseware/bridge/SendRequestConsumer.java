/*
 * Sends an HTTP request on the page's behalf, with the given user token, and returns the reply
 * through the bridge callback. It checks the params, builds a GET or POST request and runs it
 * synchronously. The response body is parsed as a JSON object and wrapped in HttpResponseJsObject.
 * Each failure is reported through one shared error map.
 */
package com.evrirex.yummy.app.business.aiclass.courseware.bridge;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.OkHttp3Instrumentation;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.common.ymjsbridge.module.JBCallback;
import com.evrirex.yummy.app.common.ymjsbridge.module.JBMap;
import com.evrirex.yummy.app.common.ymjsbridge.module.WritableJBMap;
import com.evrirex.yummy.app.network.api.RetrofitClient;
import com.evrirex.yummy.app.util.AppUtils;

import java.io.IOException;

import io.reactivex.functions.Consumer;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
class SendRequestConsumer implements Consumer<String> {
    final YMNativeModule module;
    final JBMap params;
    final JBCallback callback;

    SendRequestConsumer(YMNativeModule module, JBMap params, JBCallback callback) {
        this.module = module;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void accept(String userToken) throws Exception {
        // This one map is filled and returned for every error reply below.
        WritableJBMap errorInfo = new WritableJBMap.Create();
        String baseUrl;
        if (params.hasKey("baseUrl")) {
            baseUrl = params.getString("baseUrl");
        } else {
            // Without baseUrl, the app's API base URL plus "app/" is used.
            baseUrl = AppUtils.getApiBaseUrl() + "app/";
        }

        // All four keys are required, even for GET, which never reads contentType or body. If one
        // is missing, the reply has responseCode 1000.
        if (!params.hasKey("apiName")
                || !params.hasKey("method")
                || !params.hasKey("contentType")
                || !params.hasKey("body")) {
            errorInfo.putString("responseText", "request parameters error. maybe lose apiName or method or contentType.");
            errorInfo.putInt("responseCode", 1000);
            callback.apply(errorInfo);
            return;
        }

        String apiName = params.getString("apiName");
        String method = params.getString("method");
        String contentType = params.getString("contentType");
        JBMap body = params.getJBMap("body");

        YMLog.debug("YMNativeModule", "sendRequest,url={}", baseUrl + apiName);

        RetrofitClient instance = RetrofitClient.getInstance();
        okhttp3.OkHttpClient httpClient = instance.getHttpClient();
        Request okHttpReq = null;
        // Method matching is exact and case-sensitive, so "get" counts as unsupported.
        if (method.equals("GET")) {
            Request.Builder builder = new Request.Builder();
            builder.header("usertoken", userToken);
            builder.url(baseUrl + apiName);
            okHttpReq = builder.build();
        } else if (method.equals("POST")) {
            RequestBody reqBody;
            // A content type with no "json" in it gives a form body, with each body entry added as
            // a string. Otherwise the converted body is sent with the parsed media type, for
            // example application/json.
            if (contentType.indexOf("json") == -1) {
                okhttp3.FormBody.Builder b = new okhttp3.FormBody.Builder();
                for (String key : body.keySet()) {
                    b.add(key, body.getString(key));
                }
                reqBody = b.build();
            } else {
                reqBody = RequestBody.create(okhttp3.MediaType.get(contentType), body.convertJS());
            }

            Request.Builder builder = new Request.Builder();
            builder.url(baseUrl + apiName);
            builder.header("usertoken", userToken);
            builder.post(reqBody);
            okHttpReq = builder.build();
        }

        // Any method other than GET or POST, such as PUT, reaches this point with no request and
        // gets responseCode 1000.
        if (okHttpReq == null) {
            errorInfo.putString("responseText", "request parameters error. unsupported method.");
            errorInfo.putInt("responseCode", 1000);
            callback.apply(errorInfo);
            return;
        }

        try {
            // The call blocks the thread that runs this consumer until the response body has been
            // read.
            String s = (httpClient instanceof okhttp3.OkHttpClient
                    ? OkHttp3Instrumentation.newCall(httpClient, okHttpReq)
                    : httpClient.newCall(okHttpReq)).execute().body().string();
            // The body must be a JSON object. A JSON array or plain text throws JSONException and
            // ends up in the error reply.
            JSONObject obj = new JSONObject(s);
            HttpResponseJsObject jsObject = new HttpResponseJsObject(obj);
            // Code 200 is set whatever the HTTP status was, as long as the body parsed.
            jsObject.setResponseCode(200);
            jsObject.setResponseText("api is callback...");
            callback.apply(jsObject);
        } catch (IOException e) {
            e.printStackTrace();
            // String.valueOf turns a null exception message into "null". These error replies carry
            // no responseCode.
            errorInfo.putString("responseText", String.valueOf(e.getMessage()));
            callback.apply(errorInfo);
        } catch (JSONException e) {
            e.printStackTrace();
            errorInfo.putString("responseText", String.valueOf(e.getMessage()));
            callback.apply(errorInfo);
        }
    }
}

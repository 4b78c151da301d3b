/*
 * Turns one passport reply into a call on FusionHttpClient's deliverSuccess or deliverError, which
 * post the outcome to the main thread. No answer, an HTTP error status or an unreadable body go
 * out with businessError false; a parsed reply with a nonzero errcode goes out as a business error
 * with the server's errmsg.
 */
package com.garrora.user.fusion.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garrora.user.fusion.util.Logger2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads one passport reply on OkHttp's thread and hands the outcome to the main thread.
 */
class ReplyCallback implements Callback {
    final FusionHttpClient client;
    final String url;
    final BaseCallback callback;

    ReplyCallback(FusionHttpClient client, String url, BaseCallback callback) {
        this.client = client;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Logger2.getLogger("TalFusion").info("request failed " + url + ": " + e);
        // An IOException's message can be null, so toString is used instead.
        client.deliverError(callback, FusionHttpClient.CODE_NETWORK_ERROR, e.getMessage() != null ? e.getMessage() : e.toString(), false);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            ResponseBody body = response.body();
            String text = body != null ? body.string() : "";
            if (!response.isSuccessful()) {
                // An HTTP error status is a transport failure, so the heartbeat retries it.
                client.deliverError(callback, response.code(), "http " + response.code(), false);
                return;
            }
            JSONObject reply = JSON.parseObject(text);
            if (reply == null) {
                client.deliverError(callback, TypedCallback.CODE_PARSE_ERROR, "empty response", false);
                return;
            }
            // getIntValue gives 0 when errcode is missing, so such a reply counts as success.
            int errcode = reply.getIntValue("errcode");
            if (errcode != 0) {
                client.deliverError(callback, errcode, reply.getString("errmsg"), true);
            } else {
                // A reply without data hands null to the callback.
                client.deliverSuccess(callback, reply.get("data"));
            }
        } catch (Exception e) {
            client.deliverError(callback, TypedCallback.CODE_PARSE_ERROR, "bad response: " + e.getMessage(), false);
        } finally {
            // Runs on every path, including the early returns and parse failures, so the response
            // is always released.
            response.close();
        }
    }
}

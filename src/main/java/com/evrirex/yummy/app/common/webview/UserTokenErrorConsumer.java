/*
 * On a failed user lookup, writes an empty token and user_id into params and completes the
 * activity's openCallback with the object serialized as a JSON string.
 */
package com.evrirex.yummy.app.common.webview;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.JSONObjectInstrumentation;

import org.json.JSONObject;

@Instrumented
class UserTokenErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {

    final WebViewActivity activity;
    final JSONObject params;

    UserTokenErrorConsumer(WebViewActivity activity, JSONObject params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        params.put("token", "");
        params.put("user_id", "");
        // Serialization goes through the agent's JSONObjectInstrumentation.toString for JSONObject
        // params.
        activity.openCallback.complete(!(params instanceof JSONObject) ? params.toString() : JSONObjectInstrumentation.toString(params));
    }
}

/*
 * On a successful user lookup, writes the user's token as token and uid as user_id into params,
 * then completes the activity's openCallback with the object as a JSON string.
 */
package com.evrirex.yummy.app.common.webview;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.JSONObjectInstrumentation;
import com.evrirex.yummy.app.model.User;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
class UserTokenSuccessConsumer implements io.reactivex.functions.Consumer<User> {

    final WebViewActivity activity;
    final JSONObject params;

    UserTokenSuccessConsumer(WebViewActivity activity, JSONObject params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void accept(User user) throws Exception {
        // Both stay empty for a null user, matching the error path.
        String sessionId = "";
        String UserUId = "";
        if (user != null) {
            sessionId = user.getUserToken();
            UserUId = user.getUserUid();
        }
        try {
            params.put("token", sessionId);
            params.put("user_id", UserUId);
            activity.openCallback.complete(!(params instanceof JSONObject) ? params.toString() : JSONObjectInstrumentation.toString(params));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

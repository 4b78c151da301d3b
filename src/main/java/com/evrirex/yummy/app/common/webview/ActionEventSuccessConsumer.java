/*
 * Success path for action-event tracking: takes the emitted User's uid as stu_id, writes it with
 * the same fixed fields into the caller's params object and tracks the event under eventType. The
 * params object is changed in place, so the caller sees these keys afterwards.
 */
package com.evrirex.yummy.app.common.webview;

import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.util.StatisticsUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

class ActionEventSuccessConsumer implements io.reactivex.functions.Consumer<User> {

    final WebViewActivity activity;
    final JSONObject params;
    final String displayName;
    final String eventType;

    ActionEventSuccessConsumer(WebViewActivity activity, JSONObject params, String displayName, String eventType) {
        this.activity = activity;
        this.params = params;
        this.displayName = displayName;
        this.eventType = eventType;
    }

    @Override
    public void accept(User user) throws Exception {
        String UserUId = "";
        // A null user sends an empty stu_id, the same as the error path.
        if (user != null) {
            UserUId = user.getUserUid();
        }
        try {
            params.put("stu_id", UserUId);
            params.put("tal_id", "");
            params.put("uid", "");
            params.put("event_belong", "小猴英语app");
            params.put("event_displayname", displayName);
            params.put("event_campaign", "202002支付详情页改版");
            params.put("origin_channel", "app");
            params.put("action_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            StatisticsUtil.trackEvent(eventType, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

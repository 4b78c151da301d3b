/*
 * Success path for share-result tracking: takes the emitted User's uid as stu_id and writes it,
 * with shareResultType and the fixed event fields, into the caller's params in place. The event is
 * then tracked under eventType.
 */
package com.evrirex.yummy.app.common.webview;

import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.util.StatisticsUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

class ShareEventSuccessConsumer implements io.reactivex.functions.Consumer<User> {

    final WebViewActivity activity;
    final JSONObject params;
    final int shareResultType;
    final String displayName;
    final String eventType;

    ShareEventSuccessConsumer(WebViewActivity activity, JSONObject params, int shareResultType, String displayName, String eventType) {
        this.activity = activity;
        this.params = params;
        this.shareResultType = shareResultType;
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
            // Stored as a JSON number, not a string.
            params.put("share_result_type", shareResultType);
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

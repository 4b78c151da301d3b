/*
 * Error path for share-result tracking: when the user lookup fails, fills the caller's params with
 * blank ids, shareResultType and the fixed event fields, then tracks it under eventType. A
 * JSONException from put leaves accept before trackEvent, so nothing is sent.
 */
package com.evrirex.yummy.app.common.webview;

import com.evrirex.yummy.app.util.StatisticsUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

class ShareEventErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {

    final WebViewActivity activity;
    final JSONObject params;
    final int shareResultType;
    final String displayName;
    final String eventType;

    ShareEventErrorConsumer(WebViewActivity activity, JSONObject params, int shareResultType, String displayName, String eventType) {
        this.activity = activity;
        this.params = params;
        this.shareResultType = shareResultType;
        this.displayName = displayName;
        this.eventType = eventType;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        params.put("stu_id", "");
        params.put("tal_id", "");
        params.put("uid", "");
        // share_result_type is the only key added beyond the action-event fields.
        params.put("share_result_type", shareResultType);
        params.put("event_belong", "小猴英语app");
        params.put("event_displayname", displayName);
        params.put("event_campaign", "202002支付详情页改版");
        params.put("origin_channel", "app");
        // Timestamp to the second in the default time zone.
        params.put("action_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        StatisticsUtil.trackEvent(eventType, params);
    }
}

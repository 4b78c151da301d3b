/*
 * When the user lookup succeeds, stores the user's token in the activity and sets its redirectUrl
 * to baseUrl plus the user's uid, the platform, client id, payment-app install flags, app version
 * and android_share_callback_flag=1.
 */
package com.evrirex.yummy.app.common.webview;

import android.text.TextUtils;

import com.evrirex.yummy.app.model.User;

class ShareUrlSuccessConsumer implements io.reactivex.functions.Consumer<User> {

    final WebViewActivity activity;
    final String baseUrl;
    String userUid;
    String platform;
    String extraParam;
    String aliPayInstalled;
    String weixinInstalled;

    ShareUrlSuccessConsumer(WebViewActivity activity, String baseUrl) {
        this.activity = activity;
        this.baseUrl = baseUrl;
        // Stays empty if the emitted user is null.
        this.userUid = "";
        this.platform = "Android";
        this.extraParam = "";
        // Install flags are sampled once at construction, as "1" or "0".
        this.aliPayInstalled = WebViewActivity.isAliPayInstalled(activity) ? "1" : "0";
        this.weixinInstalled = WebViewActivity.isWeixinAvilible(activity) ? "1" : "0";
    }

    @Override
    public void accept(User user) throws Exception {
        if (user != null) {
            // Stores the user token, or "" when it is empty, in userToken. A null user changes
            // neither userToken nor the empty uid.
            activity.userToken = TextUtils.isEmpty(user.getUserToken()) ? "" : user.getUserToken();
            userUid = user.getUserUid();
        }

        // A base URL that already has a query gets its parameters added with "&", e.g. "page?x=1"
        // becomes "page?x=1&user_id=..."; otherwise "?&" opens the query. The share callback flag
        // always ends the URL.
        if (baseUrl.contains("?")) {
            activity.redirectUrl = baseUrl + "&user_id=" + userUid
                    + "&platform=" + platform + "&client_id=1&" + "aliinstall=" + aliPayInstalled
                    + "&wxinstall=" + weixinInstalled + "&app_version=" + WebViewActivity.getVersionName(activity) + "&android_share_callback_flag=1";
        } else {
            activity.redirectUrl = baseUrl + "?&user_id=" + userUid + "&platform="
                    + platform + "&client_id=1&" + "aliinstall=" + aliPayInstalled + "&wxinstall="
                    + weixinInstalled + "&app_version=" + WebViewActivity.getVersionName(activity) + "&android_share_callback_flag=1";
        }

    }
}

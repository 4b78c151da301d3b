/*
 * When the user lookup fails, sets the activity's redirectUrl to baseUrl plus user_id 0, the
 * platform, client id, payment-app install flags and app version.
 */
package com.evrirex.yummy.app.common.webview;

class ShareUrlErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {

    final WebViewActivity activity;
    final String baseUrl;
    int userId;
    String platform;
    String extraParam;
    String aliPayInstalled;
    String weixinInstalled;

    ShareUrlErrorConsumer(WebViewActivity activity, String baseUrl) {
        this.activity = activity;
        this.baseUrl = baseUrl;
        this.userId = 0;
        this.platform = "Android";
        this.extraParam = "";
        // Install flags are sampled once at construction, as "1" or "0".
        this.aliPayInstalled = WebViewActivity.isAliPayInstalled(activity) ? "1" : "0";
        this.weixinInstalled = WebViewActivity.isWeixinAvilible(activity) ? "1" : "0";
    }

    @Override
    public void accept(Throwable e) throws Exception {
        // A base URL that already has a query gets its parameters added with "&", e.g. "page?x=1"
        // becomes "page?x=1&user_id=0&platform=Android..."; without a query, "?&" opens one.
        if (baseUrl.contains("?")) {
            activity.redirectUrl = baseUrl + "&user_id=" + userId
                    + "&platform=" + platform + "&client_id=1&" + "aliinstall=" + aliPayInstalled
                    + "&wxinstall=" + weixinInstalled + "&app_version=" + WebViewActivity.getVersionName(activity);
        } else {
            activity.redirectUrl = baseUrl + "?&user_id=" + userId + "&platform="
                    + platform + "&client_id=1&" + "aliinstall=" + aliPayInstalled + "&wxinstall="
                    + weixinInstalled + "&app_version=" + WebViewActivity.getVersionName(activity);
        }
    }
}

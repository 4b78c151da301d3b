/*
 * Clickable span over the privacy part of the login protocol text; a tap opens the privacy policy
 * URL in WebViewActivity.
 */
package com.evrirex.yummy.app.business.login;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.yummy.app.common.webview.WebViewActivity;
import com.evrirex.yummy.app.util.AppUtils;

class PrivacyPolicySpan extends ClickableSpan {
    final LoginActivity activity;

    PrivacyPolicySpan(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View widget) {
        // A tap that isFastClick flags opens nothing but is still recorded for tracking, as the
        // normal path is.
        if (AppUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            return;
        }
        Intent intent = WebViewActivity.getStartIntent(activity, AppUtils.getPrivacyProtocolUrl(), null);
        activity.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super sets the paint to the TextView's link colour, which setupProtocolLink makes dark
        // grey; only the underline is then turned off.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}

/*
 * Clickable span for the first agreement in setupAgreementSpans; a tap opens the same user
 * protocol URL as ServiceAgreementSpan in WebViewActivity.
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

class UserAgreementSpan extends ClickableSpan {
    final LoginActivity activity;

    UserAgreementSpan(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View widget) {
        // Fast repeat taps are recorded for tracking but open nothing.
        if (AppUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            return;
        }
        Intent intent = WebViewActivity.getStartIntent(activity, AppUtils.getUserProtocolUrl(), null);
        activity.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
    }
}

/*
 * User-agreement link inside the about screen text. A tap opens WebViewActivity on the user
 * protocol URL unless AppUtils.isFastClick reports a rapid repeat.
 */
package com.evrirex.yummy.app.business.user.about;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.yummy.app.common.webview.WebViewActivity;
import com.evrirex.yummy.app.util.AppUtils;

class UserAgreementSpan extends ClickableSpan {
    final AboutActivity activity;

    UserAgreementSpan(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    /**
     * Left empty so the span uses the surrounding text paint, without ClickableSpan's default link
     * colour and underline.
     */
    @Override
    public void updateDrawState(TextPaint textPaint) {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (AppUtils.isFastClick()) {
            // Tracking still runs when a fast repeat is ignored.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        Intent startIntent = WebViewActivity.getStartIntent(activity, AppUtils.getUserProtocolUrl(), null);
        activity.startActivity(startIntent);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}

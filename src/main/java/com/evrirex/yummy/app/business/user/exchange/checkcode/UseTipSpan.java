/*
 * Clickable span laid over each FAQ phrase in the tip text. A tap opens the tip's help URL in
 * WebViewActivity, started from the fragment. The span holds the tip itself, so the URL is read at
 * click time.
 */
package com.evrirex.yummy.app.business.user.exchange.checkcode;

import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.yummy.app.common.webview.WebViewActivity;
import com.evrirex.yummy.app.model.ExchangeCodeUseTip;

class UseTipSpan extends ClickableSpan {

    private final ExchangeCodeFragment fragment;
    private final ExchangeCodeUseTip tip;

    UseTipSpan(ExchangeCodeFragment fragment,ExchangeCodeUseTip tip){
        this.fragment = fragment;
        this.tip = tip;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {
        // With an empty URL, a tap does nothing except click tracking.
        if (!TextUtils.isEmpty(tip.getQuestionsSkipUrl())) {
            fragment.startActivity(WebViewActivity.getStartIntent(fragment.getActivity(), tip.getQuestionsSkipUrl(), null));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }
}

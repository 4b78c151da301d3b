/*
 * Clickable text span for the disclaimer dialog: a tap opens the link URL of its InstallBean key
 * entry in the in-app web view, reports the click to the analytics helper, and the span draws
 * without an underline.
 */
package com.evrirex.yummy.app.business.main;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.yummy.app.common.webview.WebViewActivity;
import com.evrirex.yummy.app.model.DisclaimerModel;
import com.evrirex.yummy.app.util.AppUtils;

class InstallLinkSpan extends ClickableSpan {
    final DisclaimerDialog dialog;
    final DisclaimerModel.InstallBean.KeyArrayBean keyBean;

    InstallLinkSpan(DisclaimerDialog dialog, DisclaimerModel.InstallBean.KeyArrayBean keyBean) {
        this.dialog = dialog;
        this.keyBean = keyBean;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {
        // A detached dialog returns null from getActivity(), so the launch is skipped; rapid
        // repeat taps are dropped by the fast-click check.
        if (dialog.getActivity() != null) {
            if (!AppUtils.isFastClick()) {
                Intent intent = WebViewActivity.getStartIntent(dialog.getActivity(), keyBean.getLinkUrl(), null);
                dialog.startActivity(intent);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Keeps the link color set by the base class but removes its underline.
        ds.setUnderlineText(false);
    }
}

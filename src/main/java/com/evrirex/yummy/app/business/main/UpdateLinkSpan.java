/*
 * Clickable disclaimer text span that opens its UpdateBean key entry's link URL in the in-app web
 * view on tap, reports the click to analytics and draws without an underline.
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

// 可点击部分文字span
class UpdateLinkSpan extends ClickableSpan {
    final DisclaimerModel.UpdateBean.KeyArrayBeanX keyBean;
    final DisclaimerDialog dialog;

    UpdateLinkSpan(DisclaimerDialog dialog, DisclaimerModel.UpdateBean.KeyArrayBeanX keyBean) {
        this.dialog = dialog;
        this.keyBean = keyBean;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {
        // No launch when the dialog is detached and getActivity() is null, or when the tap follows
        // another too quickly.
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
        // Link color from the base class stays; only the underline is removed.
        ds.setUnderlineText(false);
    }
}

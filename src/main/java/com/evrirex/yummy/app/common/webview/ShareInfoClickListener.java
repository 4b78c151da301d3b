/*
 * Share-icon handler: rather than sharing directly, it asks the page for share data through the
 * getShareInfo bridge handler. ShareInfoCallback takes the reply, and ShareInfoParseTask opens the
 * share dialog. The agent's enter and end calls and a view-click tracking hook wrap the request.
 */
package com.evrirex.yummy.app.common.webview;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.yummy.app.log.YMLog;

@Instrumented
class ShareInfoClickListener implements View.OnClickListener {

    final WebViewActivity activity;

    ShareInfoClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, WebViewActivity.class);
        YMLog.debug("WebViewActivity", "call h5 getShareInfo function");
        activity.webView.callHandler("getShareInfo", new ShareInfoCallback(this));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}

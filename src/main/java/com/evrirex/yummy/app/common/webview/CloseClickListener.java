/*
 * Close-button handler: between the agent's click enter and end calls, it sets the result through
 * setResultWithAddNum, finishes the activity and then records the view click.
 */
package com.evrirex.yummy.app.common.webview;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Instrumented
class CloseClickListener implements View.OnClickListener {

    final WebViewActivity activity;

    CloseClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, WebViewActivity.class);
        // The result must be set before finish for the calling screen to receive it.
        activity.setResultWithAddNum();
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();

    }
}

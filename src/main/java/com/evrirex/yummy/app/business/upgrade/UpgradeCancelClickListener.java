/*
 * Handles the cancel button. It cancels the current download through the Beta library and closes
 * the dialog, between the click-tracing enter and end calls, and tracks the click for analytics
 * before the trace ends.
 */
package com.evrirex.yummy.app.business.upgrade;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.bugly.beta.Beta;

@Instrumented
class UpgradeCancelClickListener implements View.OnClickListener {

    final UpgradeActivity activity;

    UpgradeCancelClickListener(UpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, UpgradeActivity.class);
        Beta.cancelDownload();
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}

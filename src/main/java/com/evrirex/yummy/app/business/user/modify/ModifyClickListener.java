/*
 * Click listener that asks the activity to reload its data, wrapped in the instrumentation enter
 * and end hooks and the click tracking call.
 */
package com.evrirex.yummy.app.business.user.modify;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Instrumented
class ModifyClickListener implements View.OnClickListener {

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The enter hook comes first and the end hook last, so the reload and the tracking call
        // run between them.
        MethodInfo.onClickEventEnter(v, UserInfoModifyActivity.class);
        activity.reloadData();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }

    final UserInfoModifyActivity activity;

    ModifyClickListener(UserInfoModifyActivity activity) {
        this.activity = activity;
    }
}

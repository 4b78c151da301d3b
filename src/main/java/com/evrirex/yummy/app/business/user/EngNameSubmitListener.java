/*
 * On a click, sends the trimmed text of the activity's cnNameEdit for a sensitive-word check with
 * showResult true.
 */
package com.evrirex.yummy.app.business.user;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Instrumented
class EngNameSubmitListener implements View.OnClickListener {
    final EngNameActivity activity;

    EngNameSubmitListener(EngNameActivity act) {
        activity = act;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, EngNameActivity.class);
        if (activity.presenter != null) {
            String tName = activity.cnNameEdit.getText().toString();
            if (tName != null && tName.trim() != null) {
                // Unlike the focus-loss check, an empty name after trimming is still sent.
                activity.presenter.checkSensitiveWord(tName.trim(), true);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }


}

/*
 * Forwards a click to the search activity's presenter as onSave, between the instrumentation enter
 * and end calls. The presenter is dereferenced directly, so it must exist by the time the button
 * can be clicked.
 */
package com.evrirex.yummy.app.business.user;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Instrumented
class SaveClickListener implements View.OnClickListener {

    final EngNameSearchActivity activity;

    SaveClickListener(EngNameSearchActivity act) {
        activity = act;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, EngNameSearchActivity.class);
        activity.presenter.onSave();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}

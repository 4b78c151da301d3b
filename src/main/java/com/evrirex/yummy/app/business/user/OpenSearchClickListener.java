/*
 * Forwards a click to the search activity's presenter as onClear, wrapped in the click
 * instrumentation calls. The presenter is used without a null check, so it must be set before the
 * button can be clicked.
 */
package com.evrirex.yummy.app.business.user;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Instrumented
class OpenSearchClickListener implements View.OnClickListener {
    final EngNameSearchActivity activity;

    OpenSearchClickListener(EngNameSearchActivity act) {
        activity = act;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) { 
        MethodInfo.onClickEventEnter(v, EngNameSearchActivity.class);
        activity.presenter.onClear();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}

/*
 * Handles the save button on the registration screen by calling reset on the activity's presenter.
 * The call is wrapped in the same click tracing and analytics hooks as the other listeners.
 */
package com.evrirex.yummy.app.business.register;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Instrumented
class SaveClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    SaveClickListener(RegisterActivity register) {
        this.activity = register;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, RegisterActivity.class);
        // The presenter is built in RegisterActivity.onCreate, before this listener is attached.
        activity.presenter.reset();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        MethodInfo.onClickEventEnd();
    }
}

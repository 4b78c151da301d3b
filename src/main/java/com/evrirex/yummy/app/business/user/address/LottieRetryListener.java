/*
 * Handles the retry action on the address list's network-error tips: each click asks the presenter
 * to load the areas again. The call sits between the agent's click enter and end calls, followed
 * by click tracking.
 */
package com.evrirex.yummy.app.business.user.address;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Action of the network-error tips on the address list: loads the list again with the progress
 * dialog.
 */
@Instrumented
class LottieRetryListener implements View.OnClickListener {
    final AddressListActivity activity;

    LottieRetryListener(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, AddressListActivity.class);
        // With a null presenter nothing is loaded, but the click is still tracked and the event
        // closed.
        if (activity.presenter != null) {
            activity.presenter.loadAreas(true);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}

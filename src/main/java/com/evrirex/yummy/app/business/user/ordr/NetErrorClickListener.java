/*
 * Handles the retry action on the order screen's network-error tips: each click asks the presenter
 * to load the orders again. The call is framed by the agent's click enter and end calls and
 * followed by click tracking.
 */
package com.evrirex.yummy.app.business.user.ordr;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Action of the network-error tips: requests all orders again, as onCreate does.
 */
@Instrumented
class NetErrorClickListener implements View.OnClickListener {

    final OrderActivity activity;

    NetErrorClickListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, OrderActivity.class);
        // With a null presenter nothing is requested, though the click is still tracked and the
        // event closed.
        if (activity.presenter != null) {
            activity.presenter.loadOrders(1, Integer.MAX_VALUE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}

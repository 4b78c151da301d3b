/*
 * Handles the retry action on the coupon screen's network-error tips: each click asks the
 * presenter for the coupon list of the selected tab. The call sits between the agent's click enter
 * and end calls and is followed by click tracking.
 */
package com.evrirex.yummy.app.business.user.coupon;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Action of the network-error tips: reloads the tab that is shown, as the retry text does.
 */
@Instrumented
class NetErrorActionListener implements View.OnClickListener {
    final CouponActivity activity;

    NetErrorActionListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, CouponActivity.class);
        // With a null presenter no list is requested, but the click is still reported.
        if (activity.presenter != null) {
            // selectedTab is read when the click happens, so the tab shown at that moment is the
            // one reloaded.
            activity.presenter.loadCouponList(1, Integer.MAX_VALUE, activity.selectedTab, null, null);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}

/*
 * Action handler for the empty-orders tips view in OrderActivity. A tap opens MainActivity. The
 * order screen is not finished, so it stays on the back stack.
 */
package com.evrirex.yummy.app.business.user.ordr;

import android.content.Intent;
import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.yummy.app.business.main.MainActivity;

@Instrumented
class NoOrderClickListener implements View.OnClickListener {

    /**
     * Serves both as the Context for building the intent and as the activity that starts it.
     */
    final OrderActivity activity;

    NoOrderClickListener(OrderActivity activity){
        this.activity = activity;
    }

    /**
     * MethodInfo enter and end bracket the handler for the Welvilio agent. trackViewOnClick records
     * the click for Sensors Data analytics.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        /**
         *
         * 添加的埋点
         */
        MethodInfo.onClickEventEnter(v, OrderActivity.class);
        // The three string arguments are passed to MainActivity.getStartIntent as literals.
        Intent intent = MainActivity.getStartIntent(activity, "", "", "0");
        activity.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}

package com.evrirex.yummy.app.business.user;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Passes a tapped level row's position to the adapter's listener.
 */
@Instrumented
class GradeItemClickListener implements View.OnClickListener {
    final GradeLevelAdapter.GradeLevelHolder holder;
    final GradeLevelAdapter adapter;

    GradeItemClickListener(GradeLevelAdapter.GradeLevelHolder holder, GradeLevelAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, GradeLevelAdapter.class);
        // -1 while the row is being laid out or removed; such taps are dropped.
        int position = holder.getAdapterPosition();
        if (position >= 0 && adapter.listener != null) {
            adapter.listener.onItemClick(position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}

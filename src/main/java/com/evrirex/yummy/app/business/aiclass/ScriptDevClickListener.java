/*
 * Handles a tap on one script node row. If a listener is set, it forwards the position captured at
 * bind and that row's node lid to the adapter's item click listener. The work is wrapped in
 * MethodInfo enter and end calls plus a SensorsData view-click track.
 */
package com.evrirex.yummy.app.business.aiclass;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Instrumented
class ScriptDevClickListener implements View.OnClickListener {

    final ScriptDevAdapter.ScriptDevViewHolder holder;
    final int position;

    ScriptDevClickListener(final ScriptDevAdapter.ScriptDevViewHolder holder, final int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, ScriptDevAdapter.class);
        // With no listener set, the tap is still tracked but nothing else happens.
        if (this.holder.adapter.itemClickListener != null) {
            this.holder.adapter.itemClickListener.onItemClick(
                position,
                this.holder.adapter.items.get(position).getNodeLid()
            );
        }
        // Tracking runs before onClickEventEnd, so the enter and end calls bracket both the
        // callback and the tracking.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        MethodInfo.onClickEventEnd();
    }
}

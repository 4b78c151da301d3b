/*
 * Handles a tap on one English-name row. It reports the row's name and voice URL to the adapter's
 * listener, then marks that row as the only selected item. It then refreshes the list so each
 * button shows the new selection.
 */
package com.evrirex.yummy.app.business.user;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Instrumented
class EngNameClickListener implements View.OnClickListener {
    final EngNameSearchAdapter.ItemViewHolder holder;
    /**
     * Index into holder.adapter.items, captured when ItemViewHolder.bind creates this listener. It
     * stays correct only while the list is not replaced or reordered before the next bind.
     */
    final int position;

    EngNameClickListener(EngNameSearchAdapter.ItemViewHolder itemViewHolder, int position) {
        holder = itemViewHolder;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, EngNameSearchAdapter.class);
        if (holder.adapter.listener != null) {
            holder.adapter.listener.onItemSelect(holder.adapter.items.get(position).getEngName().getEnName(),
                    holder.adapter.items.get(position).getEngName().getVoiceUrl());
        }

        //选中状态修改
        for (int i = 0; i < holder.adapter.items.size(); i++) {
            if (position == i) {
                holder.adapter.items.get(i).setSelected(true);
            } else {
                holder.adapter.items.get(i).setSelected(false);
            }
        }
        // Rebinds every row so each button's selected state matches the flags just set.
        holder.adapter.notifyDataSetChanged();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}

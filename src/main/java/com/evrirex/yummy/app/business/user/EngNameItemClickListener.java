/*
 * Handles a tap on a name button. It reports whether the tapped row is the trailing extra entry,
 * along with that row's name and voice URL, then marks only the tapped name as selected and
 * redraws the list.
 */
package com.evrirex.yummy.app.business.user;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.yummy.app.data.network.model.EngNameListRespMsg;

@Instrumented
class EngNameItemClickListener implements View.OnClickListener {
    final EngNameAdapter.EngNameViewHolder viewHolder;
    final EngNameListRespMsg.EngName name;
    final int position;

    EngNameItemClickListener(EngNameAdapter.EngNameViewHolder eNameVO, EngNameListRespMsg.EngName eName, int mPosition) {
        viewHolder = eNameVO;
        name = eName;
        position = mPosition;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, EngNameAdapter.class);
        int adapterPosition = viewHolder.getAdapterPosition();
        // Ignores taps on a holder that is no longer bound to a valid row, where
        // getAdapterPosition is negative, but still closes the tracking calls.
        if (adapterPosition < 0 || adapterPosition >= viewHolder.adapter.getItemCount()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            MethodInfo.onClickEventEnd();
            return;
        }
        // With 4 items (3 names plus the extra entry), adapterPosition 3 gives isMoreSelect true.
        boolean isMoreSelect = (adapterPosition == viewHolder.adapter.names.size() - 1);
        if (viewHolder.adapter.itemSelectListener != null) {
            viewHolder.adapter.itemSelectListener.onItemSelect(isMoreSelect, name.getEnName(), name.getVoiceUrl());
        }

        //修改选中状态
        for (int i = 0; i < viewHolder.adapter.names.size() - 1; i++) {
            // The loop stops before the last index, so the extra entry's select status is never
            // set here.
            if (position == i) {
                viewHolder.adapter.names.get(i).setSelectStatus(true);
            } else {
                viewHolder.adapter.names.get(i).setSelectStatus(false);
            }
        }
        viewHolder.adapter.notifyDataSetChanged();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}

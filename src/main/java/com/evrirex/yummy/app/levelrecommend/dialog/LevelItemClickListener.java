/*
 * Click handler for one level row: makes the row's layout position the adapter's
 * recommendedPosition, marks the clicked view selected when it differs from the previous click,
 * records it in selectedPosition and rebinds all rows so only the new row is highlighted. It wraps
 * the click in the MethodInfo and Sensors tracking calls.
 */
package com.evrirex.yummy.app.levelrecommend.dialog;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Instrumented
class LevelItemClickListener implements View.OnClickListener {
    final LevelAdapter owner;
    final LevelAdapter.LevelViewHolder holder;

    LevelItemClickListener(LevelAdapter owner, LevelAdapter.LevelViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, LevelAdapter.class);
        owner.recommendedPosition = holder.getLayoutPosition();
        if (owner.recommendedPosition != owner.selectedPosition) {
            v.setSelected(true);
        }
        owner.selectedPosition = owner.recommendedPosition;
        owner.notifyDataSetChanged();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}

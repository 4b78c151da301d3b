/*
 * Click handler for one age row: stores the row's layout position as the adapter's selection,
 * rebinds every row so only that one shows selected, and tells the dialog's listener so it can
 * enable the next button. The MethodInfo enter/end and Sensors calls wrap the click for tracking.
 */
package com.evrirex.yummy.app.levelrecommend.dialog;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Instrumented
class AgeItemClickListener implements View.OnClickListener {
    final AgeAdapter adapter;
    final AgeAdapter.AgeViewHolder holder;

    AgeItemClickListener(AgeAdapter adapter, AgeAdapter.AgeViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, AgeAdapter.class);
        adapter.selectedPosition = holder.getLayoutPosition();
        if (adapter.selectedPosition != adapter.lastPosition) {
            v.setSelected(true);
        }
        adapter.lastPosition = adapter.selectedPosition;
        // Rebinding all rows clears the highlight left on the previously chosen row.
        adapter.notifyDataSetChanged();
        adapter.listener.onSelectionChanged();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}

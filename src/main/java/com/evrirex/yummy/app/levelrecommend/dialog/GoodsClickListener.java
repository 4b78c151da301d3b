/*
 * Handles a tap on one goods item. It records the tapped position in the adapter and highlights
 * the item. It then rebinds the whole list so every other item drops its highlight, and reports
 * the grade and index to the adapter's listener. Analytics calls run at entry and exit.
 */
package com.evrirex.yummy.app.levelrecommend.dialog;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Instrumented
class GoodsClickListener implements View.OnClickListener {
    final GoodsAdapter adapter;
    final GoodsAdapter.GoodsViewHolder holder;

    GoodsClickListener(GoodsAdapter adapter, GoodsAdapter.GoodsViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, GoodsAdapter.class);
        this.adapter.selectedPosition = holder.getLayoutPosition();
        if (this.adapter.selectedPosition != this.adapter.previousPosition) {
            this.holder.itemLayout.setSelected(true);
        }
        // Remembering the last tap means tapping the same item again skips the direct highlight;
        // the full rebind still marks it selected.
        this.adapter.previousPosition = this.adapter.selectedPosition;
        this.adapter.notifyDataSetChanged();
        this.adapter.selectionListener.onGoodsSelected(this.adapter.grade, this.adapter.selectedPosition);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        MethodInfo.onClickEventEnd();
    }
}

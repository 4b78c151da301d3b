/*
 * Handles clicks on a study-time row. It stores the row's layout position as the adapter's
 * selection, rebinds all rows so only that row shows as selected, and tells the adapter's
 * listener. Entry and exit calls wrap the work for two instrumentation libraries.
 */
package com.evrirex.yummy.app.levelrecommend.dialog;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Instrumented
class StudyTimeClickListener implements View.OnClickListener {

    final StudyTimeAdapter adapter;
    final StudyTimeAdapter.ViewHolder holder;

    StudyTimeClickListener(StudyTimeAdapter adapter, StudyTimeAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, StudyTimeAdapter.class);
        // Clicking the same row again leaves it selected; there is no toggling off.
        adapter.selected = holder.getLayoutPosition();
        if (adapter.selected != adapter.lastSelected) {
            // Marks the row at once; notifyDataSetChanged then rebinds every row from selected
            // anyway.
            v.setSelected(true);
        }
        adapter.lastSelected = adapter.selected;
        adapter.notifyDataSetChanged();
        // The listener is used without a check, so the adapter must be given a non-null one.
        adapter.listener.onSelectionChanged();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}

/*
 * Click handler for one grade row that moves the single selection to this row. It clears the
 * previously selected check, marks this row's check, records its tagged position and tells the
 * adapter's listener which grade was picked. Clicking the row that is already selected changes
 * nothing.
 */
package com.evrirex.yummy.app.business.user.exchange.code;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.yummy.app.model.Grade;

@Instrumented
/*package*/ class GradeClickListener implements View.OnClickListener {

    private final GradeAdapter adapter;
    private final GradeAdapter.GradeViewHolder holder;
    private final Grade grade;

    /*package*/ GradeClickListener(GradeAdapter adapter, GradeAdapter.GradeViewHolder holder, Grade grade) {
        this.adapter = adapter;
        this.holder = holder;
        this.grade = grade;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, GradeAdapter.class);
        // Matching tags mean the selected check is this row's own, so the method returns early
        // without notifying the listener, closing the tracking hooks first.
        if (adapter.selectedView != null) {
            // 点击的是已选中的同一项时不处理
            if (adapter.selectedView.getTag() == holder.checkIcon.getTag()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                MethodInfo.onClickEventEnd();
                return;
            }
            adapter.selectedView.setSelected(false);
        }

        adapter.selectedView = holder.checkIcon;
        // Reads back the position set in onBindViewHolder, so a later rebind can restore the check
        // on this row.
        adapter.selectedPosition = (Integer) holder.checkIcon.getTag();
        adapter.selectedView.setSelected(true);
        if (adapter.listener != null) {
            adapter.listener.onGradeSelected(grade);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }

}

/*
 * Handles a tap on a weekly-report row when the row has a skip URL and the tap is not a rapid
 * repeat. It marks the report signed, swaps the sign text for the stamp at once, and opens the URL
 * in a web view through WeeklyViewHolder.
 */
package com.evrirex.yummy.app.study;

import android.text.TextUtils;
import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.yummy.app.model.StudyModel;
import com.evrirex.yummy.app.util.AppUtils;

@Instrumented
class WeeklySignClickListener implements View.OnClickListener {
    final StudyListAdapter.WeeklyViewHolder holder;
    final StudyModel model;

    WeeklySignClickListener(StudyListAdapter.WeeklyViewHolder holder, StudyModel model) {
        this.holder = holder;
        this.model = model;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, StudyListAdapter.class);
        // model is non-null here because WeeklyViewHolder.bind attaches this listener only inside
        // its null check.
        if (!TextUtils.isEmpty(model.getSkipUrl())) {
            if (AppUtils.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                MethodInfo.onClickEventEnd();
                return;
            }
            // The flag is written into the same model object the adapter list holds, so a later
            // rebind still shows the stamp.
            holder.markSigned(model);
            holder.showSignStamp(model.getWeeklyReportSignFlag());
            holder.openSkipUrl(model);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}

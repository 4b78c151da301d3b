/*
 * Handles taps on a star-rated sub-module row. The model is forwarded to the row's StudyDetailView
 * only when it is unlocked, the holder has a listener and AppUtils does not flag the tap as a fast
 * repeat. Every tap, forwarded or not, is then logged as JSON and reported to both tracking
 * agents, whose enter and end calls bracket the whole method.
 */
package com.evrirex.yummy.app.business.study.detail;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.CourseSubModuleModel;
import com.evrirex.yummy.app.util.AppUtils;

@Instrumented
class SpeakSubModuleClickListener implements View.OnClickListener {
    final StudyDetailAdapter.SpeakSubModuleViewHolder holder;
    final CourseSubModuleModel model;

    SpeakSubModuleClickListener(StudyDetailAdapter.SpeakSubModuleViewHolder holder, CourseSubModuleModel model) {
        this.holder = holder;
        this.model = model;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, StudyDetailAdapter.class);
        if (!model.isLock()) {
            if (holder.listener != null) {
                // A tap that isFastClick reports as a repeat is dropped, so one quick double tap
                // opens the sub-module only once.
                if (!AppUtils.isFastClick()) {
                    holder.listener.onClickSubModule(model);
                }
            }
        }
        if (model != null) {
            YMLog.debug("StudyModule", "action={},obj={}", new Object[]{"clickSubModule", AppUtils.toJson(
                    model, CourseSubModuleModel.class)});
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}

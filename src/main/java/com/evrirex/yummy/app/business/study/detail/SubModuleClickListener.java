/*
 * Tap handler for a plain sub-module row, attached afresh by SubModuleViewHolder on each bind so
 * that it carries the row's current model. It opens the sub-module through the holder's listener
 * only for an unlocked model with a listener present, and only when AppUtils does not count the
 * tap as a fast repeat.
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
class SubModuleClickListener implements View.OnClickListener {
    final StudyDetailAdapter.SubModuleViewHolder holder;
    final CourseSubModuleModel model;

    SubModuleClickListener(StudyDetailAdapter.SubModuleViewHolder holder, CourseSubModuleModel model) {
        this.holder = holder;
        this.model = model;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, StudyDetailAdapter.class);
        if (!model.isLock()) {
            if (holder.listener != null) {
                if (!AppUtils.isFastClick()) {
                    holder.listener.onClickSubModule(model);
                }
            }
        }
        // Logging and tracking run after the gate, so they record every tap, including locked or
        // repeated ones that were not forwarded.
        if (model != null) {
            YMLog.debug("StudyModule", "action={},obj={}", new Object[]{"clickSubModule", AppUtils.toJson(
                    model, CourseSubModuleModel.class)});
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
}

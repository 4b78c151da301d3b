/*
 * Click handler for a schedule entry in the course list. For an unlocked entry whose view holder
 * has a presenter, it opens course detail and submits a report, both keyed by the entry's ids. A
 * locked entry skips both. The click is then logged as JSON and reported to analytics between the
 * tracking enter and end calls.
 */
package com.evrirex.yummy.app.business.study.course;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.ScheduleModel;
import com.evrirex.yummy.app.util.AppUtils;

@Instrumented
class ScheduleClickListener implements View.OnClickListener {

    final CourseListAdapter.CourseViewHolder holder;
    final ScheduleModel schedule;

    ScheduleClickListener(CourseListAdapter.CourseViewHolder holder, ScheduleModel schedule) {
        this.holder = holder;
        this.schedule = schedule;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, CourseListAdapter.class);
        if (!schedule.isLock()) {
            if (holder.presenter != null) {
                // Detail opens before the report is submitted; both calls pass the entry's feed
                // id.
                holder.presenter.openCourseDetail(schedule.getScheduleRefLid(), schedule.getFeedLid());
                holder.presenter.submitReport(schedule.getCourseScheduleLid(), schedule.getFeedLid());
            }
        }

        if (schedule != null) {
            YMLog.debug("StudyModule", "action={},obj={}", "clickCourseTableItem", AppUtils.toJson(schedule, ScheduleModel.class));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        MethodInfo.onClickEventEnd();
    }
}

package com.evrirex.yummy.app.business.study.course;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.evrirex.yummy.app.log.YMLog;

/**
 * Pull-to-refresh on the course table, also run by autoRefresh when the page opens.
 */
class CourseRefreshListener implements OnRefreshListener {
    final CourseTableActivity activity;

    CourseRefreshListener(CourseTableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        YMLog.debug("OnMultiPurposeListener", "onRefresh>>>>>>>");
        if (activity.selectedLevel == null) {
            // No level chosen yet (first open, or the level request failed): load the levels,
            // which then load the first page of the selected level.
            activity.refresh();
        } else {
            // Reloads page 1 of the chosen level, ending the refresh state when it arrives.
            activity.presenter.loadCourseList(activity.selectedLevel.getValue(), 1, activity.pageSize,
                    CourseTableActivity.LOAD_TYPE_REFRESH, false);
        }
    }
}

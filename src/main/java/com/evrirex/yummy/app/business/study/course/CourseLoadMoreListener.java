package com.evrirex.yummy.app.business.study.course;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.evrirex.yummy.app.log.YMLog;

/**
 * Loads the next course page of the chosen level.
 */
class CourseLoadMoreListener implements OnLoadMoreListener {
    final CourseTableActivity activity;

    CourseLoadMoreListener(CourseTableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        YMLog.debug("OnMultiPurposeListener", "onLoadMore>>>>>>>");
        // lastPageLoaded is set once the last page has arrived; then, or without a level, the
        // indicator is closed without a request.
        if (activity.lastPageLoaded || activity.selectedLevel == null) {
            activity.finishLoadMore();
        } else {
            // Requests the page after currentPage; for example, page 3 after page 2.
            activity.presenter.loadCourseList(activity.selectedLevel.getValue(), activity.currentPage + 1,
                    activity.pageSize, CourseTableActivity.LOAD_TYPE_LOADMORE, false);
        }
    }
}

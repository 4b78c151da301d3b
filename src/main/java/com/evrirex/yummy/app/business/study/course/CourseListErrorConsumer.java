/*
 * Error callback for the user lookup behind loadCourseList. It stops the indicator that loadType
 * selects (1 for refresh, 2 for load more, no indicator for other values), then switches the view
 * to its logged-out state and hides the progress dialog, all only while a view is attached.
 */
package com.evrirex.yummy.app.business.study.course;

import io.reactivex.functions.Consumer;

class CourseListErrorConsumer implements Consumer<Throwable> {
    final CourseTablePresenter presenter;
    final int loadType;

    CourseListErrorConsumer(CourseTablePresenter presenter, int loadType) {
        this.presenter = presenter;
        this.loadType = loadType;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        CourseTableView courseTableView = presenter.getView();
        if (courseTableView != null) {
            if (loadType == 1) {
                courseTableView.finishRefresh();
            } else if (loadType == 2) {
                courseTableView.finishLoadMore();
            }
            courseTableView.notLogin();
            courseTableView.dismissProgressDialog();
        }
    }
}

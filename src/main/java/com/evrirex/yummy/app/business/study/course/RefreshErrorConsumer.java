/*
 * Error callback for the user lookup behind loadLevels: stops the refresh indicator, switches the
 * view to its logged-out state and hides the dialog, doing nothing while no view is attached.
 */
package com.evrirex.yummy.app.business.study.course;

import io.reactivex.functions.Consumer;

class RefreshErrorConsumer implements Consumer<Throwable> {
    final CourseTablePresenter presenter;

    RefreshErrorConsumer(CourseTablePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        CourseTableView courseTableView = presenter.getView();
        if (courseTableView != null) {
            courseTableView.finishRefresh();
            courseTableView.notLogin();
            courseTableView.dismissProgressDialog();
        }
    }
}

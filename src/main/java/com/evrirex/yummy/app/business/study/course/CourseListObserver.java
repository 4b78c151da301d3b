/*
 * Handles the timetable response started by LoadCourseListConsumer, reading loadType, sourceType
 * and the presenter back from that owner. Each outcome first stops the refresh or load-more
 * indicator chosen by loadType (1 or 2; other values stop neither), then does its own work and
 * reports success or failure through StatisticsUtil. Every view call is skipped while the
 * presenter has no attached view, but statistics and logging still run. Both callbacks end by
 * hiding the progress dialog.
 */
package com.evrirex.yummy.app.business.study.course;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.CourseListModel;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.util.StatisticsUtil;

class CourseListObserver extends BaseObserver<BaseRespMsg<CourseListModel>> {
    final LoadCourseListConsumer owner;

    CourseListObserver(LoadCourseListConsumer owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Throwable throwable) {
        // A transport-level failure shows no error to the user; only the throwable's text goes to
        // statistics and the log.
        CourseTableView courseTableView = owner.presenter.getView();
        if (courseTableView != null) {
            if (owner.loadType == 1) {
                courseTableView.finishRefresh();
            } else if (owner.loadType == 2) {
                courseTableView.finishLoadMore();
            }
            courseTableView.dismissProgressDialog();
        }

        StatisticsUtil.reportCourseList(false, owner.sourceType, "", throwable.toString());
        YMLog.error("CourseTablePresenter", throwable, "");
    }

    @Override
    public void onSuccess(BaseRespMsg<CourseListModel> respMsg) {
        if (respMsg != null) {
            // On status 200 the data goes to the view even if it is null, together with the
            // owner's sourceType.
            if (respMsg.getStatusCode() == 200) {
                CourseListModel courseListModel = respMsg.getData();
                CourseTableView courseTableView = owner.presenter.getView();
                if (courseTableView != null) {
                    courseTableView.updateCourseList(courseListModel, owner.sourceType);
                    if (owner.loadType == 1) {
                        courseTableView.finishRefresh();
                    } else if (owner.loadType == 2) {
                        courseTableView.finishLoadMore();
                    }
                }
                StatisticsUtil.reportCourseList(true, owner.sourceType, "", "");
            } else if (respMsg.getStatusCode() == 401 || respMsg.getStatusCode() == 20003) {
                owner.presenter.clearUserSession();
                CourseTableView courseTableView = owner.presenter.getView();
                if (courseTableView != null) {
                    if (owner.loadType == 1) {
                        courseTableView.finishRefresh();
                    } else if (owner.loadType == 2) {
                        courseTableView.finishLoadMore();
                    }
                    courseTableView.notLogin();
                }
                StatisticsUtil.reportCourseList(false, owner.sourceType, "", respMsg.getStatusText());
            } else {
                CourseTableView courseTableView = owner.presenter.getView();
                if (courseTableView != null) {
                    if (owner.loadType == 1) {
                        courseTableView.finishRefresh();
                    } else if (owner.loadType == 2) {
                        courseTableView.finishLoadMore();
                    }
                    courseTableView.showError(respMsg.getStatusCode(), respMsg.getStatusText());
                }
                StatisticsUtil.reportCourseList(false, owner.sourceType, "", respMsg.getStatusText());
            }
        } else {
            CourseTableView courseTableView = owner.presenter.getView();
            if (courseTableView != null) {
                if (owner.loadType == 1) {
                    courseTableView.finishRefresh();
                } else if (owner.loadType == 2) {
                    courseTableView.finishLoadMore();
                }
                courseTableView.showError(-10000, YMApplication.getInstance().getString(R.string.data_is_empty));
            }
            StatisticsUtil.reportCourseList(false, owner.sourceType, "", "reMsg si null");
        }
        // Shared tail for every onSuccess branch; the view is fetched again because the branches'
        // variables are scoped to their blocks.
        CourseTableView courseTableView = owner.presenter.getView();
        if (courseTableView != null) {
            courseTableView.dismissProgressDialog();
        }
    }
}

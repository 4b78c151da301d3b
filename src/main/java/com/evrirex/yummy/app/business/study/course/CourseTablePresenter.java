/*
 * Starts the course screen's requests. Each loader wraps the current UserSession user in a Single,
 * switches to the main thread and hands the user to a consumer that issues the Retrofit call;
 * response observers then push results into the attached CourseTableView through getView. Because
 * Single.just takes its value eagerly, UserSession.getUser runs on the calling thread at call
 * time, and RxJava 2 throws NullPointerException right there if it returns null.
 */
package com.evrirex.yummy.app.business.study.course;

import com.evrirex.yummy.app.common.base.BasePresenter;
import com.evrirex.yummy.app.util.DeviceUtil;
import com.evrirex.yummy.app.util.UserSession;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

public class CourseTablePresenter extends BasePresenter<CourseTableView> implements CoursePresenterContract {

    /**
     * Forwards the network state to the view as a side effect and returns it; ShowLoadingConsumer
     * calls it when the level request is subscribed.
     */
    final boolean checkNetworkAvailable() {
        boolean isAvailable = DeviceUtil.isNetworkAvailable();
        CourseTableView courseTableView = getView();
        if (courseTableView != null) {
            courseTableView.isNetDeviceAvailable(isAvailable);
        }
        return isAvailable;
    }

    /**
     * The progress dialog is shown whenever loadLevels runs; LevelListObserver dismisses it on a
     * failure and on any result other than 200.
     */
    public void loadLevels() {
        CourseTableView view = getView();
        if (view != null) {
            view.showProgressDialog();
        }
        Single.just(UserSession.getUser())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadLevelsConsumer(this), new RefreshErrorConsumer(this));
    }

    /**
     * @param loadType    1- 刷新，2-加载更多
     * @param showLoading 是否显示loading
     */
    public void loadCourseList(int courseType, int levelId, int pageNumber, int loadType, boolean showLoading) {
        // The dialog appears only when showLoading is true, but CourseListObserver dismisses it in
        // every case.
        if (showLoading) {
            CourseTableView view = getView();
            if (view != null) {
                view.showProgressDialog();
            }
        }
        Single.just(UserSession.getUser())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadCourseListConsumer(this, courseType, levelId, pageNumber, loadType), new CourseListErrorConsumer(this, loadType));
    }

    /**
     * Fire-and-forget: scheduleId becomes ReportConsumer's courseId, and both the response and any
     * error are dropped.
     */
    public void submitReport(String scheduleId, String lessonId) {
        Single.just(UserSession.getUser())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReportConsumer(this, scheduleId, lessonId), new SilentErrorConsumer(this));
    }

    /**
     * Navigation only; no request is made.
     */
    public void openCourseDetail(String scheduleId, String lessonId) {
        CourseTableView courseTableView = getView();
        if (courseTableView != null) {
            courseTableView.enterCourseDetail(scheduleId, lessonId);
        }
    }

}

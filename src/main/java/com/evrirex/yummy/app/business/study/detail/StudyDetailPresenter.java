/*
 * Drives the study detail screen by starting RxJava chains that begin with the current user from
 * UserSession, switch to the io scheduler and deliver results on the Android main thread. The
 * result handlers are separate loader and callback objects that receive this presenter, so they
 * can reach its view and fields. The observers from updateListData and loadSchedule are also added
 * to one CompositeDisposable. The package-private scheduleRefLid must be non-empty before
 * updateListData runs, and it is passed along by onSubModuleClick.
 */
package com.evrirex.yummy.app.business.study.detail;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.evrirex.yummy.app.common.base.BasePresenter;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.CourseSubModuleModel;
import com.evrirex.yummy.app.model.StudyCourseDetailModel;
import com.evrirex.yummy.app.util.DeviceUtil;
import com.evrirex.yummy.app.util.UserSession;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Single;

public class StudyDetailPresenter extends BasePresenter<StudyDetailView> implements StudyDetailCallback {

    String scheduleRefLid;


    private CompositeDisposable disposables = new CompositeDisposable();


    @Override
    public void onCourseChanged(String sectionLid, String courseLid) {

    }

    public void loadData() {
        // Single.just captures UserSession.getUser() right away on the calling thread, so
        // subscribeOn moves only the rest of the chain to io.
        Single.just(UserSession.getUser())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new StudentInfoLoader(this), new IgnoreErrorConsumer(this));
    }

    public void loadUserCourse(String courseListLid, String sectionLid) {
        // The view is read now and handed to the loader, so the loader gets the view that was
        // attached when this call was made.
        StudyDetailView view = getView();
        Single.just(UserSession.getUser())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CourseDetailLoader(this, courseListLid, sectionLid, view), new NotLoginErrorHandler(this));
    }


    public void updateListData(String sectionLid) {
        // Without a schedule reference no request is sent; the method only logs the problem and
        // returns.
        if (TextUtils.isEmpty(scheduleRefLid)) {
            YMLog.error("CourseDetailPresenter", null, "updateListData error,mScheduleRefLid is null or nostr");
            return;
        }

        StudyCourseDetailCallback childDisposableObserver = new StudyCourseDetailCallback(this);
        Single.just(UserSession.getUser())
                .flatMapObservable(new CourseDetailRequestFunction(this, sectionLid))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(childDisposableObserver);
        disposables.add(childDisposableObserver);
    }

    public void onSubModuleClick(CourseDetailActivity activity, String classLid, CourseSubModuleModel courseSubModuleModel) {
        StudyDetailView view = getView();
        // If no view is attached, the click does nothing.
        if (view != null) {
            YMLog.info("CourseDetailPresenter", "onSubModuleClick getModuleType = {}", courseSubModuleModel.getModuleType());

            // Module type 3 opens with only the submodule step, type 1 passes the whole model, and
            // any other type passes its type and skip URL.
            if (courseSubModuleModel.getModuleType() == 3) {
                view.jumpClassInitActivity(scheduleRefLid, classLid, courseSubModuleModel.getSubmoduleStep());
            } else if (courseSubModuleModel.getModuleType() == 1) {
                view.jumpClassInitActivity(scheduleRefLid, classLid, courseSubModuleModel);
            } else {
                view.jumpClassInitActivity(scheduleRefLid, classLid, courseSubModuleModel.getModuleType(), courseSubModuleModel.getSkipUrl());
            }
        }
    }

    void loadSchedule(String sectionLid, int courseType) {
        ResourceDownloadCallback childDisposableObserver = new ResourceDownloadCallback(this, sectionLid, courseType);
        Single.just(UserSession.getUser())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMapObservable(new ResourceRequestFunction(this, sectionLid))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(childDisposableObserver);
        disposables.add(childDisposableObserver);
    }

    /**
     * This reports network state to the view when one is attached, and returns the result even
     * when none is.
     */
    final boolean isDeviceAvailable() {
        boolean isDeviceAvailable = DeviceUtil.isNetworkAvailable();
        StudyDetailView view = getView();
        if (view != null) {
            view.isNetDeviceAvailable(isDeviceAvailable);
        }
        return isDeviceAvailable;
    }

    /**
     * The Disposable returned by subscribe is not kept, and this annotation silences the lint
     * check for that ignored result.
     */
    @SuppressLint("CheckResult")
    public void loadStudyDetail(StudyCourseDetailModel studyCourseDetailModel, int contentPosition) {
        Single.just(UserSession.getUser())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new GoldLimitRemindConsumer(this, studyCourseDetailModel, contentPosition), new GoldLimitRemindErrorConsumer(this, studyCourseDetailModel, contentPosition));
    }

}

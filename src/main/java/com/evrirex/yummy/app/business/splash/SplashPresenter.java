/*
 * Drives the splash loading. loadUser hands the saved user to UserLoadConsumer, which starts
 * loadLaunch and loadStudent. If that step fails, UserErrorConsumer instead loads launch data with
 * a null token. The network calls run on io and deliver to LaunchCallback and StudentCallback on
 * the main thread, where the view is updated.
 */
package com.evrirex.yummy.app.business.splash;

import com.evrirex.yummy.app.common.base.BasePresenter;
import com.evrirex.yummy.app.network.api.RetrofitClient;
import com.evrirex.yummy.app.util.UserSession;

import io.reactivex.Single;

public class SplashPresenter extends BasePresenter<SplashView> implements SplashPresenterContract {

    final void loadLaunch(String tocken) {
        RetrofitClient.getInstance().getApiService().getAppLaunch(tocken)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LaunchCallback(this));
    }

    public void loadUser() {
        // UserSession.getUser() runs on the calling thread when Single.just is built; only the
        // emission is moved to io.
        Single.just(UserSession.getUser())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new UserLoadConsumer(this), new UserErrorConsumer(this));
    }

    final void loadStudent(String tocken, String studentId) {
        RetrofitClient.getInstance().getApiService().getStudentInfo(tocken, studentId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new StudentCallback(this));
    }
}

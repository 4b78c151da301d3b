/*
 * Reads the saved user from UserSession and hands it on through RxJava on the main thread.
 * loadStudent fetches student info through UserConsumer and drops errors, while loadUser passes
 * the user to UserTokenConsumer and reports errors as not logged in.
 */
package com.evrirex.yummy.app.business.main;

import com.evrirex.yummy.app.common.base.BasePresenter;
import com.evrirex.yummy.app.util.UserSession;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MainPresenter extends BasePresenter<MainView>
        implements MainBaseView {

    @Override
    public void loadStudent(final int requestType) {
        // Single.just takes a value that is already computed, so UserSession.getUser() runs on the
        // calling thread and not on the io scheduler.
        io.reactivex.Single.just(UserSession.getUser())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UserConsumer(this, requestType), new IgnoreErrorConsumer(this));
    }

    @Override
    public void loadUser(final int mode, final boolean showOnError) {
        io.reactivex.Single.just(UserSession.getUser())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UserTokenConsumer(this, mode, showOnError), new NotLoginConsumer(this, showOnError));
    }
}

/*
 * Fetches the signed-in user's student record. It reads the token and uid from the user, runs the
 * request on the io scheduler, and delivers the result on the main thread to StudentInfoCallback,
 * which reaches the presenter through this loader.
 */
package com.evrirex.yummy.app.business.study.detail;

import com.evrirex.yummy.app.network.api.RetrofitClient;
import com.evrirex.yummy.app.model.User;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

class StudentInfoLoader implements Consumer<User> {

    final StudyDetailPresenter presenter;

    StudentInfoLoader(final StudyDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(final User user) throws Exception {
        final String userToken = user.getUserToken();
        final String userUid = user.getUserUid();
        RetrofitClient.getInstance().getApiService().getStudentInfo(userToken, userUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StudentInfoCallback(this));
    }
}
